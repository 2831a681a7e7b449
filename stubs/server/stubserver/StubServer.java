// Working replacement of the app's server (the product's own server cannot be had): JDK HttpServer plus fastjson,
// in-memory state seeded from seed.json. Every call is POST /index.php?ctl=<ctl>&act=<act> with UTF-8 form fields
// (multipart for uploads) and answers one JSON object {status, error, ctl, act, ...model fields}.
// GET serves uploaded files (/upload/...), placeholder images (/img/...) and the H5 pages (/page/...).
// Start alone: java -cp <test classpath> stubserver.StubServer [port]   (default 8080)
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class StubServer implements HttpHandler
{
    /** Login codes per phone, kept for tests (the SMS gateway's stand-in prints them). */
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();

    private final HttpServer http;
    private final Store store;
    /** ctl -> handler object whose public methods named after the acts take a {@link Call}. */
    private final Map<String, Object> ctls = new LinkedHashMap<>();

    private StubServer(int port) throws Exception
    {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store = new Store("http://127.0.0.1:" + http.getAddress().getPort());
        CommonActs common = new CommonActs();
        ctls.put("common", common);
        ctls.put("im", common);
        ctls.put("xr", new XrActs());
        ctls.put("qk", new QkActs());
        http.createContext("/", this);
        http.start();
    }

    /** Starts a server on 127.0.0.1 ({@code port} 0 = any free port). */
    public static StubServer start(int port) throws Exception
    {
        System.setProperty("java.awt.headless", "true");
        return new StubServer(port);
    }

    public int getPort()
    {
        return http.getAddress().getPort();
    }

    public String getUrl()
    {
        return store.base;
    }

    public void stop()
    {
        http.stop(0);
    }

    /** The last login code made for {@code phone}, or null. */
    public static String lastCode(String phone)
    {
        return CODES.get(phone);
    }

    static String newCode(String phone)
    {
        int len = 4 + (int) (Math.random() * 3);
        StringBuilder sb = new StringBuilder();
        for (int k = 0; k < len; k++)
        {
            sb.append((int) (Math.random() * 10));
        }
        CODES.put(phone, sb.toString());
        System.out.println("[stub server] SMS to " + phone + ": code " + sb);
        return sb.toString();
    }

    public static void main(String[] args) throws Exception
    {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[stub server] listening on " + s.getUrl());
    }

    @Override
    public void handle(HttpExchange ex)
    {
        try
        {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/upload/"))
            {
                byte[] data = store.files.get(path.substring(8));
                send(ex, data == null ? 404 : 200, contentType(path), data == null ? new byte[0] : data);
            } else if (path.startsWith("/img/"))
            {
                send(ex, 200, "image/png", placeholder(path.substring(5)));
            } else if (path.startsWith("/page/"))
            {
                InputStream in = StubServer.class.getResourceAsStream("pages/" + path.substring(6).replace("/", ""));
                byte[] data = in == null ? new byte[0] : Call.readAll(in);
                String html = new String(data, StandardCharsets.UTF_8).replace("${base}", store.base);
                send(ex, in == null ? 404 : 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else
            {
                Call call = new Call(store, ex);
                dispatch(call);
                if (call.newSessionId != null)
                {
                    ex.getResponseHeaders().add("Set-Cookie", Store.SESSION_COOKIE + "=" + call.newSessionId + "; path=/");
                }
                String json = JSON.toJSONString(call.out, SerializerFeature.DisableCircularReferenceDetect);
                send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Throwable t)
        {
            t.printStackTrace();
            try
            {
                send(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored)
            {
            }
        }
    }

    private void dispatch(Call call) throws Throwable
    {
        Method m = null;
        Object target = ctls.get(call.ctl);
        if (target != null)
        {
            m = find(target, call.act);
        }
        // an act is also found under another ctl than the one named
        for (Object other : ctls.values())
        {
            if (m == null)
            {
                m = find(target = other, call.act);
            }
        }
        if (m == null)
        {
            call.put("status", 0).put("error", "unknown call " + call.ctl + "/" + call.act);
            return;
        }
        try
        {
            synchronized (store)
            {
                m.invoke(target, call);
            }
        } catch (InvocationTargetException e)
        {
            if (e.getCause() instanceof Call.Refused)
            {
                call.put("status", 0).put("error", e.getCause().getMessage());
            } else
            {
                throw e.getCause();
            }
        }
    }

    private static Method find(Object target, String act)
    {
        try
        {
            return act.isEmpty() ? null : target.getClass().getMethod(act, Call.class);
        } catch (NoSuchMethodException e)
        {
            return null;
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws Exception
    {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        OutputStream os = ex.getResponseBody();
        os.write(data);
        os.close();
    }

    private static String contentType(String path)
    {
        String p = path.toLowerCase();
        return p.endsWith(".png") ? "image/png" : p.endsWith(".jpg") || p.endsWith(".jpeg") ? "image/jpeg"
                : p.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
    }

    /** A plain one-colour picture; the colour follows the name, locked (paid) photos are grey. */
    private static byte[] placeholder(String name) throws Exception
    {
        Color c = name.startsWith("locked") ? Color.GRAY : Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bos);
        return bos.toByteArray();
    }
}

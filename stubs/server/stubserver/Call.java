// Working replacement of the app's server (part of stubs/server): one request, its form fields, uploaded
// files and session, and the answer being built.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Call
{
    /** Thrown by an act to refuse the call: the answer becomes status 0 with this message. */
    public static class Refused extends RuntimeException
    {
        public Refused(String message)
        {
            super(message);
        }
    }

    public final Store store;
    public final String ctl;
    public final String act;
    public final Map<String, String> params = new HashMap<>();
    /** Uploaded files: field name -> {file name, bytes}. */
    public final Map<String, Object[]> files = new HashMap<>();
    public final JSONObject out = new JSONObject(true);
    String sessionId;
    String newSessionId;

    Call(Store store, HttpExchange ex) throws Exception
    {
        this.store = store;
        parseForm(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data"))
        {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim());
        } else
        {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
        this.ctl = params.containsKey("ctl") ? params.get("ctl") : "";
        this.act = params.containsKey("act") ? params.get("act") : "";
        String cookies = ex.getRequestHeaders().getFirst("Cookie");
        if (cookies != null)
        {
            for (String c : cookies.split(";"))
            {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(Store.SESSION_COOKIE))
                {
                    sessionId = kv[1];
                }
            }
        }
        out.put("status", 1);
        out.put("error", "");
        out.put("ctl", ctl);
        out.put("act", act);
    }

    static byte[] readAll(InputStream in) throws Exception
    {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0)
        {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    private void parseForm(String s) throws Exception
    {
        if (s == null || s.isEmpty())
        {
            return;
        }
        for (String pair : s.split("&"))
        {
            String[] kv = pair.split("=", 2);
            if (!kv[0].isEmpty())
            {
                params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
    }

    private void parseMultipart(byte[] body, String boundary)
    {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0)
        {
            int start = pos + sep.length + 2; // skip CRLF after boundary
            int next = indexOf(body, sep, start);
            if (next < 0 || start >= body.length)
            {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = new byte[Math.max(0, next - 2 - (headEnd + 4))];
            System.arraycopy(body, headEnd + 4, data, 0, data.length);
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            if (fileName != null)
            {
                files.put(name, new Object[]{fileName, data});
            } else if (name != null)
            {
                params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key)
    {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0)
        {
            i = head.indexOf(";" + key + "=\"");
        }
        if (i < 0)
        {
            return null;
        }
        int s = i + key.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] data, byte[] pat, int from)
    {
        outer:
        for (int i = from; i <= data.length - pat.length; i++)
        {
            for (int j = 0; j < pat.length; j++)
            {
                if (data[i + j] != pat[j])
                {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- parameters ----

    /** The first present field among the given names (the client's parameter name and its aliases), or "". */
    public String p(String... names)
    {
        for (String n : names)
        {
            String v = params.get(n);
            if (v != null && !v.equals("null"))
            {
                return v.trim();
            }
        }
        return "";
    }

    public int i(String... names)
    {
        try
        {
            return (int) Double.parseDouble(p(names));
        } catch (NumberFormatException e)
        {
            return 0;
        }
    }

    public double d(String... names)
    {
        try
        {
            return Double.parseDouble(p(names));
        } catch (NumberFormatException e)
        {
            throw new Refused("请输入正确的金额");
        }
    }

    /** 1-based page; 0 or missing reads as 1. */
    public int page()
    {
        return Math.max(1, i("page", "p"));
    }

    /** A list field: a JSON array (of strings or objects) or a comma-joined text; objects stay objects. */
    public List<Object> list(String... names)
    {
        String v = p(names);
        List<Object> res = new ArrayList<>();
        if (v.startsWith("["))
        {
            res.addAll(JSON.parseArray(v));
        } else if (!v.isEmpty())
        {
            for (String s : v.split(","))
            {
                if (!s.trim().isEmpty())
                {
                    res.add(s.trim());
                }
            }
        }
        return res;
    }

    /** The URL of a list item: the item itself when it is text, else its url field. */
    public static String urlOf(Object item)
    {
        return item instanceof JSONObject ? ((JSONObject) item).getString("url") : String.valueOf(item);
    }

    // ---- session ----

    /** The logged-in user of this call, or null. */
    public JSONObject user()
    {
        String id = sessionId == null ? null : store.sessions.get(sessionId);
        return id == null ? null : store.users.get(id);
    }

    /** The logged-in user; refuses the call when there is none. */
    public JSONObject me()
    {
        JSONObject u = user();
        if (u == null)
        {
            out.put("user_login_status", 0);
            throw new Refused("请先登录");
        }
        return u;
    }

    public String myId()
    {
        JSONObject u = user();
        return u == null ? "" : u.getString("user_id");
    }

    void login(String userId)
    {
        newSessionId = Long.toHexString(Double.doubleToLongBits(Math.random())) + Long.toHexString(System.nanoTime());
        store.sessions.put(newSessionId, userId);
        sessionId = newSessionId;
    }

    // ---- answer ----

    public Call put(String key, Object value)
    {
        out.put(key, value);
        return this;
    }

    /** Puts page {@code page} (1-based, {@code size} rows) of {@code all} under {@code key}, with has_next (1 = more). */
    public <T> List<T> page(String key, List<T> all, int size)
    {
        int page = page();
        int from = Math.min(all.size(), (page - 1) * size);
        int to = Math.min(all.size(), from + size);
        List<T> rows = new ArrayList<>(all.subList(from, to));
        out.put(key, rows);
        out.put("has_next", to < all.size() ? 1 : 0);
        return rows;
    }

    public static JSONArray arr(Object... items)
    {
        JSONArray a = new JSONArray();
        for (Object o : items)
        {
            a.add(o);
        }
        return a;
    }
}

// Working replacement of the app's server (part of stubs/server): the in-memory state, seeded from seed.json,
// and the views of users, posts and orders that the answers are built from.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Store
{
    public static final String SESSION_COOKIE = "PHPSESSID";
    public static final String SYSTEM_USER = "101182";

    public static final String T_IMAGETEXT = "imagetext";
    public static final String T_RED_PHOTO = "red_photo";
    public static final String T_ALBUM = "photo";
    public static final String T_VIDEO = "video";
    public static final String T_GOODS = "goods";
    public static final String O_WEIXIN = "weixin";
    public static final String O_TIP = "reward";
    public static final String O_RECHARGE = "recharge";

    final String base;
    /** Settings of the seed: init values, tags, banners, pay channels, levels, withdrawal limits, etc. */
    final JSONObject conf;
    final Map<String, JSONObject> users = new LinkedHashMap<>();
    final List<JSONObject> posts = new ArrayList<>();
    final List<JSONObject> comments = new ArrayList<>();
    final List<JSONObject> orders = new ArrayList<>();
    final List<JSONObject> withdrawals = new ArrayList<>();
    final List<JSONObject> invitations = new ArrayList<>();
    /** Phones given on the invite page that have not logged in yet: phone -> inviter's user id. */
    final Map<String, String> invitedPhones = new HashMap<>();
    /** When a video was collected: "userId/weiboId" -> System.nanoTime(). */
    final Map<String, Long> collectTimes = new HashMap<>();
    final List<JSONObject> messages = new ArrayList<>();
    /** The newest IM login of each user: user id -> im_login. */
    final Map<String, String> imLogins = new HashMap<>();
    final List<JSONObject> reports = new ArrayList<>();
    final List<JSONObject> liveRooms = new ArrayList<>();
    final Map<String, String> sessions = new HashMap<>();
    /** Uploaded files: name -> bytes. */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private long seq = 1000;

    Store(String base) throws Exception
    {
        this.base = base;
        InputStream in = Store.class.getResourceAsStream("seed.json");
        String text = new String(Call.readAll(in), StandardCharsets.UTF_8).replace("${base}", base);
        JSONObject seed = JSON.parseObject(text, Feature.OrderedField);
        long now = System.currentTimeMillis();
        for (Object o : seed.getJSONArray("users"))
        {
            JSONObject u = (JSONObject) o;
            users.put(u.getString("user_id"), u);
        }
        String[] lists = {"posts", "comments", "orders", "withdrawals", "invitations", "messages", "live_rooms"};
        List<List<JSONObject>> targets = java.util.Arrays.asList(posts, comments, orders, withdrawals, invitations, messages, liveRooms);
        for (int k = 0; k < lists.length; k++)
        {
            JSONArray a = seed.getJSONArray(lists[k]);
            for (int j = 0; a != null && j < a.size(); j++)
            {
                JSONObject item = a.getJSONObject(j);
                // "ago" (minutes before the start) becomes the time of the record
                item.put("time", now - item.getLongValue("ago") * 60000L);
                item.remove("ago");
                targets.get(k).add(item);
            }
        }
        conf = seed.getJSONObject("config");
    }

    synchronized String nextId()
    {
        return String.valueOf(++seq);
    }

    // ---- lookups ----

    JSONObject user(String id)
    {
        JSONObject u = users.get(id);
        if (u == null)
        {
            throw new Call.Refused("用户不存在");
        }
        return u;
    }

    JSONObject post(String weiboId)
    {
        for (JSONObject p : posts)
        {
            if (p.getString("weibo_id").equals(weiboId))
            {
                return p;
            }
        }
        throw new Call.Refused("动态不存在或已删除");
    }

    static JSONArray arr(JSONObject o, String key)
    {
        JSONArray a = o.getJSONArray(key);
        if (a == null)
        {
            a = new JSONArray();
            o.put(key, a);
        }
        return a;
    }

    boolean follows(String from, String to)
    {
        return users.containsKey(from) && arr(users.get(from), "following").contains(to);
    }

    boolean blocked(String from, String to)
    {
        return users.containsKey(from) && arr(users.get(from), "blacks").contains(to);
    }

    List<JSONObject> fansOf(String id)
    {
        List<JSONObject> res = new ArrayList<>();
        for (JSONObject u : users.values())
        {
            if (arr(u, "following").contains(id))
            {
                res.add(u);
            }
        }
        return res;
    }

    List<JSONObject> followsOf(String id)
    {
        List<JSONObject> res = new ArrayList<>();
        for (Object f : arr(user(id), "following"))
        {
            if (users.containsKey(f))
            {
                res.add(users.get(f));
            }
        }
        return res;
    }

    List<JSONObject> postsOf(String userId)
    {
        List<JSONObject> res = new ArrayList<>();
        for (JSONObject p : posts)
        {
            if (p.getString("user_id").equals(userId))
            {
                res.add(p);
            }
        }
        return res;
    }

    /** Posts of the given type, newest first, without those of users the viewer has blocked. */
    List<JSONObject> postsOfType(String type, String viewerId)
    {
        List<JSONObject> res = new ArrayList<>();
        for (JSONObject p : newestFirst(posts))
        {
            if ((type == null || type.equals(p.getString("type"))) && !blocked(viewerId, p.getString("user_id")))
            {
                res.add(p);
            }
        }
        return res;
    }

    static List<JSONObject> oldestFirst(List<JSONObject> list)
    {
        List<JSONObject> res = newestFirst(list);
        Collections.reverse(res);
        return res;
    }

    static List<JSONObject> newestFirst(List<JSONObject> list)
    {
        List<JSONObject> res = new ArrayList<>(list);
        Collections.sort(res, new Comparator<JSONObject>()
        {
            @Override
            public int compare(JSONObject a, JSONObject b)
            {
                return Long.compare(b.getLongValue("time"), a.getLongValue("time"));
            }
        });
        return res;
    }

    /** Whether the viewer sees the paid photos of a post: the author and buyers do. */
    boolean unlocked(JSONObject post, String viewerId)
    {
        return post.getString("user_id").equals(viewerId) || arr(post, "buyers").contains(viewerId);
    }

    // ---- money ----

    static String money(double v)
    {
        return String.format("%.2f", v);
    }

    List<JSONObject> paidOrders(String field, String userId)
    {
        List<JSONObject> res = new ArrayList<>();
        for (JSONObject o : newestFirst(orders))
        {
            if (o.getIntValue("paid") == 1 && userId.equals(o.getString(field)) && !O_RECHARGE.equals(o.getString("type")))
            {
                res.add(o);
            }
        }
        return res;
    }

    double income(String userId, long since)
    {
        double sum = 0;
        for (JSONObject o : paidOrders("to_user_id", userId))
        {
            if (o.getLongValue("time") >= since)
            {
                sum += o.getDoubleValue("money");
            }
        }
        return sum;
    }

    /** What the user can withdraw: all income less the withdrawals. */
    double balance(String userId)
    {
        double sum = income(userId, 0);
        for (JSONObject w : withdrawals)
        {
            if (w.getString("user_id").equals(userId))
            {
                sum -= w.getDoubleValue("money");
            }
        }
        return sum;
    }

    static String typeName(String type)
    {
        if (T_RED_PHOTO.equals(type))
        {
            return "红包照片";
        } else if (T_ALBUM.equals(type))
        {
            return "写真";
        } else if (T_GOODS.equals(type))
        {
            return "商品";
        } else if (O_WEIXIN.equals(type))
        {
            return "微信";
        } else if (O_RECHARGE.equals(type))
        {
            return "充值";
        }
        return "打赏";
    }

    // ---- time ----

    static String date(long time)
    {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    static String leftTime(long time)
    {
        long min = (System.currentTimeMillis() - time) / 60000L;
        if (min < 1)
        {
            return "刚刚";
        } else if (min < 60)
        {
            return min + "分钟前";
        } else if (min < 60 * 24)
        {
            return (min / 60) + "小时前";
        }
        return (min / 60 / 24) + "天前";
    }

    static long startOfToday()
    {
        long now = System.currentTimeMillis();
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(now);
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    // ---- views ----

    /** A user as list rows and the logged-in user model show it, seen by {@code viewerId}. */
    JSONObject userRow(JSONObject u, String viewerId)
    {
        String id = u.getString("user_id");
        JSONObject r = new JSONObject(true);
        for (String k : new String[]{"user_id", "nick_name", "head_image", "sex", "city", "province", "signature",
                "user_level", "is_authentication", "authentication_type", "v_icon", "age"})
        {
            r.put(k, u.get(k) == null ? "" : u.get(k));
        }
        r.put("id", id);
        r.put("v_icon", u.getIntValue("is_authentication") == 2 ? base + "/img/v_icon.png" : "");
        r.put("user_level_img", base + "/img/level" + u.getIntValue("user_level") + ".png");
        r.put("fans_count", fansOf(id).size());
        r.put("focus_count", arr(u, "following").size());
        r.put("weibo_count", postsOf(id).size());
        int followed = follows(viewerId, id) ? 1 : 0;
        r.put("follow_id", followed);
        r.put("has_focus", followed);
        r.put("has_black", blocked(viewerId, id) ? 1 : 0);
        return r;
    }

    /** The logged-in user's own model (login, my info): the row plus the private fields. */
    JSONObject selfModel(JSONObject u)
    {
        JSONObject r = userRow(u, "");
        for (String k : new String[]{"mobile", "weixin_account", "weibo_chat_price", "alipay_account", "alipay_name", "diamonds"})
        {
            r.put(k, u.get(k) == null ? "" : u.get(k));
        }
        r.put("money", money(balance(u.getString("user_id"))));
        return r;
    }

    List<JSONObject> userRows(List<JSONObject> list, String viewerId)
    {
        List<JSONObject> res = new ArrayList<>();
        for (JSONObject u : list)
        {
            res.add(userRow(u, viewerId));
        }
        return res;
    }

    /** The images of a post as the viewer sees them: paid ones locked (placeholder, no original) until bought. */
    List<JSONObject> images(JSONObject post, String viewerId)
    {
        boolean open = unlocked(post, viewerId);
        List<JSONObject> res = new ArrayList<>();
        JSONArray imgs = arr(post, "images");
        for (int k = 0; k < imgs.size(); k++)
        {
            JSONObject img = imgs.getJSONObject(k);
            boolean locked = img.getIntValue("is_model") == 1 && !open;
            JSONObject r = new JSONObject(true);
            r.put("url", locked ? base + "/img/locked_" + post.getString("weibo_id") + "_" + k + ".png" : img.getString("url"));
            r.put("orginal_url", locked ? "" : img.getString("url"));
            r.put("is_model", locked ? 1 : 0);
            res.add(r);
        }
        return res;
    }

    private String cover(JSONObject p, String viewerId)
    {
        if (p.containsKey("photo_image"))
        {
            return p.getString("photo_image");
        }
        List<JSONObject> imgs = images(p, viewerId);
        return imgs.isEmpty() ? "" : imgs.get(0).getString("url");
    }

    /** A post as the dynamics lists show it (XRUserDynamicsModel), seen by {@code viewerId}. */
    JSONObject dynamic(JSONObject p, String viewerId)
    {
        JSONObject u = user(p.getString("user_id"));
        boolean own = u.getString("user_id").equals(viewerId);
        JSONObject r = new JSONObject(true);
        r.put("weibo_id", p.getString("weibo_id"));
        r.put("user_id", u.getString("user_id"));
        r.put("head_image", u.getString("head_image"));
        r.put("nick_name", u.getString("nick_name"));
        r.put("is_authentication", u.getIntValue("is_authentication"));
        r.put("type", p.getString("type"));
        r.put("content", p.getString("content"));
        r.put("price", p.containsKey("price") ? p.getString("price") : "0");
        r.put("red_count", arr(p, "buyers").size());
        r.put("digg_count", arr(p, "diggs").size());
        r.put("has_digg", arr(p, "diggs").contains(viewerId) ? 1 : 0);
        r.put("comment_count", commentsOf(p.getString("weibo_id")).size());
        r.put("video_count", p.getIntValue("video_count"));
        r.put("data", p.getString("content"));
        r.put("sort_num", p.getIntValue("is_top"));
        r.put("photo_image", cover(p, viewerId));
        r.put("province", p.getString("province"));
        r.put("city", p.getString("city"));
        r.put("address", p.getString("address"));
        r.put("weibo_place", p.getString("city") == null ? "" : p.getString("city"));
        r.put("is_top", p.getIntValue("is_top"));
        r.put("create_time", date(p.getLongValue("time")));
        r.put("left_time", leftTime(p.getLongValue("time")));
        r.put("is_show_weibo_report", own ? 0 : 1);
        r.put("is_show_user_report", own ? 0 : 1);
        r.put("is_show_user_black", own ? 0 : 1);
        r.put("is_show_top", own ? 1 : 0);
        r.put("show_top_des", p.getIntValue("is_top") == 1 ? "取消置顶" : "置顶");
        r.put("is_show_deal_weibo", own ? 1 : 0);
        r.put("images_count", arr(p, "images").size());
        r.put("images", images(p, viewerId));
        r.put("goods_url", p.getString("goods_url"));
        r.put("video_url", p.getString("video_url"));
        r.put("has_black", blocked(viewerId, u.getString("user_id")) ? 1 : 0);
        return r;
    }

    List<JSONObject> dynamics(List<JSONObject> list, String viewerId)
    {
        List<JSONObject> res = new ArrayList<>();
        for (JSONObject p : list)
        {
            res.add(dynamic(p, viewerId));
        }
        return res;
    }

    /** A post as the detail screens show it (InfoBean): the list view plus the detail-only fields. */
    JSONObject info(JSONObject p, String viewerId)
    {
        JSONObject r = dynamic(p, viewerId);
        JSONObject u = user(p.getString("user_id"));
        r.put("is_authentication", String.valueOf(u.getIntValue("is_authentication")));
        r.put("v_icon", userRow(u, viewerId).getString("v_icon"));
        r.put("unlike_count", arr(p, "unlikes").size());
        r.put("has_unlike", arr(p, "unlikes").contains(viewerId) ? 1 : 0);
        r.put("has_collect", arr(p, "collectors").contains(viewerId) ? 1 : 0);
        r.put("has_focus", follows(viewerId, u.getString("user_id")) ? 1 : 0);
        return r;
    }

    /** A post as the home and small-video grids show it. */
    JSONObject gridItem(JSONObject p, String viewerId)
    {
        JSONObject u = user(p.getString("user_id"));
        JSONObject r = new JSONObject(true);
        r.put("weibo_id", p.getString("weibo_id"));
        r.put("user_id", u.getString("user_id"));
        r.put("nick_name", u.getString("nick_name"));
        r.put("city", p.getString("city") == null ? u.getString("city") : p.getString("city"));
        r.put("head_image", cover(p, viewerId));
        r.put("photo_image", cover(p, viewerId));
        r.put("user_head_image", u.getString("head_image"));
        r.put("content", p.getString("content"));
        r.put("video_count", p.getIntValue("video_count"));
        r.put("show_image_num", arr(p, "images").size());
        r.put("type", p.getString("type"));
        return r;
    }

    List<JSONObject> commentsOf(String weiboId)
    {
        List<JSONObject> res = new ArrayList<>();
        for (JSONObject c : newestFirst(comments))
        {
            if (c.getString("weibo_id").equals(weiboId))
            {
                res.add(c);
            }
        }
        return res;
    }

    JSONObject comment(JSONObject c)
    {
        JSONObject u = user(c.getString("user_id"));
        JSONObject r = new JSONObject(true);
        r.put("comment_id", c.getString("comment_id"));
        r.put("weibo_id", c.getString("weibo_id"));
        r.put("user_id", u.getString("user_id"));
        r.put("nick_name", u.getString("nick_name"));
        r.put("head_image", u.getString("head_image"));
        r.put("is_authentication", String.valueOf(u.getIntValue("is_authentication")));
        r.put("content", c.getString("content"));
        String to = c.getString("to_user_id");
        r.put("to_user_id", to == null ? "" : to);
        r.put("to_comment_id", c.getString("to_comment_id") == null ? "" : c.getString("to_comment_id"));
        r.put("to_nick_name", to == null || !users.containsKey(to) ? "" : users.get(to).getString("nick_name"));
        r.put("create_time", date(c.getLongValue("time")));
        r.put("left_time", leftTime(c.getLongValue("time")));
        return r;
    }

    /** An order as the purchase and income lists show it, from the side of the other party: the buyer when forSeller, else the seller. */
    JSONObject orderRow(JSONObject o, boolean forSeller)
    {
        JSONObject other = user(o.getString(forSeller ? "user_id" : "to_user_id"));
        JSONObject r = new JSONObject(true);
        r.put("notice_id", o.getString("notice_id"));
        r.put("user_id", other.getString("user_id"));
        r.put("nick_name", other.getString("nick_name"));
        r.put("head_image", other.getString("head_image"));
        r.put("type", o.getString("type"));
        r.put("type_cate_name", typeName(o.getString("type")));
        r.put("from_user_info", forSeller ? other.getString("nick_name") : "");
        r.put("memo", o.getString("memo") == null ? "" : o.getString("memo"));
        r.put("money", money(o.getDoubleValue("money")));
        r.put("pay_time", date(o.getLongValue("time")));
        r.put("weibo_id", o.getString("weibo_id"));
        return r;
    }
}

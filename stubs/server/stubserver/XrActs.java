// Working replacement of the app's server (part of stubs/server): the acts of ctl=xr (XRCommonInterface):
// home lists, nearby, search, user centres, posts and comments, publishing, payments, income and withdrawal.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class XrActs
{
    private static final int PAGE = 10;

    // ---- home ----

    /** Belle feed: authenticated users, newest poster first; header: the 4 with most fans, banners, invite card. */
    public void indexIndex(Call c)
    {
        final Store s = c.store;
        List<JSONObject> users = new ArrayList<>();
        for (JSONObject p : s.postsOfType(null, c.myId()))
        {
            JSONObject u = s.user(p.getString("user_id"));
            if (u.getIntValue("is_authentication") == 2 && !users.contains(u))
            {
                users.add(u);
            }
        }
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject u : users)
        {
            items.add(homeUser(s, u));
        }
        List<JSONObject> first = new ArrayList<>(items);
        Collections.sort(first, new Comparator<JSONObject>()
        {
            @Override
            public int compare(JSONObject a, JSONObject b)
            {
                return s.fansOf(b.getString("user_id")).size() - s.fansOf(a.getString("user_id")).size();
            }
        });
        header(c, first);
        c.page("list", items, PAGE);
    }

    private static JSONObject homeUser(Store s, JSONObject u)
    {
        JSONObject r = new JSONObject(true);
        List<JSONObject> posts = Store.newestFirst(s.postsOf(u.getString("user_id")));
        r.put("user_id", u.getString("user_id"));
        r.put("weibo_id", posts.isEmpty() ? "" : posts.get(0).getString("weibo_id"));
        r.put("head_image", u.getString("head_image"));
        r.put("nick_name", u.getString("nick_name"));
        r.put("city", u.getString("city"));
        r.put("show_image_num", Store.arr(u, "show_image").size());
        return r;
    }

    private static void header(Call c, List<JSONObject> first)
    {
        if (c.page() != 1)
        {
            return;
        }
        Store s = c.store;
        c.put("banner", s.conf.getJSONArray("banners"));
        c.put("first", first.subList(0, Math.min(4, first.size())));
        JSONObject invite = (JSONObject) s.conf.getJSONObject("invite_info").clone();
        invite.put("invite_url", s.base + "/page/invite.html?code=" + c.myId());
        invite.put("clickUrl", invite.getString("invite_url"));
        c.put("invite_info", invite);
    }

    /** Mirror feed: album posts, newest first; header: the 4 most liked albums. */
    public void indexSelectPhoto(Call c)
    {
        final Store s = c.store;
        c.me();
        List<JSONObject> albums = s.postsOfType(Store.T_ALBUM, c.myId());
        List<JSONObject> liked = new ArrayList<>(albums);
        Collections.sort(liked, new Comparator<JSONObject>()
        {
            @Override
            public int compare(JSONObject a, JSONObject b)
            {
                return Store.arr(b, "diggs").size() - Store.arr(a, "diggs").size();
            }
        });
        header(c, grid(s, liked, c.myId()));
        c.page("list", grid(s, albums, c.myId()), PAGE);
    }

    public void indexSelectVideo(Call c)
    {
        c.page("list", grid(c.store, c.store.postsOfType(Store.T_VIDEO, c.myId()), c.myId()), 12);
    }

    static List<JSONObject> grid(Store s, List<JSONObject> posts, String viewerId)
    {
        List<JSONObject> res = new ArrayList<>();
        for (JSONObject p : posts)
        {
            res.add(s.gridItem(p, viewerId));
        }
        return res;
    }

    // ---- nearby, search, chat recommendations ----

    /** Other users by distance from me (the point sent is kept as mine; without one no distance); type 1 male, 2 female, 0 all. */
    public void discoveryNearbyList(Call c)
    {
        JSONObject me = c.me();
        if (c.params.containsKey("xpoint"))
        {
            me.put("xpoint", c.d("xpoint"));
            me.put("ypoint", c.d("ypoint"));
        }
        final double x = me.getDoubleValue("xpoint");
        final double y = me.getDoubleValue("ypoint");
        int type = c.i("type", "sex");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject u : c.store.users.values())
        {
            String id = u.getString("user_id");
            if (!id.equals(c.myId()) && !Store.SYSTEM_USER.equals(id) && !c.store.blocked(c.myId(), id)
                    && (type == 0 || u.getIntValue("sex") == type) && u.containsKey("xpoint"))
            {
                JSONObject r = c.store.userRow(u, c.myId());
                if (me.containsKey("xpoint"))
                {
                    double km = distanceKm(y, x, u.getDoubleValue("ypoint"), u.getDoubleValue("xpoint"));
                    r.put("km", km);
                    r.put("distance", km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km));
                }
                rows.add(r);
            }
        }
        Collections.sort(rows, new Comparator<JSONObject>()
        {
            @Override
            public int compare(JSONObject a, JSONObject b)
            {
                return Double.compare(a.getDoubleValue("km"), b.getDoubleValue("km"));
            }
        });
        c.page("list", rows, PAGE);
    }

    /** Great-circle distance; x = longitude, y = latitude. */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2)
    {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    public void searchHotTag(Call c)
    {
        c.put("list_label", c.store.conf.getJSONArray("tags"));
    }

    /** Users whose nick name, id or tags hold the keyword; most fans first. */
    public void search(Call c)
    {
        final Store s = c.store;
        String k = c.p("keyword", "key");
        if (k.isEmpty())
        {
            throw new Call.Refused("请输入搜索内容");
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject u : s.users.values())
        {
            boolean match = u.getString("nick_name").contains(k) || u.getString("user_id").equals(k) || Store.arr(u, "tags").contains(k);
            if (match && !Store.SYSTEM_USER.equals(u.getString("user_id")) && !s.blocked(c.myId(), u.getString("user_id")))
            {
                found.add(s.userRow(u, c.myId()));
            }
        }
        Collections.sort(found, new Comparator<JSONObject>()
        {
            @Override
            public int compare(JSONObject a, JSONObject b)
            {
                return b.getIntValue("fans_count") - a.getIntValue("fans_count");
            }
        });
        c.page("list", found, PAGE);
    }

    /** Recommended chat users: authenticated users I don't follow, 4 per batch; each call gives the next batch. */
    public void chatIndex(Call c)
    {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject u : c.store.users.values())
        {
            String id = u.getString("user_id");
            if (u.getIntValue("is_authentication") == 2 && !id.equals(c.myId()) && !c.store.follows(c.myId(), id))
            {
                rows.add(c.store.userRow(u, c.myId()));
            }
        }
        JSONObject me = c.user();
        int batch = me == null ? 0 : me.getIntValue("chat_batch");
        int from = rows.size() <= 4 ? 0 : (batch * 4) % rows.size();
        List<JSONObject> res = new ArrayList<>();
        for (int k = 0; k < Math.min(4, rows.size()); k++)
        {
            res.add(rows.get((from + k) % rows.size()));
        }
        if (me != null)
        {
            me.put("chat_batch", batch + 1);
        }
        c.put("user_list", res);
    }

    // ---- user centre ----

    public void userCenter(Call c)
    {
        Store s = c.store;
        String viewer = c.myId();
        JSONObject u = s.user(c.p("to_user_id").isEmpty() ? c.me().getString("user_id") : c.p("to_user_id"));
        String id = u.getString("user_id");
        boolean own = id.equals(viewer);
        if (s.blocked(viewer, id))
        {
            c.put("is_black", 1);
            throw new Call.Refused("你已将对方拉黑");
        }
        if (c.page() == 1)
        {
            JSONObject r = s.userRow(u, viewer);
            r.put("is_authentication", String.valueOf(u.getIntValue("is_authentication")));
            r.put("weibo_photo_img", u.getString("weibo_photo_img"));
            r.put("weixin_price", u.getIntValue("weixin_status") == 1 ? u.getString("weixin_price") : "0");
            r.put("weibo_chat_price", u.getString("weibo_chat_price") == null ? "0" : u.getString("weibo_chat_price"));
            r.put("today_money", own ? Store.money(s.income(id, Store.startOfToday())) : "0");
            r.put("money", own ? Store.money(s.income(id, 0)) : "0");
            r.put("xpoint", u.getDoubleValue("xpoint"));
            r.put("ypoint", u.getDoubleValue("ypoint"));
            List<JSONObject> show = new ArrayList<>();
            for (Object url : Store.arr(u, "show_image"))
            {
                show.add(image(String.valueOf(url)));
            }
            r.put("show_image", show);
            c.put("user", r);
        }
        c.put("is_black", 0).put("is_admin", 0).put("is_edit_weixin", own ? 1 : 0).put("is_show_money", own ? 1 : 0)
                .put("is_show_talk", own ? 0 : 1).put("is_show_ds", own ? 0 : 1);
        c.page("list", s.dynamics(topFirst(s.postsOf(id)), viewer), PAGE);
    }

    private static List<JSONObject> topFirst(List<JSONObject> posts)
    {
        List<JSONObject> res = Store.newestFirst(posts);
        Collections.sort(res, new Comparator<JSONObject>()
        {
            @Override
            public int compare(JSONObject a, JSONObject b)
            {
                return b.getIntValue("is_top") - a.getIntValue("is_top");
            }
        });
        return res;
    }

    static JSONObject image(String url)
    {
        JSONObject r = new JSONObject(true);
        r.put("url", url);
        r.put("orginal_url", url);
        r.put("is_model", 0);
        return r;
    }

    public void userDynamicSelf(Call c)
    {
        c.page("list", c.store.dynamics(topFirst(c.store.postsOf(c.me().getString("user_id"))), c.myId()), PAGE);
    }

    public void setUserChatPrice(Call c)
    {
        double price = c.d("price", "weibo_chat_price");
        if (price < 0 || price > 100)
        {
            throw new Call.Refused("请输入0到100之间的价格");
        }
        c.me().put("weibo_chat_price", String.valueOf(price));
        c.put("error", "设置成功");
    }

    public void userDoPublishImg(Call c)
    {
        JSONArray show = Store.arr(c.me(), "show_image");
        List<JSONObject> added = new ArrayList<>();
        for (Object item : c.list("images"))
        {
            show.add(Call.urlOf(item));
            added.add(image(Call.urlOf(item)));
        }
        if (added.isEmpty())
        {
            throw new Call.Refused("请选择图片");
        }
        c.put("show_image", added);
    }

    /** Removes one of my showcase photos. */
    public void userDelShowImg(Call c)
    {
        if (!Store.arr(c.me(), "show_image").remove(c.p("url")))
        {
            throw new Call.Refused("图片不存在");
        }
    }

    public void uploadUserTopBackground(Call c)
    {
        String url = c.p("url");
        if (url.isEmpty())
        {
            throw new Call.Refused("请选择图片");
        }
        c.me().put("weibo_photo_img", url);
        c.put("weibo_photo_img", url);
    }

    /** Who paid the user most (tips, photos, goods, WeChat), highest total first. */
    public void userGuardRanking(Call c)
    {
        Store s = c.store;
        Map<String, Double> sums = new LinkedHashMap<>();
        for (JSONObject o : s.paidOrders("to_user_id", s.user(c.p("to_user_id")).getString("user_id")))
        {
            Double v = sums.get(o.getString("user_id"));
            sums.put(o.getString("user_id"), (v == null ? 0 : v) + o.getDoubleValue("money"));
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Map.Entry<String, Double> e : sums.entrySet())
        {
            JSONObject r = s.userRow(s.user(e.getKey()), c.myId());
            r.put("is_authentication", String.valueOf(r.getIntValue("is_authentication")));
            r.put("money", Store.money(e.getValue()));
            rows.add(r);
        }
        Collections.sort(rows, new Comparator<JSONObject>()
        {
            @Override
            public int compare(JSONObject a, JSONObject b)
            {
                return Double.compare(b.getDoubleValue("money"), a.getDoubleValue("money"));
            }
        });
        c.page("list", rows, PAGE);
    }

    public void userLevelDescription(Call c)
    {
        c.put("list", c.store.conf.getJSONArray("levels"));
    }

    public void userBindingAlipay(Call c)
    {
        String account = c.p("alipay_account");
        String name = c.p("alipay_name");
        if (account.isEmpty() || name.isEmpty())
        {
            throw new Call.Refused("请输入支付宝账号和姓名");
        }
        c.me().put("alipay_account", account);
        c.me().put("alipay_name", name);
    }

    /** Authentication request: status "1" (in review) until the review, which this server does not run. */
    public void userAuthentication(Call c)
    {
        JSONObject me = c.me();
        int status = me.getIntValue("is_authentication");
        if (status == 1 || status == 2)
        {
            throw new Call.Refused(status == 1 ? "认证审核中" : "已认证");
        }
        if (c.p("real_name").isEmpty() || c.p("identify_number").isEmpty())
        {
            throw new Call.Refused("请填写真实姓名和身份证号");
        }
        me.put("is_authentication", 1);
        for (String k : new String[]{"authentication_type", "real_name", "identify_number", "contact"})
        {
            me.put(k, c.p(k));
        }
        c.put("is_authentication", "1");
    }

    // ---- posts ----

    JSONObject visiblePost(Call c)
    {
        JSONObject p = c.store.post(c.p("dynamic_id", "weibo_id"));
        if (c.store.blocked(c.myId(), p.getString("user_id")))
        {
            throw new Call.Refused("你已将对方拉黑");
        }
        return p;
    }

    public void dynamicDetail(Call c)
    {
        Store s = c.store;
        JSONObject p = visiblePost(c);
        if (c.page() == 1)
        {
            if (Store.T_VIDEO.equals(p.getString("type")))
            {
                p.put("video_count", p.getIntValue("video_count") + 1);
            }
            c.put("info", s.info(p, c.myId()));
            c.put("digg_list", diggUsers(c, p));
        }
        c.page("comment_list", comments(c, p), PAGE);
    }

    public void dynamicCommentList(Call c)
    {
        c.page("list", comments(c, visiblePost(c)), PAGE);
    }

    private static List<JSONObject> comments(Call c, JSONObject p)
    {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject cm : c.store.commentsOf(p.getString("weibo_id")))
        {
            rows.add(c.store.comment(cm));
        }
        return rows;
    }

    private static List<JSONObject> diggUsers(Call c, JSONObject p)
    {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray diggs = Store.arr(p, "diggs");
        for (int k = diggs.size() - 1; k >= 0; k--)
        {
            JSONObject r = c.store.userRow(c.store.user(diggs.getString(k)), c.myId());
            r.put("is_authentication", String.valueOf(r.getIntValue("is_authentication")));
            rows.add(r);
        }
        return rows;
    }

    /** The liked-by list of a post, latest like first. */
    public void dynamicFavoriteUsers(Call c)
    {
        c.page("list", diggUsers(c, visiblePost(c)), 20);
    }

    /** Like or unlike; liking clears a thumb-down. */
    public void dynamicDoDigg(Call c)
    {
        String me = c.me().getString("user_id");
        JSONObject p = visiblePost(c);
        JSONArray diggs = Store.arr(p, "diggs");
        boolean now = !diggs.contains(me);
        if (now)
        {
            diggs.add(me);
            Store.arr(p, "unlikes").remove(me);
        } else
        {
            diggs.remove(me);
        }
        c.put("has_digg", now ? 1 : 0).put("digg_count", diggs.size()).put("has_unlike", 0).put("unlike_count", Store.arr(p, "unlikes").size());
    }

    /** Comment on a post, or reply to a comment (to_comment_id). */
    public void dynamicPublishComment(Call c)
    {
        Store s = c.store;
        JSONObject me = c.me();
        JSONObject p = visiblePost(c);
        String content = c.p("content");
        if (content.isEmpty())
        {
            throw new Call.Refused("请输入评论内容");
        }
        String to = "";
        for (JSONObject cm : s.comments)
        {
            if (cm.getString("comment_id").equals(c.p("to_comment_id")))
            {
                to = cm.getString("user_id");
            }
        }
        JSONObject cm = new JSONObject(true);
        cm.put("comment_id", s.nextId());
        cm.put("weibo_id", p.getString("weibo_id"));
        cm.put("user_id", me.getString("user_id"));
        cm.put("to_user_id", to.isEmpty() ? null : to);
        cm.put("to_comment_id", c.p("to_comment_id"));
        cm.put("content", content);
        cm.put("time", System.currentTimeMillis());
        s.comments.add(cm);
        c.put("comment", s.comment(cm)).put("comment_count", s.commentsOf(p.getString("weibo_id")).size());
    }

    /** Comments on my posts by others and replies to me, newest first. */
    public void chatMyComment(Call c)
    {
        Store s = c.store;
        String me = c.me().getString("user_id");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject cm : Store.newestFirst(s.comments))
        {
            JSONObject p = s.post(cm.getString("weibo_id"));
            boolean onMine = p.getString("user_id").equals(me) && !cm.getString("user_id").equals(me);
            if (onMine || me.equals(cm.getString("to_user_id")))
            {
                JSONObject r = s.comment(cm);
                r.put("type", p.getString("type"));
                r.put("photo_image", s.gridItem(p, me).getString("photo_image"));
                r.put("weibo_content", p.getString("content"));
                rows.add(r);
            }
        }
        c.page("comment_list", rows, PAGE);
    }

    private JSONObject ownPost(Call c)
    {
        JSONObject p = c.store.post(c.p("dynamic_id", "weibo_id"));
        if (!p.getString("user_id").equals(c.me().getString("user_id")))
        {
            throw new Call.Refused("只能操作自己的动态");
        }
        return p;
    }

    public void dynamicDelete(Call c)
    {
        JSONObject p = ownPost(c);
        c.store.posts.remove(p);
        for (JSONObject cm : new ArrayList<>(c.store.comments))
        {
            if (cm.getString("weibo_id").equals(p.getString("weibo_id")))
            {
                c.store.comments.remove(cm);
            }
        }
        c.put("error", "删除成功");
    }

    /** Pins or unpins one of my posts; a newly pinned post unpins my others. */
    public void dynamicStickTop(Call c)
    {
        JSONObject p = ownPost(c);
        int top = p.getIntValue("is_top") == 1 ? 0 : 1;
        for (JSONObject other : c.store.postsOf(p.getString("user_id")))
        {
            other.put("is_top", 0);
        }
        p.put("is_top", top);
        c.put("is_top", top).put("error", top == 1 ? "置顶成功" : "已取消置顶");
    }

    public void dynamicReport(Call c)
    {
        report(c, c.store.post(c.p("weibo_id")).getString("weibo_id"), "");
    }

    public void userReport(Call c)
    {
        report(c, "", c.store.user(c.p("to_user_id")).getString("user_id"));
    }

    private static void report(Call c, String weiboId, String toUserId)
    {
        JSONObject r = new JSONObject(true);
        r.put("user_id", c.me().getString("user_id"));
        r.put("weibo_id", weiboId);
        r.put("to_user_id", toUserId);
        r.put("time", System.currentTimeMillis());
        c.store.reports.add(r);
        c.put("error", "举报成功");
    }

    /** Blocks or unblocks a user: hidden from my lists, no messages from them. */
    public void setUserBlackList(Call c)
    {
        JSONObject me = c.me();
        String to = c.store.user(c.p("to_user_id")).getString("user_id");
        if (to.equals(me.getString("user_id")))
        {
            throw new Call.Refused("不能拉黑自己");
        }
        JSONArray blacks = Store.arr(me, "blacks");
        boolean now = !blacks.contains(to);
        if (now)
        {
            blacks.add(to);
            Store.arr(me, "following").remove(to);
        } else
        {
            blacks.remove(to);
        }
        c.put("has_black", now ? 1 : 0).put("error", now ? "已拉黑" : "已取消拉黑");
    }

    public void userUserDynamicDetailGoods(Call c)
    {
        JSONObject p = visiblePost(c);
        if (!Store.T_GOODS.equals(p.getString("type")))
        {
            throw new Call.Refused("不是商品动态");
        }
        JSONObject goods = new JSONObject(true);
        goods.put("weibo_id", p.getString("weibo_id"));
        goods.put("price", p.getString("price"));
        goods.put("goods_url", p.getString("goods_url"));
        goods.put("content", p.getString("content"));
        c.put("goods", goods).put("info", c.store.info(p, c.myId()));
    }

    /** The photos of a paid red-pocket or album post, once the viewer has bought it. */
    public void redPocketPhotoPaySuccess(Call c)
    {
        JSONObject p = visiblePost(c);
        if (!c.store.unlocked(p, c.me().getString("user_id")))
        {
            throw new Call.Refused("尚未支付");
        }
        c.put("images", c.store.images(p, c.myId()));
    }

    // ---- publishing ----

    private JSONObject newPost(Call c, String type, String content, List<Object> images, int isModel)
    {
        Store s = c.store;
        JSONObject me = c.me();
        if (content.isEmpty() && images.isEmpty())
        {
            throw new Call.Refused("请输入内容");
        }
        JSONObject p = new JSONObject(true);
        p.put("weibo_id", s.nextId());
        p.put("user_id", me.getString("user_id"));
        p.put("type", type);
        p.put("content", content);
        JSONArray imgs = new JSONArray();
        for (Object item : images)
        {
            JSONObject img = new JSONObject(true);
            img.put("url", Call.urlOf(item));
            img.put("is_model", isModel >= 0 ? isModel : ((JSONObject) item).getIntValue("is_model"));
            imgs.add(img);
        }
        p.put("images", imgs);
        p.put("province", c.p("province"));
        p.put("city", c.p("city"));
        p.put("address", c.p("address"));
        p.put("time", System.currentTimeMillis());
        s.posts.add(p);
        c.put("weibo_id", p.getString("weibo_id")).put("error", "发布成功");
        return p;
    }

    private static String price(Call c, String kind)
    {
        double v = c.d("price");
        JSONObject init = c.store.conf.getJSONObject("init");
        double min = init.getDoubleValue("weibo_" + kind + "_price_min"), max = init.getDoubleValue("weibo_" + kind + "_price_max");
        if (v < min || v > max)
        {
            throw new Call.Refused("价格需在" + min + "到" + max + "之间");
        }
        return String.valueOf(v);
    }

    public void publishDoPublishGoods(Call c)
    {
        String price = price(c, "goods");
        JSONObject p = newPost(c, Store.T_GOODS, c.p("content"), c.list("images"), 0);
        p.put("price", price);
        p.put("goods_url", c.p("goods_url"));
    }

    public void publishDoPublishPhoto(Call c)
    {
        List<Object> photos = c.list("images");
        boolean anyPaid = false;
        for (Object o : photos)
        {
            anyPaid |= o instanceof JSONObject && ((JSONObject) o).getIntValue("is_model") == 1;
        }
        String price = anyPaid ? price(c, "photo") : "0";
        JSONObject p = newPost(c, Store.T_ALBUM, c.p("content"), photos, -1);
        p.put("price", price);
        String cover = c.p("photo_image", "cover_url");
        p.put("photo_image", cover.isEmpty() && !photos.isEmpty() ? Call.urlOf(photos.get(0)) : cover);
    }

    /** Photo-text post (type imagetext) or red-envelope photo post (type red_photo: each photo locked at the red price). */
    public void publishDoPublish(Call c)
    {
        if (Store.T_IMAGETEXT.equals(c.p("type")))
        {
            newPost(c, Store.T_IMAGETEXT, c.p("content"), c.list("images"), 0);
        } else
        {
            List<Object> images = c.list("images");
            if (images.isEmpty())
            {
                throw new Call.Refused("请选择图片");
            }
            JSONObject p = newPost(c, Store.T_RED_PHOTO, c.p("content"), images, 1);
            p.put("price", String.valueOf(c.store.conf.getJSONObject("init").getDoubleValue("weibo_red_price")));
        }
    }

    public void userWeixinStatus(Call c)
    {
        JSONObject me = c.me();
        c.put("weixin_account", me.getString("weixin_account") == null ? "" : me.getString("weixin_account"))
                .put("weixin_price", me.getString("weixin_price") == null ? "" : me.getString("weixin_price"))
                .put("weixin_status", me.getIntValue("weixin_status"));
    }

    public void publishDoPublishWeixin(Call c)
    {
        String price = price(c, "weixin");
        String account = c.p("account");
        if (account.isEmpty())
        {
            throw new Call.Refused("请输入微信号");
        }
        JSONObject me = c.me();
        me.put("weixin_price", price);
        me.put("weixin_account", account);
        me.put("weixin_status", c.params.containsKey("status") ? c.i("status") : 1);
        c.put("error", "已上架");
    }

    public void publishOffWeixin(Call c)
    {
        c.me().put("weixin_status", 0);
        c.put("error", "已下架");
    }

    // ---- payments ----

    public void payPayList(Call c)
    {
        c.put("list", c.store.conf.getJSONArray("pay_channels"));
    }

    public void payPayUserInfo(Call c)
    {
        JSONObject u = c.store.user(c.p("to_user_id"));
        JSONObject r = new JSONObject(true);
        r.put("user_id", u.getString("user_id"));
        r.put("nick_name", u.getString("nick_name"));
        r.put("head_image", u.getString("head_image"));
        r.put("is_authentication", u.getIntValue("is_authentication"));
        c.put("user", r).put("money_list", c.store.conf.getJSONArray("money_list"));
    }

    /** Pays a user: "weixin" buys the WeChat contact at its price, any other type is a tip. */
    public void payPayUser(Call c)
    {
        JSONObject me = c.me();
        JSONObject to = c.store.user(c.p("to_user_id"));
        String type = c.p("type");
        double money = c.d("money");
        if (to == me)
        {
            throw new Call.Refused("不能给自己付款");
        }
        if (Store.O_WEIXIN.equals(type))
        {
            if (to.getIntValue("weixin_status") != 1 || money != to.getDoubleValue("weixin_price"))
            {
                throw new Call.Refused("对方未出售微信或价格已变");
            }
        } else
        {
            type = Store.O_TIP;
        }
        JSONObject o = order(c, me, type, money);
        o.put("to_user_id", to.getString("user_id"));
        o.put("memo", Store.O_WEIXIN.equals(type) ? "" : c.p("memo"));
        o.put("account", c.p("account"));
    }

    /** Pays a post: unlocks red-pocket / album photos, or buys goods. */
    public void payPay(Call c)
    {
        JSONObject me = c.me();
        JSONObject p = visiblePost(c);
        double money = c.d("money");
        double price = Double.parseDouble(p.containsKey("price") ? p.getString("price") : "0");
        if (price <= 0)
        {
            throw new Call.Refused("该动态无需付费");
        } else if (money != price)
        {
            throw new Call.Refused("金额不正确");
        } else if (!Store.T_GOODS.equals(p.getString("type")) && c.store.unlocked(p, me.getString("user_id")))
        {
            throw new Call.Refused("已购买");
        }
        JSONObject o = order(c, me, p.getString("type"), money);
        o.put("to_user_id", p.getString("user_id"));
        o.put("weibo_id", p.getString("weibo_id"));
    }

    /** Records an unpaid order and answers what the pay channel needs: the order, the channel's pay_code and pay_info. */
    static JSONObject order(Call c, JSONObject buyer, String type, double money)
    {
        JSONObject channel = null;
        for (Object ch : c.store.conf.getJSONArray("pay_channels"))
        {
            if (((JSONObject) ch).getString("id").equals(c.p("pay_id")))
            {
                channel = (JSONObject) ch;
            }
        }
        if (channel == null)
        {
            throw new Call.Refused("请选择支付方式");
        } else if (money <= 0)
        {
            throw new Call.Refused("请输入正确的金额");
        }
        JSONObject o = new JSONObject(true);
        o.put("notice_id", c.store.nextId());
        o.put("user_id", buyer.getString("user_id"));
        o.put("type", type);
        o.put("money", money);
        o.put("pay_id", channel.getString("id"));
        o.put("paid", 0);
        o.put("time", System.currentTimeMillis());
        c.store.orders.add(o);
        JSONObject info = new JSONObject(true);
        info.put("order_id", o.getString("notice_id"));
        info.put("money", Store.money(money));
        info.put("subject", Store.typeName(type));
        info.put("notify_url", c.store.base + "/index.php?ctl=common&act=payNotify&notice_id=" + o.getString("notice_id"));
        c.put("notice_id", o.getString("notice_id")).put("pay_id", channel.getString("id")).put("pay_code", channel.getString("pay_code"))
                .put("money", Store.money(money)).put("pay_info", info.toJSONString());
        return o;
    }

    // ---- income, purchases, withdrawal ----

    public void userProfit(Call c)
    {
        JSONObject me = c.me();
        JSONObject w = c.store.conf.getJSONObject("withdraw");
        c.put("weibo_total_money", Store.money(c.store.income(me.getString("user_id"), 0)))
                .put("weibo_money", Store.money(c.store.balance(me.getString("user_id"))))
                .put("withdrawals_wx", w.getIntValue("withdrawals_wx")).put("withdrawals_alipay", w.getIntValue("withdrawals_alipay"))
                .put("binding_wx", me.getIntValue("binding_wx"))
                .put("binding_alipay", me.getString("alipay_account") == null || me.getString("alipay_account").isEmpty() ? 0 : 1)
                .put("mobile_exist", me.getString("mobile") == null || me.getString("mobile").isEmpty() ? 0 : 1)
                .put("subscribe", me.getIntValue("subscribe")).put("subscription", w.getString("subscription"))
                .put("ticket_catty_min", w.getIntValue("ticket_catty_min")).put("day_ticket_max", w.getIntValue("day_ticket_max"));
    }

    public void userBuyerList(Call c)
    {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : c.store.paidOrders("to_user_id", c.me().getString("user_id")))
        {
            rows.add(c.store.orderRow(o, true));
        }
        c.page("list", rows, PAGE);
    }

    public void userPurchase(Call c)
    {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : c.store.paidOrders("user_id", c.me().getString("user_id")))
        {
            rows.add(c.store.orderRow(o, false));
        }
        c.page("list", rows, PAGE);
    }

    private void tradeDetail(Call c, boolean forSeller)
    {
        String me = c.me().getString("user_id");
        for (JSONObject o : c.store.paidOrders(forSeller ? "to_user_id" : "user_id", me))
        {
            if (o.getString("notice_id").equals(c.p("notice_id")))
            {
                c.put("info", c.store.orderRow(o, forSeller));
                return;
            }
        }
        throw new Call.Refused("订单不存在");
    }

    public void userPurchaseTradeDetail(Call c)
    {
        tradeDetail(c, false);
    }

    public void userBuyerTradeDetail(Call c)
    {
        tradeDetail(c, true);
    }

    public void userWithdrawRecord(Call c)
    {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject w : Store.newestFirst(c.store.withdrawals))
        {
            if (w.getString("user_id").equals(c.me().getString("user_id")))
            {
                JSONObject r = new JSONObject(true);
                r.put("money", Store.money(w.getDoubleValue("money")));
                r.put("pay_status", w.getIntValue("pay_status"));
                r.put("payStatusDesc", w.getIntValue("pay_status") == 1 ? "已到账" : "审核中");
                r.put("pay_time", Store.date(w.getLongValue("time")));
                rows.add(r);
            }
        }
        c.page("list", rows, PAGE);
    }

    public void userWithdrawInfo(Call c)
    {
        JSONObject me = c.me();
        JSONObject w = c.store.conf.getJSONObject("withdraw");
        c.put("weibo_money", c.store.balance(me.getString("user_id")))
                .put("alipay_account", me.getString("alipay_account") == null ? "" : me.getString("alipay_account"))
                .put("alipay_name", me.getString("alipay_name") == null ? "" : me.getString("alipay_name"))
                .put("ticket_catty_min", w.getIntValue("ticket_catty_min")).put("day_ticket_max", w.getIntValue("day_ticket_max"));
    }

    /** Invited users and what they brought me, with the total. */
    public void distributionIndex(Call c)
    {
        String me = c.me().getString("user_id");
        List<JSONObject> rows = new ArrayList<>();
        double total = 0;
        for (JSONObject inv : Store.newestFirst(c.store.invitations))
        {
            if (inv.getString("user_id").equals(me))
            {
                JSONObject r = new JSONObject(true);
                r.put("user_id", inv.getString("invited_user_id"));
                r.put("user_name", c.store.user(inv.getString("invited_user_id")).getString("nick_name"));
                r.put("weibo_money", Store.money(inv.getDoubleValue("weibo_money")));
                rows.add(r);
                total += inv.getDoubleValue("weibo_money");
            }
        }
        c.page("data", rows, 20);
        JSONObject page = new JSONObject(true);
        page.put("page", c.page());
        page.put("has_next", c.out.remove("has_next"));
        c.put("page", page).put("total_weibo_money", Store.money(total));
    }
}

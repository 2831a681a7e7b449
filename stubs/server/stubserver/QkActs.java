// Working replacement of the app's server (part of stubs/server): the acts of ctl=qk (QKCommonInterface):
// small-video lists, thumbs up / down, collections.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class QkActs
{
    private static final int PAGE = 10;

    private static void videos(Call c, List<JSONObject> posts, String key)
    {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject p : posts)
        {
            JSONObject r = c.store.gridItem(p, c.myId());
            r.put("head_image", r.getString("user_head_image"));
            rows.add(r);
        }
        c.page(key, rows, PAGE);
    }

    private static List<JSONObject> videosOf(Call c, String userId)
    {
        List<JSONObject> res = new ArrayList<>();
        for (JSONObject p : c.store.postsOfType(Store.T_VIDEO, c.myId()))
        {
            if (userId == null || p.getString("user_id").equals(userId))
            {
                res.add(p);
            }
        }
        return res;
    }

    public void smallVideoList(Call c)
    {
        videos(c, videosOf(c, null), "list");
    }

    public void mySmallVideoList(Call c)
    {
        videos(c, videosOf(c, c.me().getString("user_id")), "list");
    }

    public void otherSmallVideoList(Call c)
    {
        videos(c, videosOf(c, c.store.user(c.p("to_user_id")).getString("user_id")), "list");
    }

    /** Videos I collected, latest collected first (the answer's list is named items). */
    public void collectionSmallVideoList(Call c)
    {
        final String me = c.me().getString("user_id");
        final Map<String, Long> times = c.store.collectTimes;
        List<JSONObject> res = new ArrayList<>();
        for (JSONObject p : c.store.posts)
        {
            JSONArray col = Store.arr(p, "collectors");
            if (col.contains(me))
            {
                res.add(p);
            }
        }
        Collections.sort(res, new Comparator<JSONObject>()
        {
            @Override
            public int compare(JSONObject a, JSONObject b)
            {
                return Long.compare(times.getOrDefault(me + "/" + b.getString("weibo_id"), 0L),
                        times.getOrDefault(me + "/" + a.getString("weibo_id"), 0L));
            }
        });
        videos(c, res, "items");
    }

    /** Thumb up or take it back; a thumb up clears a thumb down. */
    public void videoThumbUp(Call c)
    {
        thumb(c, "diggs", "unlikes");
    }

    /** Thumb down or take it back; a thumb down clears a thumb up. */
    public void videoThumbDown(Call c)
    {
        thumb(c, "unlikes", "diggs");
    }

    private static void thumb(Call c, String set, String other)
    {
        String me = c.me().getString("user_id");
        JSONObject p = c.store.post(c.p("weibo_id"));
        JSONArray a = Store.arr(p, set);
        if (a.contains(me))
        {
            a.remove(me);
        } else
        {
            a.add(me);
            Store.arr(p, other).remove(me);
        }
        c.put("has_unlike", Store.arr(p, "unlikes").contains(me) ? 1 : 0).put("unlike_count", Store.arr(p, "unlikes").size())
                .put("has_digg", Store.arr(p, "diggs").contains(me) ? 1 : 0).put("digg_count", Store.arr(p, "diggs").size());
    }

    public void collectVideo(Call c)
    {
        setCollected(c, true);
    }

    public void discollectVideo(Call c)
    {
        setCollected(c, false);
    }

    private static void setCollected(Call c, boolean on)
    {
        String me = c.me().getString("user_id");
        JSONArray col = Store.arr(c.store.post(c.p("weibo_id")), "collectors");
        if (col.contains(me) == on)
        {
            throw new Call.Refused(on ? "已收藏" : "未收藏");
        }
        if (on)
        {
            col.add(me);
            c.store.collectTimes.put(me + "/" + c.p("weibo_id"), System.nanoTime());
        } else
        {
            col.remove(me);
        }
        c.put("has_collect", on ? 1 : 0).put("error", on ? "收藏成功" : "已取消收藏");
    }
}

// Working replacement of the app's server (part of stubs/server): the acts of ctl=common (CommonInterface) and
// the calls every client part shares: init, upload, version check, login and the invite page's form, follows,
// pay notify, live rooms, recharge, and the IM acts of ctl=im.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CommonActs
{
    // ---- start, login, account ----

    public void init(Call c)
    {
        Store s = c.store;
        for (String k : s.conf.getJSONObject("init").keySet())
        {
            c.put(k, s.conf.getJSONObject("init").get(k));
        }
        JSONObject h5 = new JSONObject(true);
        h5.put("url_tree_index", s.base + "/page/tree.html");
        h5.put("url_help_feedback", s.base + "/page/help.html");
        c.put("h5_url", h5);
    }

    /** Upload of one file (the object store's stand-in): keeps it and answers its URL. */
    public void upload(Call c)
    {
        if (c.files.isEmpty())
        {
            throw new Call.Refused("没有上传文件");
        }
        Object[] f = c.files.values().iterator().next();
        String name = String.valueOf(f[0]);
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase() : "";
        String key = c.store.nextId() + ext;
        c.store.files.put(key, (byte[]) f[1]);
        String url = c.store.base + "/upload/" + key;
        c.put("url", url).put("path", url);
    }

    /** Upgrade check: a newer version only when the client's version code is below the server's. */
    public void checkVersion(Call c)
    {
        JSONObject v = c.store.conf.getJSONObject("version");
        boolean newer = c.i("version_code") < v.getIntValue("version_code");
        c.put("has_upgrade", newer ? 1 : 0).put("url", newer ? v.getString("url") : "").put("upgrade_info", v.getString("upgrade_info"));
    }

    /** Push registration: the device has no push service here, so the call only checks the session. */
    public void user_apns(Call c)
    {
        c.me();
    }

    public void myUserInfo(Call c)
    {
        c.put("user", c.store.selfModel(c.me()));
    }

    public void sendMobileVerify(Call c)
    {
        String phone = c.p("phone");
        if (!phone.matches("1\\d{10}"))
        {
            throw new Call.Refused("请输入正确的手机号");
        }
        StubServer.newCode(phone);
        c.put("time", 60);
    }

    public void doLogin(Call c)
    {
        String phone = c.p("phone");
        String code = c.p("verifyCode");
        if (code.isEmpty() || !code.equals(StubServer.lastCode(phone)))
        {
            throw new Call.Refused("验证码错误");
        }
        Store s = c.store;
        JSONObject user = null;
        for (JSONObject u : s.users.values())
        {
            if (phone.equals(u.getString("mobile")))
            {
                user = u;
            }
        }
        if (user == null)
        {
            user = new JSONObject(true);
            user.put("user_id", s.nextId());
            user.put("mobile", phone);
            user.put("nick_name", "");
            user.put("head_image", s.base + "/img/head_" + phone + ".png");
            user.put("sex", 0);
            user.put("user_level", 1);
            user.put("is_authentication", 0);
            user.put("city", "");
            s.users.put(user.getString("user_id"), user);
            String inviter = s.invitedPhones.remove(phone);
            if (inviter != null)
            {
                JSONObject inv = new JSONObject(true);
                inv.put("user_id", inviter);
                inv.put("invited_user_id", user.getString("user_id"));
                inv.put("weibo_money", 0);
                inv.put("time", System.currentTimeMillis());
                s.invitations.add(inv);
            }
        }
        c.login(user.getString("user_id"));
        c.put("user_info", s.selfModel(user)).put("is_lack", user.getString("nick_name").isEmpty() ? 1 : 0);
    }

    /** The invite page's form: the phone, when it first logs in, becomes the invited user of the code's user. */
    public void acceptInvite(Call c)
    {
        if (c.store.users.get(c.p("code")) == null)
        {
            throw new Call.Refused("邀请码无效");
        }
        c.store.invitedPhones.put(c.p("mobile"), c.p("code"));
        c.put("error", "请下载应用，用此手机号登录");
    }

    public void loginOut(Call c)
    {
        c.store.sessions.remove(c.sessionId);
    }

    /** Profile edit after login and in settings. */
    public void userEditSave(Call c)
    {
        JSONObject me = c.me();
        for (String k : new String[]{"nick_name", "sex", "head_image", "city"})
        {
            if (c.params.containsKey(k))
            {
                me.put(k, c.p(k));
            }
        }
        if (me.getString("nick_name").isEmpty())
        {
            throw new Call.Refused("请输入昵称");
        }
        c.put("user", c.store.selfModel(me));
    }

    public void bindMobile(Call c)
    {
        JSONObject me = c.me();
        String phone = c.p("phone");
        if (!c.p("verifyCode").equals(StubServer.lastCode(phone)))
        {
            throw new Call.Refused("验证码错误");
        }
        me.put("mobile", phone);
        c.put("mobile", phone);
    }

    public void baseInfo(Call c)
    {
        List<JSONObject> rows = new ArrayList<>();
        for (Object id : c.list("ids"))
        {
            if (c.store.users.containsKey(String.valueOf(id)))
            {
                rows.add(c.store.userRow(c.store.users.get(String.valueOf(id)), c.myId()));
            }
        }
        c.put("list", rows);
    }

    // ---- follows (the fans screen calls my_focus, the follows screen user_follow) ----

    private String target(Call c)
    {
        String id = c.p("to_user_id");
        return id.isEmpty() ? c.me().getString("user_id") : c.store.user(id).getString("user_id");
    }

    public void my_focus(Call c)
    {
        c.page("list", c.store.userRows(c.store.fansOf(target(c)), c.myId()), 20);
    }

    public void user_follow(Call c)
    {
        c.page("list", c.store.userRows(c.store.followsOf(target(c)), c.myId()), 20);
    }

    public void follow(Call c)
    {
        JSONObject me = c.me();
        String to = c.store.user(c.p("to_user_id")).getString("user_id");
        if (to.equals(me.getString("user_id")))
        {
            throw new Call.Refused("不能关注自己");
        }
        JSONArray following = Store.arr(me, "following");
        boolean now = !following.contains(to);
        if (now)
        {
            following.add(to);
        } else
        {
            following.remove(to);
        }
        c.put("has_focus", now ? 1 : 0).put("fans_count", c.store.fansOf(to).size()).put("focus_count", following.size())
                .put("error", now ? "关注成功" : "已取消关注");
    }

    // ---- profit ----

    public void bindingWz(Call c)
    {
        if (c.p("openid").isEmpty())
        {
            throw new Call.Refused("授权失败");
        }
        c.me().put("wx_openid", c.p("openid"));
        c.me().put("binding_wx", 1);
    }

    public void submitRefundAlipay(Call c)
    {
        JSONObject me = c.me();
        double amount = c.d("amount");
        JSONObject conf = c.store.conf.getJSONObject("withdraw");
        double today = 0;
        for (JSONObject w : c.store.withdrawals)
        {
            if (w.getString("user_id").equals(me.getString("user_id")) && w.getLongValue("time") >= Store.startOfToday())
            {
                today += w.getDoubleValue("money");
            }
        }
        if (me.getString("alipay_account") == null || me.getString("alipay_account").isEmpty())
        {
            throw new Call.Refused("请先绑定支付宝");
        } else if (amount <= 0 || amount > c.store.balance(me.getString("user_id")))
        {
            throw new Call.Refused("余额不足");
        } else if (amount < conf.getIntValue("ticket_catty_min"))
        {
            throw new Call.Refused("每次提现不能少于" + conf.getIntValue("ticket_catty_min") + "元");
        } else if (today + amount > conf.getIntValue("day_ticket_max"))
        {
            throw new Call.Refused("超过每日提现上限");
        }
        JSONObject w = new JSONObject(true);
        w.put("id", c.store.nextId());
        w.put("user_id", me.getString("user_id"));
        w.put("money", amount);
        w.put("pay_status", 0);
        w.put("time", System.currentTimeMillis());
        c.store.withdrawals.add(w);
        c.put("error", "提现申请已提交");
    }

    // ---- payments: the pay SDK's notify ----

    /** The pay channel's notify (only tests call it): marks the order paid and applies it. */
    public void payNotify(Call c)
    {
        Store s = c.store;
        JSONObject order = null;
        for (JSONObject o : s.orders)
        {
            if (o.getString("notice_id").equals(c.p("notice_id")))
            {
                order = o;
            }
        }
        if (order == null)
        {
            throw new Call.Refused("订单不存在");
        }
        if (order.getIntValue("paid") == 1)
        {
            throw new Call.Refused("订单已支付");
        }
        order.put("paid", 1);
        order.put("time", System.currentTimeMillis());
        String type = order.getString("type");
        JSONObject buyer = s.user(order.getString("user_id"));
        if (Store.O_RECHARGE.equals(type))
        {
            buyer.put("diamonds", buyer.getIntValue("diamonds") + order.getIntValue("diamonds"));
        } else
        {
            JSONObject seller = s.user(order.getString("to_user_id"));
            if (order.containsKey("weibo_id") && !Store.T_GOODS.equals(type))
            {
                Store.arr(s.post(order.getString("weibo_id")), "buyers").add(buyer.getString("user_id"));
            }
            if (Store.O_WEIXIN.equals(type))
            {
                order.put("memo", "微信号: " + seller.getString("weixin_account"));
            } else if (Store.T_GOODS.equals(type))
            {
                order.put("memo", "获取方式: " + s.post(order.getString("weibo_id")).getString("goods_url"));
            }
            // the inviter of the seller gets the share the invite text names: 10%
            for (JSONObject inv : s.invitations)
            {
                if (inv.getString("invited_user_id").equals(seller.getString("user_id")))
                {
                    inv.put("weibo_money", inv.getDoubleValue("weibo_money") + order.getDoubleValue("money") * 0.1);
                }
            }
        }
        c.put("notice_id", order.getString("notice_id")).put("paid", 1);
    }

    // ---- live rooms, diamond recharge ----

    /** Live rooms, most watched first. */
    public void liveIndex(Call c)
    {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject room : c.store.liveRooms)
        {
            JSONObject u = c.store.user(room.getString("user_id"));
            JSONObject r = (JSONObject) room.clone();
            r.remove("time");
            r.put("nick_name", u.getString("nick_name"));
            r.put("head_image", u.getString("head_image"));
            r.put("city", u.getString("city"));
            rows.add(r);
        }
        Collections.sort(rows, new Comparator<JSONObject>()
        {
            @Override
            public int compare(JSONObject a, JSONObject b)
            {
                return b.getIntValue("watch_number") - a.getIntValue("watch_number");
            }
        });
        c.page("list", rows, 10);
    }

    public void rechargeList(Call c)
    {
        c.put("rule_list", c.store.conf.getJSONArray("recharge_rules")).put("diamonds", c.me().getIntValue("diamonds"));
    }

    public void rechargePay(Call c)
    {
        JSONObject me = c.me();
        for (Object o : c.store.conf.getJSONArray("recharge_rules"))
        {
            JSONObject rule = (JSONObject) o;
            if (rule.getString("id").equals(c.p("rule_id")))
            {
                XrActs.order(c, me, Store.O_RECHARGE, rule.getDoubleValue("money")).put("diamonds", rule.getIntValue("diamonds"));
                return;
            }
        }
        throw new Call.Refused("请选择充值金额");
    }

    // ---- IM (ctl=im): messages kept per user; system notices come from user 101182 ("*" = to everyone) ----

    public void send(Call c)
    {
        JSONObject me = c.me();
        String to = c.store.user(c.p("to_user_id")).getString("user_id");
        if (c.store.blocked(to, me.getString("user_id")))
        {
            throw new Call.Refused("对方已将你拉黑");
        }
        JSONObject m = new JSONObject(true);
        m.put("msg_id", c.store.nextId());
        m.put("from_user_id", me.getString("user_id"));
        m.put("to_user_id", to);
        m.put("data", c.p("data"));
        m.put("time", System.currentTimeMillis());
        c.store.messages.add(m);
        c.put("msg", msg(m, me.getString("user_id")));
    }

    /**
     * Every message to or from me, oldest first (the client keeps those it has not seen). A fetch with login=1 is
     * an IM login: its im_login replaces the account's older one, whose fetches then answer replaced=1.
     */
    public void messages(Call c)
    {
        String me = c.me().getString("user_id");
        if (!c.p("login").isEmpty())
        {
            c.store.imLogins.put(me, c.p("im_login"));
        }
        c.put("replaced", c.p("im_login").equals(c.store.imLogins.get(me)) ? 0 : 1);
        List<JSONObject> res = new ArrayList<>();
        for (JSONObject m : Store.oldestFirst(c.store.messages))
        {
            if (me.equals(m.getString("to_user_id")) || me.equals(m.getString("from_user_id")) || "*".equals(m.getString("to_user_id")))
            {
                res.add(msg(m, me));
            }
        }
        c.put("list", res);
    }

    /** Marks the messages from peer to me read. */
    public void read(Call c)
    {
        String me = c.me().getString("user_id");
        for (JSONObject m : c.store.messages)
        {
            if (m.getString("from_user_id").equals(c.p("peer")) && !me.equals(m.getString("from_user_id")))
            {
                JSONArray readBy = Store.arr(m, "read_by");
                if (!readBy.contains(me))
                {
                    readBy.add(me);
                }
            }
        }
    }

    private static JSONObject msg(JSONObject m, String viewer)
    {
        JSONObject r = new JSONObject(true);
        r.put("id", m.getLongValue("msg_id"));
        r.put("from_user_id", m.getString("from_user_id"));
        r.put("to_user_id", "*".equals(m.getString("to_user_id")) ? viewer : m.getString("to_user_id"));
        r.put("data", m.getString("data"));
        r.put("create_time", m.getLongValue("time") / 1000);
        r.put("is_read", viewer.equals(m.getString("from_user_id")) || Store.arr(m, "read_by").contains(viewer) ? 1 : 0);
        r.put("is_delete", 0);
        return r;
    }
}

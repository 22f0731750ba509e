/*
 * Answers the app's calls from the in-memory State. Every public route takes the request's form
 * fields as a string map and either returns the data that ok wraps under code 200 or throws
 * State.Fail with a code and a text to show. Routes that need a caller find him through the
 * sessionId field with me, while the login and register routes open a session with newSession and
 * answer the user's profile from userVo. Room lists are drawn from state.programs, sorted per
 * route and cut by shows; pages count from 1, so page 2 of the hot list starts at index 21.
 * getTopList ranks gift senders or receivers over a period named by the seed, and getRechargeOrder
 * records an unpaid order whose token format follows the channel's flag.
 */
package yangba.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app server's routes: one public method per HttpApi call (POST /app/{name}),
 * answering {"code":200,"msg":"success","data":..} or {"code":..,"msg":text to show} from State.
 */
public class AppApi extends Routes {
    private static final int HOT_PAGE = 21;
    private static final int FOLLOW_PAGE = 10;

    public AppApi(State state) {
        super(state);
    }

    @Override
    protected Object ok(Object data) {
        JSONObject j = new JSONObject(true);
        j.put("code", 200);
        j.put("msg", "success");
        j.put("data", data);
        return j;
    }

    @Override
    protected Object fail(int code, String msg) {
        JSONObject j = new JSONObject(true);
        j.put("code", code);
        j.put("msg", msg);
        return j;
    }

    private State.User me(Map<String, String> f) {
        return state.loggedIn(f.get("sessionId"));
    }

    private JSONObject userVo(State.User u, String sessionId) {
        JSONObject j = new JSONObject(true);
        j.put("sessionId", sessionId);
        j.put("userId", u.userId);
        j.put("nickname", u.nickname);
        j.put("avatar", u.avatar);
        j.put("gender", u.gender);
        j.put("subscribe", u.subscribe);
        j.put("province", u.province);
        j.put("city", u.city);
        j.put("userType", u.userType);
        j.put("introduce", u.introduce);
        j.put("isVip", state.isVip(u) ? 1 : 0);
        JSONObject wealth = new JSONObject();
        wealth.put("coin", u.coin);
        wealth.put("chengPonit", u.chengPonit);
        j.put("wealth", wealth);
        JSONObject exp = new JSONObject();
        exp.put("expType", "USER_EXP");
        exp.put("sjExpvalue", u.chengPonit % 1000);
        exp.put("sjNeedExpValue", 1000);
        JSONObject level = new JSONObject();
        level.put("levelType", "USER_LEVEL");
        level.put("levelValue", State.level(u.chengPonit));
        level.put("expList", List.of(exp));
        j.put("levelList", List.of(level));
        return j;
    }

    private JSONObject login(State.User u) {
        return userVo(u, state.newSession(u));
    }

    /** A program as the app's ShowInfo and ProgramVo read it. */
    private JSONObject show(State.Program p) {
        State.User anchor = state.users.get(p.anchorId);
        JSONObject j = new JSONObject(true);
        j.put("programId", p.programId);
        j.put("anchorId", p.anchorId);
        j.put("nickname", anchor.nickname);
        j.put("cover", p.cover);
        j.put("status", p.live ? 1 : 0);
        j.put("onlineNum", p.audience.size());
        j.put("anchorLevelValue", State.level(anchor.chengPonit));
        j.put("lastShowBeginTime", p.lastShowBeginTime);
        j.put("lastShowEndTime", p.lastShowEndTime);
        return j;
    }

    private List<JSONObject> shows(List<State.Program> list, int from, int count) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = Math.max(0, from); i < list.size() && out.size() < count; i++) {
            out.add(show(list.get(i)));
        }
        return out;
    }

    private List<State.Program> livePrograms() {
        List<State.Program> live = new ArrayList<>();
        for (State.Program p : state.programs.values()) {
            if (p.live) {
                live.add(p);
            }
        }
        return live;
    }

    private int received(int anchorId) {
        int coins = 0;
        for (State.Gift g : state.gifts) {
            coins += g.toUserId == anchorId ? g.coins : 0;
        }
        return coins;
    }

    // ---- users

    public Object checkLogin(Map<String, String> f) {
        State.User u = state.sessionUser(f.get("sessionId"));
        return Map.of("isLogin", u != null && !"VISITOR".equals(u.userType) ? 1 : 0);
    }

    public Object loginVisitor(Map<String, String> f) {
        String deviceId = str(f, "deviceId");
        for (State.User u : state.users.values()) {
            if ("VISITOR".equals(u.userType) && !deviceId.isEmpty() && deviceId.equals(u.deviceId)) {
                return login(u);
            }
        }
        State.User u = state.newUser();
        u.userType = "VISITOR";
        u.deviceId = deviceId;
        u.nickname = "游客" + u.userId;
        return login(u);
    }

    public Object loginBySW(Map<String, String> f) {
        String account = str(f, "account");
        for (State.User u : state.users.values()) {
            if (account.equals(u.account) && str(f, "password").equalsIgnoreCase(u.password)) {
                return login(u);
            }
        }
        throw new State.Fail(-1001, "用户名或密码错误");
    }

    public Object registerBySW(Map<String, String> f) {
        String account = str(f, "account").trim();
        if (account.isEmpty() || str(f, "password").isEmpty()) {
            throw new State.Fail(-1, "请输入用户名和密码");
        }
        for (State.User u : state.users.values()) {
            if (account.equals(u.account)) {
                throw new State.Fail(-1002, "该账号已被注册");
            }
        }
        State.User u = state.newUser();
        u.account = account;
        u.password = str(f, "password");
        u.nickname = account;
        return login(u);
    }

    public Object socialLogin(Map<String, String> f) {
        String platform = str(f, "platform");
        String openId = str(f, "openId");
        if (openId.isEmpty() || str(f, "accessToken").isEmpty()) {
            throw new State.Fail(-1, "授权失败");
        }
        for (State.User u : state.users.values()) {
            if (platform.equals(u.platform) && openId.equals(u.openId)) {
                return login(u);
            }
        }
        State.User u = state.newUser();
        u.platform = platform;
        u.openId = openId;
        u.nickname = platform + "用户" + u.userId;
        return login(u);
    }

    public Object logout(Map<String, String> f) {
        return Map.of("isLogout", state.sessions.remove(str(f, "sessionId")) != null ? 1 : 0);
    }

    /** A visitor has no profile: his id is answered as an unknown one. */
    public Object getUserInfo(Map<String, String> f) {
        State.User u = state.user(num(f, "userId"));
        if ("VISITOR".equals(u.userType)) {
            throw new State.Fail(-1, "用户不存在");
        }
        return userVo(u, null);
    }

    public Object modifyAvatar(Map<String, String> f) {
        State.User u = me(f);
        byte[] jpeg;
        try {
            jpeg = Base64.getDecoder().decode(str(f, "avatar"));
        } catch (IllegalArgumentException e) {
            throw new State.Fail(-1, "头像格式错误");
        }
        if (jpeg.length == 0) {
            throw new State.Fail(-1, "头像格式错误");
        }
        String name = "avatar/" + u.userId + "_" + state.files.size() + ".jpg";
        state.files.put(name, jpeg);
        u.avatar = state.url(name);
        return userVo(u, null);
    }

    public Object modifyNickname(Map<String, String> f) {
        State.User u = me(f);
        String nickname = str(f, "nickname").trim();
        if (nickname.isEmpty()) {
            throw new State.Fail(-13, "昵称不能为空");
        }
        for (State.User other : state.users.values()) {
            if (other != u && nickname.equals(other.nickname)) {
                throw new State.Fail(-1209, "该昵称已被使用");
            }
        }
        u.nickname = nickname;
        return null;
    }

    public Object modifyUserInfo(Map<String, String> f) {
        State.User u = me(f);
        u.gender = num(f, "gender");
        u.province = str(f, "province");
        u.city = str(f, "city");
        u.introduce = str(f, "introduce");
        return null;
    }

    public Object setSubscribe(Map<String, String> f) {
        me(f).subscribe = num(f, "subscribe") == 1 ? 1 : 0;
        return null;
    }

    /** The seconds of watching that earn the user one free star (the room's countdown). */
    public Object getAccumulateTime(Map<String, String> f) {
        state.user(num(f, "userId"));
        return Map.of("time", state.seed.getIntValue("starSeconds"));
    }

    // ---- rooms

    public Object getHotLiveList(Map<String, String> f) {
        List<State.Program> all = new ArrayList<>(state.programs.values());
        all.sort(Comparator.comparing((State.Program p) -> !p.live).thenComparing(p -> -p.audience.size()));
        return shows(all, (Math.max(1, num(f, "page")) - 1) * HOT_PAGE, HOT_PAGE);
    }

    public Object getRecommendList(Map<String, String> f) {
        List<State.Program> live = livePrograms();
        live.sort(Comparator.comparing(p -> -received(p.anchorId)));
        return shows(live, 0, num(f, "count"));
    }

    public Object getLiveList(Map<String, String> f) {
        List<State.Program> live = livePrograms();
        live.sort(Comparator.comparing(p -> -p.lastShowBeginTime));
        return shows(live, 0, num(f, "count"));
    }

    public Object getRandomLiveProgram(Map<String, String> f) {
        List<State.Program> live = livePrograms();
        Collections.shuffle(live);
        return shows(live, 0, num(f, "count"));
    }

    public Object getAdvertList(Map<String, String> f) {
        JSONArray banners = new JSONArray();
        for (Object o : state.seedList("banners")) {
            JSONObject b = (JSONObject) ((JSONObject) o).clone();
            b.put("url", state.url(b.getString("url")));
            b.put("pic", state.url(b.getString("pic")));
            banners.add(b);
        }
        return banners;
    }

    public Object searchAnchor(Map<String, String> f) {
        String keyword = str(f, "keyword").trim();
        List<JSONObject> found = new ArrayList<>();
        for (State.Program p : state.programs.values()) {
            State.User anchor = state.users.get(p.anchorId);
            if (!keyword.isEmpty() && (anchor.nickname.contains(keyword) || keyword.equals("" + p.anchorId)
                    || keyword.equals("" + p.programId))) {
                found.add(show(p));
            }
        }
        return found;
    }

    public Object getMyFollowAnchors(Map<String, String> f) {
        State.User u = me(f);
        List<State.Program> followed = new ArrayList<>();
        for (int id : state.follows.getOrDefault(u.userId, Set.of())) {
            followed.add(state.programs.get(id));
        }
        // live ones first: the follow tab puts a header where the live state changes
        followed.sort(Comparator.comparing(p -> !p.live));
        JSONObject j = new JSONObject(true);
        j.put("list", shows(followed, (Math.max(1, num(f, "page")) - 1) * FOLLOW_PAGE, FOLLOW_PAGE));
        j.put("totalCount", followed.size());
        return j;
    }

    /**
     * A seed top list over the gifts of one week or month (cycle 0 = current, 1 = the one before):
     * users ranked by coins, gift count or largest single send, on the receiving or sending side,
     * once over all gifts or once per gift.
     */
    public Object getTopList(Map<String, String> f) {
        JSONObject list = state.seed.getJSONObject("topLists").getJSONObject(str(f, "topSide"));
        if (list == null) {
            throw new State.Fail(-1, "榜单不存在");
        }
        long from = State.periodStart(list.getString("period"), num(f, "cycle"), false);
        long to = State.periodStart(list.getString("period"), num(f, "cycle"), true);
        boolean received = "received".equals(list.getString("side"));
        Map<Integer, Map<Integer, Integer>> groups = new LinkedHashMap<>();
        for (State.Gift g : state.gifts) {
            if (g.time < from || g.time >= to) {
                continue;
            }
            int group = list.getBooleanValue("perGift") ? g.goodsId : 0;
            Map<Integer, Integer> scores = groups.computeIfAbsent(group, k -> new LinkedHashMap<>());
            int user = received ? g.toUserId : g.fromUserId;
            String by = list.getString("by");
            int value = "coins".equals(by) ? g.coins : g.count;
            scores.merge(user, value, "peak".equals(by) ? Math::max : Integer::sum);
        }
        if (groups.isEmpty() && !list.getBooleanValue("perGift")) {
            groups.put(0, new LinkedHashMap<>());
        }
        List<JSONObject> out = new ArrayList<>();
        for (Map.Entry<Integer, Map<Integer, Integer>> group : groups.entrySet()) {
            List<Map.Entry<Integer, Integer>> ranked = new ArrayList<>(group.getValue().entrySet());
            ranked.sort(Map.Entry.<Integer, Integer>comparingByValue().reversed());
            List<JSONObject> users = new ArrayList<>();
            for (Map.Entry<Integer, Integer> e : ranked.subList(0, Math.min(num(f, "num"), ranked.size()))) {
                State.User u = state.users.get(e.getKey());
                JSONObject j = new JSONObject(true);
                j.put("userId", u.userId);
                j.put("nickname", u.nickname);
                j.put("avatar", u.avatar);
                j.put("count", e.getValue());
                users.add(j);
            }
            JSONObject info = new JSONObject(true);
            if (group.getKey() != 0) {
                JSONObject goods = (JSONObject) state.goods(group.getKey()).clone();
                goods.put("pic", state.url(goods.getString("pic")));
                info.put("rankTargetData", goods);
            }
            info.put("rankList", users);
            out.add(info);
        }
        return out;
    }

    // ---- goods and service

    public Object getVipPrices(Map<String, String> f) {
        return state.seedList("vipPrices");
    }

    public Object mallBuy(Map<String, String> f) {
        State.User buyer = me(f);
        if (buyer.userId != num(f, "userId")) {
            throw new State.Fail(-13, "请先登录");
        }
        state.buy(buyer, state.user(num(f, "toUserId")), num(f, "goodsId"), num(f, "priceId"));
        return null;
    }

    public Object getKefu(Map<String, String> f) {
        return state.seedList("kefu");
    }

    private JSONObject channel(int channelId) {
        for (Object o : state.seedList("payChannels")) {
            if (((JSONObject) o).getIntValue("channelId") == channelId) {
                return (JSONObject) o;
            }
        }
        throw new State.Fail(-1, "支付方式不存在");
    }

    /** The rule lists that the seed gives this channel. */
    public Object getRuleList(Map<String, String> f) {
        int channelId = (Integer) channel(num(f, "channelId")).get("channelId");
        JSONArray lists = new JSONArray();
        for (Object o : state.seedList("payRules")) {
            if (((JSONObject) o).getJSONArray("channels").contains(channelId)) {
                lists.add(o);
            }
        }
        return lists;
    }

    /** Opens an unpaid order; its token is what the channel's client SDK takes. */
    public Object getRechargeOrder(Map<String, String> f) {
        State.User u = me(f);
        String flag = channel(num(f, "channelId")).getString("channelFlag");
        JSONObject rule = null;
        for (Object list : (JSONArray) getRuleList(f)) {
            for (Object r : ((JSONObject) list).getJSONArray("ruleList")) {
                if (((JSONObject) r).getIntValue("ruleId") == num(f, "ruleId")) {
                    rule = (JSONObject) r;
                }
            }
        }
        if (rule == null) {
            throw new State.Fail(-1, "充值金额不存在");
        }
        State.Order o = new State.Order();
        o.orderId = 500001 + state.orders.size();
        o.userId = u.userId;
        o.channelId = num(f, "channelId");
        o.ruleId = rule.getIntValue("ruleId");
        o.coin = rule.getIntValue("chengCount");
        if ("WeixinApp".equals(flag)) {
            JSONObject req = new JSONObject(true);
            req.put("appId", "yangba");
            req.put("partnerId", "yangba");
            req.put("prepayId", "" + o.orderId);
            req.put("packageValue", "Sign=WXPay");
            req.put("nonceStr", Long.toHexString(System.nanoTime()));
            req.put("timeStamp", System.currentTimeMillis() / 1000);
            req.put("sign", "");
            o.token = req.toJSONString();
        } else if ("UnionpayMobile".equals(flag)) {
            o.token = "" + o.orderId;
        } else {
            o.token = "out_trade_no=\"" + o.orderId + "\"&total_fee=\"" + rule.getIntValue("rechargeCount") / 100f + "\"";
        }
        state.orders.add(o);
        return Map.of("token", o.token);
    }

    public Object version(Map<String, String> f) {
        JSONObject phone = (JSONObject) state.seed.getJSONObject("version").clone();
        phone.put("appUrl", state.url(phone.getString("appUrl")));
        return Map.of("android", Map.of("phone", phone));
    }
}

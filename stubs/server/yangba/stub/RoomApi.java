package yangba.stub;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the chat room's server routes: one public method per ChatRoomHttpApi call
 * (POST /room/{name}), answering {"code":"200","errno":0,"msg":"success","data":..} or
 * {"code":"-1211","errno":-1211,"msg":text to show} from State. The user is the one of the
 * sessionId. Gifts, broadcasts and runway messages are told to the room through State.tellRoom
 * (events of type "gift", "broadcast" and "runway").
 */
public class RoomApi extends Routes {
    /** Runway messages in the order sent; the runway's maximum is the largest value that took it. */
    private final List<JSONObject> runway = new ArrayList<>();
    private int runwayMax;
    /** "userId@day" to the free broadcasts used that day. */
    private final Map<String, Integer> freeBroadcasts = new HashMap<>();

    public RoomApi(State state) {
        super(state);
        runwayMax = state.seed.getIntValue("runwayMax");
    }

    @Override
    protected Object ok(Object data) {
        JSONObject j = new JSONObject(true);
        j.put("code", "200");
        j.put("errno", 0);
        j.put("msg", "success");
        j.put("data", data);
        return j;
    }

    @Override
    protected Object fail(int code, String msg) {
        JSONObject j = new JSONObject(true);
        j.put("code", String.valueOf(code));
        j.put("errno", code);
        j.put("msg", msg);
        return j;
    }

    private State.User me(Map<String, String> f) {
        return state.loggedIn(f.get("sessionId"));
    }

    private static JSONObject exp(String type, int value, int need) {
        JSONObject j = new JSONObject(true);
        j.put("expType", type);
        j.put("sjExpvalue", value);
        j.put("sjNeedExpValue", need);
        return j;
    }

    private JSONObject level(String type, int value, List<JSONObject> expList) {
        JSONObject j = new JSONObject(true);
        j.put("levelType", type);
        j.put("levelValue", value);
        j.put("expList", expList);
        return j;
    }

    private JSONObject goodsVo(JSONObject goods, int count) {
        JSONObject j = new JSONObject(true);
        for (String key : new String[]{"goodsId", "goodsName", "rent", "feeType", "tagName"}) {
            j.put(key, goods.get(key));
        }
        j.put("pic", state.url(goods.getString("pic")));
        j.put("count", count);
        return j;
    }

    private Map<Integer, Integer> bag(State.User u) {
        return state.bags.computeIfAbsent(u.userId, k -> new LinkedHashMap<>());
    }

    private JSONObject wealth(State.User u) {
        return new JSONObject(Map.of("coin", u.coin));
    }

    // ---- entering a room

    public Object getProgramDetail(Map<String, String> f) {
        State.Program p = state.program(num(f, "programId"));
        State.User anchor = state.users.get(p.anchorId);
        int level = State.level(anchor.chengPonit);
        JSONObject owner = new JSONObject(true);
        owner.put("anchorId", anchor.userId);
        owner.put("nickname", anchor.nickname);
        owner.put("avatar", anchor.avatar);
        owner.put("levelList", List.of(level("ANCHOR_LEVEL", level, List.of(
                exp("POP_EXP", anchor.chengPonit, level * 1000), exp("GIFT_EXP", anchor.chengPonit % 1000, 1000)))));
        JSONObject j = new JSONObject(true);
        j.put("programId", p.programId);
        j.put("programName", p.programName);
        j.put("runwayLimit", p.runwayLimit);
        j.put("programStatus", p.live ? 1 : 0);
        j.put("pubNotice", p.pubNotice);
        j.put("source", Map.of("rtmp", List.of(p.rtmp)));
        j.put("ownerAnchor", owner);
        return j;
    }

    /** Password (-1136), guests full (-1137, for visitors), kicked (-1138); then a chat token. */
    public Object checkEnterRoom(Map<String, String> f) {
        State.Program p = state.program(num(f, "programId"));
        State.User u = state.sessionUser(f.get("sessionId"));
        if (p.password != null && !p.password.isEmpty() && !p.password.equals(str(f, "password"))) {
            throw new State.Fail(-1136, "房间有密码");
        }
        if (u != null && p.kicked.contains(u.userId)) {
            throw new State.Fail(-1138, "你被踢出直播间");
        }
        if (u == null || "VISITOR".equals(u.userType)) {
            int guests = 0;
            for (int id : p.audience) {
                State.User a = state.users.get(id);
                guests += a == null || "VISITOR".equals(a.userType) ? 1 : 0;
            }
            if (guests >= p.maxGuests && (u == null || !p.audience.contains(u.userId))) {
                throw new State.Fail(-1137, "游客人数已满,登陆后可以进入哦");
            }
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        state.chatTokens.put(token, u == null ? 0 : u.userId);
        JSONObject server = new JSONObject(true);
        server.put("serverDomain", state.chatDomain);
        server.put("dataPort", state.chatPort);
        JSONObject j = new JSONObject(true);
        j.put("token", token);
        j.put("roomServerList", List.of(server));
        return j;
    }

    public Object getEnterUserInfo(Map<String, String> f) {
        State.User u = me(f);
        JSONObject j = new JSONObject(true);
        j.put("freeGiftMaxNum", state.seed.getIntValue("starMax"));
        j.put("isSubs", state.follows(u.userId, num(f, "programId")) ? 1 : 0);
        j.put("isGuard", state.isGuard(u) ? 1 : 0);
        j.put("levelList", List.of(level("USER_LEVEL", State.level(u.chengPonit), null)));
        return j;
    }

    public Object getAudienceList(Map<String, String> f) {
        List<Integer> ids = new ArrayList<>(state.program(num(f, "programId")).audience);
        int size = Math.max(1, num(f, "size"));
        List<JSONObject> list = new ArrayList<>();
        for (int i = (Math.max(1, num(f, "page")) - 1) * size; i < ids.size() && list.size() < size; i++) {
            State.User a = state.users.get(ids.get(i));
            if (a != null) {
                JSONObject j = new JSONObject(true);
                j.put("userId", a.userId);
                j.put("nickname", a.nickname);
                j.put("avatar", a.avatar);
                list.add(j);
            }
        }
        return Map.of("audienceList", list);
    }

    // ---- gifts

    public Object getGiftList(Map<String, String> f) {
        Map<String, List<JSONObject>> types = new LinkedHashMap<>();
        for (Object o : state.seedList("goods")) {
            JSONObject goods = (JSONObject) o;
            if (!"free".equals(goods.getString("feeType"))) {
                types.computeIfAbsent(goods.getString("goodsTypeName"), k -> new ArrayList<>()).add(goodsVo(goods, 0));
            }
        }
        List<JSONObject> list = new ArrayList<>();
        for (Map.Entry<String, List<JSONObject>> e : types.entrySet()) {
            JSONObject t = new JSONObject(true);
            t.put("goodsTypeName", e.getKey());
            t.put("list", e.getValue());
            list.add(t);
        }
        return Map.of("list", list);
    }

    /** The bag, with the count of free stars apart. */
    public Object getUserCombineGift(Map<String, String> f) {
        Map<Integer, Integer> bag = bag(me(f));
        int star = state.seed.getIntValue("starGoodsId");
        List<JSONObject> list = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : bag.entrySet()) {
            if (e.getValue() > 0) {
                list.add(goodsVo(state.goods(e.getKey()), e.getValue()));
            }
        }
        JSONObject j = new JSONObject(true);
        j.put("count", bag.getOrDefault(star, 0));
        j.put("giftInfo", Map.of("id", star));
        j.put("list", list);
        return j;
    }

    /** The watch countdown ran out: one more free star, up to starMax. */
    public Object accumulation(Map<String, String> f) {
        Map<Integer, Integer> bag = bag(me(f));
        int star = state.seed.getIntValue("starGoodsId");
        if (bag.getOrDefault(star, 0) >= state.seed.getIntValue("starMax")) {
            throw new State.Fail(-1, "星星已达上限,先送出去吧");
        }
        bag.merge(star, 1, Integer::sum);
        return null;
    }

    /** Pays from the bag (type "bag", and the free star) or with coins; may take the runway. */
    public Object sendGift(Map<String, String> f) {
        State.User u = me(f);
        State.Program p = state.program(num(f, "programId"));
        JSONObject goods = state.goods(num(f, "goodsId"));
        int goodsId = goods.getIntValue("goodsId");
        int count = num(f, "count");
        if (count < 1) {
            throw new State.Fail(-1, "礼物数量最少为1");
        }
        if (goods.getBooleanValue("guardOnly") && !state.isGuard(u)) {
            throw new State.Fail(-502, "您还未开通守护哦");
        }
        int coins = 0;
        if ("bag".equals(str(f, "type")) || goodsId == state.seed.getIntValue("starGoodsId")) {
            Map<Integer, Integer> bag = bag(u);
            if (bag.getOrDefault(goodsId, 0) < count) {
                throw new State.Fail(-1, "背包数量不足");
            }
            bag.merge(goodsId, -count, Integer::sum);
        } else {
            coins = goods.getIntValue("rent") * count;
            state.pay(u, coins);
        }
        state.addGift(u, p, goodsId, count, coins);
        if (num(f, "runwayShowMark") == 1) {
            JSONObject m = new JSONObject(true);
            m.put("nickname", u.nickname);
            m.put("toNickname", state.users.get(p.anchorId).nickname);
            m.put("count", count);
            m.put("goodsName", goods.getString("goodsName"));
            m.put("goodsPicId", goodsId);
            m.put("runwayAppend", str(f, "runwayText"));
            m.put("seconds", 60);
            m.put("dateLong", System.currentTimeMillis());
            m.put("cacheIt", coins <= runwayMax);
            runwayMax = Math.max(runwayMax, coins);
            runway.add(m);
            JSONObject event = (JSONObject) m.clone();
            event.put("type", "runway");
            state.tellRoom(p.programId, event);
        }
        return wealth(u);
    }

    public Object getRunwayMax(Map<String, String> f) {
        return Map.of("maxValue", runwayMax);
    }

    /** The runway messages still on show. */
    public Object getRunwayMsg(Map<String, String> f) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : runway) {
            if (m.getLongValue("dateLong") + 1000L * m.getIntValue("seconds") > System.currentTimeMillis()) {
                list.add(m);
            }
        }
        return Map.of("list", list);
    }

    // ---- broadcasts

    private int freeBroadcastsLeft(State.User u) {
        int used = freeBroadcasts.getOrDefault(u.userId + "@" + LocalDate.now(), 0);
        return state.isVip(u) ? Math.max(0, state.seed.getJSONObject("broadcast").getIntValue("freePerDayVip") - used) : 0;
    }

    public Object getBoardcastNum(Map<String, String> f) {
        return Map.of("count", freeBroadcastsLeft(me(f)));
    }

    /** A free broadcast while the user has one left today, else paid with coins. */
    public Object sendBroadcast(Map<String, String> f) {
        State.User u = me(f);
        State.Program p = state.program(num(f, "programId"));
        String content = str(f, "content").trim();
        if (content.isEmpty()) {
            throw new State.Fail(-1, "广播内容不能为空");
        }
        if (freeBroadcastsLeft(u) > 0) {
            freeBroadcasts.merge(u.userId + "@" + LocalDate.now(), 1, Integer::sum);
        } else {
            state.pay(u, state.seed.getJSONObject("broadcast").getIntValue("fee"));
        }
        JSONObject event = new JSONObject(true);
        event.put("type", "broadcast");
        event.put("nickname", u.nickname);
        event.put("content", content);
        event.put("programId", p.programId);
        state.tellRoom(p.programId, event);
        return wealth(u);
    }

    // ---- guards and follows

    public Object getGuardPrices(Map<String, String> f) {
        return Map.of("list", state.seedList("guardPrices"));
    }

    public Object mallBuy(Map<String, String> f) {
        State.User u = me(f);
        state.program(num(f, "programId"));
        state.buy(u, u, num(f, "goodsId"), num(f, "priceId"));
        return null;
    }

    public Object addUserProgram(Map<String, String> f) {
        state.follow(me(f).userId, num(f, "programId"), true);
        return null;
    }

    public Object removeUserProgram(Map<String, String> f) {
        state.follow(me(f).userId, num(f, "programId"), false);
        return null;
    }

    public Object getUserProgramRelation(Map<String, String> f) {
        return Map.of("pro_relation", state.follows(me(f).userId, num(f, "programId")) ? 1 : 0);
    }
}

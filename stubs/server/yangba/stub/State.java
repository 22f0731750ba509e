package yangba.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiConsumer;

/**
 * Stand-in for the app server's data: users and sessions, anchors and their programs (rooms) from
 * seed.json, follows, coins, bags, gifts sent, purchases and recharge orders. AppApi and RoomApi
 * read and change it; ChatServer keeps each room's audience here and hears room events through
 * roomListener. Callers lock the State itself while they work on it.
 */
public class State {

    /** A logic failure: the APIs answer it in their failure envelope. */
    public static class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static class User {
        public int userId;
        public String account, password, deviceId, platform, openId;
        public String nickname, avatar = "", province = "", city = "", introduce = "";
        public String userType = "USER";
        public int gender, subscribe, coin, chengPonit;
        public long vipUntil, guardUntil;
    }

    public static class Program {
        public int programId, anchorId, maxGuests, runwayLimit;
        public String programName, cover, password, rtmp, pubNotice;
        public boolean live;
        public long lastShowBeginTime, lastShowEndTime;
        /** Users kicked from the room; ChatServer's connections fill audience. */
        public final Set<Integer> kicked = new LinkedHashSet<>();
        public final Set<Integer> audience = new LinkedHashSet<>();
    }

    /** One gift sent: coins is what it cost, count how many in that one send. */
    public static class Gift {
        public int fromUserId, toUserId, programId, goodsId, count, coins;
        public long time;
    }

    public static class Order {
        public int orderId, userId, channelId, ruleId, coin;
        public boolean paid;
        public String token;
    }

    public final String baseUrl;
    public final JSONObject seed;
    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<String, Integer> sessions = new HashMap<>();
    public final Map<Integer, Program> programs = new LinkedHashMap<>();
    /** userId to the programs (rooms) the user follows, in the order followed. */
    public final Map<Integer, Set<Integer>> follows = new HashMap<>();
    /** userId to goodsId to count. */
    public final Map<Integer, Map<Integer, Integer>> bags = new HashMap<>();
    public final List<Gift> gifts = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    /** Uploaded files (avatars) and the seed's pages, by path under the server's address. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** Told of every room event: the program id and the event (ChatServer passes it to the room). */
    public BiConsumer<Integer, JSONObject> roomListener;
    /** Where the chat server listens (ChatServer sets the port) and the entry tokens given out, to user ids. */
    public String chatDomain = "127.0.0.1";
    public int chatPort;
    public final Map<String, Integer> chatTokens = new HashMap<>();
    private int nextUserId = 30001;

    public State(String baseUrl, Path seedFile) throws IOException {
        this.baseUrl = baseUrl;
        seed = JSON.parseObject(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8));
        long now = System.currentTimeMillis() / 1000;
        for (Object o : seed.getJSONArray("anchors")) {
            JSONObject a = (JSONObject) o;
            User anchor = seedUser(a);
            anchor.userType = "ANCHOR";
            Program p = new Program();
            p.programId = a.getIntValue("programId");
            p.anchorId = anchor.userId;
            p.programName = a.getString("programName");
            p.cover = url(a.getString("cover"));
            p.password = a.getString("password");
            p.maxGuests = a.getIntValue("maxGuests");
            p.runwayLimit = a.getIntValue("runwayLimit");
            p.rtmp = url(a.getString("rtmp"));
            p.pubNotice = a.getString("pubNotice");
            p.live = a.getBooleanValue("live");
            p.lastShowBeginTime = now - 60L * a.getIntValue("startedMinutesAgo");
            p.lastShowEndTime = now - 60L * a.getIntValue("endedMinutesAgo");
            programs.put(p.programId, p);
        }
        for (Object o : seed.getJSONArray("users")) {
            seedUser((JSONObject) o);
        }
        seed.getJSONObject("pages").forEach((path, page) -> files.put(path, page.toString().getBytes(StandardCharsets.UTF_8)));
    }

    private User seedUser(JSONObject j) {
        User u = j.toJavaObject(User.class);
        u.avatar = url(u.avatar);
        users.put(u.userId, u);
        return u;
    }

    /** Seed paths are relative to the server's address. */
    public String url(String path) {
        return path == null || path.isEmpty() || path.contains("://") ? path : baseUrl + path;
    }

    public User newUser() {
        User u = new User();
        u.userId = nextUserId++;
        u.coin = seed.getIntValue("newUserCoin");
        users.put(u.userId, u);
        return u;
    }

    public String newSession(User u) {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, u.userId);
        return id;
    }

    /** The user of a session, or null. */
    public User sessionUser(String sessionId) {
        Integer id = sessionId == null ? null : sessions.get(sessionId);
        return id == null ? null : users.get(id);
    }

    /** The logged-in (not visitor) user of a session, or a Fail. */
    public User loggedIn(String sessionId) {
        User u = sessionUser(sessionId);
        if (u == null || "VISITOR".equals(u.userType)) {
            throw new Fail(-13, "请先登录");
        }
        return u;
    }

    public User user(int userId) {
        User u = users.get(userId);
        if (u == null) {
            throw new Fail(-1, "用户不存在");
        }
        return u;
    }

    public Program program(int programId) {
        Program p = programs.get(programId);
        if (p == null) {
            throw new Fail(-1, "房间不存在");
        }
        return p;
    }

    public Program programOf(int anchorId) {
        for (Program p : programs.values()) {
            if (p.anchorId == anchorId) {
                return p;
            }
        }
        return null;
    }

    public boolean isVip(User u) {
        return u.vipUntil > System.currentTimeMillis();
    }

    public boolean isGuard(User u) {
        return u.guardUntil > System.currentTimeMillis();
    }

    /** Takes coins from the user, or fails with -1211 when he has too few. */
    public void pay(User u, int coins) {
        if (u.coin < coins) {
            throw new Fail(-1211, "您的氧币余额不足");
        }
        u.coin -= coins;
    }

    /** Marks an order paid (what the payment channel would tell the server) and credits its coins. */
    public void payOrder(int orderId) {
        for (Order o : orders) {
            if (o.orderId == orderId && !o.paid) {
                o.paid = true;
                users.get(o.userId).coin += o.coin;
            }
        }
    }

    public void follow(int userId, int programId, boolean on) {
        program(programId);
        Set<Integer> set = follows.computeIfAbsent(userId, k -> new LinkedHashSet<>());
        if (on) {
            set.add(programId);
        } else {
            set.remove(programId);
        }
    }

    public boolean follows(int userId, int programId) {
        return follows.getOrDefault(userId, Set.of()).contains(programId);
    }

    /** Records a gift and tells the room of it. */
    public Gift addGift(User from, Program p, int goodsId, int count, int coins) {
        Gift g = new Gift();
        g.fromUserId = from.userId;
        g.toUserId = p.anchorId;
        g.programId = p.programId;
        g.goodsId = goodsId;
        g.count = count;
        g.coins = coins;
        g.time = System.currentTimeMillis();
        gifts.add(g);
        from.chengPonit += coins;
        users.get(p.anchorId).chengPonit += coins;
        JSONObject event = new JSONObject();
        event.put("type", "gift");
        event.put("fromUserId", from.userId);
        event.put("nickname", from.nickname);
        event.put("goodsId", goodsId);
        event.put("count", count);
        tellRoom(p.programId, event);
        return g;
    }

    public void tellRoom(int programId, JSONObject event) {
        if (roomListener != null) {
            roomListener.accept(programId, event);
        }
    }

    public JSONObject goods(int goodsId) {
        for (Object o : seed.getJSONArray("goods")) {
            if (((JSONObject) o).getIntValue("goodsId") == goodsId) {
                return (JSONObject) o;
            }
        }
        throw new Fail(-1, "礼物不存在");
    }

    /** The seed price entry (VIP or guard) with this id. */
    public JSONObject price(int priceId) {
        for (String list : new String[]{"vipPrices", "guardPrices"}) {
            for (Object o : seed.getJSONArray(list)) {
                if (((JSONObject) o).getIntValue("priceId") == priceId) {
                    return (JSONObject) o;
                }
            }
        }
        throw new Fail(-1, "商品不存在");
    }

    /**
     * Buys a VIP or guard price for toUserId, paid by userId. A guard is kept per user (the room
     * that sold it is the anchor's).
     */
    public void buy(User buyer, User to, int goodsId, int priceId) {
        JSONObject price = price(priceId);
        if (price.getIntValue("goodsId") != goodsId) {
            throw new Fail(-1, "商品不存在");
        }
        pay(buyer, price.getIntValue("fee"));
        buyer.chengPonit += price.getIntValue("fee");
        long days = 86400000L * price.getIntValue("days");
        long now = System.currentTimeMillis();
        if (seed.getJSONArray("vipPrices").contains(price)) {
            to.vipUntil = Math.max(to.vipUntil, now) + days;
        } else {
            to.guardUntil = Math.max(to.guardUntil, now) + days;
        }
    }

    /** Level from growth points: 1 + one level per 1000. */
    public static int level(int chengPonit) {
        return 1 + chengPonit / 1000;
    }

    /** Start (ms) of the week or month that lies cycle periods back (0 = the current one). */
    public static long periodStart(String period, int cycle, boolean end) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        int field;
        if ("month".equals(period)) {
            c.set(java.util.Calendar.DAY_OF_MONTH, 1);
            field = java.util.Calendar.MONTH;
        } else {
            c.set(java.util.Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
            field = java.util.Calendar.WEEK_OF_YEAR;
        }
        c.add(field, end ? 1 - cycle : -cycle);
        return c.getTimeInMillis();
    }

    /** A seed JSON array by name. */
    public JSONArray seedList(String name) {
        return seed.getJSONArray(name);
    }
}

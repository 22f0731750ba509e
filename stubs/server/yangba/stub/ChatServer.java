package yangba.stub;

import com.alibaba.fastjson.JSONObject;
import com.squareup.wire.ByteString;
import com.squareup.wire.Wire;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import tv.cylenor.cxchatroom.messages.parser.strAvg;

/**
 * Stand-in for the chat server, in the process of the HTTP stand-in, speaking the chat client's
 * frames (README, "Chat protocol"). Each connection gets a session; a login puts it into a room,
 * with the entry token that checkEnterRoom gave out (State.chatTokens) or, for a guest, a nickname;
 * the room is greeted with the newcomer's WELCOME. Public lines go to the room, private ones to
 * their target (and back to the sender). The room events that the HTTP stand-in tells the State
 * (gift, runway, broadcast, start_live, stop_live) go out as the JSON the room's actions read;
 * operate() sends mute, unmute and kick (cmd 1107). All work is done under the State's lock.
 */
public class ChatServer {
    public static final short CMD_SESSION = 1001, CMD_LOGIN = 1101, CMD_CHAT = 1102, CMD_OPT = 1107;
    public static final int UNMUTE = 4, MUTE = 5, KICK = 8;

    private final State state;
    private ServerSocket serverSocket;
    /** Connections logged into a room, by program id. */
    private final Map<Integer, List<Conn>> rooms = new HashMap<>();
    /** Muted user ids, by program id. */
    private final Map<Integer, Set<Integer>> muted = new HashMap<>();

    private class Conn {
        final Socket socket;
        final DataOutputStream out;
        int programId, userId;
        String nickname;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            out = new DataOutputStream(socket.getOutputStream());
        }

        void send(short cmd, byte[] body) {
            try {
                out.writeInt(body.length + 2);
                out.writeShort(cmd);
                out.write(body);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    public ChatServer(State state) {
        this.state = state;
    }

    /** Listens on the State's chat domain and this port (0 for any) and tells the State the port. */
    public void start(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName(state.chatDomain));
        synchronized (state) {
            state.chatPort = serverSocket.getLocalPort();
            state.roomListener = this::roomEvent;
        }
        Thread accept = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket s = serverSocket.accept();
                    Thread t = new Thread(() -> serve(s), "chat-conn");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "chat-accept");
        accept.setDaemon(true);
        accept.start();
    }

    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        synchronized (state) {
            for (List<Conn> room : rooms.values()) {
                room.forEach(Conn::close);
            }
            rooms.clear();
        }
    }

    private static byte[] pack(Object... strs) {
        List<ByteString> list = new ArrayList<>();
        for (Object s : strs) {
            list.add(ByteString.of(String.valueOf(s).getBytes(StandardCharsets.UTF_8)));
        }
        return new strAvg.Builder().strs(list).build().toByteArray();
    }

    private void serve(Socket s) {
        Conn c = null;
        try {
            c = new Conn(s);
            c.send(CMD_SESSION, UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            while (true) {
                int length = in.readInt();
                if (length < 2 || length > 1 << 20) {
                    break;
                }
                short cmd = in.readShort();
                byte[] body = new byte[length - 2];
                in.readFully(body);
                List<String> strs = new ArrayList<>();
                for (ByteString b : new Wire().parseFrom(body, strAvg.class).strs) {
                    strs.add(new String(b.toByteArray(), StandardCharsets.UTF_8));
                }
                synchronized (state) {
                    if (cmd == CMD_LOGIN && strs.size() >= 4 && c.programId == 0 && !login(c, strs)) {
                        break;
                    } else if (cmd == CMD_CHAT && strs.size() >= 8 && c.programId != 0) {
                        chat(c, strs.get(0), strs.get(5), strs.get(6), strs.get(7));
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            // the connection broke or sent what is no frame: it leaves
        }
        synchronized (state) {
            if (c != null) {
                leave(c);
                c.close();
            }
        }
    }

    /** strs: room id, session, user id, entry token (logged in) or nickname (guest). */
    private boolean login(Conn c, List<String> strs) {
        State.Program p = state.programs.get(Integer.parseInt(strs.get(0)));
        int userId = Integer.parseInt(strs.get(2));
        Integer tokenUser = state.chatTokens.get(strs.get(3));
        State.User u = state.users.get(userId);
        boolean guest = u == null || "VISITOR".equals(u.userType);
        if (p == null || p.kicked.contains(userId) || !guest && !Integer.valueOf(userId).equals(tokenUser)) {
            return false;
        }
        c.programId = p.programId;
        c.userId = userId;
        c.nickname = guest ? strs.get(3) : u.nickname;
        rooms.computeIfAbsent(p.programId, k -> new ArrayList<>()).add(c);
        if (userId != 0) {
            p.audience.add(userId);
        }
        JSONObject info = new JSONObject(true);
        info.put("nickname", c.nickname);
        info.put("userId", userId);
        info.put("levelList", List.of(Map.of("levelType", "USER_LEVEL", "levelValue", level(userId))));
        info.put("userBagList", List.of());
        toRoom(p.programId, "localroom", event("WELCOME", Map.of("info", info)));
        return true;
    }

    private void leave(Conn c) {
        List<Conn> room = rooms.get(c.programId);
        if (room == null || !room.remove(c)) {
            return;
        }
        State.Program p = state.programs.get(c.programId);
        if (room.stream().noneMatch(o -> o.userId == c.userId)) {
            p.audience.remove(c.userId);
        }
    }

    private int level(int userId) {
        State.User u = state.users.get(userId);
        return u == null ? 1 : State.level(u.chengPonit);
    }

    /** A line from c: public to the room unless c is muted, private to its target and c. */
    private void chat(Conn c, String content, String toUid, String toNickname, String type) {
        List<Conn> room = rooms.get(c.programId);
        if (!room.contains(c)) {
            return;
        }
        JSONObject j = new JSONObject(true);
        j.put("from_uid", c.userId);
        j.put("from_nickname", c.nickname);
        j.put("from_level", level(c.userId));
        j.put("to_uid", toUid.isEmpty() ? 0 : Integer.parseInt(toUid));
        j.put("to_nickname", toNickname);
        j.put("content", content);
        byte[] body = pack(c.programId, c.userId, type, j.toJSONString());
        for (Conn o : new ArrayList<>(room)) {
            if ("common".equals(type) && !muted.getOrDefault(c.programId, Set.of()).contains(c.userId)
                    || "private".equals(type) && (o == c || String.valueOf(o.userId).equals(toUid))) {
                o.send(CMD_CHAT, body);
            }
        }
    }

    private static String event(String eventCode, Object context) {
        JSONObject j = new JSONObject(true);
        j.put("eventCode", eventCode);
        j.put("context", context);
        return j.toJSONString();
    }

    /** A chat frame to one room, or to every room when programId is 0. */
    private void toRoom(int programId, String type, String json) {
        for (Map.Entry<Integer, List<Conn>> room : rooms.entrySet()) {
            if (programId == 0 || room.getKey() == programId) {
                byte[] body = pack(room.getKey(), 0, type, json);
                new ArrayList<>(room.getValue()).forEach(c -> c.send(CMD_CHAT, body));
            }
        }
    }

    /** State.roomListener: an event of the HTTP stand-in, as the room's actions read it. */
    private void roomEvent(int programId, JSONObject e) {
        JSONObject context = (JSONObject) e.clone();
        context.remove("type");
        switch (e.getString("type")) {
            case "gift": {
                State.User from = state.users.get(e.getIntValue("fromUserId"));
                State.User anchor = state.users.get(state.program(programId).anchorId);
                JSONObject goods = state.goods(e.getIntValue("goodsId"));
                context.put("userId", from.userId);
                context.put("level", State.level(from.chengPonit));
                context.put("toUserId", anchor.userId);
                context.put("toNickname", anchor.nickname);
                context.put("toLevel", State.level(anchor.chengPonit));
                context.put("goodsName", goods.getString("goodsName"));
                context.put("goodsPicId", goods.getIntValue("goodsId"));
                toRoom(programId, "localroom", event("SEND_GIFT", context));
                int level = State.level(anchor.chengPonit);
                Map<String, Object> exp = Map.of("expType", "POP_EXP", "sjExpvalue", anchor.chengPonit, "sjNeedExpValue", level * 1000);
                toRoom(programId, "localroom", event("ANCHOR_EXP",
                        Map.of("levels", List.of(Map.of("levelType", "ANCHOR_LEVEL", "expList", List.of(exp))))));
                break;
            }
            case "runway":
                toRoom(0, "broadcast", event("RUNWAY", context));
                break;
            case "broadcast":
                toRoom(0, "broadcast", event("BROADCAST", context));
                break;
            case "start_live":
            case "stop_live":
                toRoom(programId, "localroom", event(e.getString("type"), context));
                break;
            default:
                break;
        }
    }

    /** A show starts or stops: the program's state changes and its room is told. */
    public void setLive(int programId, boolean live) {
        synchronized (state) {
            state.program(programId).live = live;
            JSONObject e = new JSONObject();
            e.put("type", live ? "start_live" : "stop_live");
            state.tellRoom(programId, e);
        }
    }

    /**
     * Mutes (MUTE), unmutes (UNMUTE) or kicks (KICK) a user of a room, on behalf of its anchor, and
     * tells the room (cmd 1107). A kicked user cannot enter again and gets nothing more.
     */
    public void operate(int programId, int userId, int op) {
        synchronized (state) {
            State.Program p = state.program(programId);
            State.User anchor = state.users.get(p.anchorId);
            State.User u = state.users.get(userId);
            List<Conn> room = rooms.getOrDefault(programId, new ArrayList<>());
            String nickname = u != null ? u.nickname : "";
            for (Conn c : room) {
                nickname = c.userId == userId ? c.nickname : nickname;
            }
            Set<Integer> mutedHere = muted.computeIfAbsent(programId, k -> new HashSet<>());
            if (op == MUTE) {
                mutedHere.add(userId);
            } else if (op == UNMUTE) {
                mutedHere.remove(userId);
            } else if (op == KICK) {
                p.kicked.add(userId);
            }
            byte[] body = pack(anchor.userId, anchor.nickname, System.currentTimeMillis() / 1000, programId, userId, nickname, op);
            for (Conn c : new ArrayList<>(room)) {
                c.send(CMD_OPT, body);
                if (op == KICK && c.userId == userId) {
                    leave(c);
                }
            }
        }
    }
}

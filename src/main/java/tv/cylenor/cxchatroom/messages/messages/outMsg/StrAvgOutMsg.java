/*
 * Base for outgoing commands whose body is a strAvg of strings. Subclasses pass their command id
 * and the strings in a fixed order. The body is encoded once in the constructor and returned as-is
 * afterwards.
 */
package tv.cylenor.cxchatroom.messages.messages.outMsg;

import com.squareup.wire.ByteString;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import tv.chengxing.cxchatclient.OutMessage;
import tv.cylenor.cxchatroom.messages.parser.strAvg;

/**
 * An outgoing chat-server message: a command and a strAvg of UTF-8 strings (null is sent as "").
 */
abstract class StrAvgOutMsg implements OutMessage {
    private final short cmd;
    private final byte[] body;

    StrAvgOutMsg(short cmd, String... strs) {
        this.cmd = cmd;
        List<ByteString> list = new ArrayList<>();
        for (String s : strs) {
            // Each string is sent as UTF-8 bytes, with null mapped to "", so argument positions
            // never shift.
            list.add(ByteString.of((s == null ? "" : s).getBytes(StandardCharsets.UTF_8)));
        }
        // Encoding happens once here; getBody hands back this same array on every call.
        this.body = new strAvg.Builder().strs(list).build().toByteArray();
    }

    @Override
    public short getCmd() {
        return cmd;
    }

    @Override
    public byte[] getBody() {
        return body;
    }
}

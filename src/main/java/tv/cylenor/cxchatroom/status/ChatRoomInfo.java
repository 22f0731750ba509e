/*
 * Static holder for the current room, shared by the whole process: the enter-check data, the
 * program detail and a boolean flag. Callers set these values and can read them anywhere. The
 * anchor and program getters dereference the stored ProgramDetail and its nested data. They
 * therefore throw NullPointerException before setProgramDetail runs and again after clearCache.
 */
package tv.cylenor.cxchatroom.status;

import android.util.Log;

import tv.cylenor.cxchatroom.utils.Responses.CheckEnterRoom;
import tv.cylenor.cxchatroom.utils.Responses.ProgramDetail;

/**
 * Description: 直播间信息
 */
public class ChatRoomInfo {

    private static boolean canIPri;

    private static CheckEnterRoom.CheckEnterData checkEnterData;

    private static ProgramDetail programDetail;

    public static int getAnchorId() {
        return getProgramDetail().getData().getOwnerAnchor().getAnchorId();
    }

    public static String getAnchorName(){
        return getProgramDetail().getData().getOwnerAnchor().getNickname();
    }

    public static CheckEnterRoom.CheckEnterData getCheckEnterData() {
        return checkEnterData;
    }

    public static ProgramDetail getProgramDetail() {
        return programDetail;
    }

    public static int getProgramId() {
        return getProgramDetail().getData().getProgramId();
    }

    public static String getProgramName() {
        return getProgramDetail().getData().getProgramName();
    }

    public static int getRunwayLimit() {
        return getProgramDetail().getData().getRunwayLimit();
    }

    public static void setCheckEnterData(CheckEnterRoom.CheckEnterData checkEnterData) {
        // Logs only whether the value is null, under an empty tag; the value is stored either way.
        Log.e("", null == checkEnterData ? "CheckEnterRoom setCheckEnterData为空" : "CheckEnterRoom setCheckEnterData不为空");
        ChatRoomInfo.checkEnterData = checkEnterData;
    }

    public static void setProgramDetail(ProgramDetail programDetail) {
        ChatRoomInfo.programDetail = programDetail;
    }

    /**
     * Resets only the two response objects; canIPri keeps its value across rooms.
     */
    public static void clearCache() {
        Log.e("", "CheckEnterRoom ChatRoomInfo clearCache ");
        checkEnterData = null;
        programDetail = null;
    }

    public static boolean isCanIPri() {
        return canIPri;
    }

    public static void setCanIPri(boolean canIPri) {
        ChatRoomInfo.canIPri = canIPri;
    }
}

/*
 * Reports only whether entering a room succeeded or failed, with no further detail.
 */
package tv.cylenor.cxchatroom.utils;

/**
 * Result of EnterRoomHelper.enterRoom.
 */
public interface EnterRoomCallback {
    void onSuccess();

    void onFailed();
}

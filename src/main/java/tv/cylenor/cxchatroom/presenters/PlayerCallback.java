/*
 * Reacts to ijkplayer events for the live stream: completion shows the closed picture, errors
 * restart playback from the cached RTMP addresses a limited number of times before showing a
 * network-error picture, and preparation hides the connecting picture and resets the retry count.
 * Picture changes are posted to the view's main handler.
 */
package tv.cylenor.cxchatroom.presenters;

import android.util.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.cylenor.cxchatroom.activities.IChatRoom;
import tv.cylenor.cxchatroom.status.ChatRoomInfo;

public class PlayerCallback implements IMediaPlayer.OnCompletionListener, IMediaPlayer
        .OnErrorListener, IMediaPlayer.OnPreparedListener {

    IChatRoom iChatRoom;
    /**
     * Restarts since the stream was last prepared.
     */
    private int retryTime = 0;

    public PlayerCallback(IChatRoom iChatRoom) {
        this.iChatRoom = iChatRoom;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        Log.e("ijkplayer videoview", "onCompletion ");
        iChatRoom.mGetMainHandler().post(new Runnable() {
            @Override
            public void run() {
                iChatRoom.setShowCloseTakePic(true);
                iChatRoom.setShowConnectingPic(false);
            }
        });
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        Log.e("ijkplayer videoview", "onError  what=" + what + "  extra=" + extra);
        // Restarts while the count is 0 to 3, so errors 1 to 4 each restart playback and a fifth
        // without a successful prepare between them shows the error picture.
        if (retryTime <= 3) {
            iChatRoom.stopVideo();
            retryTime++;
            iChatRoom.startPlayVideo(ChatRoomInfo.getProgramDetail().getData().getSource()
                    .getRtmp());
        } else {
            iChatRoom.mGetMainHandler().post(new Runnable() {

                @Override
                public void run() {
                    iChatRoom.setShowNetWorkErrPic(true);
                    iChatRoom.setShowConnectingPic(false);

                }
            });
        }

        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        Log.e("ijkplayer videoview", "onPrepared ");
        // A successful prepare gives later failures a fresh set of four restarts.
        retryTime = 0;

        iChatRoom.mGetMainHandler().post(new Runnable() {
            @Override
            public void run() {
                iChatRoom.setShowConnectingPic(false);
            }
        });

    }

}

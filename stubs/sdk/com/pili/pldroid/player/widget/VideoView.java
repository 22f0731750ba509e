/*
 * Stand-in for PLDroidPlayer's VideoView (com.pili.pldroid.player.widget; no registry serves it,
 * and its player is native): it keeps the path and options, and once a path is set it tells its
 * listeners that the stream is prepared and that rendering has started (info 3) until
 * stopPlayback. It decodes and shows nothing.
 */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.pili.pldroid.player.AVOptions;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoView extends View {

    private static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnInfoListener onInfoListener;
    private IMediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener;
    private AVOptions options;
    private String path;

    public VideoView(Context context) {
        super(context);
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    public void setVideoPath(String path) {
        this.path = path;
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(null);
                }
                if (onInfoListener != null) {
                    onInfoListener.onInfo(null, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
            }
        });
    }

    public void stopPlayback() {
        path = null;
        handler.removeCallbacksAndMessages(null);
    }
}

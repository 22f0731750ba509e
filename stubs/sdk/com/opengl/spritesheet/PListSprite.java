/*
 * Stand-in for the OpenGL sprite-sheet library (com.opengl.spritesheet; no registry serves it): a
 * sprite made of a plist's frames and their png, played a number of times.
 */
package com.opengl.spritesheet;

import android.content.Context;

import java.util.List;

public class PListSprite extends Mesh {

    private final List<PListFrame> frames;
    final String pngPath;
    private int repeat = 1;

    public PListSprite(Context context, List<PListFrame> frames, String pngPath) {
        this.frames = frames;
        this.pngPath = pngPath;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    @Override
    int frameCount() {
        return frames.size() * repeat;
    }

    /** Frees the sprite's texture; the stand-in loads none. */
    public void cleanUp() {
    }
}

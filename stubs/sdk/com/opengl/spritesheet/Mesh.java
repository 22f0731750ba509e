/*
 * Stand-in for the OpenGL sprite-sheet library (com.opengl.spritesheet; no registry serves it): a
 * thing the renderer plays, which tells its listener when it has played all its frames.
 */
package com.opengl.spritesheet;

public abstract class Mesh {

    public interface OnCompleteSpriteListener {
        void onComplete(Mesh mesh);
    }

    private OnCompleteSpriteListener listener;

    public void setOnCompleteSpriteListener(OnCompleteSpriteListener listener) {
        this.listener = listener;
    }

    /** Frames shown before this mesh is done. */
    abstract int frameCount();

    void complete() {
        if (listener != null) {
            listener.onComplete(this);
        }
    }
}

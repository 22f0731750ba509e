/*
 * Stand-in for the OpenGL sprite-sheet library's renderer (com.opengl.spritesheet; no registry
 * serves it): it draws nothing, and tells each added mesh's listener that it is done once its
 * frames have had their time at the renderer's frame rate.
 */
package com.opengl.spritesheet;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class OpenGLRenderer implements GLSurfaceView.Renderer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int fps = 10;

    public void setFPS(int fps) {
        this.fps = fps;
    }

    public void addMesh(final Mesh mesh) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mesh.complete();
            }
        }, mesh.frameCount() * 1000L / fps);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    }
}

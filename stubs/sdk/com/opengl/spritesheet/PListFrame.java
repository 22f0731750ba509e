/*
 * Stand-in for the OpenGL sprite-sheet library (com.opengl.spritesheet; no registry serves it): one
 * frame of a TexturePacker plist, with its name and the size of its source picture.
 */
package com.opengl.spritesheet;

public class PListFrame {

    public static class Size {
        public int w;
        public int h;
    }

    public String name;
    public Size sourceSize;
}

/*
 * Stand-in for the OpenGL sprite-sheet library (com.opengl.spritesheet; no registry serves it):
 * reads the frames of a TexturePacker plist (the "frames" dictionary, each frame's "sourceSize"
 * written as "{w,h}").
 */
package com.opengl.spritesheet;

import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FrameParser {

    /** The frames in the file's order, or null when the file holds none or cannot be read. */
    public static List<PListFrame> pListParse1(InputStream in) {
        List<PListFrame> frames = new ArrayList<>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            String key = null;
            int framesDepth = 0;
            PListFrame frame = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if (tag.equals("key")) {
                        key = parser.nextText();
                    } else if (tag.equals("dict") && framesDepth == 0 && "frames".equals(key)) {
                        framesDepth = parser.getDepth();
                    } else if (tag.equals("dict") && framesDepth > 0 && parser.getDepth() == framesDepth + 1) {
                        frame = new PListFrame();
                        frame.name = key;
                        frames.add(frame);
                    } else if (tag.equals("string") && frame != null && "sourceSize".equals(key)) {
                        String[] wh = parser.nextText().replaceAll("[{}\\s]", "").split(",");
                        frame.sourceSize = new PListFrame.Size();
                        frame.sourceSize.w = (int) Float.parseFloat(wh[0]);
                        frame.sourceSize.h = (int) Float.parseFloat(wh[1]);
                    }
                } else if (event == XmlPullParser.END_TAG && parser.getName().equals("dict")) {
                    if (parser.getDepth() == framesDepth) {
                        break;
                    }
                    if (parser.getDepth() == framesDepth + 1) {
                        frame = null;
                    }
                }
            }
        } catch (Exception e) {
            Log.e("FrameParser", "cannot read the plist", e);
            return null;
        }
        return frames.isEmpty() ? null : frames;
    }
}

/*
 * Saves downloaded bytes as a file in the app's private files directory.
 */
package tv.cylenor.cxchatroom.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FormatConversionUntil {

    /**
     * Writes the bytes to getFilesDir()/fileName, replacing any old file of that name.
     */
    public static void createFileByDeleteOldFile(Context context, byte[] data, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        if (file.exists()) {
            file.delete();
        }
        // An IOException is only printed; the caller gets no result and may be left without the
        // file.
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(data);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

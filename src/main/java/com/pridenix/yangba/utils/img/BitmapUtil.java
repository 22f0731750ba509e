package com.pridenix.yangba.utils.img;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapUtil {

	/**
	 * Reads a picture file; a file that is missing or no picture throws.
	 */
	public static Bitmap decodeFile(String path) throws IOException {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null) {
			throw new IOException("cannot decode " + path);
		}
		return bitmap;
	}

	/**
	 * The picture as JPEG in Base64, the form the avatar upload sends.
	 */
	public static String encodeBitmap(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}
}

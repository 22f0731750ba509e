/*
 * Started with the extras downloadUrl and apkFileName, it copies the download on its own thread
 * into a .tmp file, renames that to the final name only once the whole stream is written, and only
 * then calls ApkUpdateUtil.installApk. On any exception the temp file is deleted and the error
 * logged; either way the thread ends by stopping this start of the service.
 */
package com.pridenix.yangba.services;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import com.pridenix.yangba.utils.ApkUpdateUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new apk to the folder ApkUpdateUtil looks in, then asks to install it.
 */
public class AppUpgradeService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, not bound.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final String downloadUrl = intent.getStringExtra("downloadUrl");
		final String apkFileName = intent.getStringExtra("apkFileName");
		// A new thread per start, because Android forbids network access on the main thread, where
		// onStartCommand runs.
		new Thread() {
			@Override
			public void run() {
				File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/yangba/download");
				File apkFile = new File(dir, apkFileName);
				// Writing under a .tmp name means apkFile exists only for a finished download; a
				// cut-off download never gets the final name.
				File tmpFile = new File(dir, apkFileName + ".tmp");
				try {
					// Result ignored: an existing folder is fine, and a failure shows up as an
					// exception when the file is opened.
					dir.mkdirs();
					HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(tmpFile);
					byte[] buffer = new byte[8192];
					int len;
					// read returns -1 at end of stream; each pass writes only the len bytes
					// actually read, up to 8192.
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
					out.close();
					in.close();
					conn.disconnect();
					// renameTo returns false rather than throwing; then nothing is installed and
					// the .tmp file stays.
					if (tmpFile.renameTo(apkFile)) {
						ApkUpdateUtil.installApk(AppUpgradeService.this, apkFile);
					}
				} catch (Exception e) {
					Log.e("AppUpgradeService", "download failed: " + e);
					tmpFile.delete();
				}
				// stopSelf(startId) stops the service only if no newer start has arrived, so a
				// second download running at the same time keeps it alive.
				stopSelf(startId);
			}
		}.start();
		// Not restarted after the system kills the process, so an interrupted download is not
		// resumed.
		return START_NOT_STICKY;
	}
}

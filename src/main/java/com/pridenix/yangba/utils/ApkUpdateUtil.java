/*
 * Fetches the server's version JSON for the Android phone build and offers an update dialog when
 * the installed versionCode is lower. From that dialog it either exits the Activity or installs or
 * downloads the APK. checkUpdate drives the flow: its response handler compares getVersionCode
 * with the server's versionCode, minVersionCode and forceUpdateRegular rule, then wires the dialog
 * buttons. downloadAndInstall checks free space with isStorageInsufficient, reuses a cached APK
 * that isApkArchiveValid accepts, and otherwise hands the URL to AppUpgradeService or the browser.
 * The context passed in must be an Activity, because several paths cast it.
 */
package com.pridenix.yangba.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.TextHttpResponseHandler;
import com.pridenix.yangba.http.HttpApi;
import com.pridenix.yangba.services.AppUpgradeService;
import com.pridenix.yangba.views.MyAlertDialog;

import org.apache.http.Header;
import org.json.JSONObject;

import java.io.File;

/**
 * apk自动下载、安装、更新
 */
public class ApkUpdateUtil {
	/**
	 * True on API level 10 and above; on older devices downloads go through the browser instead of
	 * AppUpgradeService.
	 */
	public static final boolean isApiLevelAbove9 = Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD;// 系统API级别是否大于9

	public interface UpdateCallback {
		public void onExit();

		public void onAlreadyLatest();
	}

	/**
	 * needToast only controls the already-latest toast; the update dialog appears regardless, and
	 * an HTTP failure is silently ignored.
	 */
	public static void checkUpdate(String versionUrl, final Context context, final boolean needToast) {
		final UpdateCallback callback = new UpdateCallback() {
			@Override
			public void onExit() {// 强制退出应用
				((Activity) context).finish();
			}

			@Override
			public void onAlreadyLatest() {// 已是最新版本
				if (needToast) {
					Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
				}
			}
		};
		HttpApi.version(versionUrl, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				Log.d("yangba", "res;" + response);
				try {
					JSONObject res = new JSONObject(response);
					// Any code other than 200 ends the handler with no callback or message. A
					// missing field in the getX calls below throws JSONException, which is caught
					// and logged.
					if (res.optInt("code") == 200) {
						JSONObject data = res.getJSONObject("data");
						JSONObject androidVersion = data.getJSONObject("android");

						JSONObject phoneVersion = androidVersion.getJSONObject("phone");

						final String appUrl = phoneVersion.getString("appUrl");
						String versionName = phoneVersion.getString("versionName");
						int versionCode = phoneVersion.getInt("versionCode");
						final int minVersionCode = phoneVersion.getInt("minVersionCode");

						final String forceUpdateRule = phoneVersion.getString("forceUpdateRegular");
						Log.d("yangba", "forceUpdateRegular:" + forceUpdateRule);
						// The name embeds the server's versionName, so "2.1" gives yangba2.1.apk,
						// which lets downloadAndInstall find an earlier download of that exact
						// version.
						final String apkFileName = "yangba" + versionName + ".apk";// apk文件名
						Log.d("versionCode", "getversion:" + versionCode + "----" + getVersionCode(context));
						if (getVersionCode(context) < versionCode) {// 当前版本小于服务端版本
							MyAlertDialog dialog = new MyAlertDialog(context);
							dialog.showDialog("发现氧吧新版本" + versionName, "取消", "下载更新");
							dialog.setListener(new MyAlertDialog.DialogOnclick() {

								@Override
								public void onPositive() {
									// onPositive finishes the Activity when the installed code
									// matches the forceUpdateRegular rule through
									// ValidateUtil.findMatch, or when it is below minVersionCode.
									// For example, installed 5 with minVersionCode 6 exits. If
									// neither holds, nothing happens.
									if (!TextUtils.isEmpty(forceUpdateRule) && ValidateUtil.findMatch(getVersionCode(context), forceUpdateRule)) {// 当前版本被要求跳过不能使用，强制更新
										showToastOnUiThread(((Activity) context), "你当前的版本已不能使用,请马上更新!");
										callback.onExit();
									}
									if (getVersionCode(context) < minVersionCode) {
										showToastOnUiThread(((Activity) context), "你当前的版本已不能使用,请马上更新!");
										callback.onExit();
									}
								}

								@Override
								public void onNegative() {
									// onNegative starts installing the cached APK or downloading
									// the server's APK.
									downloadAndInstall(context, appUrl, apkFileName);
								}
							});
						} else {// 已是最新版本
							callback.onAlreadyLatest();
						}
					}
				} catch (Exception e) {
					Log.e("ApkUpdateUtil", "version answer: " + e);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
			}
		});
	}

	public static void downloadAndInstall(Context context, final String appUrl, final String apkFileName) {
		// No mounted external storage, or under 1 MiB free, stops here with a toast.
		if (isStorageInsufficient()) {// 存储空间不足
			showToastOnUiThread((Activity) context, "存储空间不足");
			return;
		} else {// 若apk文件已存在则直接调用系统安装
			// A cached APK is reused only if the folder and file exist and the package manager can
			// parse it. Otherwise the code falls through to a fresh download.
			File filesDirFile = new File(Environment.getExternalStorageDirectory().getPath() + "/yangba/download");
			if (filesDirFile.exists()) {
				File apkFile = new File(filesDirFile.getPath() + "/" + apkFileName);
				if (apkFile.exists() && apkFile.isFile() && isApkArchiveValid(context, apkFile.getPath())) {// 本地已存在apk文件，且apk可用
					installApk(context, apkFile);
					return;
				}
			}
		}
		if (isApiLevelAbove9) {// 通过下载服务下载更新
			Intent intent = new Intent(context, AppUpgradeService.class);
			intent.putExtra("downloadUrl", appUrl);
			intent.putExtra("apkFileName", apkFileName);
			context.startService(intent);
		} else {// 低版本API，直接通过系统浏览器下载
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(appUrl));
			context.startActivity(intent);
		}
	}

	public static void installApk(Context context, File apkFile) {
		if (apkFile != null) {
			Log.d("ApkUpdateUtil", "install apk file");
			Uri uri = Uri.fromFile(apkFile);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when the context is not an
			// Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			context.startActivity(intent);
		}
	}

	/**
	 * 判断apk文件是否可用
	 */
	public static boolean isApkArchiveValid(Context context, String archiveFilePath) {
		// Starts true and becomes false when getPackageArchiveInfo returns null for a file it
		// cannot parse, or when the call throws.
		boolean result = true;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo info = pm.getPackageArchiveInfo(archiveFilePath, PackageManager.GET_ACTIVITIES);
			if (info == null) {
				result = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	public static boolean isStorageInsufficient() {
		boolean isInsufficient = true;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// 取得sdcard文件路径
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			// 获取block的SIZE
			long blocSize = stat.getBlockSize();
			// 获取可用BLOCK数量
			long availaBlock = stat.getAvailableBlocks();
			// 可使用的Byte数
			long sdFreeSize = availaBlock * blocSize;
			// 1 << 20 is 1,048,576 bytes. For example, 250 free blocks of 4096 bytes give
			// 1,024,000 bytes, which counts as insufficient.
			if (sdFreeSize >= 1 << 20) {// 存储空间不足的判断标准：小于1M
				isInsufficient = false;
			}
		}
		return isInsufficient;
	}

	/** 获取版本号 */
	public static int getVersionCode(Context context) {
		// Falls back to 1 when the app's own package cannot be found, so any server versionCode
		// above 1 would trigger the update dialog.
		int code = 1;
		try {
			// 获取软件版本号，对应AndroidManifest.xml下android:versionCode
			PackageInfo packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			code = packInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("ApkUpdateUtil", e.toString());
		}
		return code;
	}

	public static String getVersionName(Context context) {
		// Stays null if the package lookup fails, so callers may receive null.
		String name = null;
		try {
			PackageInfo packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			name = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("ApkUpdateUtil", e.toString());
		}
		return name;
	}

	public static void showToastOnUiThread(final Activity activity, final String toast) {
		// Toasts must be shown on the UI thread, so the call is posted to the Activity's main
		// thread for callers on other threads.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show();
			}
		});
	}
}

/*
 * Static helpers for an Android app: minute differences and relative-time text, dp-to-px
 * conversion, a device id lookup, turning a Uri into a file path, reading manifest meta-data,
 * toasts and small view helpers, username and password rules, a wrapping id counter, and a
 * per-user watch history. The watch history lives in a JSON file in the cache directory.
 * saveWatchRecord reads it through loadWatchRecords, which uses readStream, then updates the
 * current user's entry and rewrites the whole file. getPathFromUri hands its content queries to
 * getDataColumn. isValidPassword delegates its descending-digit rule to isDescendingDigits.
 */
package com.pridenix.yangba.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.pridenix.yangba.data.WatchRecordVo;
import com.pridenix.yangba.manager.UserInfoManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * app相关小助手方法
 * 
 */
public class AppUtil {

	/**
	 *
	 * @param oldTime  较小的时间
	 * @param newTime  较大的时间
	 * @return         两个时间之间的分钟数
	 * @throws ParseException
	 */
	public static  int minutesSince(long oldTime, Date newTime) throws ParseException {
		// Formatting and then parsing with a seconds-precision pattern drops newTime's
		// milliseconds, so 10:00:59.900 counts as 10:00:59; oldTime keeps its full precision.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String format = sdf.format(newTime);
		Date  newDate = sdf.parse(format);
		Calendar cal = Calendar.getInstance();
		cal.setTime(newDate);
		long time_1 = cal.getTimeInMillis();
		// Integer division truncates toward zero: 119 seconds gives 1 minute and -119 seconds
		// gives -1.
		long minutes = (time_1 - oldTime) / (60 * 1000);
		// The String.valueOf and parseInt step throws NumberFormatException when the minute count
		// is outside the int range.
		return Integer.parseInt(String.valueOf(minutes));
	}
	public static int dipToPx(Context context,int value) {
		// applyDimension multiplies by the display density and the cast truncates: 10 dp at
		// density 1.5 gives 15 px, and 3 dp at 2.625 gives 7.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
	}

	/**
	 *
	 * @param oldTime  较小的时间
	 * @param newTime  较大的时间
	 * @return         两个时间之间的分钟数
	 * @throws ParseException
	 */
	public static  int minutesBetween(Date oldTime, Date newTime) throws ParseException{
		// Both dates go through the same seconds-precision round trip, so milliseconds on either
		// side are ignored before the difference is taken.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String format = sdf.format(oldTime);
		Date  oldDate = sdf.parse(format);
		String newFormat = sdf.format(newTime);
		Date  nDate = sdf.parse(newFormat);
		Calendar cal = Calendar.getInstance();
		cal.setTime(oldDate);
		long time1 = cal.getTimeInMillis();
		cal.setTime(nDate);
		long time2 = cal.getTimeInMillis();
		// The value is in minutes: 09:00:00 to 10:30:30 is 5430000 ms / 60000 = 90.
		long between_days=(time2-time1)/(60*1000);
		return Integer.parseInt(String.valueOf(between_days));
	}


	public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("MM月dd日 HH:mm");
	public static final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
	public static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM.dd");

    /**
     * 格式化数字，把3000转换成3,000
     *
     * @param value 数字
     * @return
     */
    public static String formatNumber(double value) {
        // A comma goes in every three digits, and the trailing 0 keeps a zero for values under
        // one; fractions are rounded by DecimalFormat's default half-even mode, so 2.5 gives 2 and
        // 3000.7 gives 3,001.
        DecimalFormat df = new DecimalFormat("##,###,###,###,##0");
        return df.format(value);
    }

	/**
	 * 把2013/4/8 10:12 转换成【1分钟前】这种格式 或者 【5月12日 15:16】这种格式
	 *
	 * @param date
	 * @return
	 */
	public static String formatTimeAgo(long date) {
		String timeStr = "";

		// A date in the future makes temp negative and falls into the first branch.
		long temp = System.currentTimeMillis() - date;

		if (temp <= 60000L) {//1分钟内
			timeStr = "刚刚";
		} else if (temp < 3600000L) {
			// Whole minutes, truncated: 150000 ms gives 2.
			timeStr = temp / 60L / 1000L + "分钟前";
		} else {
			Date temDate = new Date(date);

			Calendar todayCalendar = Calendar.getInstance();
			Calendar dateCalendar = Calendar.getInstance();

			int yearToday = todayCalendar.get(Calendar.YEAR);
			int dayToday = todayCalendar.get(Calendar.DAY_OF_YEAR);
			dateCalendar.setTime(temDate);
			int dayDate = dateCalendar.get(Calendar.DAY_OF_YEAR);
			int dateYear = dateCalendar.get(Calendar.YEAR);
			// Both day-of-year and year must match, or the same date a year earlier would count as
			// today.
			if (dayToday == dayDate && yearToday == dateYear) {//今天
				timeStr = new SimpleDateFormat("今天 HH:mm", Locale.CHINA).format(temDate);
			} else if (yearToday == dateYear) {//本年
				timeStr = new SimpleDateFormat("M月d日 HH:mm", Locale.CHINA).format(temDate);
			} else {//往年
				timeStr = new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(temDate);
			}
		}
		return timeStr;
	}
    public static String getDeviceId(Context context) {
        // The TelephonyManager id is tried first, then a system property, then ANDROID_ID, each
        // only when the previous result is null or whitespace.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String DEVICE_ID = tm.getDeviceId();

        if (isBlank(DEVICE_ID)) {
            try {
                // SystemProperties is reached by reflection; any failure is logged and leaves
                // DEVICE_ID blank for the next fallback.
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method get = c.getMethod("get", String.class, String.class);
                // A non-blank result here means ANDROID_ID is never consulted; a missing property
                // gives the empty default.
                DEVICE_ID = (String) (get.invoke(c, "ro.serialno", ""));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (isBlank(DEVICE_ID)) {
            DEVICE_ID = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        }
        // May still be null if every source comes back empty.
        return DEVICE_ID;
    }

	/**
	 * 获取 Uri的真实路径
	 * 支持KitKat以上、之下的方法获取
	 *
	 * @param context 上下文环境
	 * @param uri     要获取路径的Uri
	 * @return uri对应的路径
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static String getPathFromUri(Context context, Uri uri) {
		// DocumentProvider
		String path = null;
		if (uri != null) {
			boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

			// Document Uris are decoded by authority for three known providers; any other document
			// authority leaves path null.
			if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
				if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
					String docId = DocumentsContract.getDocumentId(uri);
					// Document ids have the form type:rest, so primary:DCIM/a.jpg resolves to the
					// external storage root plus /DCIM/a.jpg.
					String[] split = docId.split(":");
					String type = split[0];

					// Only the primary volume is mapped; other volumes leave path null.
					if ("primary".equalsIgnoreCase(type)) {
						path = Environment.getExternalStorageDirectory() + "/" + split[1];
					}
				} else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {//DownloadsProvider

					String id = DocumentsContract.getDocumentId(uri);
					// The document id is parsed as a number and appended to the public downloads
					// Uri; a non-numeric id makes Long.valueOf throw NumberFormatException.
					Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));

					path = getDataColumn(context, contentUri, null, null);
				} else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {//MediaProvider

					String docId = DocumentsContract.getDocumentId(uri);
					// For an id such as image:42, the type picks the media table and 42 becomes
					// the _id selection argument.
					String[] split = docId.split(":");
					String type = split[0];

					Uri contentUri = null;
					if ("image".equals(type)) {
						contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
					} else if ("video".equals(type)) {
						contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
					} else if ("audio".equals(type)) {
						contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
					}
					String selectionArgs[] = {split[1]};

					path = getDataColumn(context, contentUri, "_id=?", selectionArgs);
				}
				// MediaStore (and general)
			} else if ("content".equalsIgnoreCase(uri.getScheme())) {
				path = getDataColumn(context, uri, null, null);
				// File
			} else if ("file".equalsIgnoreCase(uri.getScheme())) {
				path = uri.getPath();
			}

		}
		return path;
	}

	private static String getDataColumn(Context context, Uri uri, String selection,
										String[] selectionArgs) {

		Cursor cursor = null;
		String column = MediaStore.Images.Media.DATA;
		String[] projection = {column};

		try {
			// Only the data column is projected, and its value is taken from the first row.
			cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
			if (cursor == null)
				return null;
			// An empty result gives null rather than an error.
			if (!cursor.moveToFirst())
				return null;
			int index = cursor.getColumnIndexOrThrow(column);
			return cursor.getString(index);
		} finally {
			// Runs on every exit, including the early null returns, so an opened cursor is closed.
			if (cursor != null)
				cursor.close();

		}
	}

	public static String getMetaData(Context context, String key) {
		String metaStr = null;
		try {
			if (context != null) {
				// GET_META_DATA is needed for applicationInfo.metaData to be filled in.
				ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				Bundle metaData = applicationInfo != null ? applicationInfo.metaData : null;
				if (metaData != null) {
					// Bundle.getString gives null when the key is absent or holds a non-string
					// value.
					metaStr = metaData.getString(key);
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		// Null covers a null context, an unknown package, missing meta-data and a missing key.
		return metaStr;
	}

	/**
	 * Reads to the end of the stream in 1024-byte chunks; the caller keeps ownership of the stream
	 * and closes it.
	 */
	private static String readStream(InputStream inputStream) {
		String result = "";
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		try {
			while ((len = inputStream.read(buffer, 0, 1024)) != -1) {
				bo.write(buffer, 0, len);
			}
			// Bytes are decoded with the platform default charset.
			result = new String(bo.toByteArray());
		} catch (IOException e) {
			// On a read error the partial data is discarded and an empty string is returned.
			e.printStackTrace();
		}

		return result;
	}



	public static void showToast(Activity activity, String message) {
		if (message != null && activity != null) {
			// Posting through runOnUiThread lets callers on any thread show a toast; a null
			// activity or message is ignored.
			activity.runOnUiThread(new ToastRunnable(activity, message));
		}
	}

	public static void fadeOut(View view) {
		AnimationSet set = new AnimationSet(true);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
		// Fades from fully opaque to transparent over 200 ms; the view's visibility is not changed
		// here.
		alphaAnimation.setDuration(200);

		set.addAnimation(alphaAnimation);

		view.startAnimation(set);
	}

	public static void addViewSafely(ViewGroup parent, View child) {
		if (parent != null && child != null) {
			parent.addView(child);
		}
	}

	public static boolean isLoggedOut() {
		return !UserInfoManager.isLogin();
	}

	private static boolean isBlank(CharSequence cs) {
		if (cs == null || cs.length() == 0) {
			return true;
		}
		// trim strips characters up to U+0020, so a string of spaces or tabs counts as blank.
		if (cs.toString().trim().length() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * true合法，false不合法
	 * @param userName
	 * @return
	 */
	public static boolean isValidUsername(String userName) {
		// The first pattern allows ASCII letters, digits, underscore, # and CJK ideographs from
		// U+4E00 to U+9FA5; the second matches names made only of digits.
		Pattern pn = Pattern.compile("^[a-zA-Z0-9_#\\u4e00-\\u9fa5]+$");
		Pattern pn2 = Pattern.compile("^\\d\\d*$");
		Matcher mnn = pn.matcher(userName);
		Matcher mnn2 = pn2.matcher(userName);


		Log.d("checkUsername---", mnn.matches()+"---"+mnn2.matches());
		// Valid means allowed characters and not all digits, so abc_1 passes and 12345 fails; a
		// null name throws NullPointerException in matcher.
		boolean valid = mnn.matches() && !mnn2.matches();

		Log.d("checkUsername---", valid+"---" );
		return valid;
	}


	/**
	 * 获取自增的ID
	 * @return
	 */
	private static final AtomicInteger idCounter = new AtomicInteger(1);

	public static int nextId() {
		for (;;) {
			// Compare-and-set retry loop: if another thread changes the counter between get and
			// compareAndSet, the loop rereads and tries again.
			final int result = idCounter.get();
			int newValue = result + 1;
			if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
			if (idCounter.compareAndSet(result, newValue)) {
				// Returns the value from before the increment, so ids run 1, 2, … up to 16777215
				// and then restart at 1.
				return result;
			}
		}
	}

	/**
	 * 加载观赛记录
	 * @param context
	 * @return
	 */
	public static List<WatchRecordVo> loadWatchRecords(Context context) {
		List<WatchRecordVo> watchRecordList = null;
		File watchRecordFile;
		try {
			// The file sits in the cache directory and holds one entry per user id.
			watchRecordFile = new File(context.getCacheDir(), "watch_record.json");
			if (!watchRecordFile.exists()) {
				// Creating an empty file means a first run reads an empty string instead of
				// hitting FileNotFoundException.
				watchRecordFile.createNewFile();
			}
			FileInputStream inputStream = new FileInputStream(watchRecordFile);
			String jsonString = readStream(inputStream);
			inputStream.close();
			// An empty file yields null, not an empty list; parse errors are caught below and also
			// yield null.
			if (!TextUtils.isEmpty(jsonString)) {
				watchRecordList = JSON.parseArray(jsonString, WatchRecordVo.class);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return watchRecordList;
	}


	/**
	 * 保存观赛记录
	 * @param context
	 * @param concertId
	 */
	public static void saveWatchRecord(Context context, int concertId) {
		String id = String.valueOf(concertId);
		List<WatchRecordVo> watchRecordList;
		// The whole list is loaded so that other users' entries are written back unchanged.
		watchRecordList = loadWatchRecords(context);
		if (watchRecordList == null) {
			watchRecordList = new ArrayList<>();
		}
		WatchRecordVo currentUserRecord = null;
		for (int i = 0; i < watchRecordList.size(); i++) {
			// Only the first entry with the current uid is updated.
			if (watchRecordList.get(i).getUid() == UserInfoManager.getUid()) {
				currentUserRecord = watchRecordList.get(i);
				break;
			}
		}
		if (currentUserRecord == null) {
			currentUserRecord = new WatchRecordVo();

			currentUserRecord.setUid(UserInfoManager.getUid());
			currentUserRecord.setRecord("");
			watchRecordList.add(currentUserRecord);
		}
		// The record is a comma-joined list of ids, newest first.
		String[] recordNumbers = currentUserRecord.getRecord().split(",");
		List<String> recordList = new ArrayList<>(Arrays.asList(recordNumbers));
		if (recordList.contains(id)) {
			// Removing an existing id before inserting at index 0 moves it to the front: saving 3
			// on 5,3,7 gives 3,5,7.
			recordList.remove(id);
		}
		recordList.add(0, id);
		//最多保存30条
		if (recordList.size() > 30) {
			// An int argument calls remove(int), which removes by index: the oldest id.
			recordList.remove(recordList.size() - 1);
		}
		// Rejoins the ids with commas, with no trailing separator.
		StringBuilder setRecord = new StringBuilder();
		for (int i = 0; i < recordList.size(); i++) {
			setRecord.append(recordList.get(i));
			if (i != recordList.size() - 1) {
				setRecord.append(",");
			}
		}
		currentUserRecord.setRecord(setRecord.toString());
		File watchRecordFile;
		try {
			watchRecordFile = new File(context.getCacheDir(), "watch_record.json");
			// The false flag overwrites the file, replacing its whole contents with the updated
			// list.
			FileWriter fileWriter = new FileWriter(watchRecordFile, false);
			fileWriter.write(JSON.toJSONString(watchRecordList));
			fileWriter.flush();
			fileWriter.close();

		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断密码是否合法
	 * 不能全部是相同字符，不能是连续递增或递减的数字，只能包含字母、数字、_和#
	 * @param password
	 * @return true合法，false不合法
	 */
	public static boolean isValidPassword(String password) {
		//判断是否全部相等，比如111111
		boolean isWholeNumberSame = false;
		// Precondition: password is non-null and non-empty, since charAt(0) below throws on an
		// empty string. A one-character password counts as all-same and is rejected.
		if (1 == password.length()) {
			isWholeNumberSame = true;
		} else {
			char tmp = password.charAt(0);
			// The flag is set only when the loop reaches the last index with no mismatch, as with
			// 111111.
			for (int i = 1; i <= password.length() - 1; i++) {
				if (tmp != password.charAt(i)) {
					break;
				} else if (i == password.length() - 1) {
					isWholeNumberSame = true;
				}
			}
		}
		if (isWholeNumberSame) {
			return false;
		}
		//判断是否全部是递增数字，比如12345
		boolean isNumberIncrement = false;

		boolean isNumber = true;
		//判断是否数字
		for (int i = 0; i < password.length(); i++) {
			if (!Character.isDigit(password.charAt(i))) {
				isNumber = false;
				break;
			}
		}
		if (isNumber) {
			for (int i = 0; i < password.length(); i++) {
				if (i > 0) {
					// Each digit must be the previous one plus one: 12345 sets the flag, while
					// 1235 breaks at the 5.
					if (Integer.parseInt(password.charAt(i) + "") != Integer.parseInt(password.charAt(i - 1) + "") + 1) {
						break;
					} else if (i == password.length() - 1) {
						isNumberIncrement = true;
					}
				}
			}
		}
		if (isNumberIncrement) {
			return false;
		}
		//判断是否全部是递减数字，比如4321
		if (isDescendingDigits(password)) {
			return false;
		}
		// The character check runs last, so a password such as aaaa is rejected by the all-same
		// rule before its characters are tested.
		Pattern pn = Pattern.compile("^[a-zA-Z0-9_#]+$");
		Matcher mnn = pn.matcher(password);
		if (!mnn.matches()) {
			return false;
		}
		return true;
	}

	/**
	 * 获取字符串长度，判断验证码、密码等，同时考虑汉字及中文
	 *
	 * @param str
	 * @return
	 */
	public static int getDisplayLength(String str) {
		int length = 0;
		// Null and empty strings give 0.
		if (null != str && str.length() != 0) {
			char[] s = str.toCharArray();
			for (int i = 0; i < s.length; i++) {
				int ascii = s[i];
				// A UTF-16 char above 255 counts as two and any other as one, so ab中 gives 4; a
				// character outside the BMP is two chars and counts 4.
				if (ascii > 255) {
					length += 2;
				} else {
					length++;
				}
			}
		}

		return length;
	}


	/**
	 * 判断是否全部是递减数字，比如4321
	 * @param str
	 * @return
	 */
	private static boolean isDescendingDigits(String str) {
		boolean isNumber = true;
		//判断是否数字
		for (int i = 0; i < str.length(); i++) {
			if (!Character.isDigit(str.charAt(i))) {
				isNumber = false;
				break;
			}
		}
		if (isNumber) {
			for (int i = 0; i < str.length(); i++) {
				if (i > 0) {
					// Each digit must be exactly one less than the one before: 987 gives true, and
					// 975 gives false at the 5.
					if (Integer.parseInt(str.charAt(i) + "") != Integer.parseInt(str.charAt(i - 1) + "") - 1) {
						return false;
					}
				}
			}
			// A single digit or an empty string reaches here with no comparisons, so each counts
			// as descending.
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Carries the activity and message to the UI thread for showToast.
	 */
	private static final class ToastRunnable implements Runnable {
		final Activity activity;
		final String message;

		ToastRunnable(Activity activity, String message) {
			this.activity = activity;
			this.message = message;
		}

		@Override
		public final void run() {
			Toast.makeText(this.activity, this.message, Toast.LENGTH_SHORT).show();
		}
	}
}

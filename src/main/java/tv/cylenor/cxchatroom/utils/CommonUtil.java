/*
 * Static helpers for the chat room. They keep a gift-config store as a JSON array in
 * gift_config.json under the app's files directory, convert sizes between dp, sp and px, format
 * HH:mm times, measure view heights and prefetch gift images. addGiftConfig and isAniResExits both
 * go through readGiftConfig, which creates the file when it is missing and parses it with
 * fastjson.
 */
package tv.cylenor.cxchatroom.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import tv.cylenor.cxchatroom.utils.Responses.GiftDetailVo;

/**
 * @desc 一些帮助的工具类
 */
public class CommonUtil {

    /**
     * 保存礼物的配置信息
     *
     * @param context  上下文
     * @param vo       配置
     */
    public static void addGiftConfig(Context context, GiftConfigVo vo) {
        //从本地文件读取配置信息
        List<GiftConfigVo> list = readGiftConfig(context);
        // readGiftConfig gives null after any exception, and then a new list is started here.
        if (list == null) {
            list = new ArrayList<>();
        }
        // Entries are not checked for duplicates here; callers can ask isAniResExits first.
        list.add(vo);
        try {
            File file = new File(context.getFilesDir(), "gift_config.json");
            // With append set to false the file is truncated, so the whole list, old entries plus
            // the new one, is written back on each call.
            FileWriter fw = new FileWriter(file, false);
            String infoString = JSON.toJSONString(list);
            fw.write(infoString);
            fw.flush();
            fw.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Reads the stream to its end in 1 KB chunks and decodes it with the platform default charset.
     * On IOException jsonStr has not yet been assigned, so the result is the empty string.
     */
    private static String ConvertStream2Json(InputStream inputStream) {
        String jsonStr = "";
        // ByteArrayOutputStream相当于内存输出流
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        // 将输入流转移到内存输出流中
        try {
            while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, len);
            }
            // 将内存流转换为字符串
            jsonStr = new String(out.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return jsonStr;
    }


    /**
     * dp转px
     *
     * @param res Resources对象
     * @param dp  dp值
     */
    public static float dp2px(Resources res, float dp) {
        // Returns the unrounded float: at density 2.0, 10 dp gives 20.0 px.
        final float scale = res.getDisplayMetrics().density;
        return dp * scale;
    }

    /**
     * dp转px
     *
     * @param context Context对象
     * @param dp      dp值
     */
    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 10.3 dp at density 1.5 is 15.45, plus
        // 0.5 is 15.95, which becomes 15.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 日期格式转换
     *
     * @param date 日期毫秒数
     * @return 对应的日期
     */
    public static String formatDate(long date) {
        Date date1 = new Date(date);
        // A new formatter is built on each call, using the default locale and time zone. Only
        // hours and minutes are printed, so times on different days can look the same.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(date1);
    }



    //宽度 0,高度 2^29-1
    public static void calcViewMeasure(View view){
        Log.d("=======333==","===="+"3333"+"==="+view);
        // An UNSPECIFIED width lets the view pick its own width. AT_MOST with a very large bound
        // lets the height grow to fit the content.
        int width = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec
                .makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST);
        Log.d("=======4444==","===="+"4444"+"==="+view);
        view.measure(width, height);
    }
    //获取View高度
    public static int getViewMeasuredHeight(View view){
        Log.d("=======222==","===="+"222"+"==="+view);
        // getMeasuredHeight only holds a value after measure, so measuring comes first.
        calcViewMeasure(view);
        return view.getMeasuredHeight();
    }

    /**
     * 预先下载礼物列表中的礼物图片，礼物面板打开时直接显示
     */
    public static void getGifts(Context context, GiftDetailVo giftDetailVo) {
        // Returns early when any level is null. Further down, a type with a null list and a gift
        // with an empty picture URL are both skipped.
        if (giftDetailVo == null || giftDetailVo.getData() == null || giftDetailVo.getData().getList() == null) {
            return;
        }
        for (GiftDetailVo.GiftTypeVo typeVo : giftDetailVo.getData().getList()) {
            if (typeVo.getList() == null) continue;
            for (GiftDetailVo.GiftVo giftVo : typeVo.getList()) {
                if (!TextUtils.isEmpty(giftVo.getPic())) {
                    // fetch() downloads into Picasso's cache without a target, so the gift panel
                    // can later load the image from the cache.
                    Picasso.with(context).load(giftVo.getPic()).fetch();
                }
            }
        }
    }

    /**
     * 该礼物动画资源是否存在
     */
    public static boolean isAniResExits(Context context, GiftConfigVo iniGiftConfig) {
        List<GiftConfigVo> list = readGiftConfig(context);
        if (list == null) {
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            GiftConfigVo tempVo = list.get(i);
            // A match needs both the plist URL and the png URL to be equal. TextUtils.equals
            // treats two nulls as equal.
            if (TextUtils.equals(tempVo.getPlistUrl(), iniGiftConfig.getPlistUrl()) && TextUtils.equals(tempVo.getPngUrl(), iniGiftConfig.getPngUrl())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 读取礼物配置文件
     *
     * @return 如果存在返回List<GiftConfigVo> 数据, 否则返回null
     */
    public static List<GiftConfigVo> readGiftConfig(Context context) {
        //从本地文件读取配置信息
        List<GiftConfigVo> list = null;
        try {
            File file = new File(context.getFilesDir(), "gift_config.json");
            // Creating the empty file means the read below always has a file to open.
            if (!file.exists()) {
                file.createNewFile();
            }
            InputStream inputStream = new FileInputStream(file);
            String result = ConvertStream2Json(inputStream);
            inputStream.close();

            // Any exception is printed and leaves list null, which callers treat as "no config".
            list = JSON.parseArray(result, GiftConfigVo.class);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 像素转dp
     *
     * @param context Context对象
     * @param px      px值
     */
    public static int px2dp(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Divides by density and rounds: 45 px at density 3 is 15, plus 0.5 is 15.5, which becomes
        // 15.
        return (int) (px / scale + 0.5f);
    }

    public static int px2sp(Context context, float px) {
        // Uses scaledDensity, which includes the user's font scale, where px2dp uses density.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (px / scale + 0.5f);
    }

    /**
     * sp转px
     *
     * @param res Resources对象
     * @param sp  sp值
     */
    public static float sp2px(Resources res, float sp) {
        final float scale = res.getDisplayMetrics().scaledDensity;
        return sp * scale;
    }

    /**
     * sp转px
     *
     * @param context Context对象
     * @param sp      sp值
     */
    public static int sp2px(Context context, float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Rounds the same way as dp2px, but scaledDensity makes text sizes follow the font-size
        // setting.
        return (int) (sp * scale + 0.5f);
    }
}

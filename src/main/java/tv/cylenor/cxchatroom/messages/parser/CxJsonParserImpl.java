/*
 * Adapts fastjson to ICxJsonParse and turns any parse failure into a logged null.
 */
package tv.cylenor.cxchatroom.messages.parser;

import android.util.Log;

import com.alibaba.fastjson.JSON;

public class CxJsonParserImpl implements ICxJsonParse {

    @Override
    public <T> T fromJson(String json, Class<T> type) {
        try {
            return JSON.parseObject(json, type);
        } catch (Exception e) {
            Log.e("parser", "json 解析失败 " + json);
            return null;
        }
    }
}

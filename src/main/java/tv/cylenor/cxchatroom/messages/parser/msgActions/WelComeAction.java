/*
 * Turns a welcome JSON message into a public-chat entry posted as UpdatePubChatEvent. The branches
 * are checked in order. A uid of 0 gets a plain WelcomeMsg at level 0. An equipped car triggers a
 * Volley download of the car picture, and a GuizuWelComeMessage is posted when the download
 * finishes or fails. A royal level above zero gives a GuizuWelComeMessage with royal and user
 * levels. Anyone else gets a WelcomeMsg with their user level. The level helpers fall back to 1
 * when no matching entry exists.
 */
package tv.cylenor.cxchatroom.messages.parser.msgActions;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;

import de.greenrobot.event.EventBus;

import java.util.List;

import tv.cylenor.cxchatroom.messages.events.UpdatePubChatEvent;
import tv.cylenor.cxchatroom.messages.messages.GuizuWelComeMessage;
import tv.cylenor.cxchatroom.messages.messages.WelcomeMsg;
import tv.cylenor.cxchatroom.messages.parser.ICxJsonParse;
import tv.cylenor.cxchatroom.messages.parser.messageJson.WelcomeJson;
import tv.cylenor.cxchatroom.utils.GiftPicUrlUtil;
import tv.cylenor.cxchatroom.utils.httpapi.VolleySingleton;

public class WelComeAction implements Actions{
    /**
     * These fields are shared across calls and reset by each message.
     */
    String nickName;
    List<WelcomeJson.WelcomeLevelListItem> levelList;
    private List<WelcomeJson.UserBagItem> bagList;
    int uid;

    @Override
    public void performAction(String msgStr, ICxJsonParse parse, final Context mContext) {
        // The parsed values are stored in fields. The image listeners below read the car user's
        // own values, copied before the request, as a later call sets the fields again.
        WelcomeJson welcomeJson = parse.fromJson(msgStr, WelcomeJson.class);
        if (welcomeJson != null) {
            nickName = welcomeJson.getContext().getInfo().getNickname();
            uid = welcomeJson.getContext().getInfo().getUserId();
            levelList = welcomeJson.getContext().getInfo().getLevelList();
            bagList = welcomeJson.getContext().getInfo().getUserBagList();

            // uid 0 is tested first, so such a user gets the plain welcome even if a car or royal
            // level is present.
            if(uid==0){
                //uid为0
                EventBus.getDefault().post(new UpdatePubChatEvent(new WelcomeMsg(nickName,0,uid,mContext)));
            }else if(bagList!=null&&hasBagCar(bagList)){
                //有座驾
                final String carNickName = nickName;
                final int carUid = uid;
                // The level is computed now, with the name and uid copied alongside it, so the
                // listener uses this message's values.
                final int carLevel = getUserLevel(levelList);
                // Passing 0 and 0 as the size limits makes Volley decode the picture at full size.
                // The event is posted only from a listener, so it can reach the chat after
                // welcomes handled later.
                ImageRequest request = new ImageRequest(getCarPicUrl(bagList), new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        EventBus.getDefault().post(new UpdatePubChatEvent(new GuizuWelComeMessage(carNickName,bitmap,carLevel,mContext,carUid)));
                    }
                }, 0, 0, null, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Without its picture the car welcome shows the default car icon.
                        EventBus.getDefault().post(new UpdatePubChatEvent(new GuizuWelComeMessage(carNickName,null,carLevel,mContext,carUid)));
                    }
                });
                VolleySingleton.getInstance(mContext).request(request);
            }else if(levelList!=null&&getIsGuizu(levelList)){
                //如果是贵族
                EventBus.getDefault().post(new UpdatePubChatEvent(new GuizuWelComeMessage(nickName, getGuizuLevel(levelList), getUserLevel(levelList),mContext,uid)));
            }else{
                //普通用户欢迎
                EventBus.getDefault().post(new UpdatePubChatEvent(new WelcomeMsg(nickName,getUserLevel(levelList),uid, mContext)));
            }
        }
    }

    /**
     * 拿到用户等级
     */
    final int getUserLevel(List<WelcomeJson.WelcomeLevelListItem> list){
        // A null list gives 1, and items with an empty type are skipped. The first USER_LEVEL
        // wins: for example, [ROYAL_LEVEL 3, USER_LEVEL 12] gives 12.
        if(list==null) return 1;
        for(WelcomeJson.WelcomeLevelListItem item: list){
            if(TextUtils.isEmpty(item.getLevelType())) continue;
            if(item.getLevelType().equals("USER_LEVEL")){
                return item.getLevelValue();
            }
        }
        return 1;

    }

    /**
     * 拿到贵族等级
     */
    private int getGuizuLevel(List<WelcomeJson.WelcomeLevelListItem> list) {
        // Returns the value of the first ROYAL_LEVEL item. It is called only after getIsGuizu has
        // returned true, and it expects every item to have a level type.
        for (WelcomeJson.WelcomeLevelListItem item : list) {
            if (item.getLevelType().equals("ROYAL_LEVEL")) {
                return item.getLevelValue();
            }
        }
        return 1;
    }
    /**
     * 是否是贵族
     */
    private boolean getIsGuizu(List<WelcomeJson.WelcomeLevelListItem> list) {
        for (WelcomeJson.WelcomeLevelListItem item : list) {
            // A ROYAL_LEVEL entry with value 0 does not count as royal.
            if (item.getLevelType().equals("ROYAL_LEVEL") && item.getLevelValue() > 0) {
                return true;
            }
        }
        return false;
    }

    private boolean hasBagCar(List<WelcomeJson.UserBagItem> list){
        for(WelcomeJson.UserBagItem item:list){
            // A car counts only when goodsType is "CAR" and isEquip is "T".
            if(item.getGoodsType().equals("CAR") && item.getIsEquip().equals("T")){
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same match as hasBagCar and returns the first equipped car's picture. performAction
     * calls it only after hasBagCar returned true, so the fallback URL is not reached from there.
     */
    private String getCarPicUrl(List<WelcomeJson.UserBagItem> list){
        for(WelcomeJson.UserBagItem item:list){
            if(item.getGoodsType().equals("CAR") && item.getIsEquip().equals("T")){
                return  GiftPicUrlUtil.getJpgUrl(item.getGoodsPicId());
            }
        }
        return "http://www.baidu.com";
    }
}

/*
 * Receives the gift catalog requested by GiftView.getGiftList, stores it on the view and builds
 * the tabs through initView. On a logic or network failure no tabs are built, and only a network
 * failure is logged.
 */
package tv.cylenor.cxchatroom.views;

import android.util.Log;

import tv.cylenor.cxchatroom.utils.Responses.BaseResponse;
import tv.cylenor.cxchatroom.utils.Responses.GiftDetailVo;
import tv.cylenor.cxchatroom.utils.httpapi.RespHandler;

class GiftListHandler extends RespHandler {
    final GiftView giftView;

    GiftListHandler(GiftView giftView, Class dataType) {
        super(dataType);
        this.giftView = giftView;
    }

    @Override
    public void onSuccess(BaseResponse data) {
        GiftDetailVo detailVo = (GiftDetailVo)data;
        Log.d("GIFTVIEW", "getGiftList onSuccess");
        // Stored first because initView does nothing while giftDetailVo is null.
        this.giftView.giftDetailVo = detailVo;
        this.giftView.initView();
    }

    @Override
    public void onLogicFailed(String code, String msg) {
    }

    @Override
    public void onFailed() {
        Log.d("GIFTVIEW", "getGiftList failed");
    }
}

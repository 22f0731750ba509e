/*
 * Full-screen popup that buys VIP for another user. The main button checks the typed ID and calls
 * HttpApi.mallBuy with the signed-in uid, the goods and price ids, the receiver and the anchor id.
 * The response handler toasts failures and can open the host's pay screen. On success it posts
 * MallSuccessEvent on the default EventBus and closes the popup.
 */
package com.pridenix.yangba.views.popview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.yangba.R;
import com.pridenix.yangba.http.HttpApi;
import com.pridenix.yangba.http.NodataJsonHttpResponseHandler;
import com.pridenix.yangba.manager.UserInfoManager;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

import tv.cylenor.cxchatroom.bridge.EnvironmentBridge;
import tv.cylenor.cxchatroom.bridge.StartActivityBridge;
import tv.cylenor.cxchatroom.messages.events.MallSuccessEvent;

/**
 * 赠送VIP 弹框: BuyVipPop's twin, for the user whose ID is typed in.
 */
public class SendVipPop extends PopupWindow implements OnClickListener {

    private EditText toIdEdit;
    private int goodsId;
    private int priceId;
    private int anchorId;
    private Context context;

    public SendVipPop(Context context, int price, int goodsId, int priceId, int anchorId) {
        super(context);
        this.context = context;
        this.goodsId = goodsId;
        this.priceId = priceId;
        this.anchorId = anchorId;
        // Inflated without a root, so the size comes from setWidth and setHeight below, not from
        // the layout's root params.
        View rootView = LayoutInflater.from(context).inflate(R.layout.pop_send_vip, null);
        toIdEdit = (EditText) rootView.findViewById(R.id.send_to_id);
        ((TextView) rootView.findViewById(R.id.price)).setText(price + "氧币");
        // Both buttons share onClick: close is matched by id, and any other click sends.
        rootView.findViewById(R.id.but).setOnClickListener(this);
        rootView.findViewById(R.id.close).setOnClickListener(this);

        setOutsideTouchable(false);
        // Focusable so the EditText can take keyboard input.
        setFocusable(true);
        // On older Android versions a PopupWindow closes on the back key only when it has a
        // background, hence the empty drawable.
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(rootView);
        setHeight(LayoutParams.MATCH_PARENT);
        setWidth(LayoutParams.MATCH_PARENT);
    }

    public final void show() {
        // context must be an Activity, or this cast throws ClassCastException.
        View parent = ((Activity) context).findViewById(android.R.id.content);
        showAtLocation(parent.getRootView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close) {
            dismiss();
            return;
        }
        String toId = toIdEdit.getText().toString().trim();
        // isDigitsOnly is true for an empty string, so the empty check is needed as well. A sign,
        // as in -5, fails the digit test.
        if (!TextUtils.isDigitsOnly(toId) || TextUtils.isEmpty(toId)) {
            Toast.makeText(context, "请输入对方的账号ID", Toast.LENGTH_SHORT).show();
            return;
        }
        int to;
        try {
            // Digits only can still overflow: 2147483648 makes parseInt throw.
            to = Integer.parseInt(toId);
        } catch (NumberFormatException e) {
            // longer than any user's ID
            Toast.makeText(context, "用户不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        // The popup stays open while the request runs and closes only on success, so after a
        // failure the typed ID is kept for another try.
        HttpApi.mallBuy(context, UserInfoManager.getUid(), goodsId, priceId, to, anchorId, new NodataJsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
                Toast.makeText(context, "赠送VIP失败，请稍后再试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLogicFail(int statusCode, String errorCode, String responseString, String displayMessage) {
                // Shows the server's displayMessage as is, unlike the fixed text in onFailure.
                Toast.makeText(context, displayMessage, Toast.LENGTH_SHORT).show();
                // -1211: 氧币余额不足，去充值
                if (TextUtils.equals("-1211", errorCode)) {
                    EnvironmentBridge.getStartActivityBridge().startActivity(context, StartActivityBridge.ActivityType.PAY);
                }
            }

            @Override
            public void onLogicSuccess(String responseString) {
                Toast.makeText(context, "赠送VIP成功！", Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new MallSuccessEvent());
                dismiss();
            }
        });
    }
}

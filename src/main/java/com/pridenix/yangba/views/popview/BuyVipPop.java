/*
 * Shows a full-screen popup that confirms a VIP purchase and sends the purchase request when the
 * buy button is tapped. The popup displays the current user's id, nickname and the price. The
 * constructor inflates the layout, binds the views through the injector and wires the clicks, and
 * show places the window centered on the host Activity. onClick handles the buy and close taps.
 * The request's callbacks report the outcome with a toast, an insufficient-balance dialog, or a
 * success event followed by dismissal.
 */
package com.pridenix.yangba.views.popview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.pridenix.yangba.R;
import com.pridenix.yangba.http.HttpApi;
import com.pridenix.yangba.http.NodataJsonHttpResponseHandler;
import com.pridenix.yangba.manager.UserInfoManager;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

import tv.cylenor.cxchatroom.bridge.EnvironmentBridge;
import tv.cylenor.cxchatroom.bridge.StartActivityBridge;
import tv.cylenor.cxchatroom.messages.events.MallSuccessEvent;
import tv.cylenor.cxchatroom.views.CustomAlertDialog;

/**
 * VIP购买界面 弹框
 */
public class BuyVipPop extends PopupWindow implements OnClickListener {
    RelativeLayout closeLayout;
    Button buyButton;
    RelativeLayout popLayout;
    TextView openIdText;
    TextView userNameText;
    TextView priceText;

    private int goodsId;
    private int price;
    private int priceId;
    private int anchorId;

    Context context;
    private LayoutInflater inflater;
    private View rootView;

    /**
     * context must be an Activity, because show() casts it. price is used here only for display.
     * goodsId, priceId and anchorId are what the purchase request sends.
     */
    public BuyVipPop(Context context, int price, int goodsId, int priceId,
                     int anchorId) {
        super(context);
        this.context = context;
        this.goodsId = goodsId;
        this.price = price;
        this.priceId = priceId;
        this.anchorId = anchorId;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.pop_buy_vip, null);
        ButterKnife.inject(this, rootView);

        // Outside taps do not close the window; with focus and a non-null background set,
        // PopupWindow still lets the back key dismiss it.
        setOutsideTouchable(false);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());

        setContentView(rootView);
        setHeight(LayoutParams.MATCH_PARENT);
        setWidth(LayoutParams.MATCH_PARENT);

        // popLayout has no case in onClick, so its taps are consumed there and do nothing.
        popLayout.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        closeLayout.setOnClickListener(this);

        // Concatenating with an empty string turns the id into text; price gets the coin unit
        // appended, so a price of 30 reads as 30氧币.
        openIdText.setText("" + UserInfoManager.getUid());
        priceText.setText(this.price + "氧币");
        userNameText.setText(UserInfoManager.getNickname());
    }

    /**
     * showAtLocation needs a view only for its window token; the root of the Activity's content
     * view supplies it, and CENTER with zero offsets centers the popup.
     */
    public final void show() {
        View parent = ((Activity) context)
                .findViewById(android.R.id.content);
        showAtLocation(parent.getRootView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but:
                // Failures leave the popup open so the user can retry; only a logic success
                // dismisses it.
                HttpApi.mallBuy(context, UserInfoManager.getUid(), goodsId, priceId, UserInfoManager.getUid(), anchorId, new NodataJsonHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
                        Toast.makeText(context, "购买VIP失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onLogicFail(int statusCode, String errorCode, String responseString, String displayMessage) {
                        // -1211: 氧币余额不足，提示去充值
                        if (TextUtils.equals("-1211", errorCode)) {
                            // Any other logic error code shows nothing: no toast and no dialog.
                            CustomAlertDialog customAlertDialog = new CustomAlertDialog(context);
                            // Confirming opens the pay screen through the bridge; the cancel
                            // callback is left empty.
                            customAlertDialog.setDialogOnclick(new CustomAlertDialog.DialogOnclick() {
                                @Override
                                public void sure() {
                                    //跳转充值
                                    EnvironmentBridge.getStartActivityBridge().startActivity(context, StartActivityBridge.ActivityType.PAY);
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            builder.append("您的氧币");
                            builder.append("余额不足");
                            builder.append("\n请充值后再试");
                            // The span runs from index 4 to 8, since each of the first two pieces
                            // is four characters long, so only the middle phrase takes quit_color;
                            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncolored.
                            builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.quit_color)), "您的氧币".length(), "您的氧币".length() + "余额不足".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            customAlertDialog.showDialogAtLocation(builder, null, null, 35);
                        }

                    }

                    @Override
                    public void onLogicSuccess(String responseString) {
                        Toast.makeText(context, "购买VIP成功！", Toast.LENGTH_SHORT).show();
                        // Subscribers on the default EventBus receive the success event before the
                        // window is dismissed.
                        EventBus.getDefault().post(new MallSuccessEvent());
                        dismiss();
                    }
                });
                break;
            case R.id.close:
                dismiss();
                break;
        }

    }
}

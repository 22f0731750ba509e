/*
 * A gift-sending panel for a chat room: it shows one gift's picture, a grid of preset quantities
 * plus a custom-quantity entry, the recipient's name and a send button. Init inflates the layout,
 * loads the picture and builds the quantity grid; each tap on the grid stores the chosen amount in
 * numOfGift. When send is tapped, the code checks login and quantity, then compares the gift's
 * total value with the chat room's runway limit. Below the limit it sends the gift over HTTP and
 * reports the new coin balance on the EventBus; at or above it, it closes the panel and posts a
 * GiftRunwayEvent instead.
 */
package tv.cylenor.cxchatroom.views;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import tv.cylenor.cxchatroom.R;
import tv.cylenor.cxchatroom.activities.CxChatRoomActivity;
import tv.cylenor.cxchatroom.bridge.EnvironmentBridge;
import tv.cylenor.cxchatroom.messages.events.GiftRunwayEvent;
import tv.cylenor.cxchatroom.messages.events.WealthEvent;
import tv.cylenor.cxchatroom.status.ChatRoomInfo;
import tv.cylenor.cxchatroom.utils.Responses.BaseResponse;
import tv.cylenor.cxchatroom.utils.Responses.GiftDetailVo;
import tv.cylenor.cxchatroom.utils.Responses.WealthVo;
import tv.cylenor.cxchatroom.utils.httpapi.ChatRoomHttpApi;
import tv.cylenor.cxchatroom.utils.httpapi.RespHandler;

/**
 * Panel view whose quantity, target and dialog state live in the fields below and are read by the
 * send click handler.
 */
public class SendGiftView extends LinearLayout {

    private static final String TAG = "GIFT";
    /**
     * Container for the quantity rows; it is cleared and rebuilt on every initNumBox call.
     */
    LinearLayout numBox;
    private ImageView giftImg;
    private GiftDetailVo.GiftVo giftVo;
    private TextView anchorName;
    TextView giftNum;
    private TextView sendBtn;

    private LayoutInflater layoutInflater;
    Context mContext;
    /**
     * Index in the tab list of the tab that was just clicked; lastIndex is the previously selected
     * tab, which is deselected on the next click.
     */
    int curIndex;
    int lastIndex;
    /**
     * Zero means no quantity chosen yet, and send refuses to proceed with a toast.
     */
    int numOfGift = 0;//礼物数量
    /**
     * Zero means the chat room's anchor; the send handler substitutes ChatRoomInfo.getAnchorId()
     * for it.
     */
    int targetId = 0;//对谁送
    private String targetName = null;

    /**
     * Holds the custom-quantity dialog, replaced by a new instance on each showNumDialog call so
     * the Cancel and OK handlers dismiss the current one.
     */
    Dialog dialog;

    /**
     * This constructor skips init, so no layout is inflated and the child-view fields stay null.
     */
    public SendGiftView(Context context) {
        super(context);
    }

    public SendGiftView(Context context, GiftDetailVo.GiftVo data) {
        super(context);
        init(context, data);
    }


    public SendGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The giftVo field is still null here, so init runs without a gift: no picture loads and
        // the send click returns right after the login check.
        init(context, giftVo);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public SendGiftView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, giftVo);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SendGiftView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, giftVo);
    }

    private void init(Context context, final GiftDetailVo.GiftVo vo) {
        mContext = context;
        this.giftVo = vo;
        layoutInflater = LayoutInflater.from(mContext);
        layoutInflater.inflate(R.layout.send_gift_view_layout, this, true);
        numBox = (LinearLayout) findViewById(R.id.num_box);
        giftImg = (ImageView) findViewById(R.id.gift_img);
        giftNum = (TextView) findViewById(R.id.gift_num);
        anchorName = (TextView) findViewById(R.id.anchor_name);
        sendBtn = (TextView) findViewById(R.id.send_btn);

        // The picture is loaded only when a gift is present and its picture URL is non-empty.
        if (vo != null) {
            String pic = vo.getPic();
            if (!TextUtils.isEmpty(pic)) {
                Picasso.with(mContext).load(pic).into(giftImg);
            }
        }

        initNumBox();

        sendBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked before anything else, so a logged-out user gets the login
                // dialog even when no gift or quantity is set.
                boolean isLogin = EnvironmentBridge.getUserInfoBridge().isLogin();
                if (!isLogin) {
                    showLoginDialog();
                    return;
                }
                if (vo == null)
                    return;
                //验证数量
                if (numOfGift == 0) {
                    Toast.makeText(mContext, "请先选择礼物数量", Toast.LENGTH_SHORT).show();
                    return;
                }
                //发送礼物
                int programId = ChatRoomInfo.getProgramId();
                int userId = EnvironmentBridge.getUserInfoBridge().getUserId();
                int targetId = SendGiftView.this.targetId == 0 ? ChatRoomInfo.getAnchorId() : SendGiftView.this.targetId;
                int goodsId = vo.getGoodsId();
                // A fee type of "bag" sends from the user's backpack and is capped by the gift's
                // count; any other fee type is sent as "common".
                boolean isBag = TextUtils.equals(vo.getFeeType(), "bag");

                //此处回调显示跑道秀
                if (isBag) {
                    if (numOfGift > vo.getCount()) {
                        Toast.makeText(mContext, "背包数量不足", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The total value is rent times quantity, for example rent 10 times 99 is 990.
                    // If the runway limit were 1000, the gift goes out directly; with 520 the
                    // total is 5200, so the panel is cleared and the event is posted instead of
                    // calling sendGift.
                    if (vo.getRent() * numOfGift < ChatRoomInfo.getRunwayLimit()) {
                        sendGift(programId, userId, targetId, goodsId, numOfGift, "bag");
                    } else {
                        ((ViewGroup) getParent()).removeAllViews();
                        EventBus.getDefault().post(new GiftRunwayEvent(vo, numOfGift, targetId, "bag"));
                    }
                } else {
                    if (vo.getRent() * numOfGift < ChatRoomInfo.getRunwayLimit()) {
                        sendGift(programId, userId, targetId, goodsId, numOfGift, "common");
                    } else {
                        ((ViewGroup) getParent()).removeAllViews();
                        EventBus.getDefault().post(new GiftRunwayEvent(vo, numOfGift, targetId, "common"));
                    }
                }
            }
        });

        // 吞掉面板自身的点击
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Resets the selection state before rebuilding, so a rebuilt grid starts with nothing selected
     * until its first tab is clicked.
     */
    private void initNumBox() {

        curIndex = 0;
        lastIndex = 0;
        numOfGift = 0;
        numBox.removeAllViews();

        // The -1 entry stands for the custom quantity and must stay last, because the tab click
        // handler treats the last index as the custom tab.
        final int[] giftCounts = {1, 10, 66, 99, 520, 999, 1314, 3344, -1};
        // Building is posted so numBox has been measured; each tab's height is numBox.getHeight()
        // / 3, for example 300 px giving 100 px per row across the three rows of nine entries.
        numBox.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout lineLayout = null;
                final List<TextView> tabs = new ArrayList<TextView>();
                numBox.setBackgroundColor(getResources().getColor(R.color.gift_tab_bg));
                for (int i = 0; i < giftCounts.length; i++) {
                    // Every third entry starts a new row with a weight sum of 3, so the three tabs
                    // of weight 1 share the width and the 1 px separators of weight 0 take only
                    // their own width.
                    if (i % 3 == 0) {//新的横向模块
                        lineLayout = new LinearLayout(mContext);
                        lineLayout.setWeightSum(3);
                    }
                    if (i % 3 != 0) {//竖向的分割线
                        LinearLayout.LayoutParams paramsLine = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
                        TextView line = new TextView(mContext);
                        line.setBackgroundResource(R.color.line_color);
                        paramsLine.weight = 0;
                        lineLayout.addView(line, paramsLine);
                    }
                    //文本框
                    LinearLayout.LayoutParams paramsText = new LinearLayout.LayoutParams(0, numBox.getHeight() / 3);
                    final TextView tabBtn = new TextView(mContext);
                    tabBtn.setBackgroundResource(R.drawable.light_gray_rec_selector);
                    tabBtn.setTextColor(getResources().getColorStateList(R.color.send_gift_color));
                    tabBtn.setTextSize(22);
                    tabBtn.setTypeface(Typeface.DEFAULT_BOLD);
                    if (giftCounts[i] == -1) {
                        tabBtn.setText("自定义");
                    } else
                        tabBtn.setText("" + giftCounts[i]);
                    tabBtn.setGravity(Gravity.CENTER);
                    paramsText.weight = 1;
                    lineLayout.addView(tabBtn, paramsText);
                    tabs.add(tabBtn);
                    //文本框点击事件
                    tabBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The clicked tab's position in tabs also indexes giftCounts, since
                            // both are filled in the same order.
                            int index = curIndex = tabs.indexOf(tabBtn);
                            if (lastIndex != curIndex)
                                tabs.get(lastIndex).setSelected(false);
                            tabBtn.setSelected(true);
                            lastIndex = index;
                            // The custom tab opens the dialog pre-filled with the current
                            // quantity; numOfGift changes only if the dialog's OK accepts a value.
                            if (index == giftCounts.length - 1) {//弹出自定义数量
                                showNumDialog(numOfGift);
                            } else {
                                giftNum.setText("x" + giftCounts[index]);
                                numOfGift = giftCounts[index];
                            }
                        }
                    });
                    //第一个文本框默认是选中的
                    if (i == 0) {
                        // Clicking the first tab programmatically selects it and sets the quantity
                        // to 1, the default after each rebuild.
                        tabBtn.performClick();
                    }
                    //最后一个加一个竖向分割线
                    if (i == giftCounts.length - 1) {
                        LinearLayout.LayoutParams paramsLine = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
                        TextView line = new TextView(mContext);
                        line.setBackgroundResource(R.color.line_color);
                        paramsLine.weight = 0;
                        lineLayout.addView(line, paramsLine);
                    }
                    // Rows end at indices 2, 5 and 8; each finished row is added after a 1 px
                    // horizontal line.
                    if ((i + 1) % 3 == 0 || i == giftCounts.length - 1) { //一行结束
                        LinearLayout.LayoutParams paramsLine = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                        TextView line = new TextView(mContext);
                        line.setBackgroundResource(R.color.line_color);
                        numBox.addView(line, paramsLine);
                        // A view that still has a parent cannot be added to another ViewGroup, so
                        // the row is detached first.
                        if (lineLayout.getParent()!= null) {
                            ((ViewGroup) lineLayout.getParent()).removeAllViews();
                        }
                        numBox.addView(lineLayout);
                    }
                }
            }
        });



    }

    /** 发送礼物
     * @param programId
     * @param userId
     * @param targetId
     * @param goodId
     * @param amount
     * @param feeType bag 为背包送礼  common 为 普通送礼
     */
    final void sendGift(int programId, int userId, int targetId, int goodId, int amount, String feeType) {
            // The response is parsed as a WealthVo, whose coin balance the success callback reads.
            ChatRoomHttpApi.sendGift(programId,userId, "user", targetId, goodId, amount, feeType, 0, 0, "", new RespHandler(WealthVo.class) {
                @Override
                public void onSuccess(BaseResponse response) {
                    WealthVo mData = (WealthVo) response;
                    Log.d(TAG, "sendGift success");
                    // The panel may have been closed while the request was on its way.
                    if (getParent() != null)
                        ((ViewGroup) getParent()).removeAllViews();
                    Toast.makeText(mContext, "送礼成功", Toast.LENGTH_SHORT).show();
                    // Listeners receive the new coin balance from the response to update the
                    // displayed wealth.
                    EventBus.getDefault().post(new WealthEvent(mData.getData().getCoin()));
                }

                @Override
                public void onFailed() {
                    Log.d(TAG, "sendGift failed");
                    Toast.makeText(mContext, "送礼失败，请稍后再试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onLogicFailed(String errno, String errmsg) {
                    // Too few coins offer a recharge; any other logic failure shows its reason.
                    if (TextUtils.equals("-1211", errno)) //钱不够
                        showRechargeDialog();
                    else if (TextUtils.equals("-502", errno)) {
                        // Error number -502 gets a fixed message saying guardian has not been
                        // activated, rather than the server's message.
                        Toast.makeText(mContext, "您还未开通守护哦", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, errmsg, Toast.LENGTH_SHORT).show();
                    }
                }
            });
    }

    /**
     * Confirming starts the login action from the environment bridge; cancelling does nothing.
     */
    final void showLoginDialog() {
        CustomAlertDialog dialog = new CustomAlertDialog(mContext);
        dialog.setDialogOnclick(new DialogOnclickListener() {
            @Override
            public void onConfirmOnclick() {
                EnvironmentBridge.getUserInfoBridge().loginAction();
            }

            @Override
            public void onCancelOnclick() {

            }
        });
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        final String string1 = "您当前";
        final String string2 = "未登录";
        final String string3 = "\n请登录后再试";

        spannableString.append(string1);
        spannableString.append(string2);
        spannableString.append(string3);
        // The span covers only the middle string, indices 3 to 6, so just "not logged in" is shown
        // in the highlight color.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gift_tab_bg_selected)),
                string1.length(), string1.length() + string2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialog.showDialogAtLocation(spannableString, "稍后再说", "马上登陆", getResources().getDimensionPixelOffset(R.dimen.dialog_margin_bottom));
    }

    /**
     * The dialog is not cancelable, so only its Cancel and OK buttons close it; it sits at the
     * bottom center, offset 48 px upward.
     */
    final void showNumDialog(final int num) {
        final View dialogLayout =  LayoutInflater.from(mContext).inflate(R.layout.dialog_gift_num, null);
        dialog = new Dialog(mContext, R.style.cx_loading_dialog);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        lp.y = 48;
        dialog.getWindow().setAttributes(lp);
        dialog.setCancelable(false);
        dialog.setContentView(dialogLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final EditText input = (EditText) dialogLayout.findViewById(R.id.num_edit);
        input.requestFocus();
        LongPressImageView btAdd = (LongPressImageView) dialogLayout.findViewById(R.id.ic_add);
        LongPressImageView btDel = (LongPressImageView) dialogLayout.findViewById(R.id.ic_del);
        TextView btnCancel = (TextView) dialogLayout.findViewById(R.id.cancel);
        TextView btnOk = (TextView) dialogLayout.findViewById(R.id.ok);
        input.setText("" + num);
        // Plain clicks add one, and the same increment is registered through setOnClickPerform for
        // the view's own repeated callback; empty text is left alone.
        btAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(input.getText().toString())) {
                    int currentNum = Integer.valueOf(input.getText().toString());
                    input.setText(String.valueOf(currentNum + 1));
                }
            }
        });
        btAdd.setOnClickPerform(new LongPressImageView.OnClickPerform() {
            @Override
            public void onClick() {
                if (!TextUtils.isEmpty(input.getText().toString())) {
                    int currentNum = Integer.valueOf(input.getText().toString());
                    input.setText(String.valueOf(currentNum + 1));
                }
            }
        });
        // Decrementing stops at 1 and shows a toast instead, so the field never goes below 1
        // through this button.
        btDel.setOnClickPerform(new LongPressImageView.OnClickPerform() {
            @Override
            public void onClick() {
                if (!TextUtils.isEmpty(input.getText().toString())) {
                    int currentNum = Integer.valueOf(input.getText().toString());
                    //必须大于0
                    if (currentNum > 1) {
                        input.setText(String.valueOf(currentNum - 1));
                    } else {
                        Toast.makeText(mContext, "礼物数量最少为1", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text does nothing; a positive value becomes numOfGift and the label and
                // closes the dialog, while zero or less shows a toast and keeps it open.
                if (!TextUtils.isEmpty(input.getText().toString())) {
                    int currentNum = Integer.valueOf(input.getText().toString());
                    if (currentNum > 0) {
                        giftNum.setText("x" + String.valueOf(currentNum));
                        numOfGift = currentNum;
                        dialog.dismiss();
                    } else {
                        Toast.makeText(mContext, "礼物数量最少为1", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        //dialog消失时消失键盘
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The keyboard is closed 200 ms after dismissal; the cast requires this view's
                // context to be a CxChatRoomActivity.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((CxChatRoomActivity)mContext).closeKeyboard();
                    }
                },200);

            }
        });
        dialog.show();

    }

    /**
     * Confirming opens the account recharge action from the environment bridge; the button labels
     * are passed as null, with a position value of 35.
     */
    final void showRechargeDialog() {
        CustomAlertDialog dialog = new CustomAlertDialog(mContext);
        dialog.setDialogOnclick(new DialogOnclickListener() {
            @Override
            public void onConfirmOnclick() {
                EnvironmentBridge.getUserInfoBridge().mineRechargeAccountAction();
            }

            @Override
            public void onCancelOnclick() {

            }
        });
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        final String string = "您的氧币";
        final String string1 = "余额不足";
        final String string2 = "\n请充值后再试";

        spannableString.append(string);
        spannableString.append(string1);
        spannableString.append(string2);
        // The span covers indices 4 to 8, highlighting the "insufficient balance" part of the
        // message.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gift_tab_bg_selected)),
                string.length(), string.length() + string1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialog.showDialogAtLocation(spannableString, null, null, 35);
    }

    public int getTargetId() {
        return targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    /**
     * Setting 0 makes the next send go to the anchor.
     */
    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    /**
     * Must be called after init has bound anchorName; an empty name shows the anchor's name from
     * ChatRoomInfo, and any other name is shown as the recipient.
     */
    public void setTargetName(String targetName) {
        this.targetName = targetName;
        if (TextUtils.isEmpty(targetName) && anchorName != null) {
            anchorName.setText("送给  主播" + ChatRoomInfo.getAnchorName());
        } else {
            anchorName.setText("送给  "+ targetName);
        }
    }
}

/*
 * A panel for sending a chosen gift with a short message, where the user also chooses whether the
 * gift appears on the room's runway. setData takes the gift, count, target and type from a
 * GiftRunwayEvent and works out the total cost. It then asks the server for the current runway
 * maximum. When that reply arrives, changeBg compares cost with maximum and sets the colours, the
 * status text and the replace mark. The send button posts the gift with both marks and hides the
 * panel at once. A success reply publishes the new coin balance on EventBus, and a failure reply
 * is shown as a toast or a recharge dialog. The hosting Context must implement IChatRoom.
 */
package tv.cylenor.cxchatroom.views;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import tv.cylenor.cxchatroom.R;
import tv.cylenor.cxchatroom.activities.IChatRoom;
import tv.cylenor.cxchatroom.bridge.EnvironmentBridge;
import tv.cylenor.cxchatroom.bridge.StartActivityBridge.ActivityType;
import tv.cylenor.cxchatroom.messages.events.GiftRunwayEvent;
import tv.cylenor.cxchatroom.messages.events.WealthEvent;
import tv.cylenor.cxchatroom.presenters.IChatRoomPresenter;
import tv.cylenor.cxchatroom.status.ChatRoomInfo;
import tv.cylenor.cxchatroom.utils.Responses.BaseResponse;
import tv.cylenor.cxchatroom.utils.Responses.GiftDetailVo;
import tv.cylenor.cxchatroom.utils.Responses.RunwayMaxVo;
import tv.cylenor.cxchatroom.utils.Responses.WealthVo;
import tv.cylenor.cxchatroom.utils.httpapi.ChatRoomHttpApi;
import tv.cylenor.cxchatroom.utils.httpapi.RespHandler;

public class GiftRunwayView extends RelativeLayout {

    private static final String TAG = "GiftRunwayView";

    Context mContext;
    private IChatRoomPresenter chatRoomPresenter;

    private Button send_btn;
    private ImageView btnCancel;
    private View input_root;
    private View recView;
    private LinearLayout btnRunway;
    CheckBox checkBox;
    TextView checkText;
    private ImageView giftImg;
    private TextView giftCoin;
    private TextView status;
    TextView curCoin;

    /**
     * Total cost of the pending gift: unit rent times giftNum, so a rent of 10 with 5 gifts gives
     * 50.
     */
    private int giftRent;
    private int giftNum;
    EditText chat_edit;
    GiftDetailVo.GiftVo giftVo;
    private int targetId;
    private String type;

    //0不显示，1显示
    int runwayShowMark;
    //0不替换，1替换
    private int runwayShowReplaceMark;
    /**
     * Runway maximum from the last successful getRunwayMax reply; it stays 0 until the first reply
     * arrives.
     */
    int runWayMax;


    public GiftRunwayView(Context context) {
        super(context);
        init(context);
    }

    public GiftRunwayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Restyles only when both values are non-negative. Cost must be strictly greater, so a cost of
     * 50 against a maximum of 50 takes the red branch and sets the replace mark to 0. sendGift
     * sends whatever mark the latest comparison left.
     */
    final void changeBg(){
        if(giftRent >= 0 && runWayMax >= 0){
           if(giftRent > runWayMax){
               Picasso.with(mContext).load(R.drawable.cx_ic_on_way).into(giftImg);
               recView.setBackgroundColor(getResources().getColor(R.color.cx_green));
               btnCancel.setBackgroundResource(R.drawable.bg_green_circle);
               send_btn.setBackgroundResource(R.drawable.bg_green_circle_stroke);
               status.setText("可以成功打掉当前跑道");
               runwayShowReplaceMark = 1;
           }else{
               Picasso.with(mContext).load(R.drawable.cx_ic_not_on_way).into(giftImg);
               recView.setBackgroundColor(getResources().getColor(R.color.tab_red_font));
               btnCancel.setBackgroundResource(R.drawable.bg_red_circle);
               send_btn.setBackgroundResource(R.drawable.bg_red_circle_stroke);
               status.setText("无法打掉当前跑道");
               runwayShowReplaceMark = 0;
           }
        }
    }

    /**
     * Asynchronous. On success it stores the maximum, shows it, and reruns changeBg against the
     * current giftRent. Both failure callbacks are empty, so the previous maximum and styling
     * remain.
     */
    private void getRunwayMax() {
        Log.e(TAG, "GiftRunwayView getRunwayMax...");
        ChatRoomHttpApi.getRunwayMax(new RespHandler(RunwayMaxVo.class) {
            @Override
            public void onSuccess(BaseResponse response) {
                RunwayMaxVo res = (RunwayMaxVo) response;
                Log.e(TAG, "GiftRunwayView getRunwayMax onSuccess...");
                runWayMax = res.getData().getMaxValue();
                curCoin.setText(runWayMax+"氧币");
                changeBg();
            }

            @Override
            public void onLogicFailed(String responseCode, String responseDesc) {
            }

            @Override
            public void onFailed() {
            }
        });
    }


    /**
     * Inflation has to come before the findViewById lookups, because the children come from the
     * inflated layout.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.chatroom_gift_runway_layout, this, true);

        // Casting here means a Context that does not implement IChatRoom fails with
        // ClassCastException while the view is being built.
        chatRoomPresenter = ((IChatRoom) context).getPresenter();

        send_btn = (Button) findViewById(R.id.send_btn);
        chat_edit = (EditText) findViewById(R.id.chat_edit);
        input_root = findViewById(R.id.input_root);
        btnCancel = (ImageView) findViewById(R.id.btn_cancel);
        btnRunway = (LinearLayout) findViewById(R.id.check_runway);
        checkBox = (CheckBox) findViewById(R.id.check_img);
        checkText = (TextView) findViewById(R.id.check_text);

        giftImg = (ImageView) findViewById(R.id.gift_img);
        curCoin = (TextView) findViewById(R.id.cur_coin);
        giftCoin = (TextView) findViewById(R.id.gift_coin);
        status = (TextView) findViewById(R.id.status);
        recView = findViewById(R.id.rec_view);

        chat_edit.requestFocus();
        initRootView();
        // This already fetches the runway maximum at construction, while giftRent is still 0. So
        // with any positive maximum, changeBg shows the red state until setData supplies a real
        // cost.
        setupInputText();

        // The checkbox listener is attached by now, so this may fire it. Setting runwayShowMark
        // directly afterwards guarantees the default of 1 either way.
        checkBox.setChecked(true);
        checkText.setSelected(true);
        runwayShowMark = 1;
    }


    private void initRootView() {
        // The empty listener makes the input area clickable, so taps on it are consumed here and
        // do not reach views behind the panel.
        input_root.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Does nothing while giftVo is null. A successful send clears giftVo, so sending again without
     * a new setData call posts nothing.
     */
    final void sendGift(String mText){

        if (giftVo != null) {
            int programId = ChatRoomInfo.getProgramId();
            int senderId = EnvironmentBridge.getUserInfoBridge().getUserId();
            String senderType = "user";
            ChatRoomHttpApi.sendGift(programId, senderId, senderType, targetId, giftVo.getGoodsId(), giftNum,
                    type, runwayShowMark, runwayShowReplaceMark, mText, new RespHandler(WealthVo.class) {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            WealthVo res = (WealthVo) response;
                            Log.d(TAG, "sendGift success");
                            Toast.makeText(mContext, "送礼成功", Toast.LENGTH_SHORT).show();
                            // Clearing the gift stops the same gift from being sent twice.
                            giftVo = null;
                            // Other components learn the new coin balance through this event
                            // instead of querying it.
                            EventBus.getDefault().post(new WealthEvent(res.getData().getCoin()));
                        }

                        @Override
                        public void onLogicFailed(String responseCode, String responseDesc) {
                            // Too few coins offer a recharge; any other logic failure shows
                            // its reason.
                            if (TextUtils.equals("-1211", responseCode)) {
                                showRechargeDialog();
                            } else if (TextUtils.equals("-502", responseCode)) {
                                Toast.makeText(mContext, "您还未开通守护哦", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, responseDesc, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailed() {
                            Log.d(TAG, "sendGift failed");
                            Toast.makeText(mContext, "送礼失败，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }


    private void setupInputText() {
        btnCancel.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                chat_edit.setText("");
                GiftRunwayView.this.setVisibility(View.GONE);
                ((IChatRoom) mContext).closeKeyboard();
                ((IChatRoom) mContext).goneDummyView();
            }
        });

        send_btn.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                // An empty input is replaced by a fixed default message, so the request always
                // carries text.
                String mText = chat_edit.getText().toString();
                if(TextUtils.isEmpty(mText)){
                    mText = "一起疯一起闹，没事带你天上绕!";
                }
                sendGift(mText);

                // The panel closes at once, before the asynchronous reply; the outcome is reported
                // only through toasts or the recharge dialog.
                chat_edit.setText("");
                GiftRunwayView.this.setVisibility(View.GONE);
                ((IChatRoom) mContext).closeKeyboard();
                ((IChatRoom) mContext).goneDummyView();
            }
        });

        chat_edit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                ((IChatRoom) mContext).popKeyboard();
            }
        });

        btnRunway.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
               // Flipping the checkbox fires onCheckedChanged, which keeps runwayShowMark in step
               // with the row click.
               checkBox.setChecked(!checkBox.isChecked());
               checkText.setSelected(checkBox.isChecked());
            }

        });
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked maps to 1 and unchecked to 0, the values sendGift passes on.
                runwayShowMark = isChecked ? 1 : 0;
                checkText.setSelected(isChecked);
            }
        });
        getRunwayMax();
    }

    /**
     * Confirming opens the payment screen through the bridge, and cancelling just dismisses the
     * dialog.
     */
    final void showRechargeDialog(){
        CustomAlertDialog dialog = new CustomAlertDialog(mContext);
        dialog.setDialogOnclick(new CustomAlertDialog.DialogOnclick() {

            @Override
            public void sure() {
                EnvironmentBridge.getStartActivityBridge().startActivity(mContext, ActivityType.PAY);
            }

            @Override
            public void cancel() {

            }
        });
        SpannableStringBuilder ss = new SpannableStringBuilder();
        ss.append("您的氧币");
        ss.append("余额不足");
        ss.append("\n请充值后再试");
        // The colour span starts at the end of the first appended text and covers the second. Both
        // are four characters long, so characters 4 to 8 are coloured and the line break part
        // stays plain.
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gift_tab_bg_selected)), "您的氧币".length(), "您的氧币".length() + "余额不足".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialog.showDialogAtLocation(ss, null, null, 35);
    }


    public EditText getChatEdit(){
        return chat_edit;
    }

    /**
     * A null event or a null gift leaves all earlier state untouched. Each new gift resets the
     * runway checkbox to checked, shows the cost right away, and fetches a fresh maximum so the
     * comparison uses the server's current value.
     */
    public void setData(GiftRunwayEvent event) {
        Log.e(TAG, "GiftRunwayView setData...");
        if (event != null) {
            giftVo = event.getGiftVo();
            if(giftVo != null){
                checkBox.setChecked(true);
                checkText.setSelected(true);
                runwayShowMark = 1;
                giftRent = giftVo.getRent() * event.getGiftNum();
                giftCoin.setText(giftRent+"氧币");
                targetId = event.getTargetId();
                type = event.getType();
                giftNum = event.getGiftNum();
                getRunwayMax();
            }
        }
    }
}

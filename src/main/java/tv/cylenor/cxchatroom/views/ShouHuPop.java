/*
 * Shows a full-screen, focusable popup with the current program owner's avatar and nickname, a
 * MONTH and a YEAR price option, and a buy button. The constructor inflates the layout, wires the
 * click handlers, selects tab 0, starts the asynchronous price request and fills in the anchor
 * info. The price callback stores each option's fee, experience value, goods id and price id in
 * fields. onClick later reads those fields to update the text or to call mallBuy. A successful
 * purchase posts MallSuccessEvent and closes the popup. Return code -1211 opens a recharge dialog
 * instead.
 */
package tv.cylenor.cxchatroom.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import tv.cylenor.cxchatroom.R;
import tv.cylenor.cxchatroom.bridge.EnvironmentBridge;
import tv.cylenor.cxchatroom.bridge.StartActivityBridge.ActivityType;
import tv.cylenor.cxchatroom.messages.events.MallSuccessEvent;
import tv.cylenor.cxchatroom.status.ChatRoomInfo;
import tv.cylenor.cxchatroom.utils.GuardPriceInfo;
import tv.cylenor.cxchatroom.utils.Responses.BaseResponse;
import tv.cylenor.cxchatroom.utils.Responses.ProgramDetail;
import tv.cylenor.cxchatroom.utils.httpapi.ChatRoomHttpApi;
import tv.cylenor.cxchatroom.utils.httpapi.RespHandler;

public class ShouHuPop extends PopupWindow implements View.OnClickListener{
    private RelativeLayout poplayout,close;
    private Button but;
    private TextView anchor,priceinfo,mtext,ytext;
    private ImageView img;
    private LayoutInflater layoutInflater;
    private View popView;
    private LinearLayout tab1,tab2;
    private View mtabback,ytabback;
    /**
     * 0 selects the MONTH option and 1 the YEAR option; onClick reads it to pick which goods and
     * price ids go to mallBuy.
     */
    private int tabIndex=0;
    /**
     * The MONTH option's values, filled by getGuardPrices; as int fields they stay 0 until a
     * response with a MONTH entry arrives, so that is what the price text and a buy tap use before
     * then.
     */
    int mFee;
    int mExpValue;
    int mgoodsId;
    int mpriceId;
    /**
     * The same four values for the YEAR option.
     */
    int yFee;
    int yExpValue;
    int ygoodsId;
    int ypriceId;

    Context context;
    public ShouHuPop(Context context){
        super(context);
        this.context=context;
        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.setOutsideTouchable(false);
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    /**
     * Every callback ends with setPrice on the MONTH values, so after the request the text shows
     * the month price whichever tab is selected; on failure the fields keep whatever they held
     * before, 0 on the first load.
     */
    private void getGuardPrices(){
        ChatRoomHttpApi.getGuardPrices(new RespHandler(GuardPriceInfo.class) {
            @Override
            public void onFailed() {
                Log.d("---数据错误！","-----");
                setPrice(mFee,mExpValue);
            }

            @Override
            public void onLogicFailed(String retCode, String retMsg) {
                Log.d("---获取数据失败！","-----");
                setPrice(mFee,mExpValue);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                GuardPriceInfo info=(GuardPriceInfo)response;
                // Entries whose type is neither MONTH nor YEAR are skipped, and if a type appears
                // twice the later entry overwrites the earlier one.
                if(info!=null&&info.getData().getList()!=null&&!info.getData().getList().isEmpty()){
                    for(GuardPriceInfo.DataEntity.ListEntity data:info.getData().getList()){
                        if("MONTH".equals(data.getType())){
                            mFee=data.getFee();
                            mExpValue=data.getExpValue();
                            mgoodsId=data.getGoodsId();
                            mpriceId=data.getPriceId();
                        }else if("YEAR".equals(data.getType())){
                            yFee=data.getFee();
                            yExpValue=data.getExpValue();
                            ygoodsId=data.getGoodsId();
                            ypriceId=data.getPriceId();
                        }
                    }
                }
                Log.d("---查询成功！","-----");
                setPrice(mFee,mExpValue);
            }
        });
    }

    /**
     * Every view must be looked up before setTabSelectState and setPrice touch mtext or priceinfo;
     * getGuardPrices only starts the request, so setInfo runs before any price arrives.
     */
    private void initView(){
        popView=layoutInflater.inflate(R.layout.shouhu_pop_layout,null);
        setContentView(popView);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        but=(Button)popView.findViewById(R.id.but);
        anchor=(TextView)popView.findViewById(R.id.anchor_name);
        close=(RelativeLayout)popView.findViewById(R.id.close_pop);
        poplayout=(RelativeLayout)popView.findViewById(R.id.pop_layout);
        shouhuListLayout=(ShouhuListLayout)popView.findViewById(R.id.shouhu_list_layout);
        img=(ImageView)popView.findViewById(R.id.anchor_head);
        tab1=(LinearLayout)popView.findViewById(R.id.tab1);
        tab2=(LinearLayout)popView.findViewById(R.id.tab2);
        priceinfo=(TextView)popView.findViewById(R.id.priceinfo);
        mtext=(TextView)popView.findViewById(R.id.mtext);
        ytext=(TextView)popView.findViewById(R.id.ytext);
        mtabback=popView.findViewById(R.id.mtext_tab_back);
        ytabback=popView.findViewById(R.id.ytext_tab_back);
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        poplayout.setOnClickListener(this);
        but.setOnClickListener(this);
        close.setOnClickListener(this);
        setTabSelectState(tabIndex);
        getGuardPrices();
        setInfo();
    }

    /**
     * Sends the current user's id, the chosen goods and price ids and the program id from
     * ChatRoomInfo; the popup stays open unless the call succeeds.
     */
    private void mallBuy(int goodsId,int priceId){
        Log.d("getProgramId",""+ ChatRoomInfo.getProgramId());
        ChatRoomHttpApi.mallBuy(EnvironmentBridge.getUserInfoBridge().getUserId(),goodsId,priceId,ChatRoomInfo.getProgramId(), new RespHandler<BaseResponse>(BaseResponse.class) {
            @Override
            public void onFailed() {
                // Network-level failure only shows a toast and leaves the popup open for another
                // try.
                Toast.makeText(context,"开通守护失败，请稍后再试！",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLogicFailed(String retCode, String retMsg) {
                // Any code other than -1211 is only logged, with no message to the user.
                Log.d("----开通守护失败！","====="+retCode);
                // -1211: insufficient balance
                if(TextUtils.equals("-1211",retCode)){
                    showRechargeDialog();
                }
            }

            @Override
            public void onSuccess(BaseResponse response) {
                Toast.makeText(context,"开通守护成功！",Toast.LENGTH_SHORT).show();
                // Subscribers on the default EventBus hear of the purchase, and then the popup
                // closes.
                EventBus.getDefault().post(new MallSuccessEvent());
                dismiss();
            }
        });
    }

    /**
     * Any index other than 0 selects the YEAR views, so the text and background views of exactly
     * one tab are always selected.
     */
    private void setTabSelectState(int index){
        if(index==0){
            mtext.setSelected(true);
            ytext.setSelected(false);
            mtabback.setSelected(true);
            ytabback.setSelected(false);
        }else{
            mtext.setSelected(false);
            ytext.setSelected(true);
            mtabback.setSelected(false);
            ytabback.setSelected(true);
        }
    }
    /**
     * Cancel does nothing; confirm opens the PAY activity through the start-activity bridge and
     * leaves this popup showing.
     */
    final void showRechargeDialog() {
        CustomAlertDialog alertDialog = new CustomAlertDialog(context);
        alertDialog.setDialogOnclick(new CustomAlertDialog.DialogOnclick() {
            @Override
            public void cancel() {
            }

            @Override
            public void sure() {
                EnvironmentBridge.getStartActivityBridge().startActivity(context, ActivityType.PAY);
            }
        });
        SpannableStringBuilder builder= new SpannableStringBuilder();
        builder.append("您的氧币");
        builder.append("余额不足");
        builder.append("\n请充值后再试");
        ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.gift_tab_bg_selected));
        // Both segments are four characters long, so the color span covers offsets 4 to 8, the
        // middle segment only.
        builder.setSpan(span, "您的氧币".length(),  "您的氧币".length()+"余额不足".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        alertDialog.showDialogAtLocation(builder,null, null, 35);
    }
    @Override
    public void onClick(View v) {
        // A tap on the outer pop_layout closes the popup just as the close button does.
        int vid=v.getId();
        if(vid==R.id.close_pop){
            dismiss();
        }else if(vid==R.id.pop_layout){
            dismiss();
        }else if(vid==R.id.but){
            if(tabIndex==0){
                mallBuy(mgoodsId,mpriceId);
            }else if(tabIndex==1){
                mallBuy(ygoodsId,ypriceId);
            }
        }else if(vid==R.id.tab1){
            // Switching tabs repaints the selection and reloads the price text from that option's
            // stored fields without a new request.
            tabIndex=0;
            setTabSelectState(tabIndex);
            setPrice(mFee,mExpValue);
        }else if(vid==R.id.tab2){
            tabIndex=1;
            setTabSelectState(tabIndex);
            setPrice(yFee,yExpValue);
        }
    }

    private ShouhuListLayout shouhuListLayout;

    /**
     * Does nothing when ChatRoomInfo has no program detail yet; it is public, so it can be called
     * again once the detail is loaded.
     */
    public void setInfo(){
        ProgramDetail programDetail=ChatRoomInfo.getProgramDetail();
        if(programDetail!=null) {
            Picasso.with(context).load(programDetail.getData().getOwnerAnchor().getAvatar()).transform(new CircleTransform()).into(img);
            anchor.setText(programDetail.getData().getOwnerAnchor().getNickname() + "");
            shouhuListLayout.setData();
        }
    }

    /**
     * The first argument is the fee of whichever option is shown, month or year. Example with 30
     * and 300: "30氧币" fills offsets 2 to 6, the middle text has 26 characters, and "300点" fills
     * offsets 32 to 36. The endStr below must stay identical to the appended middle text, or the
     * second span lands on the wrong characters.
     */
    public void setPrice(int monthFee,int grows){
        String monthFeeStr = monthFee+"氧币";
        String growsStr = grows + "点";
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("共需");
        builder.append(monthFeeStr);
        builder.append(",开通后主播将获得丰厚收入，同时您的财富等级经验增长");
        builder.append(growsStr);
        builder.append("。");
        ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.tab_red_font));
        builder.setSpan(span, "共需".length(),  "共需".length()+monthFeeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        String endStr = ",开通后主播将获得丰厚收入，同时您的财富等级经验增长";
        ForegroundColorSpan growsSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.tab_red_font));
        builder.setSpan(growsSpan, "共需".length()+monthFeeStr.length()+endStr.length(),  "共需".length()+monthFeeStr.length()+endStr.length()+growsStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceinfo.setText(builder, TextView.BufferType.SPANNABLE);
    }

    public void showPop(){
        // The context must be an Activity, or the cast throws ClassCastException; the popup is
        // anchored at the bottom but covers the screen because its size is MATCH_PARENT.
        showAtLocation(((Activity)context).findViewById(android.R.id.content).getRootView(), Gravity.BOTTOM, 0, 0);
    }

}

/*
 * Shows the recharge screen for one payment channel passed in the intent: the user's coin balance,
 * the channel icon and a list of recharge rules loaded from the server. Tapping a row asks the
 * server for an order for that channel and rule. RechargeOrderHandler then hands the order token
 * to Alipay, UnionPay or WeChat according to the channel flag. Alipay runs on a worker thread and
 * reports back through the handler field, while UnionPay reports through onActivityResult. The
 * static nested helpers each keep a reference to the activity and read or write its shared fields
 * payRuleLists, payRules, channelVo, channelId and wxApi.
 */
package com.pridenix.yangba.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.squareup.picasso.Picasso;
import com.pridenix.yangba.R;
import com.pridenix.yangba.adapters.OnItemClickListener;
import com.pridenix.yangba.alipay.PayResult;
import com.pridenix.yangba.data.OrderVo;
import com.pridenix.yangba.data.PayChannelVo;
import com.pridenix.yangba.data.PayRuleListVo;
import com.pridenix.yangba.data.PayRuleVo;
import com.pridenix.yangba.data.WxPayReqVo;
import com.pridenix.yangba.http.HttpApi;
import com.pridenix.yangba.http.ListJsonHttpResponseHandler;
import com.pridenix.yangba.http.ObjectJsonHttpResponseHandler;
import com.pridenix.yangba.manager.UserInfoManager;
import com.pridenix.yangba.utils.AppUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class PayActivity extends BaseActivity implements View.OnClickListener {
    ImageView icBack;
    TextView title;
    TextView wealth;
    ImageView icPay;
    RecyclerView recyclerView;

    private RecyclerView.LayoutManager layoutManager;

    /**
     * The adapter reads payRules directly, so any reassignment of payRules must be followed by
     * notifyDataSetChanged, as RuleListHandler does.
     */
    PayAdapter adapter;
    PayChannelVo channelVo;

    /**
     * Raw server response. Only its first entry is used, both for its rules and for the currency
     * name shown in each row.
     */
    List<PayRuleListVo> payRuleLists = new ArrayList<PayRuleListVo>();
    /**
     * Rows shown by the adapter, indexed by adapter position. It starts as an empty list, so
     * getItemCount returns 0 until the rule list arrives.
     */
    List<PayRuleVo> payRules = new ArrayList<PayRuleVo>();

    private int pageIndex = 0;

    private int pageSize = 0;
    /**
     * Stays 0 when no channel_vo extra is given, and RuleClickListener ignores clicks while it is
     * 0.
     */
    int channelId = 0;
    private final String payMode = "00";
    IWXAPI wxApi = null;
    PayReq payReq = new PayReq();
    StringBuffer sb = new StringBuffer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.inject(this);

        // Created before any order can be requested, because the WeChat branch of
        // RechargeOrderHandler calls wxApi.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        icBack.setOnClickListener(this);
        wealth.setText(AppUtil.formatNumber(UserInfoManager.getCoin()));

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // The adapter must exist before the rule request is sent, since RuleListHandler calls
        // notifyDataSetChanged on it.
        adapter = new PayAdapter(this, new RuleClickListener(this));
        recyclerView.setAdapter(adapter);

        title.setText("充值");
        // Without this extra the screen stays bare: no icon, no rule request, and channelId stays
        // 0.
        channelVo = (PayChannelVo) getIntent().getSerializableExtra("channel_vo");
        if (channelVo != null) {
            if (!TextUtils.isEmpty(channelVo.getPic())) {
                Picasso.with(this).load(channelVo.getPic()).into(icPay);
            }
            channelId = channelVo.getChannelId();
            // Each of RuleListHandler's three callbacks dismisses this dialog, so it closes on
            // success, logic failure or network failure alike.
            showLoadingDialog();
            HttpApi.getRuleList(this, channelId, new RuleListHandler(this, PayRuleListVo.class));
        }
    }

    /**
     * 支付宝支付
     */
    static final int SDK_PAY_FLAG = 1;
    /**
     * AlipayResultHandler shows msg.obj in a toast when it receives this code.
     */
    static final int SDK_CHECK_FLAG = 2;

    /**
     * Built during construction on the main thread, so it is bound to the main looper and
     * AlipayRunnable's result is handled on the UI thread.
     */
    Handler handler = new AlipayResultHandler(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are not checked, so any returned intent that carries data is
        // read as a UnionPay result; a null intent shows nothing.
        if (data == null) {
            return;
        }
        String msg = "";
        /*
        * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
        */
        String str = data.getExtras().getString("pay_result");
        // A value other than these three leaves msg empty, and the dialog is still shown with no
        // message.
        if (str.equalsIgnoreCase("success")) {
            msg = "支付成功！";
        } else if (str.equalsIgnoreCase("fail")) {
            msg = "支付失败！";
        } else if (str.equalsIgnoreCase("cancel")) {
            msg = "用户取消了支付";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("支付结果通知");
        builder.setMessage(msg);
        builder.setInverseBackgroundForced(true);
        // ResultDialogListener only dismisses the dialog, so the screen stays open after the
        // result.
        builder.setNegativeButton("确定", new ResultDialogListener(this));
        builder.create().show();
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener.
        switch (v.getId()) {
            case R.id.ic_back: {
                finish();
                break;
            }
        }
    }

    /**
     * Turns an adapter row click into a recharge order request for the rule in that row.
     */
    static class RuleClickListener implements OnItemClickListener {
        final PayActivity activity;

        RuleClickListener(PayActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onItemClick(int position) {
            // A channelId of 0 means no channel was passed in, so no order is requested.
            if(activity.channelId != 0) {
                activity.showLoadingDialog();
                // position indexes payRules, the same list the adapter bound, so the rule id
                // matches the tapped row.
                HttpApi.getRechargeOrder(activity, activity.channelId, activity.payRules.get(position).getRuleId(), new RechargeOrderHandler(activity, OrderVo.class));
            }
        }
    }

    static class RuleListHandler extends ListJsonHttpResponseHandler<PayRuleListVo> {
        final PayActivity activity;

        RuleListHandler(PayActivity activity, Class clazz) {
            super(clazz);
            this.activity = activity;
        }

        @Override
        public void onFailure(int statusCode, Header headers[], Throwable throwable, String responseString) {
            Log.d("getRuleList", (new StringBuilder("getRuleList onFailure")).append("     statusCode:").append(statusCode).append("  ").append(responseString).toString());
            // Every callback of this handler dismisses the loading dialog opened in onCreate.
            activity.dismissLoadingDialog();
        }

        @Override
        public void onLogicFail(int status, String error, String errorDetail, String description) {
            Log.d("getRuleList", (new StringBuilder("getRuleList onLogicFail")).append("   status:").append(status).append("  ").append(description).toString());
            activity.dismissLoadingDialog();
        }

        @Override
        public void onLogicSuccess(String message, List<PayRuleListVo> list) {
            Log.d("getRuleList", (new StringBuilder("getRuleList onSuccess")).append("   ").append(message).toString());
            // payRuleLists is replaced even when list is null or empty. In that case payRules
            // keeps its previous contents and the adapter is not refreshed.
            activity.payRuleLists = list;
            if(activity.payRuleLists != null && !activity.payRuleLists.isEmpty())
            {
                // Only the first rule group is shown; with two groups returned, the second group's
                // rules never appear.
                activity.payRules = activity.payRuleLists.get(0).getRuleList();
                activity.adapter.notifyDataSetChanged();
            }
            activity.dismissLoadingDialog();
        }
    }

    static class RechargeOrderHandler extends ObjectJsonHttpResponseHandler {
        final PayActivity activity;

        RechargeOrderHandler(PayActivity activity, Class clazz) {
            super(clazz);
            this.activity = activity;
        }

        @Override
        public void onFailure(int statusCode, Header headers[], Throwable throwable, String responseString) {
            Log.d("getRechargeOrder", (new StringBuilder("onFailure")).append("     statusCode:").append(statusCode).append("headers").append(String.valueOf(headers)).append("--").append(throwable).append(responseString).toString());
            activity.dismissLoadingDialog();
        }

        @Override
        public void onLogicFail(int status, String error, String errorDetail, String description) {
            Log.d("getRechargeOrder", (new StringBuilder("getRechargeOrder onLogicFail")).append("   status:").append(status).append("  ").append(description).toString());
            activity.dismissLoadingDialog();
        }

        @Override
        public void onLogicSuccess(String message, Object data) {
            final OrderVo orderVo = (OrderVo)data;
            Log.d("getRechargeOrder", (new StringBuilder("getRechargeOrder onSuccess")).append("   ").append(message).toString());
            // The loading dialog is closed before any payment screen or prompt starts.
            activity.dismissLoadingDialog();
            // A null order ends the flow with only the log line above.
            if(orderVo != null)
            {
                Log.d("token==", (new StringBuilder("token=")).append(orderVo.getToken()).toString());
                // channelFlag selects exactly one payment route, and a flag matching none of the
                // three does nothing.
                if(TextUtils.equals(activity.channelVo.getChannelFlag(), "AlipayMobile"))
                {
                    // PayTask blocks, so it runs off the main thread
                    final Runnable payRunnable = new AlipayRunnable(activity, orderVo.getToken());
                    // The token is passed unchanged as the Alipay order string, and the result
                    // comes back through handler as SDK_PAY_FLAG.
                    new Thread(payRunnable).start();
                } else
                //UnionpayMobile
                if(TextUtils.equals(activity.channelVo.getChannelFlag(), "UnionpayMobile"))
                {
                    // Here the token is handed to UnionPay's startPay, and the last argument is
                    // the same "00" string held in payMode. The payment outcome arrives later in
                    // onActivityResult.
                    int status = UPPayAssistEx.startPay(activity, null, null, orderVo.getToken(), "00");
                    // As its log line states, the code treats 2 and -1 as a missing or outdated
                    // plugin and offers installation. Any other status is left to the plugin.
                    if(status == 2 || status == -1)
                    {
                        Log.e("unionPay", " plugin not found or need upgrade!!!");
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("\u63D0\u793A");
                        builder.setMessage("\u5B8C\u6210\u8D2D\u4E70\u9700\u8981\u5B89\u88C5\u94F6\u8054\u652F\u4ED8\u63A7\u4EF6\uFF0C\u662F\u5426\u5B89\u88C5\uFF1F");
                        // The negative button starts the plugin install, and the positive button
                        // only dismisses.
                        builder.setNegativeButton("\u786E\u5B9A", new InstallPluginListener(activity));
                        builder.setPositiveButton("\u53D6\u6D88", new CancelInstallListener(activity));
                        builder.create().show();
                    }
                } else
                //WeixinApp
                if(TextUtils.equals(activity.channelVo.getChannelFlag(), "WeixinApp"))
                    if(activity.wxApi.isWXAppInstalled() && activity.wxApi.isWXAppSupportAPI())
                    {
                        // For WeChat the token is a JSON object whose fields are copied one by one
                        // into a PayReq. timeStamp goes through String.valueOf because the PayReq
                        // field is a String.
                        WxPayReqVo wxPayReqVo = JSON.parseObject(orderVo.getToken(), WxPayReqVo.class);
                        PayReq req = new PayReq();
                        req.appId = wxPayReqVo.getAppId();
                        req.partnerId = wxPayReqVo.getPartnerId();
                        req.prepayId = wxPayReqVo.getPrepayId();
                        req.packageValue = wxPayReqVo.getPackageValue();
                        req.nonceStr = wxPayReqVo.getNonceStr();
                        req.timeStamp = String.valueOf(wxPayReqVo.getTimeStamp());
                        req.sign = wxPayReqVo.getSign();
                        Log.d("sign", (new StringBuilder("wxPayReqVo sign=")).append(wxPayReqVo.getSign()).toString());
                        // No code in this class receives the WeChat payment outcome.
                        activity.wxApi.sendReq(req);
                    } else
                    {
                        Toast.makeText(activity, "\u8BF7\u5148\u5B89\u88C5\u6216\u5347\u7EA7\u5FAE\u4FE1\u5BA2\u6237\u7AEF", Toast.LENGTH_SHORT).show();
                    }
            }
        }
    }

    static class InstallPluginListener implements android.content.DialogInterface.OnClickListener {
        final PayActivity activity;

        InstallPluginListener(PayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Starts UnionPay's plugin installation and then closes the prompt.
            UPPayAssistEx.installUPPayPlugin(activity);
            dialog.dismiss();
        }
    }

    static class CancelInstallListener implements android.content.DialogInterface.OnClickListener {
        final PayActivity activity;

        CancelInstallListener(PayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    /**
     * Runs on the main looper and turns Alipay's raw result string into a toast.
     */
    static class AlipayResultHandler extends Handler {
        final PayActivity activity;

        AlipayResultHandler(PayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PayActivity.SDK_PAY_FLAG: {
                    // PayResult parses the string produced by PayTask.pay, and only resultStatus
                    // decides the message. For example, "9000" shows success and "8000" shows
                    // pending. Any other value, including null, shows failure.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                case PayActivity.SDK_CHECK_FLAG: {
                    Toast.makeText(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Carries the order token to a worker thread so that PayTask.pay does not block the UI thread.
     */
    static class AlipayRunnable implements Runnable {
        final PayActivity activity;
        final String payInfo;

        AlipayRunnable(PayActivity activity, String payInfo) {
            this.activity = activity;
            this.payInfo = payInfo;
        }

        @Override
        public void run() {
            PayTask alipay = new PayTask(activity);
            String result = alipay.pay(payInfo);
            // The result is sent as a message rather than shown here, because this runs on a
            // worker thread and the toasts must be posted from the main thread.
            Message msg = new Message();
            msg.what = PayActivity.SDK_PAY_FLAG;
            msg.obj = result;
            activity.handler.sendMessage(msg);
        }
    }

    static class ResultDialogListener implements android.content.DialogInterface.OnClickListener {
        final PayActivity activity;

        ResultDialogListener(PayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    /**
     * Lists activity.payRules, reading the activity's fields at bind time instead of keeping its
     * own copy.
     */
    static class PayAdapter extends RecyclerView.Adapter {
        final PayActivity activity;

        OnItemClickListener listener;

        public PayAdapter(PayActivity activity, OnItemClickListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            // Stays 0 until RuleListHandler assigns the first group's rules.
            return activity.payRules.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            if (activity.payRuleLists != null && !activity.payRuleLists.isEmpty()) {
                String unit;
                // The unit label comes from the first group's name. A name equal to "美元" keeps
                // that label, and any other name shows "元".
                unit = TextUtils.equals(activity.payRuleLists.get(0).getName(), "美元") ? "美元" : "元";
                if (activity.payRules != null && !activity.payRules.isEmpty()) {
                    PayRuleVo vo = activity.payRules.get(position);
                    // chengCount is converted to a Double, formatted by AppUtil and followed by
                    // the coin suffix.
                    viewHolder.chengCoin.setText(AppUtil.formatNumber(Double.valueOf(vo.getChengCount())) + "氧币");
                    // rechargeCount is divided by 100 as a float. For example, 1000 shows as
                    // "10.0" and 1999 shows as "19.99".
                    viewHolder.payCount.setText(vo.getRechargeCount() / 100f + "");
                    viewHolder.unit.setText(unit);
                    // A new listener is set on every bind, so a recycled row reports the position
                    // it was last bound to.
                    viewHolder.container.setOnClickListener(new RowClickListener(this, position));
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false so that the RecyclerView adds the row itself, while parent
            // still supplies the layout params.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_pay, parent, false);
            return new ViewHolder(this, view);
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            final PayActivity.PayAdapter adapter;

            TextView payCount;
            TextView chengCoin;
            TextView unit;
            RelativeLayout container;

            ViewHolder(PayActivity.PayAdapter adapter, View view) {
                super(view);
                this.adapter = adapter;
                // Fills the four view fields from the inflated row through ButterKnife.
                ButterKnife.inject(this, view);
            }
        }

        static class RowClickListener implements View.OnClickListener {
            final PayAdapter adapter;
            final int position;

            RowClickListener(PayAdapter adapter, int position) {
                this.adapter = adapter;
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // Clicks are dropped when no listener was given. PayActivity passes a
                // RuleClickListener, so taps there lead to an order request.
                if (adapter.listener != null) {
                    adapter.listener.onItemClick(position);
                }
            }
        }
    }
}

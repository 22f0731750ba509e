package com.pridenix.yangba.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.pridenix.yangba.R;
import com.pridenix.yangba.data.PayChannelVo;
import com.pridenix.yangba.data.PayRuleListVo;
import com.pridenix.yangba.data.PayRuleVo;
import com.pridenix.yangba.http.HttpApi;
import com.pridenix.yangba.manager.UserInfoManager;
import com.pridenix.yangba.utils.AppUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Recharge screen. It loads the recharge rules for the channel passed in the intent, lists them,
 * and starts that channel's payment when a row is tapped.
 */
public class PayActivity extends BaseActivity implements View.OnClickListener {
    ImageView icBack;
    TextView title;
    TextView wealth;
    ImageView icPay;
    RecyclerView recyclerView;

    private RecyclerView.LayoutManager layoutManager;

    PayActivity$PayAdapter adapter;
    PayChannelVo channelVo;

    List<PayRuleListVo> payRuleLists = new ArrayList<PayRuleListVo>();
    /**
     * Starts empty, so the adapter reports zero rows until the rule-list response arrives.
     */
    List<PayRuleVo> payRules = new ArrayList<PayRuleVo>();

    private int pageIndex = 0;

    private int pageSize = 0;
    /**
     * Stays 0 when no channel_vo extra is given, and that disables row clicks.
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
        // Must come after setContentView so the views exist when they are injected.
        ButterKnife.inject(this);

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        icBack.setOnClickListener(this);
        wealth.setText(AppUtil.formatNumber((double) UserInfoManager.getCoin2()));

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        adapter = new PayActivity$PayAdapter(this, new PayActivity$1(this));
        recyclerView.setAdapter(adapter);

        title.setText("充值");
        // Without this extra, no rules are requested and the list stays empty.
        channelVo = (PayChannelVo) getIntent().getSerializableExtra("channel_vo");
        if (channelVo != null) {
            if (!TextUtils.isEmpty(channelVo.getPic())) {
                Picasso.with(this).load(channelVo.getPic()).into(icPay);
            }
            channelId = channelVo.getChannelId();
            int systemChannel = channelId;
            // Every callback of the response handler dismisses this dialog.
            showLoadingDialog();
            HttpApi.getRuleList(this, systemChannel, new PayActivity$2(this, PayRuleListVo.class));
        }
    }

    /**
     * 支付宝支付
     */
    static final int SDK_PAY_FLAG = 1;
    static final int SDK_CHECK_FLAG = 2;

    /**
     * Built during construction on the main thread, so Alipay results posted from the worker
     * thread are handled on the UI thread.
     */
    Handler handler = new PayActivity$6(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns without any dialog when the result intent carries no data.
        if (data == null) {
            return;
        }
        String msg = "";
        /*
        * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
        */
        String str = data.getExtras().getString("pay_result");
        // An unrecognized result leaves msg empty, but the dialog is still shown.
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
        builder.setNegativeButton("确定", new PayActivity$8(this));
        builder.create().show();
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is handled; other clicks are ignored.
        switch (v.getId()) {
            case R.id.ic_back: {
                finish();
                break;
            }
        }
    }
}

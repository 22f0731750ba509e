/*
 * Shows lucky-gift prizes in a popup with one text line. shouGetPop fills the line from a prize
 * entry and shows it centred in the window that holds the anchor; a tap on the content or a
 * disMiss call closes it.
 */
package tv.cylenor.cxchatroom.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import tv.cylenor.cxchatroom.R;
import tv.cylenor.cxchatroom.messages.parser.messageJson.ZhongJiangJson;

/**
 * Lucky-gift prize notice over the anchor view; a tap closes it.
 */
public class GetPrizePop extends PopupWindow {
    private final View anchor;
    private final TextView value;

    public GetPrizePop(Context context, View anchor) {
        super(LayoutInflater.from(context).inflate(R.layout.cx_get_prize_pop, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.anchor = anchor;
        value = (TextView) getContentView().findViewById(R.id.value);
        setBackgroundDrawable(new ColorDrawable(0));
        getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disMiss();
            }
        });
    }

    public void shouGetPop(ZhongJiangJson.ContextEntity entity) {
        // For nickname A, gift B, multiple 10 and prize 500, the text reads 恭喜A送出B中奖10倍，获得500氧币.
        value.setText("恭喜" + entity.getNickname() + "送出" + entity.getGoodsName() + "中奖" + entity.getMultiple()
                + "倍，获得" + entity.getPrizeCoin() + "氧币");
        // While the popup is already showing, a new prize only replaces the text, so the popup is
        // not shown twice.
        if (!isShowing()) {
            showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
    }

    public void disMiss() {
        if (isShowing()) {
            dismiss();
        }
    }
}

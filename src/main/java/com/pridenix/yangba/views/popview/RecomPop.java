/*
 * Shows a bottom-anchored popup where the user types a referring anchor's ID; the code looks that
 * ID up and, if it belongs to an anchor, broadcasts the anchor's name and id. The constructor
 * inflates and binds the layout, sets the window up for the soft keyboard and focuses the input;
 * show then places the window on the host Activity. onClick checks the input and calls
 * getUserInfo. The callback then either shows an error toast, or sends the broadcast and dismisses
 * the popup.
 */
package com.pridenix.yangba.views.popview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.pridenix.yangba.R;
import com.pridenix.yangba.data.UserVo;
import com.pridenix.yangba.http.HttpApi;
import com.pridenix.yangba.http.ObjectJsonHttpResponseHandler;

import org.apache.http.Header;

/**
 * 输入推荐人ID 弹框
 */
public class RecomPop extends PopupWindow implements OnClickListener {
    /**
     * 关闭布局
     */
    RelativeLayout closeLayout;
    /**
     * 按钮
     */
    Button confirmButton;
    /**
     * 弹框布局
     */
    RelativeLayout popLayout;
    /**
     * 推荐人ID输入
     */
    EditText idEditText;


    Context context;
    private LayoutInflater inflater;
    private View rootView;

    /**
     * context must be an Activity, because show casts it.
     */
    public RecomPop(Context context) {
        super(context);
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.pop_recom, null);
        ButterKnife.inject(this, rootView);

        setOutsideTouchable(false);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        // ADJUST_RESIZE resizes the window's content when the keyboard opens, rather than letting
        // the keyboard cover it.
        setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(rootView);
        setHeight(LayoutParams.MATCH_PARENT);
        setWidth(LayoutParams.MATCH_PARENT);
        // Focus is requested during construction, so the input already holds focus when the window
        // is shown.
        idEditText.setFocusable(true);
        idEditText.setFocusableInTouchMode(true);
        idEditText.requestFocus();
        popLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
    }

    public final void show() {
        View parent = ((Activity) context)
                .findViewById(android.R.id.content);
        // BOTTOM gravity is used, though with MATCH_PARENT width and height the window fills the
        // screen anyway.
        showAtLocation(parent.getRootView(), Gravity.BOTTOM, 0, 0);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.but:
                // Only an exactly empty string is rejected; spaces or non-numeric text are sent to
                // the server as they are.
                String userId = idEditText.getText().toString();
                if (!userId.equals(""))
                    HttpApi.getUserInfo(userId, new ObjectJsonHttpResponseHandler<UserVo>(UserVo.class) {
                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
                            Toast.makeText(context, "查询主播出错，请稍后再试！", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onLogicFail(int statusCode, String errorCode, String responseString, String displayMessage) {
                            // Clearing the input after a logic failure lets the user type a fresh
                            // ID without deleting the old one first.
                            Toast.makeText(context, "输入的ID有误！", Toast.LENGTH_SHORT).show();
                            idEditText.setText("");
                        }

                        @Override
                        public void onLogicSuccess(String responseString, UserVo userVo) {
                            // A user who is found but is not of type ANCHOR is treated like a bad
                            // ID: the toast shows, but the input is kept and the popup stays open.
                            if (userVo != null && userVo.getUserType().equals("ANCHOR")) {
                                Intent ancIntent = new Intent();
                                ancIntent.setAction("anchor");
                                ancIntent.putExtra("name", userVo.getNickname());
                                ancIntent.putExtra("id", userVo.getUserId());
                                // Receivers registered for the action "anchor" get the name and id
                                // extras; with a null permission any such receiver gets the
                                // broadcast, and ordered delivery hands it to them one at a time
                                // by priority.
                                context.sendOrderedBroadcast(ancIntent, null);
                                dismiss();
                            } else {
                                Toast.makeText(context, "输入的ID有误！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                else
                    Toast.makeText(context, "请填写主播ID！", Toast.LENGTH_SHORT).show();
                break;
            case R.id.close:
                dismiss();
                break;
        }

    }
}

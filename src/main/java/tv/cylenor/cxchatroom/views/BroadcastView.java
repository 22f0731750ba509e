/*
 * Provides the broadcast input panel: the user types text, can add emoji from an EmojiView, and
 * the send button posts it through ChatRoomHttpApi.sendBroadcast and then hides the panel. The
 * hosting Context must implement IChatRoom, because init casts it to get the presenter and the
 * click handlers cast it to close or pop the keyboard and hide the dummy view. getBroadNum queries
 * the free-broadcast count to show or hide a free-broadcast label. When sending returns
 * logic-failure code -1211, a recharge dialog opens and its confirm button starts the pay
 * activity; a successful send posts a WealthEvent carrying the returned coin value.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import tv.cylenor.cxchatroom.R;
import tv.cylenor.cxchatroom.activities.IChatRoom;
import tv.cylenor.cxchatroom.bridge.EnvironmentBridge;
import tv.cylenor.cxchatroom.bridge.StartActivityBridge;
import tv.cylenor.cxchatroom.messages.events.WealthEvent;
import tv.cylenor.cxchatroom.presenters.IChatRoomPresenter;
import tv.cylenor.cxchatroom.status.ChatRoomInfo;
import tv.cylenor.cxchatroom.utils.Responses.BroadcastNumVo;
import tv.cylenor.cxchatroom.utils.Responses.WealthVo;
import tv.cylenor.cxchatroom.utils.httpapi.ChatRoomHttpApi;
import tv.cylenor.cxchatroom.utils.httpapi.RespHandler;

/**
 * 输入框
 */
public class BroadcastView extends LinearLayout {
    /**
     * Label with the free-broadcast count; only getBroadNum updates it.
     */
    TextView broadcastNum;
    EditText chat_edit;
    EmojiView face_view;
    Context mContext;
    /**
     * Container for the free-broadcast label, shown only while the fetched count is above zero.
     */
    View freeView;
    private View input_root;
    private ImageView btnCancel, face_btn;
    private Button send_btn;
    private IChatRoomPresenter chatRoomPresenter;
    private String[] faceTxtList = getResources().getStringArray(R.array.default_smiley_texts);

    public BroadcastView(Context context) {
        super(context);
        init(context);
    }

    public BroadcastView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        init(context);
    }

    /**
     * Fetches the current user's free-broadcast count asynchronously; the view changes only when a
     * success response arrives, while logic failures do nothing and transport failures only log,
     * so freeView keeps its previous state in both cases.
     */
    public void getBroadNum() {

        ChatRoomHttpApi.getBoardcastNum(EnvironmentBridge.getUserInfoBridge().getUserId(), new RespHandler<BroadcastNumVo>(BroadcastNumVo.class) {

            @Override
            public void onSuccess(BroadcastNumVo obj) {
                Log.d("", "getBoardcastNum success＝" + obj.getData().getCount());
                // A count of 3 shows freeView with a label ending in X3; a count of zero or below
                // hides it.
                if (obj.getData().getCount() > 0) {
                    freeView.setVisibility(VISIBLE);
                    broadcastNum.setText("有免费广播X" + obj.getData().getCount());
                } else {
                    freeView.setVisibility(GONE);
                }
            }

            @Override
            public void onLogicFailed(String code, String msg) {

            }

            @Override
            public void onFailed() {
                Log.d("", "getBoardcastNum failed");
            }
        });
    }

    /**
     * Shared by both constructors: inflates the layout into this view and binds its children, so
     * every findViewById below needs these ids in that layout. The cast throws ClassCastException
     * if the Context is not an IChatRoom.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.chatroom_broadcast_layout, this, true);
        chatRoomPresenter = ((IChatRoom) context).getPresenter();

        face_view = (EmojiView) findViewById(R.id.face_view);
        face_btn = (ImageView) findViewById(R.id.face_btn);
        send_btn = (Button) findViewById(R.id.send_btn);
        chat_edit = (EditText) findViewById(R.id.chat_edit);
        input_root = findViewById(R.id.input_root);
        btnCancel = (ImageView) findViewById(R.id.btn_cancel);
        broadcastNum = (TextView) findViewById(R.id.broadcast_num);
        freeView = findViewById(R.id.free_view);

        chat_edit.requestFocus();
        initRootView();
        setupInputText();
        // Picked emoji are appended to the end of the current text, not inserted at the cursor.
        face_view.setOnEmojiClick(new EmojiView.onEmojiClick() {
            @Override
            public void onClick(String str) {
                chat_edit.append(str);
            }
        });
    }

    private void initRootView() {
        // The empty listener makes the panel clickable, so taps on its background are consumed
        // here and do not reach views beneath it.
        input_root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Wires the cancel, send, emoji and text-field taps; both the cancel and send paths hide the
     * emoji panel and ask the host to close the keyboard and hide its dummy view.
     */
    private void setupInputText() {
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel throws away the typed text before hiding, so the panel reopens empty.
                chat_edit.setText("");
                setVisibility(GONE);
                face_view.setVisibility(GONE);
                ((IChatRoom) mContext).closeKeyboard();
                ((IChatRoom) mContext).goneDummyView();
            }
        });
        send_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = chat_edit.getText().toString();
                // Only non-empty text is sent, and the field is cleared first; the panel closes
                // either way, so pressing send with empty text just dismisses it.
                if (msg != null && !msg.equals("")) {
                    chat_edit.setText("");
                    sendBroadCast(msg);
                }
                setVisibility(GONE);
                face_view.setVisibility(GONE);
                ((IChatRoom) mContext).closeKeyboard();
                ((IChatRoom) mContext).goneDummyView();
            }
        });

        face_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the emoji panel and soft keyboard mutually exclusive: opening one closes
                // the other. A panel left INVISIBLE takes the else branch here and becomes GONE.
                if (face_view.getVisibility() == View.GONE) {
                    face_view.setVisibility(View.VISIBLE);
                    ((IChatRoom) mContext).closeKeyboard();
                } else {
                    face_view.setVisibility(View.GONE);
                    ((IChatRoom) mContext).popKeyboard();
                }
            }
        });

        // Tapping the text field while emoji are shown switches back to the keyboard.
        chat_edit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                face_view.setVisibility(View.GONE);
                ((IChatRoom) mContext).popKeyboard();
            }
        });
    }

    public EditText getChatEdit() {
        return chat_edit;
    }

    /**
     * Cancel has no action of its own; confirm opens the pay activity through the start-activity
     * bridge.
     */
    final void showRechargeDialog() {
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(mContext);
        customAlertDialog.setDialogOnclick(new CustomAlertDialog.DialogOnclick() {
            @Override
            public void cancel() {
            }

            @Override
            public void sure() {
                EnvironmentBridge.getStartActivityBridge().startActivity(mContext, StartActivityBridge.ActivityType.PAY);
            }
        });

        SpannableStringBuilder content = new SpannableStringBuilder();
        String text1 = "您的氧币";
        String text2 = "余额不足";
        String text3 = "\n请充值后再试";
        content.append(text1);
        content.append(text2);
        content.append(text3);
        // Colors only the middle part: with parts of 4, 4 and 7 characters the span covers offsets
        // 4 to 8.
        content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gift_tab_bg_selected)), text1.length(), text1.length() + text2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        customAlertDialog.showDialogAtLocation(content, null, null, 35);
    }

    /**
     * Sends content as a broadcast for the current user and the program held in ChatRoomInfo; the
     * result arrives later through the handler methods below.
     */
    public void sendBroadCast(String content) {
        ChatRoomHttpApi.sendBroadcast(EnvironmentBridge.getUserInfoBridge().getUserId(), ChatRoomInfo.getProgramId(), content, new RespHandler<WealthVo>(WealthVo.class) {

            @Override
            public void onSuccess(WealthVo obj) {
                Log.d("", "sendBroadcast success");
                Toast.makeText(mContext, "广播发送成功", Toast.LENGTH_SHORT).show();
                // Subscribers on the default EventBus receive the coin value from the response.
                EventBus.getDefault().post(new WealthEvent(obj.getData().getCoin()));
            }

            @Override
            public void onLogicFailed(String code, String msg) {
                // Only code -1211 gets a reaction, the recharge dialog; other logic-failure codes
                // show nothing.
                if (TextUtils.equals("-1211", code)) {
                    showRechargeDialog();
                }
            }

            @Override
            public void onFailed() {
                Log.d("", "sendBroadcast failed");
                Toast.makeText(mContext, "广播发送失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void goneEmo() {
        face_view.setVisibility(GONE);
    }

    /**
     * 切换表情面板的显示状态
     */
    public void changeEmoStatus() {
        // Any state other than VISIBLE, INVISIBLE included, becomes VISIBLE, and VISIBLE becomes
        // GONE; unlike the emoji button, this leaves the keyboard alone.
        face_view.setVisibility(face_view.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    public boolean isEmoVisiable() {
        return face_view.getVisibility() == VISIBLE;
    }
}

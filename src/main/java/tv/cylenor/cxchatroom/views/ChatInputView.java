/*
 * Provides the chat input bar for public and private messages: typed text and emoji go to the
 * presenter's sendMessage or sendPrivateMessage, chosen by the chat type in ChatToStatus. A
 * private checkbox drives that state: its change listener sets the chat type, picks the actor as
 * target when none is chosen, and asks the host IChatRoom to switch tabs. The pri button, the
 * target selector, changToPri and changToPub all go through setChecked, so that listener keeps the
 * checkbox, label and presenter state in step. The Context must implement IChatRoom, which
 * supplies the presenter and keyboard control.
 */
package tv.cylenor.cxchatroom.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import tv.cylenor.cxchatroom.R;
import tv.cylenor.cxchatroom.activities.IChatRoom;
import tv.cylenor.cxchatroom.presenters.ChatToStatus;
import tv.cylenor.cxchatroom.presenters.IChatRoomPresenter;
import tv.cylenor.cxchatroom.status.ChatRoomInfo;

/**
 * 输入框
 */
public class ChatInputView extends LinearLayout {
    EditText chat_edit;
    EmojiView face_view;
    TextView chat_to_nick_textview;
    TextView pri_text;
    CheckBox pri_checkbox;
    Context mContext;
    private View pri_chat_btn, chat_select_to_view;
    private View input_root;
    private ImageView face_btn;
    private Button send_btn;
    IChatRoomPresenter chatRoomPresenter;
    private String[] faceTxtList = getResources().getStringArray(R.array.default_smiley_texts);

    public ChatInputView(Context context) {
        super(context);
        init(context);
    }

    public ChatInputView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.chatroom_input_layout, this, true);
        // The view keeps no chat-target state of its own; every read and write goes through this
        // presenter's ChatToStatus.
        chatRoomPresenter = ((IChatRoom) context).getPresenter();

        face_view = (EmojiView) findViewById(R.id.face_view);
        face_btn = (ImageView) findViewById(R.id.face_btn);
        chat_select_to_view = findViewById(R.id.chat_select_to_view);
        chat_to_nick_textview = (TextView) findViewById(R.id.chat_to_nick_textview);
        pri_text = (TextView) findViewById(R.id.check_private_text);
        pri_checkbox = (CheckBox) findViewById(R.id.check_private_img);
        send_btn = (Button) findViewById(R.id.send_btn);
        chat_edit = (EditText) findViewById(R.id.chat_edit);
        pri_chat_btn = findViewById(R.id.pri_chat_btn);
        input_root = findViewById(R.id.input_root);

        chat_edit.requestFocus();
        initRootView();
        setupInputText();
        setupChatTo();
        setUpPriCheckBox();
        setUpPriBtn();
        // Picked emoji are appended to the end of the text, not at the cursor.
        face_view.setOnEmojiClick(new EmojiView.onEmojiClick() {
            @Override
            public void onClick(String str) {
                chat_edit.append(str);
            }
        });
    }

    private void initRootView() {
        // The empty listener makes the bar clickable, so taps on its background stop here and do
        // not reach views beneath.
        input_root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Toggles the mode from the checkbox's current state. changToPub or changToPri fires the
     * change listener when the state flips, and that listener already requests a tab switch, so
     * the switch is requested both there and by the direct call that follows.
     */
    private void setUpPriBtn() {
        pri_chat_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pri_checkbox.isChecked()) {
                    changToPub();
                    ((IChatRoom) mContext).setToPubTab();
                } else {
                    changToPri();
                    ((IChatRoom) mContext).setToPriTab();
                }
            }
        });
    }

    private void setUpPriCheckBox() {
        pri_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeps the label's selected state equal to the checkbox's.
                pri_text.setSelected(isChecked);
                if (isChecked) {
                    // With no target chosen (uid 0), switching to private picks the actor and
                    // shows the owner anchor's nickname from ChatRoomInfo; an existing target is
                    // kept.
                    if (chatRoomPresenter.getChatToStatus().getToUser().getUid() == 0) {
                        chatRoomPresenter.getChatToStatus().setToActor();
                        chat_to_nick_textview.setText(ChatRoomInfo.getProgramDetail().getData().getOwnerAnchor().getNickname());
                    }
                    chatRoomPresenter.getChatToStatus().setChatType(ChatToStatus.ChatType.PRIVATE_CHAT);
                    ((IChatRoom) mContext).setToPriTab();

                } else {
                    chatRoomPresenter.getChatToStatus().setChatType(ChatToStatus.ChatType.PUBLIC_CHAT);
                    ((IChatRoom) mContext).setToPubTab();
                }
            }
        });
    }

    /**
     * setChecked fires the change listener only when the checked state actually changes, so
     * calling this while already private only reselects the label.
     */
    public void changToPri() {
        pri_checkbox.setChecked(true);
        pri_text.setSelected(true);
    }

    public void changToPub() {
        pri_checkbox.setChecked(false);
        pri_text.setSelected(false);
    }

    /**
     * Tapping the target selector forces private mode, which picks the anchor as target if none is
     * set, and then opens the keyboard.
     */
    private void setupChatTo() {
        chat_select_to_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pri_checkbox.setChecked(true);
                ((IChatRoom) mContext).popKeyboard();
            }
        });
    }

    private void setupInputText() {
        send_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                String msg = chat_edit.getText().toString();
                // Empty input is ignored. The field is cleared only when the message is sent, so a
                // private message with no target stays in it after the toast.
                if (msg != null && !msg.equals("")) {
                    // Public messages go out with no target check. A private message with target
                    // uid 0 only produces a toast; otherwise it goes to that user, and the target
                    // is reset to everyone both in ChatToStatus and in the host.
                    if (chatRoomPresenter.getChatToStatus().getChatType() == ChatToStatus.ChatType.PUBLIC_CHAT) {
                        chat_edit.setText("");
                        chatRoomPresenter.sendMessage(msg);
                    } else {
                        if (chatRoomPresenter.getChatToStatus().getToUser().getUid() == 0) {
                            Toast.makeText(mContext, "请勾选私聊对象", Toast.LENGTH_SHORT).show();
                        } else {
                            chat_edit.setText("");
                            chatRoomPresenter.sendPrivateMessage(msg, chatRoomPresenter.getChatToStatus().getToUser());
                            chatRoomPresenter.getChatToStatus().setToAll();
                            ((IChatRoom) mContext).setToAll();
                        }
                    }
                }
            }
        });

        face_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the emoji panel and keyboard mutually exclusive; a panel left INVISIBLE
                // counts as shown and becomes GONE.
                if (face_view.getVisibility() == View.GONE) {
                    face_view.setVisibility(View.VISIBLE);
                    ((IChatRoom) mContext).closeKeyboard();
                } else {
                    face_view.setVisibility(View.GONE);
                    ((IChatRoom) mContext).popKeyboard();
                }
            }
        });

        // Tapping the text field closes the emoji panel and brings the keyboard back.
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
     * These getters let code outside this view change the target name and the selector directly.
     */
    public TextView getChat_to_nick_textview() {
        return chat_to_nick_textview;
    }

    public View getChat_select_to_view() {
        return chat_select_to_view;
    }

    public void goneEmo() {
        face_view.setVisibility(GONE);
    }

    /**
     * 切换表情面板的显示状态
     */
    public void changeEmoStatus() {
        // INVISIBLE or GONE becomes VISIBLE and VISIBLE becomes GONE; the keyboard is not touched.
        face_view.setVisibility(face_view.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    public boolean isEmoVisiable() {
        return face_view.getVisibility() == VISIBLE;
    }
}

/*
 * Provides the room's title bar with back, full-screen and follow controls. Child views are bound
 * only in onFinishInflate, which runs when the bar is inflated from XML, and setChatRoomTitle must
 * supply the program id before the follow requests use it. When a logged-in user taps follow, the
 * button is disabled and an add or remove request is sent depending on its selected state; the
 * response handlers re-enable it and change the selected state only on a success message. That
 * selected state stands for the follow relation and can also be set from enter-room data or from a
 * relation query.
 */
package tv.cylenor.cxchatroom.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import tv.cylenor.cxchatroom.R;
import tv.cylenor.cxchatroom.activities.CxChatRoomActivity;
import tv.cylenor.cxchatroom.activities.IChatRoom;
import tv.cylenor.cxchatroom.bridge.EnvironmentBridge;
import tv.cylenor.cxchatroom.bridge.StartActivityBridge;
import tv.cylenor.cxchatroom.messages.events.AttentionEvent;
import tv.cylenor.cxchatroom.status.ChatRoomInfo;
import tv.cylenor.cxchatroom.utils.Responses.BaseResponse;
import tv.cylenor.cxchatroom.utils.Responses.EnterUserInfo;
import tv.cylenor.cxchatroom.utils.Responses.ProgramRelationInfo;
import tv.cylenor.cxchatroom.utils.httpapi.ChatRoomHttpApi;
import tv.cylenor.cxchatroom.utils.httpapi.RespHandler;

/**
 * 直播间标题
 */
public class ChatTitleBar extends RelativeLayout implements View.OnClickListener {
    private ImageView back;
    private ImageView fullScreen;
    private TextView title;
    /**
     * The hosting Context, cast to IChatRoom for screen changes and to CxChatRoomActivity to
     * finish.
     */
    Context context;
    ImageView attention;
    /**
     * Set by setChatRoomTitle and 0 until then; every follow request sends it.
     */
    private int programId;

    public ChatTitleBar(Context context) {
        super(context);
        this.context = context;
    }

    public ChatTitleBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    public ChatTitleBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context = context;
    }

    /**
     * A msg of exactly success makes the icon selected, and any other message leaves it unchanged.
     * Each callback re-enables the button that onClick disabled, and a logic failure also shows
     * the server's message in a toast.
     */
    private void addUserProgram() {
        ChatRoomHttpApi.addUserProgram(EnvironmentBridge.getUserInfoBridge().getUserId(), programId,
                new RespHandler<BaseResponse>(BaseResponse.class) {

                    @Override
                    public void onSuccess(BaseResponse obj) {
                        if ("success".equals(obj.getMsg())) {
                            attention.setSelected(true);
                        }
                        attention.setClickable(true);
                    }

                    @Override
                    public void onLogicFailed(String code, String msg) {
                        attention.setClickable(true);
                        Toast.makeText(context, "" + msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailed() {
                        attention.setClickable(true);
                    }
                });
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.chat_iv_back);
        title = (TextView) findViewById(R.id.chat_room_title);
        fullScreen = (ImageView) findViewById(R.id.top_bar_fullscr);
        attention = (ImageView) findViewById(R.id.chat_iv_attention);

        back.setOnClickListener(this);
        fullScreen.setOnClickListener(this);
        attention.setOnClickListener(this);
    }

    /**
     * Mirrors addUserProgram: a success msg clears the selected state, and all three callbacks
     * re-enable the button.
     */
    private void removeUserProgram() {
        ChatRoomHttpApi.removeUserProgram(EnvironmentBridge.getUserInfoBridge().getUserId(), programId, new RespHandler<BaseResponse>(BaseResponse.class) {

            @Override
            public void onSuccess(BaseResponse obj) {
                if ("success".equals(obj.getMsg())) {
                    attention.setSelected(false);
                }
                attention.setClickable(true);
            }

            @Override
            public void onLogicFailed(String code, String msg) {
                attention.setClickable(true);
                Toast.makeText(context, "" + msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed() {
                attention.setClickable(true);
            }
        });
    }

    /**
     * Queries the follow relation and applies it through setUserProgramRelation; failures leave
     * the icon as it is.
     */
    public void getUserProgramRelation() {
        ChatRoomHttpApi.getUserProgramRelation(EnvironmentBridge.getUserInfoBridge().getUserId(), programId, new RespHandler<ProgramRelationInfo>(ProgramRelationInfo.class) {

            @Override
            public void onSuccess(ProgramRelationInfo obj) {
                setUserProgramRelation(obj.getData().getPro_relation());
            }

            @Override
            public void onLogicFailed(String code, String msg) {

            }

            @Override
            public void onFailed() {

            }
        });
    }

    public void onClick(View v) {
        if (v.getId() == R.id.chat_iv_back) {
            // Back leaves full screen first; only from the small screen does it finish, which
            // needs the Context to be a CxChatRoomActivity.
            if (((IChatRoom) context).isInFullScreen()) {
                ((IChatRoom) context).backSmallScreen();
            } else {
                ((CxChatRoomActivity) context).finish();
            }
        } else if (v.getId() == R.id.top_bar_fullscr) {
            if (((IChatRoom) context).isInFullScreen()) {
                ((IChatRoom) context).backSmallScreen();
            } else {
                ((IChatRoom) context).fullSreen();
            }
        } else if (v.getId() == R.id.chat_iv_attention) {
            if (EnvironmentBridge.getUserInfoBridge().isLogin()) {
                // Clicks stay blocked until a response callback re-enables the button, so a second
                // tap cannot start a request while one is pending.
                attention.setClickable(false);
                // Selected means followed, so a tap toggles it: remove when selected, add
                // otherwise.
                if (attention.isSelected()) {
                    removeUserProgram();
                } else {
                    addUserProgram();
                }
                // The event is posted as soon as the request starts, before the server answers and
                // whatever the outcome.
                EventBus.getDefault().post(new AttentionEvent());
            } else {
                // A user who is not logged in is sent to the login screen and no request is made.
                EnvironmentBridge.getStartActivityBridge().startActivity(context,
                        StartActivityBridge.ActivityType.LOGIN);
            }
        }
    }

    /**
     * Child lookups happen here because the layout's children exist only once inflation has
     * finished.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * The shown title is the owner anchor's nickname from ChatRoomInfo and programTitle is not
     * read, so ChatRoomInfo must already hold the program detail when this runs.
     */
    public void setChatRoomTitle(String programTitle, int programId) {
        this.programId = programId;
        title.setText(ChatRoomInfo.getProgramDetail().getData().getOwnerAnchor().getNickname());

    }

    /**
     * Swaps the button image to match the mode: one drawable while in full screen, another
     * otherwise.
     */
    public void setFullScreen(boolean isFullscr) {
        if (isFullscr) {
            fullScreen.setBackgroundResource(R.drawable.cx_no_fullscr);
        } else {
            fullScreen.setBackgroundResource(R.drawable.chatroom_fullscr);
        }
    }

    /**
     * 进房信息：关注状态
     */
    public void setEnterUserInfo(EnterUserInfo.DataEntity data) {
        setUserProgramRelation(data.getIsSubs());
    }

    /**
     * @param relation 0/1
     */
    public void setUserProgramRelation(int relation) {
        // Only 1 marks the program as followed; 0 or any other value clears the selection.
        if (relation == 1) {
            attention.setSelected(true);
        } else {
            attention.setSelected(false);
        }
    }
}

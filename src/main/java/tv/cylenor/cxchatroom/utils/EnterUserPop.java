/*
 * Shows a user card dialog at once, then fills in the nickname and avatar when the audience list
 * arrives. Each of the three buttons dismisses the dialog and passes on the user id and the
 * current nickName. The gift button posts a SendGiftEvent on the EventBus, and the public and
 * private chat buttons call the IChatRoom context. nickName is the state shared between the
 * network answer and the buttons.
 */
package tv.cylenor.cxchatroom.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;
import tv.cylenor.cxchatroom.R;
import tv.cylenor.cxchatroom.activities.IChatRoom;
import tv.cylenor.cxchatroom.messages.events.SendGiftEvent;
import tv.cylenor.cxchatroom.utils.Responses.AudienceInfo;
import tv.cylenor.cxchatroom.utils.Responses.GuardInfo;
import tv.cylenor.cxchatroom.utils.httpapi.BaseVolleyStringRequestListener;
import tv.cylenor.cxchatroom.utils.httpapi.ChatRoomHttpApi;
import tv.cylenor.cxchatroom.views.CircleTransform;

/**
 * Card of a user whose nickname was tapped in the chat: send that user a gift, or talk to them in
 * public or in private. Name and avatar come from the room's audience list. The Context is the
 * room (an IChatRoom).
 */
public class EnterUserPop {

    /**
     * Stays empty until the answer names this user. A button tapped before that, or for a user not
     * in the first 50, passes an empty nickname.
     */
    private String nickName = "";

    public void enterUserPop(final Context context, final int userId, int programId) {
        // Inflated with no parent; the Dialog becomes its container.
        View view = LayoutInflater.from(context).inflate(R.layout.cx_enter_user_pop, null);
        final Dialog dialog = new Dialog(context, R.style.cx_loading_dialog);
        dialog.setContentView(view);
        final TextView name = (TextView) view.findViewById(R.id.userName);
        final ImageView head = (ImageView) view.findViewById(R.id.user_head);
        view.findViewById(R.id.user_send_gift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                EventBus.getDefault().post(new SendGiftEvent(userId, nickName));
            }
        });
        view.findViewById(R.id.user_send_pub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ((IChatRoom) context).chatToUser(nickName, userId);
            }
        });
        view.findViewById(R.id.user_send_pri).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ((IChatRoom) context).privateChatToUser(nickName, userId);
            }
        });
        // Shown before the request, so the card appears without waiting; the answer later updates
        // views already on screen.
        dialog.show();
        // Only page 1 with 50 entries is searched, so a user beyond it keeps an empty name and
        // gets no avatar loaded.
        ChatRoomHttpApi.getAudienceList(programId, 1, 50,
                new BaseVolleyStringRequestListener<AudienceInfo>(AudienceInfo.class) {
                    @Override
                    public void success(AudienceInfo data) {
                        // A nonzero errno, or a missing data object or list, leaves the card as it
                        // is.
                        if (data.getErrno() != 0 || data.getData() == null || data.getData().getAudienceList() == null) {
                            return;
                        }
                        for (GuardInfo info : data.getData().getAudienceList()) {
                            // The loop does not stop at a match, so if the id appears twice the
                            // last entry wins.
                            if (info.getUserId() == userId) {
                                nickName = info.getNickname();
                                name.setText(nickName);
                                // A null or empty avatar url is skipped; any other url is loaded
                                // through Picasso and passed through CircleTransform.
                                if (!TextUtils.isEmpty(info.getAvatar())) {
                                    Picasso.with(context).load(info.getAvatar()).transform(new CircleTransform()).into(head);
                                }
                            }
                        }
                    }
                });
    }
}

package tv.cylenor.cxchatroom.views;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tv.cylenor.cxchatroom.R;
import tv.cylenor.cxchatroom.messages.events.UpdatePriChatEvent;
import tv.cylenor.cxchatroom.messages.events.UpdatePubChatEvent;

/**
 * The public list's adapter: PriChatAdapter's list, fed by UpdatePubChatEvent in place of
 * UpdatePriChatEvent, with royal welcome lines (holder type 2) beside the text lines.
 */
public class PubChatAdapter extends PriChatAdapter {

    public PubChatAdapter(PubChatView pubChatView) {
        super(pubChatView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int controllerType) {
        if (controllerType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.guizu_welcome_item, parent, false);
            return new GuizuWelComeHolder(view);
        }
        return super.onCreateViewHolder(parent, controllerType);
    }

    /** Private lines are not for the public list (EventBus calls only this override). */
    @Override
    public void onEventMainThread(UpdatePriChatEvent event) {
    }

    /**
     * EventBus delivers this on the main thread, so the list and notify calls stay on the UI
     * thread.
     */
    public void onEventMainThread(UpdatePubChatEvent event) {
        addMsg(event.getMessage());
    }
}

package tv.cylenor.cxchatroom.views;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import tv.cylenor.cxchatroom.R;
import tv.cylenor.cxchatroom.messages.events.UpdatePubChatEvent;
import tv.cylenor.cxchatroom.messages.messages.FillHolderMessage;

/**
 * Registers on the default EventBus when constructed. unRegister must be called, or the bus keeps
 * this adapter and its PubChatView reachable.
 */
public class PubChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<FillHolderMessage> messageList = new ArrayList<>();
    private PubChatView pubChatView;


    public PubChatAdapter(PubChatView pubChatView) {
        EventBus.getDefault().register(this);
        this.pubChatView = pubChatView;
    }


    private void addMsg(FillHolderMessage msg) {
        messageList.add(msg);
        // Notifies only the appended position. The item count already includes the new message
        // when the view checks for the bottom.
        notifyItemInserted(messageList.size() - 1);
        pubChatView.invalidate();
        pubChatView.scrollToBottomWhenNot();
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return messageList.get(position).getHolderType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (messageList.get(position) != null)
            messageList.get(position).fillHolder(holder);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int controllerType) {

        RecyclerView.ViewHolder holder = null;
        // 1: a text line; 2: a royal welcome with its car
        if (controllerType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_textview_item, parent, false);
            holder = new SingleTextViewHolder(view);
        } else if (controllerType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.guizu_welcome_item, parent, false);
            holder = new GuizuWelComeHolder(view);
        }
        return holder;
    }

    /**
     * EventBus delivers this on the main thread, so the list and notify calls stay on the UI
     * thread.
     */
    public void onEventMainThread(UpdatePubChatEvent event) {
        addMsg(event.getMessage());
    }

    public void unRegister() {
        EventBus.getDefault().unregister(this);
    }


}

/*
 * Holds private chat messages for a PriChatView, taking new ones from EventBus. Each
 * UpdatePriChatEvent on the main thread is appended, announced as one insertion, and then the view
 * may scroll to the end. Each message picks its own view type and fills its holder. Registration
 * starts in the constructor; unRegister stops delivery.
 */
package tv.cylenor.cxchatroom.views;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import tv.cylenor.cxchatroom.R;
import tv.cylenor.cxchatroom.messages.events.UpdatePriChatEvent;
import tv.cylenor.cxchatroom.messages.messages.FillHolderMessage;

public class PriChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Append-only, so list indices equal adapter positions.
     */
    List<FillHolderMessage> messageList = new ArrayList<>();
    private PriChatView priChatView;


    public PriChatAdapter(PriChatView priChatView) {
        EventBus.getDefault().register(this);
        this.priChatView = priChatView;
    }


    void addMsg(FillHolderMessage msg) {
        messageList.add(msg);
        // Only the new last position is announced, so rows already shown are not rebound.
        notifyItemInserted(messageList.size() - 1);
        priChatView.invalidate();
        priChatView.scrollToBottomWhenNot();
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the message; onCreateViewHolder builds only type 1 and returns null
        // for any other.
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
        // Only the single text holder type (1) is supported
        if (controllerType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_textview_item, parent, false);
            holder = new SingleTextViewHolder(view);
        }
        return holder;
    }

    /**
     * The onEventMainThread name makes EventBus deliver on the main thread, which addMsg needs
     * because it changes the adapter and the view.
     */
    public void onEventMainThread(UpdatePriChatEvent event) {
        addMsg(event.getMessage());
    }

    public void unRegister() {
        EventBus.getDefault().unregister(this);
    }


}

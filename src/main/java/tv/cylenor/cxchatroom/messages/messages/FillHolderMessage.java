package tv.cylenor.cxchatroom.messages.messages;

import android.support.v7.widget.RecyclerView;

/**
 * A chat-list line: it fills the holder that its holder type builds (1 SingleTextViewHolder,
 * 2 GuizuWelComeHolder).
 */
public interface FillHolderMessage {

    void fillHolder(RecyclerView.ViewHolder holder);

    int getHolderType();
}

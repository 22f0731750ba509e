/*
 * Holds one RecyclerView row and exposes its chat_content TextView for the adapter to bind.
 */
package tv.cylenor.cxchatroom.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import tv.cylenor.cxchatroom.R;

public class SingleTextViewHolder extends RecyclerView.ViewHolder{
    public TextView textView;

    public SingleTextViewHolder(View itemView) {
        super(itemView);
        // If the row layout has no chat_content view, textView is null and the next line throws
        // NullPointerException.
        textView=(TextView)itemView.findViewById(R.id.chat_content);
        // consume long clicks on the chat text
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }
}

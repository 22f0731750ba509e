package tv.cylenor.cxchatroom.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The public chat list: PriChatView's list on tab 0, fed by a PubChatAdapter. The Context must be
 * an IChatRoom.
 */
public class PubChatView extends PriChatView {

    public PubChatView(Context context) {
        super(context);
    }

    public PubChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PubChatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    PriChatAdapter createAdapter() {
        return new PubChatAdapter(this);
    }

    @Override
    int tabIndex() {
        return 0;
    }
}

/*
 * Shows the room's audience in a list that loads only when refresh() is called. The answer
 * replaces the whole backing list, and the ShouHuAdapter set in init reads that same list object
 * and redraws its rows.
 */
package tv.cylenor.cxchatroom.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import tv.cylenor.cxchatroom.status.ChatRoomInfo;
import tv.cylenor.cxchatroom.utils.Responses.AudienceInfo;
import tv.cylenor.cxchatroom.utils.Responses.GuardInfo;
import tv.cylenor.cxchatroom.utils.httpapi.BaseVolleyStringRequestListener;
import tv.cylenor.cxchatroom.utils.httpapi.ChatRoomHttpApi;

/**
 * The room's audience (the 观众 tab).
 */
public class AudienceView extends ListView {

    /**
     * The current user's role in the room; 10, 20, 30, 40 and 41 may chat in private.
     */
    public static int identity;

    /**
     * Handed to the adapter by reference, so clearing and refilling it here changes what the
     * adapter shows. It already exists when init runs, because field initializers run before the
     * constructor body.
     */
    private final List<GuardInfo> audience = new ArrayList<>();

    public AudienceView(Context context) {
        super(context);
        init(context);
    }

    public AudienceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setAdapter(new ShouHuAdapter(context, audience));
    }

    public void refresh() {
        ChatRoomHttpApi.getAudienceList(ChatRoomInfo.getProgramId(), 1, 50,
                new BaseVolleyStringRequestListener<AudienceInfo>(AudienceInfo.class) {
                    @Override
                    public void success(AudienceInfo data) {
                        // An answer with a nonzero errno, or with no data or no list, leaves the
                        // current rows as they are and does not empty them.
                        if (data.getErrno() == 0 && data.getData() != null && data.getData().getAudienceList() != null) {
                            audience.clear();
                            audience.addAll(data.getData().getAudienceList());
                            ((ShouHuAdapter) getAdapter()).notifyDataSetChanged();
                        }
                    }
                });
    }
}

/*
 * Lists guards from a caller-owned list of GuardInfo. The adapter keeps the list reference, not a
 * copy, so the caller changes the list and then calls notifyDataSetChanged. Each row shows the
 * avatar, cropped to a circle through Picasso, and the nickname.
 */
package tv.cylenor.cxchatroom.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import tv.cylenor.cxchatroom.R;
import tv.cylenor.cxchatroom.utils.Responses.GuardInfo;

/**
 * The anchor's guards (avatar and nickname) in the info popup.
 */
public class ShouHuAdapter extends BaseAdapter {
    private final Context context;
    private final List<GuardInfo> guards;

    public ShouHuAdapter(Context context, List<GuardInfo> guards) {
        this.context = context;
        this.guards = guards;
    }

    @Override
    public int getCount() {
        // Reads the shared list each time, so the count follows the caller's changes.
        return guards.size();
    }

    @Override
    public Object getItem(int position) {
        return guards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id is not tied to a guard once the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.cx_shouhu_item, parent, false);
        }
        GuardInfo guard = guards.get(position);
        ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
        // An empty or null avatar address skips the image load and leaves the ImageView as it is.
        if (!TextUtils.isEmpty(guard.getAvatar())) {
            Picasso.with(context).load(guard.getAvatar()).transform(new CircleTransform()).into(avatar);
        }
        ((TextView) view.findViewById(R.id.name)).setText(guard.getNickname());
        return view;
    }
}

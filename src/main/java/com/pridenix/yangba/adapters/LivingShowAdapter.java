/*
 * Lays out live shows three to a list row: row i shows the entries at 3i, 3i+1 and 3i+2, and only
 * row 0 shows the header strip with the more button. Each cell loads its cover through Picasso
 * with a default image on error, shows the nickname, and shows a live badge with the online count
 * when status is 1. Tapping a cell asks EnterRoomHelper to enter that show's program room and
 * starts CxChatRoomActivity once entry succeeds; the more button opens TopListsActivity.
 */
package com.pridenix.yangba.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.pridenix.yangba.R;
import com.pridenix.yangba.activities.TopListsActivity;
import com.pridenix.yangba.data.ShowInfo;

import java.util.ArrayList;
import java.util.List;

import tv.cylenor.cxchatroom.activities.CxChatRoomActivity;
import tv.cylenor.cxchatroom.utils.EnterRoomCallback;
import tv.cylenor.cxchatroom.utils.EnterRoomHelper;

public class LivingShowAdapter extends BaseAdapter {

    /**
     * The initial empty list is replaced by the constructor argument and held by reference;
     * getCount treats a null list as zero rows.
     */
    private List<ShowInfo> shows = new ArrayList<>();

    public LivingShowAdapter(Context context, List<ShowInfo> shows) {
        this.context = context;
        this.shows = shows;
    }

    Context context;

    @Override
    public int getCount() {
        // Rows are the ceiling of size over three: 6 shows give 6/3 = 2 rows, 7 shows give 7/3 + 1
        // = 3 rows, and a null or empty list gives none.
        return (shows == null || shows.isEmpty()) ? 0 :(shows.size()%3 ==0?
                (shows.size()/3): ((shows.size()/3)+1));
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LivingShowViewHolder holder = null;
        // A new row looks up its seventeen views once and stores the holder as the tag; a recycled
        // row takes the holder back from the tag.
        if (view == null) {
            holder = new LivingShowViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.living_show_fragment_list, null);
            holder.firstRow = (RelativeLayout) view.findViewById(R.id.living_show_first_row);
            holder.moreButton = (ImageView) view.findViewById(R.id.living_show_more);

            holder.firstItem = (RelativeLayout) view.findViewById(R.id.living_show_first_item);
            holder.firstCover = (ImageView) view.findViewById(R.id.living_show_cover_1);
            holder.firstName = (TextView) view.findViewById(R.id.living_show_name_1);
            holder.firstLiveBadge = (RelativeLayout) view.findViewById(R.id.living_show_live_badge_1);
            holder.firstOnlineNum = (TextView) view.findViewById(R.id.living_show_online_num_1);

            holder.secondItem = (RelativeLayout) view.findViewById(R.id.living_show_second_item);
            holder.secondCover = (ImageView) view.findViewById(R.id.living_show_cover_2);
            holder.secondName = (TextView) view.findViewById(R.id.living_show_name_2);
            holder.secondLiveBadge = (RelativeLayout) view.findViewById(R.id.living_show_live_badge_2);
            holder.secondOnlineNum = (TextView) view.findViewById(R.id.living_show_online_num_2);

            holder.thirdItem = (RelativeLayout) view.findViewById(R.id.living_show_third_item);
            holder.thirdCover = (ImageView) view.findViewById(R.id.living_show_cover_3);
            holder.thirdName = (TextView) view.findViewById(R.id.living_show_name_3);
            holder.thirdLiveBadge = (RelativeLayout) view.findViewById(R.id.living_show_live_badge_3);
            holder.thirdOnlineNum = (TextView) view.findViewById(R.id.living_show_online_num_3);
            view.setTag(holder);
        } else {
            holder = (LivingShowViewHolder) view.getTag();
        }

        // Set on every bind because a recycled view can move between row 0 and other rows.
        if (i == 0) {
            holder.firstRow.setVisibility(View.VISIBLE);
        } else {
            holder.firstRow.setVisibility(View.GONE);
        }

        // A new listener is attached on each bind; it opens TopListsActivity whatever the row.
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, TopListsActivity.class);
                context.startActivity(intent);
            }

        });

        // 1st
        final ShowInfo firstShow = shows.get(i * 3);
        // The first cell's index 3i is always in the list because getCount adds at most one
        // partial row: with 7 shows the last row is 2 and its first index is 6.
        Picasso.with(context).load(firstShow.getCover()).error(R.drawable.default_cover).into(holder.firstCover);
        holder.firstName.setText(firstShow.getNickname());
        // The online count is written only while the badge is shown; for any other status the
        // badge is hidden with GONE.
        if (firstShow.getStatus() == 1) {
            holder.firstLiveBadge.setVisibility(View.VISIBLE);
            holder.firstOnlineNum.setText(firstShow.getOnlineNum()+"");
        } else {
            holder.firstLiveBadge.setVisibility(View.GONE);
        }
        // The listener captures this bind's show and replaces the one from the row's earlier use,
        // so a tap on a recycled row enters the show now displayed.
        holder.firstItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // enterRoom gets the program id, a null second argument and the context; on
                // success a CxChatRoomActivity is started from the adapter's context.
                new EnterRoomHelper().enterRoom(firstShow.getProgramId(), null,
                        new EnterRoomCallback() {

                            @Override
                            public void onSuccess() {
                                final Intent intent = new Intent(context, CxChatRoomActivity.class);
                                context.startActivity(intent);
                            }

                            @Override
                            public void onFailed() {

                            }
                        },context);
            }
        });

        // 2nd
        if ((i * 3 + 1) < shows.size()) {
            // Reached only when index 3i+1 is in the list, e.g. row 1 of 5 shows takes index 4.
            final ShowInfo secondShow = shows.get(i * 3 + 1);
            // Made visible again because a recycled row may have had this cell hidden as a short
            // last row.
            holder.secondItem.setVisibility(View.VISIBLE);
            Picasso.with(context).load(secondShow.getCover()).error(R.drawable.default_cover).into(holder.secondCover);
            holder.secondName.setText(secondShow.getNickname());
            if (secondShow.getStatus() == 1) {
                holder.secondLiveBadge.setVisibility(View.VISIBLE);
                holder.secondOnlineNum.setText(secondShow.getOnlineNum()+"");
            } else {
                holder.secondLiveBadge.setVisibility(View.GONE);
            }
            holder.secondItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new EnterRoomHelper().enterRoom(secondShow.getProgramId(), null,
                            new EnterRoomCallback() {

                                @Override
                                public void onSuccess() {
                                    final Intent intent = new Intent(context, CxChatRoomActivity.class);
                                    context.startActivity(intent);
                                }

                                @Override
                                public void onFailed() {

                                }
                            },context);
                }
            });
        }else{
            // INVISIBLE rather than GONE keeps the empty slot's space, so a short last row keeps
            // its cells in the same columns as full rows; with 7 shows, row 2 checks index 7,
            // which is not below 7, and lands here.
            holder.secondItem.setVisibility(View.INVISIBLE);
        }

        // 3rd
        if ((i * 3 + 2) < shows.size()) {
            // Binds index 3i+2 the same way as the other two cells.
            final ShowInfo thirdShow = shows.get(i * 3 + 2);
            holder.thirdItem.setVisibility(View.VISIBLE);
            Picasso.with(context).load(thirdShow.getCover()).error(R.drawable.default_cover).into(holder.thirdCover);
            holder.thirdName.setText(thirdShow.getNickname());
            if (thirdShow.getStatus() == 1) {
                holder.thirdLiveBadge.setVisibility(View.VISIBLE);
                holder.thirdOnlineNum.setText(thirdShow.getOnlineNum()+"");
            } else {
                holder.thirdLiveBadge.setVisibility(View.GONE);
            }
            holder.thirdItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new EnterRoomHelper().enterRoom(thirdShow.getProgramId(), null,
                            new EnterRoomCallback() {

                                @Override
                                public void onSuccess() {
                                    final Intent intent = new Intent(context, CxChatRoomActivity.class);
                                    context.startActivity(intent);
                                }

                                @Override
                                public void onFailed() {

                                }
                            },context);
                }
            });
        }else{
            // With 5 shows, row 1 checks index 5, which is not below 5, so its third cell is
            // hidden here while its space is kept.
            holder.thirdItem.setVisibility(View.INVISIBLE);
        }
        return view;
    }
}

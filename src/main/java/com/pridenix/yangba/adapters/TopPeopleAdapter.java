/*
 * Binds ranking rows for a plain list of TopUser, numbering them from 1 by list position. The
 * filling itself is in the static bindUser, which takes the rank as an argument so each caller
 * chooses how rows are numbered.
 */
package com.pridenix.yangba.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.yangba.R;
import com.pridenix.yangba.data.TopUser;
import com.squareup.picasso.Picasso;

import java.util.List;

import tv.cylenor.cxchatroom.views.CircleTransform;

/**
 * Ranking rows: rank, avatar, nickname and count. The rank is the row's place in the list.
 */
public class TopPeopleAdapter extends BaseAdapter {

	private Context context;
	private List<TopUser> users;

	public TopPeopleAdapter(Context context, List<TopUser> users) {
		this.context = context;
		this.users = users;
	}

	@Override
	public int getCount() {
		return users != null ? users.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Position 0 shows rank 1.
		return bindUser(context, convertView, users.get(position), position + 1);
	}

	/**
	 * Fills a ranking row (inflated when convertView is null); TopAdapter's user rows use it too.
	 */
	static View bindUser(Context context, View convertView, TopUser user, int rank) {
		// Every field is set on each call, so a recycled row carries nothing from the user it
		// showed before.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.top_people_list_item, null);
		}
		((TextView) convertView.findViewById(R.id.top_rank)).setText(String.valueOf(rank));
		((TextView) convertView.findViewById(R.id.top_nickname)).setText(user.getNickname());
		((TextView) convertView.findViewById(R.id.top_count)).setText(String.valueOf(user.getCount()));
		ImageView avatar = (ImageView) convertView.findViewById(R.id.top_avatar);
		// Cancelling first stops a pending load for the row's previous user from replacing the
		// default avatar later.
		if (user.getAvatar() == null || user.getAvatar().isEmpty()) {
			Picasso.with(context).cancelRequest(avatar);
			avatar.setImageResource(R.drawable.default_avatar);
		} else {
			// Loaded avatars are cropped to a circle; a failed load falls back to the default
			// image.
			Picasso.with(context).load(user.getAvatar()).error(R.drawable.default_avatar)
					.transform(new CircleTransform()).into(avatar);
		}
		return convertView;
	}
}

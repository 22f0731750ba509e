/*
 * Feeds ProgramVo rows to a sticky-header list, grouping them under three headers: subscribed and
 * live, subscribed and not live, and not subscribed, shown as a recommendation group. getHeaderId
 * assigns each row's group, getHeaderView styles the shared header from that id, and getView binds
 * the row using the same layout as the attention list. Headers and rows each cache their views in
 * a holder stored as the view's tag.
 */
package com.pridenix.yangba.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.pridenix.yangba.R;
import com.pridenix.yangba.data.ProgramVo;
import com.pridenix.yangba.utils.AppUtil;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import tv.cylenor.cxresources.ResourceMap;

public class StickListAdapter extends BaseAdapter implements
		StickyListHeadersAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<ProgramVo> programs;

	public StickListAdapter(Context context, List<ProgramVo> programs) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.programs = programs;
	}

	@Override
	public final long getHeaderId(int position) {
		ProgramVo program = this.programs.get(position);
		// Subscribed with status 1 gives 0, subscribed with any other status gives 1, and
		// unsubscribed gives 2 whatever its status. The library starts a new header wherever
		// neighbouring positions have different ids, so each group shows once only if the list is
		// ordered by group.
		return program.isSubscribed() ? (program.getStatus() == 1 ? 0 : 1) : 2;
	}

	@Override
	public final View getHeaderView(int position, View headerView,
			ViewGroup parent) {
		StickListHeaderViewHolder holder;
		if (headerView == null) {
			holder = new StickListHeaderViewHolder(this);
			headerView = inflater.inflate(R.layout.attention_list_header, parent, false);
			// start find views.
			holder.statusIcon = (ImageView) headerView.findViewById(R.id.status_icon);
			holder.headerBackground = (ImageView) headerView.findViewById(R.id.header_background);
			holder.statusText = (TextView) headerView.findViewById(R.id.status_text);
			holder.container = (LinearLayout) headerView.findViewById(R.id.container);

			headerView.setTag(holder);
		} else {
			holder = (StickListHeaderViewHolder) headerView.getTag();
		}
		
		// The header is restyled from the id on every call because a recycled header may have
		// shown another group.
		long headerId = this.getHeaderId(position);

		if (headerId == 0) {
			holder.statusText.setText("正在直播");
			holder.statusText.setTextColor(this.context.getResources().getColor(R.color.yellow_FFD677));
			holder.statusIcon.setImageResource(R.drawable.ico_zb);
			Picasso.with(this.context).load(R.drawable.attention_list_live).into(holder.headerBackground);
			holder.container.setBackgroundResource(R.drawable.attention_header_yellow_bg);
		} else if (headerId == 1) {
			holder.statusText.setText("未开播");
			holder.statusText.setTextColor(this.context.getResources().getColor(R.color.red_FF9E9E));
			holder.statusIcon.setImageResource(R.drawable.ico_wkb);
			holder.container.setBackgroundResource(R.drawable.attention_header_red_bg);
			Picasso.with(this.context).load(R.drawable.attention_list_unlive).into(holder.headerBackground);
		} else if (headerId == 2) {
			holder.statusText.setText("推荐关注");
			holder.statusText.setTextColor(this.context.getResources().getColor(R.color.yellow_FFD677));
			holder.statusIcon.setImageResource(R.drawable.ico_zb);
			holder.container.setBackgroundResource(R.drawable.attention_header_yellow_bg);
			// Groups 0 and 1 load their background through Picasso; cancelling first stops a load
			// still pending from this header's earlier use from replacing the recommendation image
			// set next.
			Picasso.with(this.context).cancelRequest(holder.headerBackground);
			holder.headerBackground.setImageResource(R.drawable.sq_recommend);
		}
		return headerView;
	}

	@Override
	public int getCount() {
		return this.programs.size();
	}

	@Override
	public Object getItem(int position) {
		return programs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StickListViewHolder holder;
		// The row layout is attention_list_item, as in AttentionAdapter, but its views are looked
		// up by id here.
		if (convertView == null) {
			holder = new StickListViewHolder(this);
			convertView = inflater.inflate(R.layout.attention_list_item, parent, false);
			// findViews.
			holder.cover = (ImageView) convertView.findViewById(R.id.avatar);
			holder.nickname = (TextView) convertView.findViewById(R.id.name);
			holder.onlineNum = (TextView) convertView.findViewById(R.id.num);
			holder.onlineBox = (LinearLayout) convertView.findViewById(R.id.onlineBox);
			holder.showTime = (TextView) convertView.findViewById(R.id.showTime);
			holder.levelIcon = (ImageView) convertView.findViewById(R.id.leve);
			convertView.setTag(holder);
		} else {
			holder = (StickListViewHolder) convertView.getTag();
		}
		ProgramVo program = programs.get(position);
		if(!TextUtils.isEmpty(program.getCover())){
			Picasso.with(context).load(program.getCover()).into(holder.cover);
		}else{
			// A recycled row drops the earlier program's image and its pending load.
			Picasso.with(context).cancelRequest(holder.cover);
			holder.cover.setImageDrawable(null);
		}
		holder.nickname.setText(program.getNickname());
		int status = program.getStatus();
		// Status 1 shows the begin time and the online box, status 0 hides the box and shows the
		// end time; times are multiplied by 1000 before formatting, and zero shows ---.
		if(status == 1){
			holder.onlineBox.setVisibility(View.VISIBLE);
			long seconds = program.getLastShowBeginTime();
			String time = seconds==0?"---":AppUtil.formatTimeAgo(seconds*1000);
			holder.showTime.setText(time+"开播");
		}else if(status == 0){
			long seconds = program.getLastShowEndTime();
			String time = seconds==0?"---":AppUtil.formatTimeAgo(seconds*1000);
			holder.onlineBox.setVisibility(View.INVISIBLE);
			holder.showTime.setText(time+"结束直播");
		}
		
		// Runs after the status branch, so a subscribed row hides the online box even at status 1;
		// only unsubscribed live rows keep it visible.
		if(program.isSubscribed()){
			holder.onlineBox.setVisibility(View.INVISIBLE);
		}
		
		holder.onlineNum.setText(program.getOnlineNum()+"");
		holder.levelIcon.setImageResource(ResourceMap.getResourceMap().getAnchorLevelIconRes(program.getAnchorLevelValue()));
		return convertView;
	}

}

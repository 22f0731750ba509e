/*
 * Binds a list of ProgramVo entries to attention_list_item rows, one row per entry, reusing each
 * row's AttentionViewHolder through the view tag. getView loads the cover with Picasso, sets the
 * nickname and level icon, and switches the online box and time text on the program status. The
 * list is kept by reference, so count and rows read the caller's list at call time.
 */
package com.pridenix.yangba.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.squareup.picasso.Picasso;
import com.pridenix.yangba.R;
import com.pridenix.yangba.data.ProgramVo;
import com.pridenix.yangba.utils.AppUtil;

import java.util.List;

import tv.cylenor.cxresources.ResourceMap;

public class AttentionAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Read by getCount, getItem and getView; a position serves as both list index and item id.
	 */
	private List<ProgramVo> programs;

	public AttentionAdapter(Context context, List<ProgramVo> programs) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.programs = programs;
	}

	@Override
	public int getCount() {
		return programs.size();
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
		AttentionViewHolder holder;
		// start inflate
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.attention_list_item, parent, false);
			holder = new AttentionViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (AttentionViewHolder) convertView.getTag();
		}
		ProgramVo program = this.programs.get(position);
		// start bind data
		if(!TextUtils.isEmpty(program.getCover())){
			Picasso.with(this.context).load(program.getCover()).into(holder.avatar);
		}else{
			// A recycled row drops the earlier program's image and its pending load.
			Picasso.with(this.context).cancelRequest(holder.avatar);
			holder.avatar.setImageDrawable(null);
		}
		holder.nickname.setText(program.getNickname());
		holder.levelIcon.setImageResource(ResourceMap.getResourceMap().getAnchorLevelIconRes(program.getAnchorLevelValue()));
		int status = program.getStatus();
		// Status 1 shows the online box and the begin time; status 0 hides the box with INVISIBLE,
		// which keeps its space, and shows the end time instead.
		if(status == 1){
			holder.onlineBox.setVisibility(View.VISIBLE);
			long seconds = program.getLastShowBeginTime();
			// The stored time is multiplied by 1000 before formatting, so 90 becomes 90000; a zero
			// time shows --- instead.
			String time = seconds==0?"---":AppUtil.formatTimeAgo(seconds*1000);
			holder.showTime.setText(time+"开播");
		}else if(status == 0){
			long seconds = program.getLastShowEndTime();
			String time = seconds==0?"---":AppUtil.formatTimeAgo(seconds*1000);
			holder.onlineBox.setVisibility(View.INVISIBLE);
			holder.showTime.setText(time+"结束直播");
		}
		holder.onlineNum.setText(program.getOnlineNum()+"");
		return convertView;
	}
}

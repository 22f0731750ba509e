/*
 * Shows a list of KufuInfo entries as kefu_list_item rows, each with a type-and-name line and a
 * contact account line, caching the two TextViews in a KefuViewHoler stored as the row's tag.
 */
package com.pridenix.yangba.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridenix.yangba.R;
import com.pridenix.yangba.data.KufuInfo;

import java.util.List;

public class KefuAdapter extends BaseAdapter{

	private Context context;
	private List<KufuInfo> kefuInfos;
	
	public KefuAdapter(Context context, List<KufuInfo> kefuInfos) {
		this.context = context;
		this.kefuInfos = kefuInfos;
	}

	@Override
	public int getCount() {
		// A null or empty list yields zero rows, so getItem and getView are not reached for it.
		return (kefuInfos!=null&&!kefuInfos.isEmpty())?kefuInfos.size():0;
	}

	@Override
	public Object getItem(int position) {
		return kefuInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		KefuViewHoler kh = null;
		if(convertView == null){
			kh = new KefuViewHoler();
			convertView = LayoutInflater.from(context).inflate(R.layout.kefu_list_item, null);
			kh.typeAndName = (TextView) convertView.findViewById(R.id.kefu_tname);
			kh.contactAccount = (TextView) convertView.findViewById(R.id.kefu_account);
			convertView.setTag(kh);
		}else{
			kh = (KefuViewHoler) convertView.getTag();
		}
		KufuInfo kInfo = kefuInfos.get(position);
		// Appending an empty string turns each value into text, so a null value shows as the word
		// null.
		kh.typeAndName.setText(kInfo.getTypeAndName()+"");
		kh.contactAccount.setText(kInfo.getContactAccount()+"");
		return convertView;
	}

}

/*
 * Serves a caller-supplied list of BaseFragment pages to a ViewPager, reading the page count and
 * each page straight from that list.
 */
package com.pridenix.yangba.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.pridenix.yangba.fragments.BaseFragment;

import java.util.List;

public class ItemFragmentPagerAdapter extends FragmentPagerAdapter {
	private List<BaseFragment> fragments;

	public ItemFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
	
	@Override
	public int getItemPosition(Object object) {		
		// POSITION_NONE reports every page as moved, so on notifyDataSetChanged the ViewPager
		// removes and re-instantiates each page instead of keeping the old ones.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}
}

package tv.cylenor.cxchatroom.views;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

import tv.cylenor.cxchatroom.fragment.BaseFragment;

/**
 * Pager adapter over the given fragment list, by position.
 */
public class ItemFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> list;

    public ItemFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public long getItemId(int position) {
        // The base adapter finds an existing page by this id; one per fragment, not per position,
        // so a fragment put in the list in place of another is shown in its place.
        return list.get(position).hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as changed, so notifyDataSetChanged rebuilds pages from
        // the current list.
        return POSITION_NONE;
    }
}

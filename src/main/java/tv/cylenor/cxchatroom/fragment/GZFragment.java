/*
 * Keeps the AudienceView found in its layout and calls refresh on it whenever the pager reports
 * this tab as visible.
 */
package tv.cylenor.cxchatroom.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tv.cylenor.cxchatroom.R;
import tv.cylenor.cxchatroom.views.AudienceView;

/**
 * The audience tab; the list is fetched again each time the tab is shown.
 */
public class GZFragment extends BaseFragment {
    private AudienceView audienceView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gz, container, false);
        audienceView = (AudienceView) view.findViewById(R.id.audice_list);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before onCreateView, while audienceView is still null;
        // that call is skipped and no refresh happens.
        if (isVisibleToUser && audienceView != null) {
            audienceView.refresh();
        }
    }
}

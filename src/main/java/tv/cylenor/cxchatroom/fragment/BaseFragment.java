package tv.cylenor.cxchatroom.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the room's tab pages.
 */
public class BaseFragment extends Fragment {
}

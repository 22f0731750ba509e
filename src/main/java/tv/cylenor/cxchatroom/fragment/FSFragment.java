/*
 * Fragment that only inflates fragment_fs without attaching it to the container, keeps no
 * reference to the view, and adds nothing to onCreate beyond the base class.
 */
package tv.cylenor.cxchatroom.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tv.cylenor.cxchatroom.R;

public class FSFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fs,container,false);
    }
}

package com.pridenix.yangba.fragments;

import android.support.v4.app.Fragment;

/**
 * The common type of the app's home, leaderboard and shop fragments.
 */
public class BaseFragment extends Fragment {
}

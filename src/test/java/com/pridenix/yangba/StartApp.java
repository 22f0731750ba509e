package com.pridenix.yangba;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;


/**
 * The app's start (README: mvn -q test -Dtest=StartApp): starts the server stand-ins, lets
 * Robolectric create the Application and the launcher Activity from the manifest, waits for the
 * start-up calls and prints the first screen. Not a test: its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends ServerTest {

    @Test
    public void start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ListView live = findList(main.findViewById(R.id.tabhost_living));
        TextView firstTile = main.findViewById(R.id.live_nickname1);
        waitFor(() -> firstTile.getText().length() > 0 && live.getAdapter().getCount() > live.getHeaderViewsCount());

        List<String> titles = new ArrayList<>();
        collect(main.findViewById(R.id.tabhost), R.id.tab_title, titles);
        System.out.println("title: " + ((TextView) main.findViewById(R.id.homeTitle)).getText());
        System.out.println("tabs: " + titles);
        ListAdapter adapter = live.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(adapter.getView(i, null, live), View.NO_ID, texts);
            System.out.println("live: " + texts);
        }
        controller.pause().stop().destroy();
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the shown TextViews under view (those with the given id, or all for NO_ID). */
    private static void collect(View view, int id, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && (id == View.NO_ID || view.getId() == id)) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, texts);
            }
        }
    }
}

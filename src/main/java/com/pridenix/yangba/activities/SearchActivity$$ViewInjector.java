/*
 * Binds the search screen's views to the fields of a SearchActivity. inject finds each view by id
 * as a required view and casts it to the field's type, failing with the quoted name if the view is
 * absent or of the wrong type. reset clears all six fields so the activity no longer references
 * the views.
 */
package com.pridenix.yangba.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

public class SearchActivity$$ViewInjector<T extends SearchActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131493024, "field 'icBack'");
        target.backButton = finder.castView(view, 2131493024, "field 'icBack'");
        view = finder.findRequiredView(source, 2131492948, "field 'title'");
        target.titleText = finder.castView(view, 2131492948, "field 'title'");
        view = finder.findRequiredView(source, 2131493069, "field 'emptyView'");
        target.emptyView = finder.castView(view, 2131493069, "field 'emptyView'");
        view = finder.findRequiredView(source, 2131493405, "field 'rightAction'");
        target.rightButton = finder.castView(view, 2131493405, "field 'rightAction'");
        view = finder.findRequiredView(source, 2131493073, "field 'searchEdit'");
        target.searchEdit = finder.castView(view, 2131493073, "field 'searchEdit'");
        view = finder.findRequiredView(source, 2131493074, "field 'listView'");
        target.listView = finder.castView(view, 2131493074, "field 'listView'");
    }

    @Override public void reset(T target) {
        // Clears the same fields that inject set, so both methods must be updated together
        // whenever a view changes.
        target.backButton = null;
        target.titleText = null;
        target.emptyView = null;
        target.rightButton = null;
        target.searchEdit = null;
        target.listView = null;
    }
}

/*
 * Binds the capture, album and cancel buttons of the cover-choice layout to CoverChoosePopView's
 * fields, and reset nulls them again. CoverChoosePopView calls inject before setting any click
 * listener, so each field must be bound by then. A missing id makes ButterKnife throw, naming the
 * field by its quoted text.
 */
package com.pridenix.yangba.views.popview;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.pridenix.yangba.R;

public class CoverChoosePopView$$ViewInjector<T extends CoverChoosePopView> implements ButterKnife.Injector<T> {
    @Override public void inject(Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.capture, "field 'capture'");
        target.captureButton = finder.castView(view, R.id.capture, "field 'capture'");
        view = finder.findRequiredView(source, R.id.album, "field 'album'");
        target.albumButton = finder.castView(view, R.id.album, "field 'album'");
        view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
        target.cancelButton = finder.castView(view, R.id.cancel, "field 'cancel'");
    }

    @Override public void reset(T target) {
        target.captureButton = null;
        target.albumButton = null;
        target.cancelButton = null;
    }
}

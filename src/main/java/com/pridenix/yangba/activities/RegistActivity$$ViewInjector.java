/*
 * Binds the registration screen's views to the fields of a RegistActivity, and releases them
 * again. inject looks up seven views by id as required views and casts each one to the type of its
 * target field. reset sets the same seven fields back to null so the activity no longer holds the
 * view tree.
 */
package com.pridenix.yangba.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

public class RegistActivity$$ViewInjector<T extends RegistActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final Finder finder, final T target, Object source) {
        View view;
        // Each pair finds the view and then casts it. If the lookup or the cast fails, the quoted
        // text names the view in the error, so it carries the layout's id names rather than the
        // activity's field names.
        view = finder.findRequiredView(source, 2131493047, "field 'txtAccount'");
        target.accountInput = finder.castView(view, 2131493047, "field 'txtAccount'");
        view = finder.findRequiredView(source, 2131493071, "field 'txtPwd'");
        target.passwordInput = finder.castView(view, 2131493071, "field 'txtPwd'");
        view = finder.findRequiredView(source, 2131493072, "field 'txtPwdAgain'");
        target.passwordAgainInput = finder.castView(view, 2131493072, "field 'txtPwdAgain'");
        view = finder.findRequiredView(source, 2131493046, "field 'btnRegist'");
        target.registButton = finder.castView(view, 2131493046, "field 'btnRegist'");
        view = finder.findRequiredView(source, 2131493070, "field 'topTiltleView'");
        target.titleView = finder.castView(view, 2131493070, "field 'topTiltleView'");
        view = finder.findRequiredView(source, 2131493396, "field 'weibo'");
        target.weiboButton = finder.castView(view, 2131493396, "field 'weibo'");
        view = finder.findRequiredView(source, 2131493395, "field 'qq'");
        target.qqButton = finder.castView(view, 2131493395, "field 'qq'");
    }

    @Override public void reset(T target) {
        // Clears exactly the fields that inject set, so the two methods must change together
        // whenever a view is added or removed.
        target.accountInput = null;
        target.passwordInput = null;
        target.passwordAgainInput = null;
        target.registButton = null;
        target.titleView = null;
        target.weiboButton = null;
        target.qqButton = null;
    }
}

/*
 * Binds the views of a FengYunActivity's layout to its package-visible fields and clears them
 * again. inject looks up each view by integer id in the given source through the ButterKnife
 * Finder, casts it to the field's widget type and stores it on the target. reset sets the same
 * twenty fields back to null. inject has to run after the layout is in place, and code that reads
 * these fields after reset finds null.
 */
package com.pridenix.yangba.activities;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * T is bounded by FengYunActivity so that inject and reset can assign that class's view fields
 * directly. Those fields are package-visible in the same package, which is why they cannot be
 * private.
 */
public class FengYunActivity$$ViewInjector<T extends FengYunActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails, instead of returning null, when no view with the id exists.
        // castView fails when the view is not of the field's widget type. In both cases the quoted
        // text names the field in the error message. Texts such as 'back' do not match the field
        // names (backButton) and serve only as messages.
        target.backButton = ((ImageView) finder.castView((View) finder.findRequiredView(source, 2131493024, "field 'back'"), 2131493024, "field 'back'"));
        target.rqTab = ((TextView) finder.castView((View) finder.findRequiredView(source, 2131493415, "field 'rqTextView'"), 2131493415, "field 'rqTextView'"));
        target.mrTab = ((TextView) finder.castView((View) finder.findRequiredView(source, 2131493416, "field 'mrTextView'"), 2131493416, "field 'mrTextView'"));
        target.hrTab = ((TextView) finder.castView((View) finder.findRequiredView(source, 2131493417, "field 'hrTextView'"), 2131493417, "field 'hrTextView'"));
        target.rewardTitle = ((TextView) finder.castView((View) finder.findRequiredView(source, 2131493418, "field 'jangliTitle'"), 2131493418, "field 'jangliTitle'"));
        target.rewardIntroduce = ((TextView) finder.castView((View) finder.findRequiredView(source, 2131493419, "field 'jiangliIntroduce'"), 2131493419, "field 'jiangliIntroduce'"));
        target.rewardImage1 = ((ImageView) finder.castView((View) finder.findRequiredView(source, 2131493420, "field 'jltImage1'"), 2131493420, "field 'jltImage1'"));
        target.rewardText1 = ((TextView) finder.castView((View) finder.findRequiredView(source, 2131493421, "field 'jltTv1'"), 2131493421, "field 'jltTv1'"));
        target.rewardImage2 = ((ImageView) finder.castView((View) finder.findRequiredView(source, 2131493422, "field 'jltImage2'"), 2131493422, "field 'jltImage2'"));
        target.rewardText2 = ((TextView) finder.castView((View) finder.findRequiredView(source, 2131493423, "field 'jltTv2'"), 2131493423, "field 'jltTv2'"));
        target.rewardImage3 = ((ImageView) finder.castView((View) finder.findRequiredView(source, 2131493424, "field 'jltImage3'"), 2131493424, "field 'jltImage3'"));
        target.rewardText3 = ((TextView) finder.castView((View) finder.findRequiredView(source, 2131493425, "field 'jltTv3'"), 2131493425, "field 'jltTv3'"));
        target.moreButton = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, 2131493411, "field 'more'"), 2131493411, "field 'more'"));
        target.pickButton = ((TextView) finder.castView((View) finder.findRequiredView(source, 2131493412, "field 'pick'"), 2131493412, "field 'pick'"));
        target.pickView = ((RelativeLayout) finder.castView((View) finder.findRequiredView(source, 2131493426, "field 'pickView'"), 2131493426, "field 'pickView'"));
        target.pickOption0 = ((TextView) finder.castView((View) finder.findRequiredView(source, 2131493401, "field 'pick0'"), 2131493401, "field 'pick0'"));
        target.pickOption1 = ((TextView) finder.castView((View) finder.findRequiredView(source, 2131493402, "field 'pick1'"), 2131493402, "field 'pick1'"));
        target.pickOption2 = ((TextView) finder.castView((View) finder.findRequiredView(source, 2131493403, "field 'pick2'"), 2131493403, "field 'pick2'"));
        target.pickOption3 = ((TextView) finder.castView((View) finder.findRequiredView(source, 2131493404, "field 'pick3'"), 2131493404, "field 'pick3'"));
        // Every lookup here is required, so an id missing from the layout stops the injection. The
        // fields assigned on earlier lines keep their views, and the ones after stay unset.
        target.viewPager = ((ViewPager) finder.castView((View) finder.findRequiredView(source, 2131493010, "field 'viewpager'"), 2131493010, "field 'viewpager'"));
    }

    @Override
    public void reset(T target) {
        // Clears exactly the twenty fields that inject sets, in the same order. The views
        // themselves are left untouched.
        target.backButton = null;
        target.rqTab = null;
        target.mrTab = null;
        target.hrTab = null;
        target.rewardTitle = null;
        target.rewardIntroduce = null;
        target.rewardImage1 = null;
        target.rewardText1 = null;
        target.rewardImage2 = null;
        target.rewardText2 = null;
        target.rewardImage3 = null;
        target.rewardText3 = null;
        target.moreButton = null;
        target.pickButton = null;
        target.pickView = null;
        target.pickOption0 = null;
        target.pickOption1 = null;
        target.pickOption2 = null;
        target.pickOption3 = null;
        target.viewPager = null;
    }
}

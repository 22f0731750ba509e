/*
 * Binds the eleven view fields of an InfoEditActivity to views looked up by id in a source object,
 * and clears them again. inject must run before any code that touches those fields. reset undoes
 * it by nulling the same eleven fields.
 */
package com.pridenix.yangba.activities;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.pridenix.yangba.R;

public class InfoEditActivity$$ViewInjector<T extends InfoEditActivity> implements Injector<T> {
    /**
     * Each field is filled in two steps. findRequiredView finds the view by id in source and
     * fails, quoting the field name, if it is absent. castView then converts it to the field's
     * declared type, again naming the field if the cast fails. Nothing here depends on the order
     * of the assignments.
     */
    @Override public void inject(final Finder finder, final T target, Object source) {
        target.topTiltleView = finder.castView(finder.findRequiredView(source, R.id.top_tiltle_View, "field 'topTiltleView'"), R.id.top_tiltle_View, "field 'topTiltleView'");
        target.avatarBox = finder.castView(finder.findRequiredView(source, R.id.avatar_box, "field 'avatarBox'"), R.id.avatar_box, "field 'avatarBox'");
        target.nicknameBox = finder.castView(finder.findRequiredView(source, R.id.nickname_box, "field 'nicknameBox'"), R.id.nickname_box, "field 'nicknameBox'");
        target.sexBox = finder.castView(finder.findRequiredView(source, R.id.sex_box, "field 'sexBox'"), R.id.sex_box, "field 'sexBox'");
        target.locationBox = finder.castView(finder.findRequiredView(source, R.id.location_box, "field 'locationBox'"), R.id.location_box, "field 'locationBox'");
        target.introBox = finder.castView(finder.findRequiredView(source, R.id.intro_box, "field 'introBox'"), R.id.intro_box, "field 'introBox'");
        target.avatar = finder.castView(finder.findRequiredView(source, R.id.avatar, "field 'avatar'"), R.id.avatar, "field 'avatar'");
        target.nickname = finder.castView(finder.findRequiredView(source, R.id.nickname, "field 'nickname'"), R.id.nickname, "field 'nickname'");
        target.gender = finder.castView(finder.findRequiredView(source, R.id.gender, "field 'gender'"), R.id.gender, "field 'gender'");
        target.location = finder.castView(finder.findRequiredView(source, R.id.location, "field 'location'"), R.id.location, "field 'location'");
        target.intro = finder.castView(finder.findRequiredView(source, R.id.intro, "field 'intro'"), R.id.intro, "field 'intro'");
    }

    /**
     * Nulls exactly the fields that inject assigned, so the target no longer holds references to
     * those views.
     */
    @Override public void reset(T target) {
        target.topTiltleView = null;
        target.avatarBox = null;
        target.nicknameBox = null;
        target.sexBox = null;
        target.locationBox = null;
        target.introBox = null;
        target.avatar = null;
        target.nickname = null;
        target.gender = null;
        target.location = null;
        target.intro = null;
    }
}

/*
 * Binds the views of the VIP purchase popup to BuyVipPop's fields, and reset clears them again.
 * BuyVipPop's constructor runs inject right after inflating its layout, so the constructor can
 * then attach listeners and fill in text. reset sets every bound field back to null.
 */
package com.pridenix.yangba.views.popview;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.pridenix.yangba.R;

public class BuyVipPop$$ViewInjector<T extends BuyVipPop> implements ButterKnife.Injector<T> {
    @Override public void inject(Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required: if the layout lacks the id, ButterKnife throws and names the
        // field from the quoted text, which uses the id name rather than the Java field name.
        view = finder.findRequiredView(source, R.id.close, "field 'close'");
        target.closeLayout = finder.castView(view, R.id.close, "field 'close'");
        view = finder.findRequiredView(source, R.id.but, "field 'but'");
        target.buyButton = finder.castView(view, R.id.but, "field 'but'");
        view = finder.findRequiredView(source, R.id.poplayout, "field 'poplayout'");
        target.popLayout = finder.castView(view, R.id.poplayout, "field 'poplayout'");
        view = finder.findRequiredView(source, R.id.openid, "field 'openid'");
        target.openIdText = finder.castView(view, R.id.openid, "field 'openid'");
        view = finder.findRequiredView(source, R.id.username, "field 'username'");
        target.userNameText = finder.castView(view, R.id.username, "field 'username'");
        view = finder.findRequiredView(source, R.id.price, "field 'price'");
        target.priceText = finder.castView(view, R.id.price, "field 'price'");
    }

    @Override public void reset(T target) {
        target.closeLayout = null;
        target.buyButton = null;
        target.popLayout = null;
        target.openIdText = null;
        target.userNameText = null;
        target.priceText = null;
    }
}

/*
 * Binds EditIntroActivity's intro field and back layout from the layout and attaches a submit
 * handler that validates and saves the intro. On submit the trimmed text is checked against a
 * width limit of 100, then compared with UserInfoManager's intro, and only otherwise sent to the
 * server. The server's outcome is shown as a toast, and on success the new intro is handed back to
 * the caller as the activity result. reset clears both fields.
 */
package com.pridenix.yangba.activities;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.pridenix.yangba.http.HttpApi;
import com.pridenix.yangba.http.NodataJsonHttpResponseHandler;
import com.pridenix.yangba.manager.UserInfoManager;

import org.apache.http.Header;

public class EditIntroActivity$$ViewInjector<T extends com.pridenix.yangba.activities.EditIntroActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    // findRequiredView fails when the id is absent, so the layout must contain every view looked
    // up here.
    target.introEdit = finder.castView((View) finder.findRequiredView(source, 2131493028, "field 'intro'"), 2131493028, "field 'intro'");
    target.backLayout = finder.castView((View) finder.findRequiredView(source, 2131493023, "field 'back'"), 2131493023, "field 'back'");
    ((View) finder.findRequiredView(source, 2131493027, "method 'submit'"))
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override public final void doClick(View v) {
            final String intro = target.introEdit.getText().toString().trim();
            // Width comes from getDisplayWidth, so 100 allows 100 characters up to 0xFF or 50
            // above it; an empty intro passes this check.
            if (EditIntroActivity.getDisplayWidth(intro) > 100) {
              target.showToast(2131034209);
            } else if (intro.equals(UserInfoManager.getIntro())) {
              target.finish();
            } else {
              // Gender, province and city are resent from the cached values, and only the intro
              // changes.
              HttpApi.modifyUserInfo(UserInfoManager.getGender(), UserInfoManager.getProvince(), UserInfoManager.getCity(), intro,
                  new NodataJsonHttpResponseHandler() {
                    // Transport failure: the toast appends the raw response text in brackets to
                    // the resource message, and the screen stays open for another try.
                    @Override public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
                      Log.e("yangba", "2131034196[" + responseString + "]");
                      target.showToast(target.getString(2131034196) + "[" + responseString + "]");
                    }

                    // A logical failure shows the resource message only, while the server's error
                    // message goes to the log.
                    @Override public void onLogicFail(int statusCode, String errorCode, String errorMessage, String displayMessage) {
                      target.showToast(2131034196);
                      Log.e("yangba", "2131034196[" + errorMessage + "]");
                    }

                    // The new intro goes back in the "intro" extra with result code -1, the value
                    // of Activity.RESULT_OK.
                    @Override public void onLogicSuccess(String rawJsonResponse) {
                      target.showToast(2131034198);
                      Intent intent = new Intent(target, InfoEditActivity.class);
                      intent.putExtra("intro", intro);
                      target.setResult(-1, intent);
                      target.finish();
                    }
                  });
            }
          }
        });
  }

  @Override public void reset(T target) {
    target.introEdit = null;
    target.backLayout = null;
  }
}

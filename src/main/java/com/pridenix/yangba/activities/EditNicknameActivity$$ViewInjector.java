/*
 * Binds EditNicknameActivity's nickname field and back layout and attaches a submit handler that
 * validates and saves the nickname. Checks run in order: empty text, display width above 20, then
 * equality with UserInfoManager's nickname, which just closes the screen. Only a changed, valid
 * nickname reaches HttpApi.modifyNickname, whose handler reports errors as toasts and, on success,
 * returns the nickname to the caller and finishes.
 */
package com.pridenix.yangba.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.pridenix.yangba.http.HttpApi;
import com.pridenix.yangba.http.NodataJsonHttpResponseHandler;
import com.pridenix.yangba.manager.UserInfoManager;

import org.apache.http.Header;

public class EditNicknameActivity$$ViewInjector<T extends com.pridenix.yangba.activities.EditNicknameActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    target.nicknameEdit = finder.castView((View) finder.findRequiredView(source, 2131493029, "field 'nickname'"), 2131493029, "field 'nickname'");
    target.backLayout = finder.castView((View) finder.findRequiredView(source, 2131493023, "field 'back'"), 2131493023, "field 'back'");
    ((View) finder.findRequiredView(source, 2131493027, "method 'submit'"))
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override public final void doClick(View v) {
            final String nickname = target.nicknameEdit.getText().toString().trim();
            Log.d("----", nickname);
            // Tested after trim, so input of only spaces is rejected here.
            if (TextUtils.isEmpty(nickname)) {
              target.showToast(2131034235);
            } else if (EditNicknameActivity.getDisplayWidth(nickname) > 20) {
              target.showToast(2131034210);
            } else if (nickname.equals(UserInfoManager.getNickname())) {
              target.finish();
            } else {
              HttpApi.modifyNickname(nickname, new NodataJsonHttpResponseHandler() {
                @Override public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
                  // Transport failure shows a fixed message and keeps the screen open.
                  Toast.makeText(target, "\u8bf7\u6c42\u5931\u8d25", Toast.LENGTH_SHORT).show();
                }

                @Override public void onLogicFail(int statusCode, String errorCode, String errorMessage, String displayMessage) {
                  Log.e("error", errorMessage);
                  // Only these two error codes show the server's display message; any other
                  // logical failure is only logged, and the screen stays open.
                  if ("-1209".equals(errorCode) || "-13".equals(errorCode)) {
                    Toast.makeText(target, displayMessage, Toast.LENGTH_SHORT).show();
                  }
                }

                @Override public void onLogicSuccess(String rawJsonResponse) {
                  Log.e("rawJsonResponse", rawJsonResponse);
                  target.showToast(2131034198);
                  Intent intent = new Intent(target, InfoEditActivity.class);
                  intent.putExtra("nickname", nickname);
                  // -1 is Activity.RESULT_OK; the new value travels back in the "nickname" extra.
                  target.setResult(-1, intent);
                  target.finish();
                }
              });
            }
          }
        });
  }

  @Override public void reset(T target) {
    target.nicknameEdit = null;
    target.backLayout = null;
  }
}

/*
 * Hosts the intro editor: onCreate sets the layout, lets ButterKnife fill introEdit and backLayout
 * and attach the submit action, then pre-fills the field with UserInfoManager's intro.
 */
package com.pridenix.yangba.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.pridenix.yangba.R;
import com.pridenix.yangba.manager.UserInfoManager;

public class EditIntroActivity extends BaseActivity {

    /**
     * Package-private so the injector in this package can assign it.
     */
    EditText introEdit;
    LinearLayout backLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        // Must follow setContentView, since injection looks up views in the inflated layout, and
        // precede any use of the fields.
        ButterKnife.inject(this);
        introEdit.setText(UserInfoManager.getIntro());
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back reports a cancel, while only a successful submit returns RESULT_OK with the
                // new intro.
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
    }
}

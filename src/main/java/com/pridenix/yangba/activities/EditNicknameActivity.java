/*
 * Hosts the nickname editor: after setting the layout and letting ButterKnife bind the fields and
 * submit action, it shows UserInfoManager's nickname and makes the back layout cancel.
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

public class EditNicknameActivity extends BaseActivity {

    /**
     * Package-private so the injector can assign it; the injector's reset sets it to null.
     */
    EditText nicknameEdit;
    LinearLayout backLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nickname);
        ButterKnife.inject(this);
        nicknameEdit.setText(UserInfoManager.getNickname());
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back returns a cancel; only a successful submit sets RESULT_OK.
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
    }

}

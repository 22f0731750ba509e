/*
 * Lets the user search for anchors by keyword and open the room of a result. A keyboard search or
 * done action sends the keyword to the server. The reply replaces the contents of the program list
 * in place and refreshes the adapter that was built over that same list. Tapping a row asks the
 * room helper to enter that program's room, and only on success starts the chat room screen.
 */
package com.pridenix.yangba.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.pridenix.yangba.R;
import com.pridenix.yangba.adapters.AttentionAdapter;
import com.pridenix.yangba.data.ProgramVo;
import com.pridenix.yangba.http.HttpApi;
import com.pridenix.yangba.http.ListJsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

import tv.cylenor.cxchatroom.activities.CxChatRoomActivity;
import tv.cylenor.cxchatroom.utils.EnterRoomCallback;
import tv.cylenor.cxchatroom.utils.EnterRoomHelper;

public class SearchActivity extends BaseActivity {

    ImageView backButton;
    TextView titleText;
    TextView emptyView;

    ImageView rightButton;
    EditText searchEdit;
    ListView listView;

    /**
     * The same list object is given to the adapter in onCreate, so results are copied into it
     * rather than replacing it.
     */
    List<ProgramVo> programs = new ArrayList<ProgramVo>();
    AttentionAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Must follow setContentView, because the bound views are looked up in the layout that was
        // just set.
        ButterKnife.inject(this);

        titleText.setText("搜索");
        rightButton.setVisibility(View.GONE);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search and done actions start a query; any other action returns false,
                // so the editor keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    String keyword=textView.getText().toString();
                    // An empty keyword shows a hint and returns true, consuming the action without
                    // a request. Text made only of spaces is not empty here and is sent as typed.
                    if(TextUtils.isEmpty(keyword)){
                        Toast.makeText(SearchActivity.this,"请先输入关键字",Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    // Hides the keyboard tied to the search box's window before the request is
                    // sent.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                    showLoadingDialog();
                    HttpApi.searchAnchor(SearchActivity.this, keyword, new ListJsonHttpResponseHandler<ProgramVo>(ProgramVo.class){
                        @Override
                        public void onLogicSuccess(String msg, List<ProgramVo> list) {
                            programs.clear();
                            programs.addAll(list);
                            adapter.notifyDataSetChanged();
                            // The empty view is shown only when the reply has no items: a list of
                            // 0 programs shows it, and a list of 3 hides it.
                            emptyView.setVisibility(programs.isEmpty() ? View.VISIBLE : View.GONE);
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onLogicFail(int httpCode, String errorCode, String jsonMessage, String responseString) {
                            // Both failure paths only log and close the dialog, leaving the
                            // previous results on screen.
                            Log.d("","searchAnchor onLogicFail   "+errorCode+"  "+responseString);
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onFailure(int httpCode, Header[] headers, Throwable throwable, String responseString) {
                            Log.d("","searchAnchor onFailure   "+httpCode+"  "+responseString);
                            dismissLoadingDialog();
                        }
                    });
                    return true;
                }
                return false;
            }
        });

        adapter=new AttentionAdapter(this,programs);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EnterRoomHelper helper=new EnterRoomHelper();
                // The position indexes programs, the list given to the adapter. The chat room
                // screen opens only on success, and a failure does nothing.
                helper.enterRoom(programs.get(position).getProgramId(), null, new EnterRoomCallback() {
                    @Override
                    public void onSuccess() {
                        Intent intent = new Intent(SearchActivity.this, CxChatRoomActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailed() {

                    }
                },SearchActivity.this);
            }
        });
    }
}

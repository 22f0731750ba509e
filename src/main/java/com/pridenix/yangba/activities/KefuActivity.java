/*
 * Shows a list of contact entries fetched once in onCreate from HttpApi.getKefu. The response is a
 * list of groups, each holding contacts. flattenContacts merges them into one list whose entries
 * carry a combined group and contact label, and that list feeds KefuAdapter.
 */
package com.pridenix.yangba.activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.pridenix.yangba.R;
import com.pridenix.yangba.adapters.KefuAdapter;
import com.pridenix.yangba.data.Kefu;
import com.pridenix.yangba.data.KufuInfo;
import com.pridenix.yangba.http.HttpApi;
import com.pridenix.yangba.http.ListJsonHttpResponseHandler;
import com.pridenix.yangba.views.TopTiltleView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class KefuActivity extends Activity {
    TopTiltleView topTitleView;
    ListView listView;
    KefuAdapter adapter;
    /**
     * Holds the groups from the latest successful response; cleared and refilled on each success.
     */
    List<Kefu> kefuList = new ArrayList<>();

    /**
     * Walks the groups in order and appends their contacts in order, skipping groups whose list is
     * null or empty; null or empty input yields a new empty list. Each contact object is changed
     * in place: a group typed "A" with contact "B" gets setTypeAndName("A-B"), and that same
     * object is added to the result.
     */
    static List<KufuInfo> flattenContacts(List<Kefu> kefuList) {
        List<KufuInfo> contactVoList = new ArrayList<>();
        if (kefuList == null || kefuList.isEmpty()) {
            return contactVoList;
        }

        for (Kefu kefu : kefuList) {
            List<KufuInfo> contacts = kefu.getList();
            if (contacts == null || contacts.isEmpty()) {
                continue;
            }
            for (KufuInfo contactVo : contacts) {
                contactVo.setTypeAndName(kefu.getTypeName() + "-" + contactVo.getContactName());
                contactVoList.add(contactVo);
            }
        }
        return contactVoList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903073);
        listView = (ListView) findViewById(R.id.kefu_listview);
        topTitleView = (TopTiltleView) findViewById(R.id.top_tiltle_View);


        topTitleView.setmListener(new TopTiltleView.ActionbarViewListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        HttpApi.getKefu(new ListJsonHttpResponseHandler<Kefu>(Kefu.class) {
            @Override
            public void onLogicSuccess(String responseString, List<Kefu> objectList) {
                kefuList.clear();
                Log.d("kefu", "====>:" + responseString);
                if (objectList != null && !objectList.isEmpty()) {
                    kefuList.addAll(objectList);
                }

                // The first success builds the adapter from a flattened copy of the groups. Any
                // later success keeps that adapter and only notifies it.
                if (adapter == null) {
                    adapter = new KefuAdapter(KefuActivity.this, flattenContacts(kefuList));
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }

            // Both failure handlers do nothing, so the list keeps whatever it showed before.
            @Override
            public void onLogicFail(int retcode, String retmsg, String responseString, String errorMsg) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse) {

            }
        });
    }
}

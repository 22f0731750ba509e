/*
 * Shows a two-level picker over one string array: first the province names, then the cities of the
 * tapped province, returning both as extras once a city is tapped. The province field is the only
 * state: null means the province list is showing, and non-null means that province's city list is
 * showing. Back from the city list returns to the provinces instead of leaving.
 */
package com.pridenix.yangba.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pridenix.yangba.R;
import com.pridenix.yangba.views.TopTiltleView;

/**
 * Choose a province, then one of its cities; returns "province" and "city".
 */
public class PlaceChooseActivity extends BaseActivity {

    private String[] places;
    private String province;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_choose);
        ((TopTiltleView) findViewById(R.id.top_tiltle_View)).setmListener(new TopTiltleView.ActionbarViewListener() {
            @Override
            public void onBackClick() {
                // Routes the title bar's back through onBackPressed, so it also steps from the
                // cities back to the provinces.
                onBackPressed();
            }
        });
        // Each item is "province:city,city,...".
        places = getResources().getStringArray(R.array.places);
        listView = (ListView) findViewById(R.id.listView);
        showProvinces();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String chosen = (String) parent.getItemAtPosition(position);
                // Province rows are built from places in the same order, so position also indexes
                // places; e.g. an item "A:x,y" shows as A, and a tap on it then lists x and y.
                if (province == null) {
                    province = chosen;
                    showList(places[position].split(":")[1].split(","));
                } else {
                    Intent data = new Intent();
                    data.putExtra("province", province);
                    data.putExtra("city", chosen);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
    }

    private void showProvinces() {
        // Resets the stage so the next tap is read as a province.
        province = null;
        String[] names = new String[places.length];
        for (int i = 0; i < places.length; i++) {
            names[i] = places[i].split(":")[0];
        }
        showList(names);
    }

    private void showList(String[] items) {
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
    }

    @Override
    public void onBackPressed() {
        if (province != null) {
            showProvinces();
        } else {
            super.onBackPressed();
        }
    }
}

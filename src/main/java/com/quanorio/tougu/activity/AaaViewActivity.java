/*
 * Screen that lists answers. It inflates a list layout and backs the ListView with an
 * AttentionAdapter that reads this activity's commentData. Tapping any row opens AskDetailActivity
 * with no extras.
 */
package com.quanorio.tougu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quanorio.tougu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 回答列表
 */
public class AaaViewActivity extends BaseActivity {
	
    private ListView myListView;
    private AttentionAdapter myAdapter;
    private static final String TAG = AaaViewActivity.class.getName();
    /**
     * AttentionAdapter reads this list's size and entries directly, and each entry yields one row.
     */
    List<Object> commentData = new ArrayList<Object>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_refresh_listview_layout);
        setTitle("回答");
        myListView = (ListView) findViewById(R.id.listView);
        myAdapter = new AttentionAdapter(this, this);
        myListView.setAdapter(myAdapter);
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent qIntent = new Intent(AaaViewActivity.this, AskDetailActivity.class);
                startActivity(qIntent);            
            }
        });
        // The four placeholder entries give four rows. The value 1 is never read when a row is
        // drawn.
        commentData.add(1);
        commentData.add(1);
        commentData.add(1);
        commentData.add(1);
	}
}

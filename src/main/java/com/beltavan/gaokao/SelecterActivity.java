/*
 * Shows a list of choices handed over by the launching screen and reports the tapped choice back
 * by broadcast. initChildActivity reads the list from the "selectList" entry of the "bundle" extra
 * and a class from the "classzz" extra, then binds the list to the ListView through
 * SelecterItemAdapter. A tap sends a broadcast carrying that class with the item's id and name,
 * then closes the screen.
 */
package com.beltavan.gaokao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beltavan.gaokao.adapter.SelecterItemAdapter;
import com.beltavan.gaokao.adapter.bean.SelecterItem;

import java.util.ArrayList;
import java.util.List;

public class SelecterActivity extends BaseActivity{
	
	private TextView topRightTxt;
	private ImageView topRightImg;
	
	
	private Class classzz;
	
	
	private List resultList;
	private SelecterItemAdapter selecterItemAdapter;
	private ListView listview;

	private Intent intent;

	@Override
	public int getContentLayoutRes() {
		return R.layout.selecter;
	}

	@Override
	public void initChildActivity(Bundle savedInstanceState) {
		
		topRightTxt = (TextView)findViewById(R.id.topRightTxt);
		topRightTxt.setVisibility(View.GONE);
		
		// Replaced at once by the list read from the intent, so the adapter and the click handler
		// both work on the list passed in.
		resultList = new ArrayList();
		
		intent = getIntent();
		Bundle bundle = intent.getBundleExtra("bundle");
		// Requires a "bundle" extra, since getBundleExtra returns null when it is absent and the
		// next call would then throw.
		resultList = (List)bundle.getSerializable("selectList");
		classzz = (Class)intent.getSerializableExtra("classzz");
		listview = (ListView)findViewById(R.id.list_cards);
		selecterItemAdapter = new SelecterItemAdapter(this, resultList);
		listview.setAdapter(selecterItemAdapter);
		
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        		
        		// Position i indexes resultList directly, because the adapter was built from this
        		// same list.
        		SelecterItem selectItem = (SelecterItem)resultList.get(i);
        		
    			// Uses the same action that YxActivity broadcasts, and sends back unchanged the
    			// class received at launch.
    			Intent intent = new Intent("com.beltavan.gaokao.SelecterActivity");
    			intent.putExtra("classzz", classzz);
    			intent.putExtra("id", selectItem.getId());
    			intent.putExtra("name", selectItem.getName());
    			sendBroadcast(intent);
    			finish();
    			
        	}
        });
		
	}
	
	
	
	
	@Override
	public String getPageTitle() {
		return "选择";
	}


}

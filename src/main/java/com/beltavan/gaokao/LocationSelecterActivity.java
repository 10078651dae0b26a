/*
 * Two-pane location picker. The left list holds areas passed in through the intent's "bundle"
 * extra. Clicking an area refills the right list from Constants.resultAreaList, keyed by that
 * area's name. Clicking a right-hand entry sends a "com.beltavan.gaokao.SelecterActivity"
 * broadcast carrying the caller's classzz and the chosen name, then closes the screen.
 */
package com.beltavan.gaokao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beltavan.gaokao.adapter.LocationSelectItemAdapter;
import com.beltavan.model.LocationItem;

import java.util.List;

public class LocationSelecterActivity extends BaseActivity {
	private ListView listviewLeft, listviewRight;
	private List resultListLeft;
	private List resultListRight;
	private LocationSelectItemAdapter selecterItemAdapterLeft, selecterItemAdapterRight;
	private TextView topRightTxt;
	private ImageView topRightImg;
	private Intent intent;
	private LocationItem lastLocationItem;
	/**
	 * Echoed back in the result broadcast so the receiver can tell which screen the choice belongs
	 * to.
	 */
	private Class classzz;

	@Override
	public int getContentLayoutRes() {
		return R.layout.location_selecter;
	}

	@Override
	public void initChildActivity(Bundle savedInstanceState) {
		topRightTxt = (TextView) findViewById(R.id.topRightTxt);
		topRightTxt.setVisibility(View.GONE);
		intent = getIntent();
		// The intent must carry a "bundle" extra holding both "selectListLeft" and
		// "selectListRight".
		Bundle bundleList=intent.getBundleExtra("bundle");
		resultListLeft = (List) bundleList.getSerializable("selectListLeft");
		resultListRight = (List) bundleList.getSerializable("selectListRight");
		classzz = (Class) intent.getSerializableExtra("classzz");
		listviewLeft = (ListView) findViewById(R.id.list_lefts);
		selecterItemAdapterLeft = new LocationSelectItemAdapter(this, resultListLeft);
		listviewLeft.setAdapter(selecterItemAdapterLeft);
		listviewLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Keeps a single highlighted area: the previously chosen item is unselected before
				// the new one is marked.
				if (lastLocationItem != null) {
					lastLocationItem.setSelect(false);
				}
				// resultListRight is the same list object the right adapter holds, so it is
				// cleared and refilled in place rather than replaced.
				resultListRight.clear();
				LocationItem areaItem = (LocationItem) resultListLeft.get(position);
				// Choosing "全部地区" leaves the right list empty, and an area name with no entry in
				// the map does the same.
				if(!areaItem.getName().equals("全部地区")){
					List areaList = (List) Constants.resultAreaList
							.get(areaItem.getName());
					if (areaList != null) {
						resultListRight.addAll(areaList);
					}
				}
				areaItem.setSelect(true);
				lastLocationItem = areaItem;
				selecterItemAdapterLeft.notifyDataSetChanged();
				// selecterItemAdapterRight is assigned further down, but clicks can only arrive
				// after initChildActivity has returned, so it is set by then.
				selecterItemAdapterRight.notifyDataSetChanged();
			}
		});
		listviewRight = (ListView) findViewById(R.id.list_Rights);
		selecterItemAdapterRight = new LocationSelectItemAdapter(this, resultListRight);
		listviewRight.setAdapter(selecterItemAdapterRight);
		listviewRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				LocationItem locationItem = (LocationItem) resultListRight
						.get(position);
				Intent intent = new Intent("com.beltavan.gaokao.SelecterActivity");
				intent.putExtra("classzz", classzz);
				// Both "id" and "name" carry the item's name.
				intent.putExtra("id", locationItem.getName());
				intent.putExtra("name", locationItem.getName());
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

/*
 * Shows the admission result list for the account in Constants.userAccount. It follows the same
 * load path as the exam result screen: an anonymous InitLoadData calls InterApp.searchKs with type
 * 6 in befaceInitData, and afterInitData refills the list that the adapter is bound to. It then
 * resizes the list view and toggles the empty message. A layout link opens MyGkcjActivity, so the
 * two screens can switch back and forth.
 */
package com.beltavan.gaokao;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beltavan.gaokao.adapter.MyGklqAdapter;
import com.beltavan.gaokao.help.InitLoadData;
import com.beltavan.inter.InterApp;
import com.beltavan.model.KsResult;
import com.beltavan.model.ResultBean;
import com.beltavan.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MyGklqActivity extends BaseActivity {

	private TextView topRightTxt;
	private MyGklqAdapter myGklqAdapter;
	private ListView listview;
	private List resultList;
	private ImageView topRightImg;
	private LinearLayout gkGkLa;
	private TextView empty_info;

	@Override
	public int getContentLayoutRes() {
		return R.layout.my_lq;
	}

	@Override
	public void initChildActivity(Bundle savedInstanceState) {
		topRightTxt = (TextView) findViewById(R.id.topRightTxt);
		topRightTxt.setVisibility(View.GONE);

		empty_info = (TextView) findViewById(R.id.empty_info);
		// This is the same object passed to MyGklqAdapter, so it is only ever cleared and
		// refilled, never replaced.
		resultList = new ArrayList();
		listview = (ListView) findViewById(R.id.list_cjs);

		myGklqAdapter = new MyGklqAdapter(this, resultList);
		listview.setAdapter(myGklqAdapter);

		// Row clicks are registered but have no effect.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterview, View view,
					int i, long l) {
			}
		});

		gkGkLa = (LinearLayout) findViewById(R.id.gkGkLa);
		// Each tap starts a new MyGkcjActivity without finishing this one.
		gkGkLa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(MyGklqActivity.this,
						MyGkcjActivity.class);
				startActivity(intent);
			}
		});

		showList();

	}

	private void showList() {
		InitLoadData initLoadData = new InitLoadData(this, false, true) {
			@Override
			public void afterInitData(ResultBean rs) {
				resultList.clear();
				// Shown until a non-null result list is found in the first KsResult; an empty but
				// non-null list still hides it.
				empty_info.setVisibility(View.VISIBLE);

				if (rs.getList() != null && rs.getList().size() > 0) {
					KsResult ksResult = (KsResult) rs.getList().get(0);
					if (ksResult.getResultList() != null) {
						Log.i("eoe", "size>>>>>>>>>>"
								+ ksResult.getResultList().size());
						resultList.addAll(ksResult.getResultList());
						empty_info.setVisibility(View.GONE);
					}
				}
				// size the list to 40dp per row
				listview.getLayoutParams().height = Utils.dip2px(
						MyGklqActivity.this, resultList.size() * 40);
				// The height set above follows rows × 40 dp; for example, 5 rows give 200 dp,
				// converted to pixels by Utils.dip2px.
				myGklqAdapter.notifyDataSetChanged();
			}

			@Override
			public ResultBean befaceInitData() {
				ResultBean rs = null;
				try {
					// Type 6 selects the admission query; a thrown exception is ignored and yields
					// a null result.
					rs = InterApp.searchKs(Constants.userAccount.getUserkey(),
							Constants.userAccount.getName(),
							Constants.userAccount.getZkzh(),
							Constants.userAccount.getCsny(), "", 6);
				} catch (Exception e) {
				}
				return rs;
			}

		};

		initLoadData.initData();
	}

	@Override
	public String getPageTitle() {
		return "高考录取结果";
	}

}

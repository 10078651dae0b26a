/*
 * Shows the exam result list for the account in Constants.userAccount, loaded once at start-up. An
 * anonymous InitLoadData subclass does the work: befaceInitData calls InterApp.searchKs with type
 * 4, and afterInitData refills the shared resultList that the adapter is bound to. The list view's
 * height is then set from the row count, and the empty message is hidden only when a result list
 * arrives. A layout link opens MyGklqActivity. When the "isnotifi" extra is set, both the back
 * layout and the back key go to HomeActivity first.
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

import com.beltavan.gaokao.adapter.MyGkcjAdapter;
import com.beltavan.gaokao.help.InitLoadData;
import com.beltavan.inter.InterApp;
import com.beltavan.model.KsResult;
import com.beltavan.model.ResultBean;
import com.beltavan.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MyGkcjActivity extends BaseActivity {

	private TextView topRightTxt;
	private MyGkcjAdapter myGkcjAdapter;
	private ListView listview;
	private List resultList;
	private ImageView topRightImg;
	private boolean isnotifi;
	private LinearLayout gkLqLa;
	private Intent intent;
	private TextView empty_info;
	private LinearLayout backLayout;

	@Override
	public int getContentLayoutRes() {
		return R.layout.my_gk;
	}

	@Override
	public void initChildActivity(Bundle savedInstanceState) {
		// Defaults to false when the extra is absent, in which case leaving just finishes or goes
		// back normally.
		isnotifi = getIntent().getBooleanExtra("isnotifi", false);
		topRightTxt = (TextView) findViewById(R.id.topRightTxt);
		topRightTxt.setVisibility(View.GONE);

		empty_info = (TextView) findViewById(R.id.empty_info);
		// The adapter keeps this exact list object, so afterInitData must change it in place with
		// clear and addAll rather than assign a new list, or the adapter would keep showing the
		// old rows.
		resultList = new ArrayList();
		listview = (ListView) findViewById(R.id.list_cjs);

		myGkcjAdapter = new MyGkcjAdapter(this, resultList);
		listview.setAdapter(myGkcjAdapter);

		// Row clicks are wired but do nothing.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterview, View view,
					int i, long l) {
			}
		});

		gkLqLa = (LinearLayout) findViewById(R.id.gkLqLa);
		gkLqLa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(MyGkcjActivity.this,
						MyGklqActivity.class);
				startActivity(intent);
			}
		});
		backLayout = (LinearLayout) findViewById(R.id.backLayout);
		backLayout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (isnotifi) {
					Intent intent = new Intent(MyGkcjActivity.this, HomeActivity.class);
					startActivity(intent);
				}
				// Runs in both cases; with isnotifi the home screen is started first, so it
				// replaces this one.
				finish();
			}
		});

		showList();

	}

	private void showList() {
		InitLoadData initLoadData = new InitLoadData(this, false, true) {
			@Override
			public void afterInitData(ResultBean rs) {
				resultList.clear();
				// Visible by default and hidden whenever the first KsResult has a non-null result
				// list, even if that list is empty.
				empty_info.setVisibility(View.VISIBLE);
				if (rs.getList() != null && rs.getList().size() > 0) {
					// Only the first element of the response list is read, and it is cast to
					// KsResult.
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
						MyGkcjActivity.this, resultList.size() * 40);

				// The height set above is rows × 40 dp; for example, 3 rows give 120 dp for
				// Utils.dip2px to convert, and 0 rows collapse the list to height 0.
				myGkcjAdapter.notifyDataSetChanged();
			}

			@Override
			public ResultBean befaceInitData() {
				ResultBean rs = null;
				try {
					// Query type 4, with an empty fifth argument; any exception is swallowed and
					// leaves rs null for the loader to pass on.
					rs = InterApp.searchKs(Constants.userAccount.getUserkey(),
							Constants.userAccount.getName(),
							Constants.userAccount.getZkzh(),
							Constants.userAccount.getCsny(), "", 4);
				} catch (Exception e) {
				}
				return rs;
			}

		};

		initLoadData.initData();
	}

	@Override
	public void onBackPressed() {
		// Mirrors the back layout: with isnotifi it goes to HomeActivity and finishes, otherwise
		// it uses the default back behaviour.
		if (isnotifi) {
			Intent intent = new Intent(MyGkcjActivity.this, HomeActivity.class);
			startActivity(intent);
			finish();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public String getPageTitle() {
		return "我的高考";
	}

}

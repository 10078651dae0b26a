/*
 * Lets the user choose a news keyword for the intent's ntype, either by typing it or by tapping a
 * grid of hot keywords. Both paths open NewsListActivity with the same ntype and the keyword under
 * "kws". The header is hidden, and the grid's height is computed from the keyword count.
 */
package com.beltavan.gaokao;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.beltavan.gaokao.adapter.SbujectListAdapter;
import com.beltavan.gaokao.adapter.bean.SubjectItem;
import com.beltavan.util.Utils;

import java.util.List;

public class NewsSearchActivity extends BaseActivity {

	private EditText kwInput;

	private RelativeLayout headLayout;

	private LinearLayout search_la;
	private int ntype;
	private List kewwordList;

	public String getPageTitle() {
		return "搜索";
	}

	@Override
	public int getContentLayoutRes() {
		return R.layout.news_search;
	}

	@Override
	public void initChildActivity(Bundle savedInstanceState) {
		// ntype is only passed on, unchanged, to NewsListActivity.
		ntype = getIntent().getIntExtra("ntype", 0);
		headLayout = (RelativeLayout) findViewById(R.id.headLayout);
		headLayout.setVisibility(View.GONE);
		kwInput = (EditText) findViewById(R.id.kwInput);

		search_la = (LinearLayout) findViewById(R.id.search_la);
		search_la.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				search();
			}

		});
		initMenuZyItem();
	}


	@Override
	protected void onResume() {

		super.onResume();

	}

	@Override
	public void onStop() {
		super.onStop();

	}

	private void initMenuZyItem() {
		// The entries are cast to SubjectItem in the click listener below.
		kewwordList = Constants.hotKwList;

		GridView gridview = (GridView) findViewById(R.id.news_kw_gridview);
		gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));// 去除选择项后的背影色
		

		android.widget.LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) gridview
				.getLayoutParams();
		layoutParams.width = this.getWindowManager().getDefaultDisplay().getWidth();
		// Height in dp is (size/4 + 1) rows × 20 + 30. For example, 9 keywords give 9/4 = 2, plus
		// 1 is 3 rows, which is 90 dp, and 8 keywords also give 3 rows and 90 dp.
		layoutParams.height = Utils.dip2px(this,
				((kewwordList.size() / 4) + 1) * 20 + 30);

		SbujectListAdapter sbujectListAdapter = new SbujectListAdapter(this,
				kewwordList);

		gridview.setAdapter(sbujectListAdapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				SubjectItem subjectItem = (SubjectItem) kewwordList.get(arg2);
				Intent intent = new Intent(NewsSearchActivity.this,
						NewsListActivity.class);
				intent.putExtra("ntype", ntype);
				// The tapped item's id, not its label, is sent as the keyword.
				intent.putExtra("kws", subjectItem.getId());
				startActivity(intent);
			}
		});
	}

	private void search() {
		// Input is trimmed first, so text made only of spaces counts as empty and only shows the
		// toast.
		String kw = kwInput.getText().toString().trim();
		if (kw.equals("")) {
			Toast.makeText(this, "关键字不能为空。", Toast.LENGTH_SHORT).show();
		}

		else {
			Log.i("eoe", ">>>>>>>kw:" + kw);
			Intent intent = new Intent(this, NewsListActivity.class);
			intent.putExtra("ntype", ntype);
			intent.putExtra("kws", kw);
			startActivity(intent);
		}
	}
}

/*
 * Shows a news screen with one swipeable page for each news subtype of the intent's ntype,
 * filtered by the optional "kws" keyword. initChildActivity builds the tab strip and one inflated
 * list view per subtype, then wires the ViewPager so that selecting a page clicks the matching
 * label and loads that page through getListDate. getListDate builds each page only once, through
 * showList, which creates its NewsPages and NewsListAdapter. The per-tab arrays run in parallel
 * and are indexed by tab position. Pull-to-refresh posts message 11 to callBackHandler, which
 * clears the current tab's list and runs its pages again, and onResume rebuilds the tabs when a
 * new keyword arrives.
 */
package com.beltavan.gaokao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beltavan.gaokao.adapter.MyPagerAdapter;
import com.beltavan.gaokao.adapter.NewsListAdapter;
import com.beltavan.gaokao.help.StripTab;
import com.beltavan.gaokao.pages.NewsPages;
import com.beltavan.gaokao.view.SyncHorizontalScrollView;
import com.beltavan.model.News;
import com.beltavan.util.page.Pages;
import com.beltavan.util.page.PagesPostion;
import com.beltavan.util.page.RefreshableView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsListActivity extends BaseActivity {

	private TextView titleTxt;
	private ImageView topSearchImg;
	private LinearLayout backLayout;

	private WebView contentTextView;

	private LinearLayout contentView;
	/**
	 * Tab last selected by the pager. Pull-to-refresh and message 11 act on this index rather than
	 * on the index the listener was registered for.
	 */
	private int currenIndex = 0;
	protected NewsListAdapter[] newsListAdapter;
	/**
	 * Per-tab slots are sized to the tab count in initChildActivity. A tab's pages, pagesPostion,
	 * resultNewsList and refreshableView slots stay null until getListDate first loads that tab.
	 */
	private Pages[] pages;
	private PagesPostion[] pagesPostion;
	private RefreshableView[] refreshableView;

	private ArrayList[] resultNewsList;
	private List ntypeList;

	private int ntype;
	private String kw;
	private boolean isnotifi;
	private StripTab stripTab;
	/**
	 * Keys are tab indices as strings, such as "0" or "1", and the values are empty strings.
	 * onResume clears the map so that every tab is built again when it is next shown.
	 */
	private Map indexMap = new HashMap();

	private SyncHorizontalScrollView horizontalScrollView;

	private ViewPager vPager;
	private List<View> listViews;
	private MyPagerAdapter adapter;
	private static int selectIndex = 0;

	private boolean hasInitiated;

	/**
	 * Static, so the flag is shared by all instances. showList sets it, and callBackHandler clears
	 * it on message 1 or 2.
	 */
	private static boolean isLoad = false;

	@Override
	public int getContentLayoutRes() {
		return R.layout.news_index;
	}

	public String getPageTitle() {
		return "高考新闻";
	}

	@Override
	public void initChildActivity(Bundle savedInstanceState) {
		Intent intent = getIntent();
		// ntype picks the title for values 1 to 3 and the "NEWS_TYPE"+ntype key into
		// Constants.newsTypeList. Any other value keeps the layout's title.
		ntype = intent.getIntExtra("ntype", 0);
		isnotifi = intent.getBooleanExtra("isnotifi", false);

		// Normalised to "" so that the trim and equals calls in onResume never see null.
		kw = intent.getStringExtra("kws");
		if (kw == null) {
			kw = "";
		}

		titleTxt = (TextView) findViewById(R.id.titleTxt);
		if (ntype == 1) {
			titleTxt.setText("院校话题");
		} else if (ntype == 2) {
			titleTxt.setText("备考经验");
		} else if (ntype == 3) {
			titleTxt.setText("志愿填报");
		}

		topSearchImg = (ImageView) findViewById(R.id.topSearchImg);
		topSearchImg.setVisibility(View.VISIBLE);
		topSearchImg.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent intent = new Intent(NewsListActivity.this,
						NewsSearchActivity.class);
				intent.putExtra("ntype", ntype);
				startActivity(intent);
			}

		});
		backLayout = (LinearLayout) findViewById(R.id.backLayout);
		backLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// When the screen was opened from a notification, back goes to HomeActivity before
				// finishing, just as onBackPressed does.
				if (isnotifi) {
					Intent intent = new Intent(NewsListActivity.this,
							HomeActivity.class);
					startActivity(intent);
				}
				finish();
			}
		});

		int initIndex = 0;
		ntypeList = new ArrayList();
		// The subtype names are copied into a new list. A missing entry leaves the list empty, so
		// no tabs or pages are created.
		if (Constants.newsTypeList.get("NEWS_TYPE" + ntype) != null) {
			ntypeList.addAll((List) Constants.newsTypeList.get("NEWS_TYPE" + ntype));
		}
		if (ntypeList != null) {

			String[] tabTitle = new String[ntypeList.size()];
			int i = 0;
			for (i = 0; i < ntypeList.size(); i++) {
				tabTitle[i] = (String) ntypeList.get(i);
			}
			horizontalScrollView = (SyncHorizontalScrollView) this
					.findViewById(R.id.horizontalScrollView);

			ImageView image = new ImageView(this);
			ImageView image2 = new ImageView(this);
			Gallery.LayoutParams params = new Gallery.LayoutParams(10, 10);

			vPager = (ViewPager) findViewById(R.id.vPager);
			// The tab strip is given the pager and the titles, and it starts at initIndex.
			horizontalScrollView.setSomeParam(vPager, null, null, tabTitle, 3,
					this, initIndex);

			horizontalScrollView.getLayoutParams().width = this
					.getWindowManager().getDefaultDisplay().getWidth();

			listViews = new ArrayList<View>();
			LayoutInflater factory = LayoutInflater.from(NewsListActivity.this);
			newsListAdapter = new NewsListAdapter[tabTitle.length];
			pages = new Pages[tabTitle.length];
			pagesPostion = new PagesPostion[tabTitle.length];
			resultNewsList = new ArrayList[tabTitle.length];
			refreshableView = new RefreshableView[tabTitle.length];

			// One inflated list view per subtype, so pager page i, tab title i and array slot i
			// all refer to the same subtype.
			for (i = 0; i < tabTitle.length; i++) {
				View newsView = factory.inflate(R.layout.news_list, null);
				listViews.add(newsView);

			}

			adapter = new MyPagerAdapter(listViews);
			vPager.setAdapter(adapter);

			vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				public void onPageScrollStateChanged(int arg0) {

				}

				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				// The label click keeps the strip in step with a swipe. getListDate only builds
				// the page if indexMap has no entry for it, and currenIndex is updated afterwards.
				public void onPageSelected(int arg0) {

					horizontalScrollView.performLabelClick(arg0);
					getListDate(arg0);
					currenIndex = arg0;
				}

			});
			// Loads the first tab directly, because this code only triggers loads from
			// onPageSelected.
			getListDate(initIndex);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that onResume reads the new intent's "kws" rather than the
		// old one.
		setIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The previous keyword is kept for the comparison below. A blank keyword, or the same
		// keyword again (for example "abc" followed by "abc"), leaves the loaded tabs as they are.
		String lastKw = kw;
		kw = getIntent().getStringExtra("kws");
		if (kw == null) {
			kw = "";
		}
		// A new non-blank keyword (a reused screen's new intent) clears every tab's loaded mark so
		// each is rebuilt with it when shown. It also empties the list of whichever tab was
		// current and switches to tab 0, which getListDate(0) rebuilds.
		if (!kw.trim().equals("") && !kw.equals(lastKw)) {
			indexMap.clear();
			resultNewsList[currenIndex].clear();
			horizontalScrollView.performLabelClick(0);
			getListDate(0);
			currenIndex = 0;
		}
	}

	private void refreshableView(final int index) {
		// Ends the pull-to-refresh state for the given tab.
		refreshableView[index].finishRefreshing();
	}

	private void getListDate(int index) {
		getListDate(index, false);
	}

	/**
	 * The flag is forwarded to NewsPages as both its not-add-refresh-view and its islistobj
	 * setting. The one-argument overload passes false.
	 */
	private void getListDate(int index, boolean isNotAddRefalshView) {
		// each tab is loaded only once; indexMap marks loaded tabs
		if (indexMap.get(String.valueOf(index)) == null) {
			try {
				View newsView = listViews.get(index);

				final ListView newslistview = (ListView) newsView
						.findViewById(R.id.list_news);
				refreshableView[index] = (RefreshableView) newsView
						.findViewById(R.id.refreshable_view);
				refreshableView[index]
						.setOnRefreshListener(
								new RefreshableView.PullToRefreshListener() {

									@Override
									public void onRefresh() {
										callBackHandler
												.sendEmptyMessage(11);

										try {
											Thread.sleep(1000);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
										refreshableView(currenIndex);
									}
								}, 0);

				pagesPostion[index] = new PagesPostion();

				// A fresh list for each build. NewsPages fills it, and the item click listener
				// reads rows from it by position.
				resultNewsList[index] = new ArrayList();
				String ntype = (String) ntypeList.get(index);
				showList(kw, ntype, index, newslistview, newsListAdapter[index],
						pagesPostion[index], resultNewsList[index],
						isNotAddRefalshView);
				// The tab is marked only after showList returns. Any exception is swallowed before
				// the mark, so the tab stays unmarked and is tried again on its next selection.
				indexMap.put(String.valueOf(index), "");
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Creates a NewsPages for the keyword, the subtype name and the screen's int ntype, then
	 * configures it and starts it with initPages. An adapter is bound to the list view on that
	 * pages object. The ca parameter is replaced by a new adapter, so the caller's array slot is
	 * left unchanged.
	 */
	private void showList(String kw, String type, final int index,
			final ListView newslistview, NewsListAdapter ca,
			final PagesPostion pagesPostion, final ArrayList resultNewsList,
			boolean isNotAddRefalshView) {
		
		
		isLoad = true;
		pages[index] = new NewsPages(kw, type, ntype);
		pages[index].setNotAddRefalshView(isNotAddRefalshView);
		pages[index].setCallBackHandler(callBackHandler);
		pages[index].setIslistobj(isNotAddRefalshView);
		pages[index].setObjectList(resultNewsList);
		pages[index].setItemListid(R.layout.news_item);
		pages[index].initPages(NewsListActivity.this);

		ca = new NewsListAdapter(NewsListActivity.this, pages[index],
				newslistview);
		ca.setPagesPostion(pagesPostion);
		newslistview.setAdapter(ca);
		newslistview.setTextFilterEnabled(true);

		newslistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView adapterview, View view, int i,
					long l) {
				// Position i indexes the same list that NewsPages fills. The news id is passed to
				// NewsDetailActivity as a string under "newid".
				News news = (News) resultNewsList.get(i);
				Intent intent = new Intent(NewsListActivity.this,
						NewsDetailActivity.class);
				intent.putExtra("newid", String.valueOf(news.getId()));
				startActivity(intent);
			}
		});
		ca.doPostion();

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	private void initData() {
	}

	private void selectTag() {

	}


	/**
	 * Runs handleMessage on the thread whose Looper was current when the activity was created.
	 * Messages 1 and 2 clear isLoad. Message 11 comes from pull-to-refresh.
	 */
	private Handler callBackHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1
					|| msg.what == 2) {
				Log.i("eoe", ">>>>>>>from callBackHandler mgs.......");
				isLoad = false;
			}else if(msg.what == 11){
				// The list is cleared before initPages so that the reload fills it from empty
				// instead of adding to old rows.
				resultNewsList[currenIndex].clear();
				pages[currenIndex].initPages(NewsListActivity.this);
			}
		}
	};

	@Override
	public void onBackPressed() {
		// From a notification, back opens HomeActivity and finishes this screen. Otherwise it
		// behaves as the default back action.
		if (isnotifi) {
			Intent intent = new Intent(NewsListActivity.this, HomeActivity.class);
			startActivity(intent);
			finish();
		} else {
			super.onBackPressed();
		}
	}

}

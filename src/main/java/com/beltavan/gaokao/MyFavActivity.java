/*
 * Shows the user's saved favorites as four swipeable lists, with a tab strip kept in step with a
 * ViewPager. initChildActivity inflates an empty page for every tab but loads only tab 0.
 * onPageSelected loads any other tab the first time it is shown, and getListDate records built
 * tabs in indexMap so later visits skip the work. showList chooses a FavoritePages type and a list
 * adapter by tab index and routes item clicks to that tab's detail screen. callBackHandler clears
 * isLoad on messages 1 or 2 and rebuilds the current tab on a pull to refresh; a long press
 * confirms a deletion that delFav sends to the server and then applies to the local list.
 */
package com.beltavan.gaokao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavan.gaokao.adapter.BbsTopicsFavListAdapter;
import com.beltavan.gaokao.adapter.MyPagerAdapter;
import com.beltavan.gaokao.adapter.NewsListAdapter;
import com.beltavan.gaokao.adapter.YxListAdapter;
import com.beltavan.gaokao.adapter.ZyListAdapter;
import com.beltavan.gaokao.help.StripTab;
import com.beltavan.gaokao.pages.FavoritePages;
import com.beltavan.gaokao.view.SyncHorizontalScrollView;
import com.beltavan.inter.InterApp;
import com.beltavan.model.BbsContent;
import com.beltavan.model.CollegeSmall;
import com.beltavan.model.Majorkind;
import com.beltavan.model.News;
import com.beltavan.model.ResultBean;
import com.beltavan.model.UserFavInterface;
import com.beltavan.util.ApnUtils;
import com.beltavan.util.RequestTaskCallBack;
import com.beltavan.util.RequestTaskUtil;
import com.beltavan.util.Utils;
import com.beltavan.util.page.Pages;
import com.beltavan.util.page.PagesPostion;
import com.beltavan.util.page.RefreshableView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏
 */
public class MyFavActivity extends BaseActivity {
	private StripTab stripTab;
	
	/**
	 * Index of the page last selected. Pull to refresh and delFav act on this tab rather than on
	 * the tab the event came from. It starts at 0, matching initIndex.
	 */
	private int currenIndex = 0;
	
	/**
	 * Keys are tab indexes as strings, e.g. "2". A key is added only after that tab's list is
	 * built. getListDate skips any index already present; a pull to refresh removes its tab's key.
	 */
	private Map indexMap = new HashMap();
	
	/**
	 * Static, so every instance of this activity shares it. showList and delFav's background work
	 * set it; handler messages 1 or 2 and the end of a delete clear it. While it is true, delFav
	 * does nothing.
	 */
	private static boolean isLoad = false;
	
	private static int selectIndex = 0;
	
	private LinearLayout contentView;
	
	private boolean hasInitiated;
	
	private TextView titleTxt;
	
	private WebView contentTextView;

	private ImageView topSearchImg;

	
	@Override
	public int getContentLayoutRes() {
		return R.layout.myfav_index;
	}
	@Override
	public void initChildActivity(Bundle savedInstanceState)
	{
		
		Intent intent = getIntent();
		
		topSearchImg = (ImageView) findViewById(R.id.topSearchImg);
		topSearchImg.setVisibility(View.VISIBLE);
		topSearchImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MyFavActivity.this, NewsSearchActivity.class);
				startActivity(intent);
			}
			
		});
		
		int initIndex = 0;
		// The order fixes each tab's index, and showList maps indexes 0 to 3 onto FavoritePages
		// types 1 to 4 and their adapters and detail screens, so these entries must stay aligned
		// with the branches there.
		ntypeList = new ArrayList();
		ntypeList.add("资讯");
		ntypeList.add("贴子");
		ntypeList.add("院校");
		ntypeList.add("专业");
		// 注册每个标签
		
		if (ntypeList != null) {

			// The number of titles sizes every per-tab array below, so a fifth entry here would
			// also need a matching branch in showList.
			String[] tabTitle = new String[ntypeList.size()];
			
			for (int i = 0; i < ntypeList.size(); i++) {
				tabTitle[i] = (String) ntypeList.get(i);
			}
			horizontalScrollView = (SyncHorizontalScrollView)findViewById(R.id.horizontalScrollView);
		
			ImageView leftImage = new ImageView(this);
			ImageView rightImage = new ImageView(this);
			// One 10 by 10 pixel layout is shared by both scroll-arrow images.
			Gallery.LayoutParams layoutparams = new Gallery.LayoutParams(10, 10);
			rightImage.setImageResource(R.drawable.title_more);
			rightImage.setLayoutParams(layoutparams);
			rightImage.setScaleType(ImageView.ScaleType.FIT_XY);

			leftImage.setImageResource(R.drawable.top_back);
			leftImage.setLayoutParams(layoutparams);
			leftImage.setScaleType(ImageView.ScaleType.FIT_XY);
			vPager = (ViewPager)findViewById(R.id.vPager);
			horizontalScrollView.setSomeParam(vPager, leftImage, rightImage,tabTitle, 4, this, initIndex);
		
			// Makes the tab strip span the full display width.
			horizontalScrollView.getLayoutParams().width = this.getWindowManager().getDefaultDisplay().getWidth();
		
			listViews = new ArrayList<View>();
			LayoutInflater factory = LayoutInflater.from(this);
			
			// All of these arrays are indexed by tab position and are filled lazily, one tab at a
			// time, by getListDate and showList.
			newsListAdapter = new Adapter[tabTitle.length];
			
			pages = new Pages[tabTitle.length];
			pagesPostion = new PagesPostion[tabTitle.length];
			resultNewsList = new ArrayList[tabTitle.length];
			refreshableView = new RefreshableView[tabTitle.length];
			
			// Every tab gets its own inflated news_list page up front, so the pager can show all
			// of them before any data loads.
			for(int i=0;i<tabTitle.length;i++)
			{
				View newsView = factory.inflate(R.layout.news_list, null);
				listViews.add(newsView);
			}
		
			adapter = new MyPagerAdapter(listViews);
			vPager.setAdapter(adapter);
			vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int arg0) {
					// Keeps the tab strip in step with swipes, then builds the tab only if
					// indexMap has no entry for it yet.
					horizontalScrollView.performLabelClick(arg0);
					getListDate(arg0);		
					currenIndex = arg0;
				}
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
		
			// Only the initial tab is loaded eagerly; the others wait until they are first
			// selected.
			getListDate(initIndex);
		}
}
	
	private SyncHorizontalScrollView horizontalScrollView;
	protected Adapter[] newsListAdapter;
	private Pages[] pages;
	private ViewPager vPager;
	private List<View> listViews;
	private MyPagerAdapter adapter;
	private PagesPostion[] pagesPostion;

	private ArrayList[] resultNewsList;
	

	private RefreshableView[] refreshableView;

	private List ntypeList;
	
	/**
	 * Ends the pull-to-refresh indicator on the given tab.
	 */
	private void refreshableView(int index)
	{
		refreshableView[index].finishRefreshing();
	}

	/**
	 * Normal first-visit load, which passes false; only the refresh path in callBackHandler passes
	 * true.
	 */
	private void getListDate(int index)
	{
		this.getListDate(index, false);
	}
	
	/**
	 * Builds a tab at most once. Later calls for the same index return without reloading; the
	 * refresh path removes the index first, so the tab is built again.
	 */
	private void getListDate(int index,boolean isNotAddRefalshView)
	 {
		Log.i("eoe", "getListDate >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>"+index);
			/**
			 * indexMap中没有记录说明该项是第一次显示
			 */
			if (indexMap.get(String.valueOf(index)) == null) 
			{
				try
				{
					 // Reuses the page inflated in initChildActivity; an index beyond the tab
					 // count throws here and is caught below.
					 View newsView = listViews.get(index);
					 ListView newslistview = (ListView)newsView.findViewById(R.id.list_news);
					 refreshableView[index] = (RefreshableView) newsView.findViewById(R.id.refreshable_view);
					// 监听下拉刷新动作
					 refreshableView[index].setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
							@Override
							public void onRefresh() {
								Log.i("eoe", "onRefresh>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
								// Message 11 makes callBackHandler rebuild the tab at currenIndex.
								// After a 1000 ms sleep, the indicator on that same tab is
								// finished.
								callBackHandler.sendEmptyMessage(11);
								try {
									Thread.sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								refreshableView(currenIndex);
							}
						}, 0);
					 
					 /**
						 * 取得分页相关的值
						 */
					pagesPostion[index] = new PagesPostion();
					resultNewsList[index] = new ArrayList();
					String ntype = (String) ntypeList.get(index);
					showList("",ntype,index,newslistview,newsListAdapter[index],pagesPostion[index],resultNewsList[index],isNotAddRefalshView);
					// The key is added only after showList returns, so a build that throws leaves
					// the tab unmarked and the next selection tries again.
					indexMap.put(String.valueOf(index), "");
				}catch (Exception e) {
					// Failures are only logged; the page stays empty until the tab is built again.
					e.printStackTrace();
					Log.i("eoe", "getListDate www>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>"+e.toString());
				}
				
			}
	 }

	/**
	 * kw is only logged. Every branch follows the same order: create FavoritePages of type index +
	 * 1, set the refresh flag, handler, result list and item layout, call initPages, then wrap it
	 * in the tab's adapter, attach the listeners and call doPostion. Item clicks read the clicked
	 * row from resultNewsList, the same list handed to setObjectList.
	 */
	private void showList(String kw,final String type,int index,ListView newslistview, Adapter ca,
			PagesPostion pagesPostion,ArrayList resultNewsList,boolean isNotAddRefalshView)
{
	Log.i("eoe", "showList>>>>>>>>>>"+kw);
	// Stays true until callBackHandler receives message 1 or 2; until then delFav ignores delete
	// requests.
	isLoad=true;
	if(index==0)
	{
		pages[index] = new FavoritePages(1);
		pages[index].setNotAddRefalshView(isNotAddRefalshView);
		pages[index].setCallBackHandler(callBackHandler);
		pages[index].setObjectList(resultNewsList);
		pages[index].setItemListid(R.layout.news_item);
		pages[index].initPages(MyFavActivity.this);
		
		ca = new NewsListAdapter(this, pages[index],newslistview);
		
		((NewsListAdapter)ca).setPagesPostion(pagesPostion);
		newslistview.setAdapter((NewsListAdapter)ca);
		newslistview.setTextFilterEnabled(true);
		newslistview.setOnItemLongClickListener(new itemOnLongClickListener());
		newslistview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView adapterview, View view,
					int i, long l) {
				// The row position indexes resultNewsList directly. News passes its id as the
				// string extra "newid"; the other tabs use "id".
				News news = (News)resultNewsList.get(i);
				Intent intent = new Intent(MyFavActivity.this, NewsDetailActivity.class);
				intent.putExtra("newid", String.valueOf(news.getId()));
				startActivity(intent);	
			}
			
		});
		((NewsListAdapter)ca).doPostion();
	}else if(index==1)
	{
		pages[index] = new FavoritePages(2);
		pages[index].setNotAddRefalshView(isNotAddRefalshView);
		pages[index].setCallBackHandler(callBackHandler);
		pages[index].setObjectList(resultNewsList);
		pages[index].setItemListid(R.layout.bbs_topics_item);
		pages[index].initPages(MyFavActivity.this);
		
		ca=new BbsTopicsFavListAdapter(MyFavActivity.this, pages[index],newslistview,null,null);
				
		((BbsTopicsFavListAdapter)ca).setPagesPostion(pagesPostion);
		newslistview.setAdapter((BbsTopicsFavListAdapter)ca);
		newslistview.setTextFilterEnabled(true);
		newslistview.setOnItemLongClickListener(new itemOnLongClickListener());
		newslistview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView adapterview, View view,
					int i, long l) {
				// Posts pass their id as a string, like news.
				BbsContent bbsContent = (BbsContent)resultNewsList.get(i);
				Intent intent = new Intent(MyFavActivity.this, BbsTopicDetailActivity.class);
				intent.putExtra("id", String.valueOf(bbsContent.getId()));
				startActivity(intent);	
			}
			
		});
		((BbsTopicsFavListAdapter)ca).doPostion();
	}else if(index==2)
	{
		pages[index] = new FavoritePages(3);
		pages[index].setNotAddRefalshView(isNotAddRefalshView);
		pages[index].setCallBackHandler(callBackHandler);
		pages[index].setObjectList(resultNewsList);
		pages[index].setItemListid(R.layout.yx_item);
		pages[index].initPages(MyFavActivity.this);
		
		ca=new YxListAdapter(MyFavActivity.this, pages[index],newslistview,false, null);
				
		((YxListAdapter)ca).setPagesPostion(pagesPostion);
		newslistview.setAdapter((YxListAdapter)ca);
		newslistview.setTextFilterEnabled(true);
		newslistview.setOnItemLongClickListener(new itemOnLongClickListener());
		newslistview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView adapterview, View view,
					int i, long l) {
				CollegeSmall collegeSmall = (CollegeSmall)resultNewsList.get(i);
				Intent intent = new Intent(MyFavActivity.this, YxDetailActivity.class);
				// College and major items pass getId() as is, not converted to a string.
				intent.putExtra("id", collegeSmall.getId());
				startActivity(intent);	
			}
			
		});
		((YxListAdapter)ca).doPostion();
	}else if(index==3)
	{
		pages[index] = new FavoritePages(4);
		
		pages[index].setNotAddRefalshView(isNotAddRefalshView);
		pages[index].setCallBackHandler(callBackHandler);
		pages[index].setObjectList(resultNewsList);
		pages[index].setItemListid(R.layout.zy_item);
		pages[index].initPages(MyFavActivity.this);
		
		ca=new ZyListAdapter(this, pages[index],newslistview);
		
		((ZyListAdapter)ca).setPagesPostion(pagesPostion);
		newslistview.setAdapter((ZyListAdapter)ca);
		newslistview.setTextFilterEnabled(true);
		newslistview.setOnItemLongClickListener(new itemOnLongClickListener());
		newslistview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView adapterview, View view,
					int i, long l) {
				Majorkind majorkind = (Majorkind)resultNewsList.get(i);
				Intent intent = new Intent(MyFavActivity.this, ZyDetailActivity.class);
				intent.putExtra("id", majorkind.getId());
				startActivity(intent);		
			}
			
		});
		((ZyListAdapter)ca).doPostion();
	}
}

	
	/*        
	 * 处理分页加载结果与下拉刷新的消息
	 */
	private Handler callBackHandler = new Handler(){
		// Messages 1 and 2 mark loading as finished, 11 rebuilds the current tab, and any other
		// value is ignored.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			if(msg.what==1
					|| msg.what==2)
			{
				Log.i("eoe", ">>>>>>>from callBackHandler mgs.......");
				isLoad=false;
			}
			//onrefalsh list
			else if(msg.what==11)
			{
				// The key must be removed first, or getListDate would find it and return without
				// reloading.
				indexMap.remove(String.valueOf(currenIndex));
				getListDate(currenIndex, true);
			}
		}
	};

	private class itemOnLongClickListener implements AdapterView.OnItemLongClickListener
	{

		@Override
		public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int arg2,
				long arg3) {
			// Reuses the exit-dialog layout with favorite-delete title and prompt texts.
			final Dialog dialog = new Dialog(MyFavActivity.this, R.style.custom_dialog);
			dialog.setContentView(R.layout.dialog_exit);
			LinearLayout cancelBtn = (LinearLayout) dialog.findViewById(R.id.cancelLayout);
			TextView exitTipText = (TextView)dialog.findViewById(R.id.exit_tip);
			exitTipText.setText(R.string.favorite_delete_confim);
			TextView titleText = (TextView)dialog.findViewById(R.id.musicTitleTxt);
			titleText.setText(R.string.favorite_delete);
			
			cancelBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(dialog != null)
						dialog.dismiss();
				}
			});
			
			LinearLayout okBtn = (LinearLayout) dialog.findViewById(R.id.okLayout);
			
			okBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(dialog != null)
					{
						dialog.dismiss();
						// arg2 is the row position; delFav reads it from the list of the tab at
						// currenIndex, and the dialog is dismissed before the request starts.
						delFav(arg2);
					}
				}
			});
			// The size from setParams is written into the dialog window's attributes before show.
			ViewGroup.LayoutParams layout = dialog.getWindow().getAttributes();
			setParams(MyFavActivity.this,layout);
			dialog.show();
			return true;
		}
		
	}
	private void selectTag(){}
	
	private void initData(){}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
			super.onWindowFocusChanged(hasFocus);
	}
	
	
	/**
	 * Sets wrap-content height and 80 percent of the display width, e.g. 1080 px gives (int)(1080
	 * * 0.8) = 864. The context is cast to Activity, so any other Context throws
	 * ClassCastException.
	 */
	public void setParams(Context context, ViewGroup.LayoutParams lay)
	{
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

		Rect rect = new Rect();
		View view = ((Activity) context).getWindow().getDecorView();
		view.getWindowVisibleDisplayFrame(rect);

		lay.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		lay.width = (int) (dm.widthPixels * 0.8);
	}
	
	/**
	 * Holds the favorite being deleted so the background callback can read its favid.
	 */
	private UserFavInterface userFavorite;
	private void delFav(int postion)
	{
		// The item is looked up before the network and isLoad checks, so a position past the end
		// of the list throws here.
		userFavorite = (UserFavInterface)pages[currenIndex].getObjectList().get(postion);
		if (ApnUtils.checkNetwork(MyFavActivity.this)) {
			// A delete requested while a list load or another delete is running is silently
			// dropped.
			if (!MyFavActivity.isLoad) {
				RequestTaskUtil rtu = new RequestTaskUtil(new RequestTaskCallBack() {
					@Override
					public ResultBean doInBackground() {
						isLoad = true;
						// favid is stored as a string and parsed to an int for the request.
						return InterApp.delFav(Integer.parseInt(userFavorite.getFavid()));
					}

					@Override
					public void onPostExecute(ResultBean rs) {
						try {

							if (rs == null) {
								Utils.showMsgDialog(MyFavActivity.this, R.string.neterror);
							} else if (rs.getResultCode().equals(Constants.succCode))
							{
								Toast.makeText(MyFavActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
								// On success the row is removed by index and the adapter is
								// notified, so the list updates without reloading from the server.
								pages[currenIndex].getObjectList().remove(postion);
								pages[currenIndex].getPageItemAdapter().notifyDataSetChanged();
							} else {
								Utils.showMsgDialog(MyFavActivity.this, rs.getReason());
							}
						} catch (Exception e) {
						
						}
						// Cleared after every outcome, including exceptions swallowed by the empty
						// catch.
						isLoad = false;
					}
				});
				rtu.start();
			}
		} else {
			Utils.showMsgDialog(MyFavActivity.this, R.string.neterror);
		}
	}

	public String getPageTitle() {
		return "我的收藏";
	}
}

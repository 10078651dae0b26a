/*
 * Robolectric tests for news lists, news details, comments and keyword search, run against the
 * test server whose store the tests read and edit. The helpers chain together: home starts
 * HomeActivity and waits for Constants.newsTypeList, and its grid taps yield intents that start
 * builds into NewsListActivity. rows waits for a tab to finish loading, and openNews goes on to a
 * detail while keeping the list in a field. Private fields of app classes are read by reflection
 * through get. Rows a test adds are removed in finally, and reset clears static state before each
 * test.
 */
package com.beltavan.gaokao;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.beltavan.gaokao.help.InitLoadData;
import com.beltavan.gaokao.help.OptAction;
import com.beltavan.gaokao.view.SelectCommentPopupWindow;
import com.beltavan.inter.InterApp;
import com.beltavan.model.News;
import com.beltavan.model.UserComment;
import com.beltavan.stub.Store;
import com.beltavan.util.page.PageReflash;
import com.beltavan.util.page.Pages;
import com.beltavan.util.page.RefreshableView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsTest extends ServerTest {

	@Before
	public void reset() throws Exception {
		// Emptied so that home's wait only ends after this test's own load has filled it.
		Constants.newsTypeList.clear();
		clear("flag", NewsDetailActivity.class, SelectCommentPopupWindow.class);
		// Cleared so share assertions see only shares made by this test.
		OnekeyShare.testChoice = null;
		OnekeyShare.lastShared = null;
	}

	/** The home tiles 0-2 and the filling screen open the lists of their types, tab by tab. */
	@Test
	public void listsByTypeAndTab() throws Exception {
		HomeActivity home = home();
		AdapterView<?> grid = home.findViewById(R.id.main_gridview);
		// Expected screen titles for ntype 0, 1 and 2, the first three grid tiles.
		String[] titles = { "高考新闻", "院校话题", "备考经验" };
		for (int t = 0; t < 3; t++) {
			grid.performItemClick(null, t, t);
			Intent i = shadowOf(home).getNextStartedActivity();
			// The tile position is passed on as ntype.
			assertEquals(t, i.getIntExtra("ntype", -1));
			NewsListActivity list = start(NewsListActivity.class, i);
			assertEquals(titles[t], text(list, R.id.titleTxt));
			RadioGroup strip = list.findViewById(R.id.rg_nav_content);
			List<String> tabs = new ArrayList<>();
			for (int k = 0; k < strip.getChildCount(); k++)
				tabs.add(text(strip.getChildAt(k)));
			// The tab labels, in order, are the server parameter NEWS_TYPE plus the type number,
			// split at commas; a parameter "a,b" gives two tabs, a and b.
			assertEquals(server.store.params.getString("NEWS_TYPE" + t), String.join(",", tabs));
			// Every row of the first tab belongs to this type and carries the first tab's name.
			for (News n : rows(list, 0))
				assertEquals(t + "/" + tabs.get(0), n.getNtype() + "/" + n.getTypename());
		}
		// Tile 7 opens ZytbActivity, whose search layout opens a further news list.
		newAccount();
		grid.performItemClick(null, 7, 7);
		ZytbActivity zytb = start(ZytbActivity.class, shadowOf(home).getNextStartedActivity());
		zytb.findViewById(R.id.zytbSearchLa).performClick();
		NewsListActivity list = start(NewsListActivity.class, shadowOf(zytb).getNextStartedActivity());
		assertEquals("志愿填报", text(list, R.id.titleTxt));
		assertEquals("填报指南", rows(list, 0).get(0).getTypename());

		// the second tab loads when its label is chosen; a row shows the news and its image
		list.findViewById(R.id.rg_nav_content).findViewById(1).performClick();
		List<News> second = rows(list, 1);
		assertEquals(2, second.size());
		News first = second.get(0);
		assertEquals("热门专业解读：计算机类专业就业前景", first.getTitle());
		// A null convertView makes the adapter inflate a fresh row.
		View row = adapter(list, 1).getView(0, null, null);
		assertEquals(first.getTitle(), text(row, R.id.news_title));
		assertEquals(first.getNotes(), text(row, R.id.news_desc));
		assertEquals("2025-06-22 09:00:00", text(row, R.id.news_time));
		assertEquals("0", text(row, R.id.commentCount));
		assertEquals("18", text(row, R.id.zhanCount));
		// A news without images hides the first image slot.
		assertEquals(View.GONE, row.findViewById(R.id.topicImg1).getVisibility());
		row = adapter(list, 0).getView(0, null, null);
		ImageView img = row.findViewById(R.id.topicImg1);
		assertEquals(View.VISIBLE, img.getVisibility());
		// A news with one image shows only the first slot.
		assertEquals(View.GONE, row.findViewById(R.id.topicImg2).getVisibility());
		// the server's 120x90 placeholder replaces the 96x72 loading image
		waitFor(() -> ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth() == 120);
	}

	/** A row that showed news without images, reused for news with two, shows both. */
	@Test
	public void reusedNewsRowShowsItsImages() throws Exception {
		HomeActivity home = home();
		((AdapterView<?>) home.findViewById(R.id.main_gridview)).performItemClick(null, 0, 0);
		NewsListActivity list = start(NewsListActivity.class, shadowOf(home).getNextStartedActivity());
		list.findViewById(R.id.rg_nav_content).findViewById(1).performClick();
		List<String> titles = new ArrayList<>();
		for (News n : rows(list, 1))
			titles.add(n.getTitle());
		// The row is first built for the news without images, so its image slots are hidden.
		View row = adapter(list, 1).getView(titles.indexOf("加分政策调整：仅保留五类加分项目"), null, null);
		assertEquals(View.GONE, row.findViewById(R.id.topicImg1).getVisibility());
		// Passing the row as convertView must reuse it, so this checks that binding the two-image
		// news makes the hidden slots visible again.
		assertSame(row, adapter(list, 1).getView(titles.indexOf("今年自主招生政策有哪些新变化"), row, null));
		assertEquals(View.VISIBLE, row.findViewById(R.id.topicImg1).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.topicImg2).getVisibility());
	}

	/** More than 20 news load the next page at the list's end; pulling down reloads. */
	@Test
	public void nextPageAndPullToRefresh() throws Exception {
		// Collects every row this test inserts so that finally removes exactly those.
		List<JSONObject> added = new ArrayList<>();
		try {
			NewsListActivity list = psychologyTab(added);
			List<News> page1 = rows(list, 1);
			// Pages hold 20 news; the added rows sort first by their later times, and k = 24 has
			// the latest seconds, 34, so it heads the page.
			assertEquals(20, page1.size());
			assertEquals("放松训练第24讲", page1.get(0).getTitle());
			Adapter a = adapter(list, 1);
			// 21 is the 20 news plus the row that asks for more.
			assertEquals(21, a.getCount());
			// Building the view at position 20, the more row, starts loading page 2.
			a.getView(20, null, null);
			waitFor(() -> a.getCount() == 27);
			// Page 2 is appended; after the 25 added news, position 25 holds a news that was
			// already in the store.
			assertEquals("考前一周作息与饮食建议", ((News) a.getItem(25)).getTitle());

			// Its time is later than every added row's, so after the reload it must come first.
			added.add(addNews("2", "心理调适", "考后心理调适", "2099-02-01 00:00:00"));
			pullDown(listView(list, 1));
			// The reload replaces both pages with page 1 again: 20 news plus the more row.
			waitFor(() -> a.getCount() == 21 && a.getItem(0) instanceof News && ((News) a.getItem(0)).getTitle().equals("考后心理调适"));
		} finally {
			synchronized (server.store) {
				server.store.rows("news").removeAll(added);
			}
		}
	}

	/** After a pull-down the list's end loads page 2 again; an "updating" row is never reused as the
	 * "more" row; a page 2 the app cannot read ends the list. */
	@Test
	public void nextPageAfterRefreshOwnRowsAndUnreadablePage() throws Exception {
		List<JSONObject> added = new ArrayList<>();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		try {
			NewsListActivity list = psychologyTab(added);
			// Waits for page 1 before any view is built.
			rows(list, 1);
			ListView lv = listView(list, 1);
			Adapter a = lv.getAdapter();
			a.getView(20, null, lv);
			waitFor(() -> a.getCount() == 27);
			// After a pull-down, the end of the list must again bring the count to 27, so the
			// paging starts over with the reload.
			pullDown(lv);
			waitFor(() -> a.getCount() == 21);
			a.getView(20, null, lv);
			waitFor(() -> a.getCount() == 27);

			// Offline, the pull-down leaves a single PageReflash row in place of the news.
			shadowOf(cm).setActiveNetworkInfo(null);
			pullDown(lv);
			waitFor(() -> a.getCount() == 1 && a.getItem(0) instanceof PageReflash);
			shadowOf(cm).setActiveNetworkInfo(online);
			// Tapping that row retries the load once the network is back.
			View updating = a.getView(0, null, lv);
			updating.performClick();
			waitFor(() -> a.getCount() == 21);
			// The PageReflash row, passed as convertView for the more row, must not be reused,
			// since it is a different kind of row.
			assertNotSame(updating, a.getView(20, updating, lv));
			waitFor(() -> a.getCount() == 27);

			// k = 0 has the earliest time of the added news, so it sorts after the other 24 and
			// lands on page 2.
			added.get(0).remove("source"); // page 2 now holds a row the app cannot read
			pullDown(lv);
			// Waits for page 1 and for RefreshableView to reach the same currentStatus that
			// pullDown waits for before pulling.
			waitFor(() -> a.getCount() == 21 && (Integer) get(lv.getParent(), RefreshableView.class, "currentStatus") == 3);
			a.getView(20, null, lv);
			// A page 2 that cannot be read drops the more row and adds nothing, leaving 20.
			waitFor(() -> a.getCount() == 20);
			assertEquals("the list is told its end", 20, lv.getCount());
		} finally {
			// Restores the network even after a failed wait, since other tests expect to be
			// online.
			shadowOf(cm).setActiveNetworkInfo(online);
			synchronized (server.store) {
				server.store.rows("news").removeAll(added);
			}
		}
	}

	/** Adds 25 news of type 2 to the tab 心理调适 and opens that tab of its list. */
	private NewsListActivity psychologyTab(List<JSONObject> added) throws Exception {
		// 25 news make more than one page of 20; adding 10 keeps every seconds field at two
		// digits, 10 to 34, so text order matches time order.
		for (int k = 0; k < 25; k++)
			added.add(addNews("2", "心理调适", "放松训练第" + k + "讲", "2099-01-01 00:00:" + (10 + k)));
		HomeActivity home = home();
		((AdapterView<?>) home.findViewById(R.id.main_gridview)).performItemClick(null, 2, 2);
		// visible() attaches the window so the list lays out its rows, which pullDown reads.
		NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class, shadowOf(home).getNextStartedActivity()).setup().visible().get();
		list.findViewById(R.id.rg_nav_content).findViewById(1).performClick();
		return list;
	}

	/** Pulls the list down from its top once the last pull has finished. */
	private static void pullDown(ListView lv) {
		// Starts only once RefreshableView is back in the status a finished pull leaves.
		waitFor(() -> (Integer) get(lv.getParent(), RefreshableView.class, "currentStatus") == 3);
		lv.setSelection(0);
		// The drag must begin with the first row flush with the top of the list.
		waitFor(() -> lv.getFirstVisiblePosition() == 0 && lv.getChildCount() > 0 && lv.getChildAt(0).getTop() == 0);
		long t = SystemClock.uptimeMillis();
		// A press, then a move and a release 890 pixels lower, a drag long enough to pull the list
		// down.
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 900, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 900, 0));
	}

	/** Detail shows the news; like and favourite ask to log in, then count; share records. */
	@Test
	public void detailLikeFavouriteShare() throws Exception {
		// Tile 1, tab 1, row 1; openNews also keeps the list in the list field used below.
		NewsDetailActivity d = openNews(1, 1, 1);
		Intent open = d.getIntent();
		News n = (News) adapter(list, 1).getItem(1);
		JSONObject row = server.store.find("news", "id", String.valueOf(n.getId()));
		// Counts are read before tapping, so the checks below compare against them.
		int loves = Store.num(row, "lovecount"), favs = Store.num(row, "favoritecount");
		assertEquals("京华大学强基计划招生简章发布", text(d, R.id.newTitle));
		assertEquals("来源:" + n.getSource(), text(d, R.id.newSource));
		assertEquals("发布时间：2025-04-20 09:00:00", text(d, R.id.publictime));
		assertEquals(row.optString("commentcount") + "评", text(d, R.id.countComment));
		assertEquals(String.valueOf(loves), text(d, R.id.zhanCount));
		// The body is loaded into the WebView as data.
		assertTrue(shadowOf((WebView) d.findViewById(R.id.contentTextView)).getLastLoadData().data.contains("强基计划报名时间"));

		// Logged out, a like opens a dialog asking the user to log in, and its OK button starts
		// LoginActivity.
		d.findViewById(R.id.zhanFra).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals(d.getString(R.string.gotologin_tip), text(ask.findViewById(R.id.exit_tip)));
		ask.findViewById(R.id.okLayout).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());

		newAccount();
		d.findViewById(R.id.zhanFra).performClick();
		// The shown count rises at once; the store's count follows when the request completes.
		assertEquals(String.valueOf(loves + 1), text(d, R.id.zhanCount));
		// Also waits for OptAction's static isLoad to clear, so the favourite tap is not made
		// while it is set.
		waitFor(() -> Store.num(row, "lovecount") == loves + 1 && !isLoad());
		d.findViewById(R.id.favBtn).performClick();
		waitFor(() -> d.getString(R.string.optsucc_fave_tip).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(favs + 1, Store.num(row, "favoritecount"));
		// The favourite is stored with the news id as objid and an objvalue that includes the
		// title.
		assertTrue(server.store.find("favorites", "objid", String.valueOf(n.getId())).optString("objvalue").contains("title:\"" + n.getTitle()));

		// liking twice: the server's reason is shown
		waitFor(() -> !isLoad());
		d.findViewById(R.id.zhanFra).performClick();
		// The server refuses the second like with a reason, which is shown as dialog text.
		waitFor(() -> "您已经赞过了".equals(dialogText()));

		// Reopening with the same intent shows the state just saved: the user among the likers and
		// both icons in their on state.
		NewsDetailActivity again = detail(open);
		AdapterView<?> likers = again.findViewById(R.id.zhan_gridview);
		int last = likers.getAdapter().getCount() - 1;
		// The test expects the newest liker in the last grid position.
		assertEquals(Constants.userAccount.getName(), text(likers.getAdapter().getView(last, null, null), R.id.userName));
		assertEquals(R.drawable.icon_love_on, shadowOf(((ImageView) again.findViewById(R.id.zhanImg)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.icon_fav_on, shadowOf(((ImageView) again.findViewById(R.id.favBtn)).getDrawable()).getCreatedFromResId());

		// The test sets testChoice to SinaWeibo.NAME before sharing; lastShared then holds the
		// shared values.
		OnekeyShare.testChoice = SinaWeibo.NAME;
		again.findViewById(R.id.shareBtn).performClick();
		// The shared link is APPDETAIL_URL with the news id as r and f=1, so an id of 5 gives
		// "?r=5&f=1".
		String url = Constants.APPDETAIL_URL + "?r=" + n.getId() + "&f=1";
		assertEquals(url, OnekeyShare.lastShared.values.get("url"));
		assertTrue(String.valueOf(OnekeyShare.lastShared.values.get("text")).startsWith(n.getTitle() + "　来自5184高考客户端"));
	}

	/** A detail opened from a notification goes back to the list of its own type. */
	@Test
	public void detailFromNotificationBackToItsType() throws Exception {
		// home fills Constants.newsTypeList before the detail opens.
		home();
		// In the store, the news with id 11 has ntype 2, so Back opens that type's list.
		NewsDetailActivity d = detail(new Intent().putExtra("newid", "11").putExtra("isnotifi", true));
		d.onBackPressed();
		Intent back = shadowOf(d).getNextStartedActivity();
		assertEquals(NewsListActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(2, back.getIntExtra("ntype", -1));
		NewsListActivity list = start(NewsListActivity.class, back);
		assertEquals("备考经验", text(list, R.id.titleTxt));
	}

	/** A news that failed to load: share does nothing and Back from a notification just closes. */
	@Test
	public void detailNotLoadedShareAndBack() throws Exception {
		// No news has this id, so detail() would wait for a title that never comes; settle lets
		// the failed load finish instead.
		NewsDetailActivity d = start(NewsDetailActivity.class, new Intent().putExtra("newid", "999999").putExtra("isnotifi", true));
		settle();
		d.findViewById(R.id.shareBtn).performClick();
		assertNull(OnekeyShare.lastShared);
		// When the news never loaded, neither the back layout nor Back starts a list; the activity
		// just finishes.
		d.findViewById(R.id.backLayout).performClick();
		d.onBackPressed();
		assertNull(shadowOf(d).getNextStartedActivity());
		assertTrue(d.isFinishing());
	}

	/** Comment on news in the detail panel and in the comment list's popup. */
	@Test
	public void commentInDetailAndList() throws Exception {
		// Tile 0, tab 0, row 1 opens the news with id 2, whose comment count is read from the
		// store.
		NewsDetailActivity d = openNews(0, 0, 1);
		int before = Store.num(server.store.find("news", "id", "2"), "commentcount");
		View panel = d.findViewById(R.id.pick_layout);
		// Tapping the input line opens the pick_layout panel.
		d.findViewById(R.id.inputtext).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		// Logged out, submitting shows a toast and starts LoginActivity.
		d.findViewById(R.id.submitBtn).performClick();
		assertEquals("您所做操作,请登录后进行.", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());

		newAccount();
		((EditText) d.findViewById(R.id.commentInput)).setText("  ");
		// Blank text counts as empty and is refused with a dialog.
		d.findViewById(R.id.submitBtn).performClick();
		assertEquals("请说点什么吧", dialogText());
		((EditText) d.findViewById(R.id.commentInput)).setText("交通管制几点开始？");
		d.findViewById(R.id.submitBtn).performClick();
		// The count label becomes the new count followed by 评, so 3 comments before gives "4评".
		waitFor(() -> ((before + 1) + "评").equals(text(d, R.id.countComment)));
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, panel.getVisibility());
		Adapter first = ((ListView) d.findViewById(R.id.list_comments)).getAdapter();
		// The new comment heads the detail's comment list.
		assertEquals("交通管制几点开始？", text(first.getView(0, null, null), R.id.commentContent));

		d.findViewById(R.id.moreComment).performClick();
		Intent more = shadowOf(d).getNextStartedActivity();
		// objtype "1" is what the detail passes for a news.
		assertEquals("1", more.getStringExtra("objtype"));
		CommentListActivity c = start(CommentListActivity.class, more);
		assertEquals("高考期间考点周边交通安排公布", text(c, R.id.titleTxt));
		ListView lv = c.findViewById(R.id.list_comments);
		waitFor(() -> lv.getAdapter().getCount() == before + 1 && lv.getAdapter().getItem(0) instanceof UserComment);

		c.findViewById(R.id.inputtext).performClick();
		// The list screen's input opens a popup kept in the private menuWindow field.
		PopupWindow pop = (PopupWindow) get(c, CommentListActivity.class, "menuWindow");
		View menu = pop.getContentView();
		((EditText) menu.findViewById(R.id.commentInput)).setText("");
		menu.findViewById(R.id.submitBtn).performClick();
		assertEquals("请说点什么吧", dialogText());
		((EditText) menu.findViewById(R.id.commentInput)).setText("几点可以进考场？");
		menu.findViewById(R.id.submitBtn).performClick();
		// A successful submit closes the popup and the list gains the comment at its top.
		waitFor(() -> !pop.isShowing() && lv.getAdapter().getCount() == before + 2 && lv.getAdapter().getItem(0) instanceof UserComment);
		View top = lv.getAdapter().getView(0, null, lv);
		assertEquals("几点可以进考场？", text(top, R.id.commentContent));
		assertEquals(Constants.userAccount.getName(), text(top, R.id.username));
		assertEquals(before + 2, Store.num(server.store.find("news", "id", "2"), "commentcount"));
	}

	/** A list of more than 20 comments loads page 2 at its end, not page 1 again. */
	@Test
	public void commentListNextPage() throws Exception {
		newAccount();
		// 21 comments on news 4 are sent straight through InterApp, one more than a page of 20;
		// each must be accepted with result code "1000", and openNews(0, 1, 1) must reach news 4
		// for them to show.
		for (int k = 0; k < 21; k++)
			assertEquals("1000", InterApp.submitComment("第" + k + "条", "1", "4", "x", "0", "加分政策", "").getResultCode());
		NewsDetailActivity d = openNews(0, 1, 1);
		d.findViewById(R.id.moreComment).performClick();
		CommentListActivity c = start(CommentListActivity.class, shadowOf(d).getNextStartedActivity());
		ListView lv = c.findViewById(R.id.list_comments);
		Adapter a = lv.getAdapter();
		// Page 1 holds 20 comments plus a Pages item at position 20 that asks for more.
		waitFor(() -> a.getCount() == 21 && a.getItem(20) instanceof Pages);
		a.getView(20, null, lv);
		// Building that row loads page 2, whose comment replaces the Pages item.
		waitFor(() -> a.getItem(20) instanceof UserComment);
		// Newest first: 第20条, sent last, tops page 1, and 第0条, sent first, is the one comment on
		// page 2.
		assertEquals("第20条", ((UserComment) a.getItem(0)).getContent());
		assertEquals("第0条", ((UserComment) a.getItem(20)).getContent());
	}

	/** A comment row reused for an author without a portrait shows the default, in the detail and the list. */
	@Test
	public void reusedCommentRowDropsTheLastPortrait() throws Exception {
		newAccount();
		// Two comments on news 7: the first has a portrait from the server's files and the second
		// has an empty portrait.
		assertEquals("1000", InterApp.submitComment("有头像", "1", "7", "x", "0", "", server.baseUrl() + "/files/img/avatar1.png").getResultCode());
		assertEquals("1000", InterApp.submitComment("无头像", "1", "7", "x", "0", "", "").getResultCode());
		home();
		NewsDetailActivity d = detail(new Intent().putExtra("newid", "7"));
		ListView detailList = d.findViewById(R.id.list_comments);
		// The detail's comments arrive after its title, so this waits for both rows.
		waitFor(() -> detailList.getAdapter() != null && detailList.getAdapter().getCount() >= 2);
		portraitNotKept(detailList);
		d.findViewById(R.id.moreComment).performClick();
		ListView lv = start(CommentListActivity.class, shadowOf(d).getNextStartedActivity()).findViewById(R.id.list_comments);
		waitFor(() -> lv.getAdapter().getItem(0) instanceof UserComment);
		portraitNotKept(lv);
	}

	/** Binds a row to the comment with a portrait until it shows, then reuses the row for the one without. */
	private static void portraitNotKept(ListView lv) {
		Adapter a = lv.getAdapter();
		List<String> texts = new ArrayList<>();
		// Each position is built once with a fresh row to find which position holds which comment.
		for (int k = 0; k < a.getCount(); k++)
			texts.add(text(a.getView(k, null, lv), R.id.commentContent));
		View row = a.getView(texts.indexOf("有头像"), null, lv);
		ImageView img = row.findViewById(R.id.userheaderImg);
		// Waits for the portrait to load over the default ico_my image.
		waitFor(() -> shadowOf(img.getDrawable()).getCreatedFromResId() != R.drawable.ico_my);
		assertSame(row, a.getView(texts.indexOf("无头像"), row, lv));
		// Binding the comment without a portrait must put the default back instead of keeping the
		// previous author's image.
		assertEquals(R.drawable.ico_my, shadowOf(img.getDrawable()).getCreatedFromResId());
	}

	/** A typed or a hot keyword opens the list filtered by it; an empty one is refused. */
	@Test
	public void searchByKeyword() throws Exception {
		HomeActivity home = home();
		((AdapterView<?>) home.findViewById(R.id.main_gridview)).performItemClick(null, 0, 0);
		NewsListActivity list = start(NewsListActivity.class, shadowOf(home).getNextStartedActivity());
		list.findViewById(R.id.topSearchImg).performClick();
		Intent i = shadowOf(list).getNextStartedActivity();
		NewsSearchActivity s = start(NewsSearchActivity.class, i);
		s.findViewById(R.id.search_la).performClick();
		// An empty keyword is refused with a toast and starts nothing.
		assertEquals("关键字不能为空。", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(s).getNextStartedActivity());

		((EditText) s.findViewById(R.id.kwInput)).setText(" 报名 ");
		// Spaces around the keyword are trimmed before it is passed as kws.
		s.findViewById(R.id.search_la).performClick();
		Intent typed = shadowOf(s).getNextStartedActivity();
		assertEquals("报名", typed.getStringExtra("kws"));
		NewsListActivity found = start(NewsListActivity.class, typed);
		// Waits for the filtered first tab to hold the one matching news.
		waitFor(() -> rowsNow(found, 0).size() == 1);
		assertEquals("普通高考报名工作即将启动", rowsNow(found, 0).get(0).getTitle());

		AdapterView<?> hot = s.findViewById(R.id.news_kw_gridview);
		assertEquals("自主招生", text(hot.getAdapter().getView(0, null, null), R.id.item_name));
		// Tapping a hot keyword opens a list filtered by it, as typing it would.
		hot.performItemClick(null, 0, 0);
		NewsListActivity byHot = start(NewsListActivity.class, shadowOf(s).getNextStartedActivity());
		byHot.findViewById(R.id.rg_nav_content).findViewById(1).performClick();
		List<News> hits = rows(byHot, 1);
		assertEquals(1, hits.size());
		assertEquals("今年自主招生政策有哪些新变化", hits.get(0).getTitle());
	}

	/** Back on a keyword's list the chosen tab stays; a new keyword refills the tab that was shown. */
	@Test
	public void keywordListResumeAndNewKeyword() throws Exception {
		home();
		Intent i = new Intent(RuntimeEnvironment.getApplication(), NewsListActivity.class).putExtra("ntype", 0).putExtra("kws", "政策");
		ActivityController<NewsListActivity> c = Robolectric.buildActivity(NewsListActivity.class, i).setup();
		NewsListActivity list = c.get();
		list.findViewById(R.id.rg_nav_content).findViewById(1).performClick();
		assertEquals(2, rows(list, 1).size());
		// A full pause, stop, restart, start and resume, as when returning from another screen.
		c.pause().stop().restart().start().resume();
		settle();
		// The chosen tab is kept, and its rows are not replaced by a reload.
		assertEquals(1, ((ViewPager) list.findViewById(R.id.vPager)).getCurrentItem());
		assertEquals(2, rowsNow(list, 1).size());

		// A new keyword arrives through onNewIntent while paused; the shown tab is refilled with
		// only its matches.
		c.pause().newIntent(new Intent(i).putExtra("kws", "自主招生")).resume();
		list.findViewById(R.id.rg_nav_content).findViewById(1).performClick();
		assertEquals("今年自主招生政策有哪些新变化", rows(list, 1).get(0).getTitle());
		assertEquals(1, rowsNow(list, 1).size());
	}

	/** Without network the favourite and a comment show the error dialog and a tab's load toasts it;
	 * the comment goes once the network is back. */
	@Test
	public void noNetwork() throws Exception {
		// Tile 1, tab 0, row 0; the list is kept so that a tab can be loaded offline below.
		NewsDetailActivity d = openNews(1, 0, 0);
		newAccount();
		ConnectivityManager cm = (ConnectivityManager) d.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		d.findViewById(R.id.favBtn).performClick();
		// Offline, the favourite shows the network error as dialog text instead of sending.
		assertEquals(d.getString(R.string.neterror), dialogText());
		d.findViewById(R.id.inputtext).performClick();
		((EditText) d.findViewById(R.id.commentInput)).setText("有网再发");
		// This submit is made offline; the text stays in the input for the retry below.
		d.findViewById(R.id.submitBtn).performClick();
		list.findViewById(R.id.rg_nav_content).findViewById(1).performClick();
		waitFor(() -> d.getString(R.string.neterror).equals(ShadowToast.getTextOfLatestToast()));
		// The tab stays empty after its failed load.
		assertEquals(0, rowsNow(list, 1).size());
		shadowOf(cm).setActiveNetworkInfo(online);
		// Back online, the same submit succeeds.
		d.findViewById(R.id.submitBtn).performClick();
		waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	// --- helpers

	private NewsListActivity list;

	/** Starts the activity an app intent names (or c for an intent built by the test). */
	private static <T extends Activity> T start(Class<T> c, Intent i) {
		// Intents from the app already name their class; a bare test intent gets c here.
		if (i.getComponent() == null)
			i.setClass(RuntimeEnvironment.getApplication(), c);
		// Fails if the app's intent targets another screen.
		assertEquals(c.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/** Home tile, tab label and row tapped in turn; waits for the detail to load. */
	private NewsDetailActivity openNews(int tile, int tab, int row) throws Exception {
		HomeActivity home = home();
		((AdapterView<?>) home.findViewById(R.id.main_gridview)).performItemClick(null, tile, tile);
		list = start(NewsListActivity.class, shadowOf(home).getNextStartedActivity());
		list.findViewById(R.id.rg_nav_content).findViewById(tab).performClick();
		rows(list, tab);
		// No view is passed; position and id are both row.
		listView(list, tab).performItemClick(null, row, row);
		return detail(shadowOf(list).getNextStartedActivity());
	}

	private HomeActivity home() {
		HomeActivity home = start(HomeActivity.class, new Intent());
		// reset emptied newsTypeList, so its filling again shows that home has loaded.
		waitFor(() -> !Constants.newsTypeList.isEmpty());
		settle();
		return home;
	}

	private NewsDetailActivity detail(Intent i) {
		NewsDetailActivity d = start(NewsDetailActivity.class, i);
		// A non-empty title shows that the detail has loaded.
		waitFor(() -> text(d, R.id.newTitle).length() > 0);
		return d;
	}

	private static ListView listView(NewsListActivity list, int tab) {
		// listViews is a private list with one page per tab, each holding a list_news ListView;
		// the cast is unchecked.
		return ((List<View>) get(list, NewsListActivity.class, "listViews")).get(tab).findViewById(R.id.list_news);
	}

	private static Adapter adapter(NewsListActivity list, int tab) {
		return listView(list, tab).getAdapter();
	}

	/** Waits until the tab has loaded, then gives its news rows. */
	private static List<News> rows(NewsListActivity list, int tab) {
		// A tab counts as loaded when it has an adapter with at least one item and the first item
		// is not a PageReflash.
		waitFor(() -> adapter(list, tab) != null && adapter(list, tab).getCount() > 0 && !(adapter(list, tab).getItem(0) instanceof PageReflash));
		return rowsNow(list, tab);
	}

	private static List<News> rowsNow(NewsListActivity list, int tab) {
		List<News> out = new ArrayList<>();
		Adapter a = adapter(list, tab);
		// A tab without an adapter yet gives an empty list; only News items count, so the more and
		// status rows are skipped.
		for (int k = 0; a != null && k < a.getCount(); k++)
			if (a.getItem(k) instanceof News)
				out.add((News) a.getItem(k));
		return out;
	}

	private static JSONObject addNews(String ntype, String typename, String title, String time) throws Exception {
		// The type and counts are put as strings, and the id comes from the store's newId.
		JSONObject n = new JSONObject().put("id", server.store.newId()).put("ntype", ntype).put("typename", typename)
				.put("title", title).put("notes", "").put("source", "测试").put("publishtime", time).put("viewcount", "0")
				.put("favoritecount", "0").put("lovecount", "0").put("commentcount", "0").put("commendstatus", "0")
				.put("content", "<p>" + title + "</p>");
		// Added under the store's monitor, the same lock the tests take to remove rows.
		synchronized (server.store) {
			server.store.rows("news").add(n);
		}
		return n;
	}

	private static boolean isLoad() {
		// A static field, so no instance is passed.
		return (Boolean) get(null, OptAction.class, "isLoad");
	}

	/**
	 * Null when no dialog was shown or the latest dialog has no tx_notice view.
	 */
	private static String dialogText() {
		Dialog dg = ShadowDialog.getLatestDialog();
		TextView t = dg == null ? null : dg.findViewById(R.id.tx_notice);
		return t == null ? null : t.getText().toString();
	}

	private static String text(Activity a, int id) {
		return text(a.findViewById(id));
	}

	private static String text(View v, int id) {
		return text(v.findViewById(id));
	}

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	/** A private field of the app's class c (o null for a static one). */
	private static Object get(Object o, Class<?> c, String name) {
		try {
			// getDeclaredField finds only fields declared by c itself, so c must be the declaring
			// class, not a subclass.
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			// Reflection failures become an AssertionError, so a renamed field fails the test
			// without the callers handling a checked exception.
			throw new AssertionError(e);
		}
	}
}

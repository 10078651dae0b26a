/*
 * Robolectric tests that open screens through the home page, filter overlays and list adapters
 * against the ServerTest server. They check row texts and drawable resource ids, and read the
 * store's rows to see what a like, favourite, comment or target choice saved. Rows are built by
 * calling getView with no parent; texts and names skip paging rows, so sizes count data rows only.
 * reset empties the static target list and the statics named "flag" on the listed classes before
 * each test. Rows a test adds to the store are removed in finally, holding the store's lock.
 */
package com.beltavan.gaokao;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beltavan.gaokao.help.InitLoadData;
import com.beltavan.gaokao.help.OptAction;
import com.beltavan.gaokao.view.SelectCollegePopupWindow;
import com.beltavan.util.page.PageReflash;
import com.beltavan.util.page.Pages;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Colleges and majors: search, my targets, detail, intro, plan, scores, major list and detail. */
@RunWith(RobolectricTestRunner.class)
public class CollegeTest extends ServerTest {

	@Before
	public void reset() {
		// Set to true here, so the update prompt that BackgroundTest waits for does not come up on
		// these screens.
		Constants.ischeckVersion = true;
		// A static list that target saving fills. Clearing it lets size checks count only this
		// test's picks.
		Constants.resultMytargetList.clear();
		clear("flag", YxActivity.class, YxDetailActivity.class, ZyDetailActivity.class, SelectCollegePopupWindow.class);
	}

	@Test
	public void collegeSearchFiltersKeywordPagingAndRefresh() throws Exception {
		HomeActivity h = home();
		click(h.findViewById(R.id.main_gridview), 5);
		YxActivity yx = open(YxActivity.class, next(h));
		ListView list = yx.findViewById(R.id.list_yx);
		// First page in the server's default order.
		waitFor(() -> names(list).equals(List.of("南粤大学", "珠江理工大学", "京华大学", "羊城工业学院")));
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("院校代码：90001", text(row, R.id.yxDm));
		assertEquals("招生批次：第一批本科", text(row, R.id.ysPc));
		assertEquals("院校特色：双一流,重点", text(row, R.id.yxTs));
		assertEquals("所在地：广东", text(row, R.id.yxLocation));
		// Overlay item 2 reorders the list. Location item 1 and batch item 0 then narrow it from 4
		// rows to 3, then to 2. The three labels show the current choices.
		pick(yx, R.id.seqId, 2);
		waitFor(() -> names(list).equals(List.of("京华大学", "南粤大学", "珠江理工大学", "羊城工业学院")));
		pick(yx, R.id.locationId, 1);
		waitFor(() -> names(list).equals(List.of("南粤大学", "珠江理工大学", "羊城工业学院")));
		pick(yx, R.id.typesId, 0);
		waitFor(() -> names(list).equals(List.of("南粤大学", "珠江理工大学")));
		assertEquals("省内", text(yx, R.id.locationTxt));
		assertEquals("第一批本科", text(yx, R.id.types));
		assertEquals("人气", text(yx, R.id.seq));
		// A search with an empty keyword only shows a toast; the two rows stay.
		yx.findViewById(R.id.search_la).performClick();
		assertEquals("关键字不能为空。", ShadowToast.getTextOfLatestToast());
		assertEquals(2, names(list).size());
		search(yx, "珠江");
		waitFor(() -> names(list).equals(List.of("珠江理工大学")));

		List<JSONObject> added = new ArrayList<>();
		try {
			// Rows from college() are in the province and in batch 1, so they pass the filters
			// still in force.
			for (int i = 0; i < 25; i++)
				added.add(college("分页学院" + (100 + i), "1"));
			search(yx, "分页学院");
			// Twenty data rows form a page, with a Pages row at index 20 after them.
			waitFor(() -> names(list).size() == 20 && list.getAdapter().getItem(20) instanceof Pages);
			// Building the Pages row loads the next page: 25 rows, with the list scrolled off its
			// top.
			list.getAdapter().getView(20, null, list);
			waitFor(() -> names(list).size() == 25 && list.getFirstVisiblePosition() > 0);
			// Praise 99 is above the others' 1. Under the ordering picked earlier, a pull to
			// refresh reloads one 20-row page headed by this row.
			added.add(college("分页学院999", "99"));
			pull(list);
			waitFor(() -> names(list).size() == 20 && names(list).get(0).equals("分页学院999"));
		} finally {
			synchronized (server.store) {
				server.store.rows("colleges").removeAll(added);
			}
		}
	}

	@Test
	public void targetsChosenInSelectModeShowOnHome() {
		newAccount();
		HomeActivity h = home();
		h.findViewById(R.id.memuTarget).performClick();
		GridView grid = popup().getContentView().findViewById(R.id.main_college_gridview);
		// Before any target is chosen, the popup grid holds a single item.
		waitFor(() -> grid.getAdapter().getCount() == 1);
		click(grid, 0);
		Intent i = next(h);
		// The intent puts the list in select mode, where check boxes and the target button show.
		assertTrue(i.getBooleanExtra("isSelect", false));
		YxActivity yx = open(YxActivity.class, i);
		ListView list = yx.findViewById(R.id.list_yx);
		waitFor(() -> names(list).size() == 4);
		assertEquals(View.VISIBLE, yx.findViewById(R.id.mytag_la).getVisibility());
		// tick clicks the check image on a freshly built row, so the state must live in the
		// adapter; a second fresh row then shows check_on.
		tick(list, 0);
		tick(list, 2);
		assertEquals(R.drawable.check_on, res(list.getAdapter().getView(2, null, list).findViewById(R.id.checkImg)));
		yx.findViewById(R.id.targetBut).performClick();
		waitFor(() -> Constants.resultMytargetList.size() == 2);
		// Lets delayed main-thread work run, so the screen can finish after saving.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitFor(yx::isFinishing);
		// The saved value lists the ticked college ids in order: rows 0 and 2 are ids 1 and 3.
		assertEquals("1,3", account().optString("targets"));
		Gallery gallery = h.findViewById(R.id.target_gallery);
		assertEquals(2, gallery.getAdapter().getCount());
		click(gallery, 1);
		assertEquals("3", next(h).getStringExtra("id"));
		GridView again = popup().getContentView().findViewById(R.id.main_college_gridview);
		// The popup now lists both targets, followed by its add item.
		assertEquals(List.of("南粤大学", "京华大学", "增加院校"), texts(again, R.id.main_item_textView));
	}

	@Test
	public void selectModeChecksLoginNoneMoreThanThreeAndShowsSavedTargets() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), YxActivity.class).putExtra("isSelect", true);
		YxActivity yx = open(YxActivity.class, i);
		ListView list = yx.findViewById(R.id.list_yx);
		waitFor(() -> names(list).size() == 4);
		// Logged out, the target button goes to LoginActivity instead of saving.
		yx.findViewById(R.id.targetBut).performClick();
		assertEquals(LoginActivity.class.getName(), next(yx).getComponent().getClassName());
		newAccount();
		yx.findViewById(R.id.targetBut).performClick();
		assertEquals("请选择大学目标", dialogText());
		// Four ticks is one over the limit: the limit notice shows and nothing is saved. Ticking
		// row 3 again unticks it.
		for (int n = 0; n < 4; n++)
			tick(list, n);
		yx.findViewById(R.id.targetBut).performClick();
		assertEquals("大学目标只能选择3个", dialogText());
		assertEquals("", account().optString("targets"));
		tick(list, 3);
		yx.findViewById(R.id.targetBut).performClick();
		waitFor(() -> Constants.resultMytargetList.size() == 3);
		assertEquals("1,2,3", account().optString("targets"));
		// Reopening in select mode shows the saved targets checked: rows 0 to 2 on, row 3 off.
		YxActivity again = open(YxActivity.class, i);
		ListView list2 = again.findViewById(R.id.list_yx);
		waitFor(() -> names(list2).size() == 4);
		for (int n = 0; n < 4; n++)
			assertEquals(n < 3 ? R.drawable.check_on : R.drawable.check, res(list2.getAdapter().getView(n, null, list2).findViewById(R.id.checkImg)));
	}

	@Test
	public void collegeDetailShowsFieldsAndLikesFavouritesSharesComments() {
		newAccount();
		HomeActivity h = home();
		click(h.findViewById(R.id.main_yxtj_gridview), 0);
		YxDetailActivity d = open(YxDetailActivity.class, next(h));
		waitFor(() -> text(d, R.id.yxName).equals("南粤大学"));
		assertEquals("院校代码：90001", text(d, R.id.yxDm));
		assertEquals("招生批次：第一批本科", text(d, R.id.ysPc));
		assertEquals("院校特色：双一流,重点", text(d, R.id.yxTs));
		assertEquals("020-80000001", text(d, R.id.yxPhone));
		assertEquals("广东省广州市天河区南粤路1号", text(d, R.id.yxAddr));
		assertEquals(R.drawable.rate_5, res(d.findViewById(R.id.zhancount)));
		assertEquals(R.drawable.zhan_icon, res(d.findViewById(R.id.zhanImg)));
		assertEquals(R.drawable.favorite, res(d.findViewById(R.id.favBtn)));
		// Type 3 is the object type for colleges. The favourite snapshot must include the
		// college's address field.
		actOnDetail(d, "3", "1", "南粤大学", "college_addr:\"广东\"");
	}

	@Test
	public void collegeDetailPhoneDialogAndLoggedOutChecks() {
		YxDetailActivity d = open(YxDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), YxDetailActivity.class).putExtra("id", "2"));
		waitFor(() -> text(d, R.id.yxName).equals("珠江理工大学"));
		// Logged out, a like shows the login prompt and leaves the icon unchanged.
		d.findViewById(R.id.zhanImg).performClick();
		Dialog login = ShadowDialog.getLatestDialog();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.gotologin_tip), text(login.getWindow().getDecorView(), R.id.exit_tip));
		assertEquals(R.drawable.zhan_icon, res(d.findViewById(R.id.zhanImg)));
		login.findViewById(R.id.okLayout).performClick();
		assertEquals(LoginActivity.class.getName(), next(d).getComponent().getClassName());
		d.findViewById(R.id.inputtext).performClick();
		((EditText) d.findViewById(R.id.commentInput)).setText("好学校");
		d.findViewById(R.id.submitBtn).performClick();
		assertEquals("您所做操作,请登录后进行.", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), next(d).getComponent().getClassName());
		newAccount();
		((EditText) d.findViewById(R.id.commentInput)).setText("  ");
		d.findViewById(R.id.submitBtn).performClick();
		assertEquals("请说点什么吧", dialogText());

		d.findViewById(R.id.phoneopt).performClick();
		AlertDialog phone = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("选择操作", shadowOf(phone).getTitle().toString());
		// Item 1 copies this college's phone number to the clipboard; item 0 starts a call intent
		// with a tel: uri.
		shadowOf(phone).clickOnItem(1);
		ClipboardManager clip = (ClipboardManager) d.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("020-80000002", clip.getText().toString());
		assertEquals("已复制到粘贴板中", dialogText());
		d.findViewById(R.id.phoneopt).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent call = next(d);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:020-80000002", call.getDataString());
	}

	@Test
	public void collegeDetailBlankPraiseCountAndTapsAfterAFailedLoad() throws Exception {
		newAccount();
		Intent i = new Intent(RuntimeEnvironment.getApplication(), YxDetailActivity.class);
		// No college has id 999, so the screen stays empty. Every tap must then do nothing: no
		// like saved, no screen opened.
		YxDetailActivity none = open(YxDetailActivity.class, new Intent(i).putExtra("id", "999"));
		settle();
		for (int id : new int[] { R.id.zhanImg, R.id.favBtn, R.id.shareBtn, R.id.yxExp, R.id.zsjh, R.id.yxlq, R.id.zylq, R.id.moreComment, R.id.phoneopt })
			none.findViewById(id).performClick();
		comment(none);
		assertNull(mark("likes", "3", "999"));
		assertNull(shadowOf(none).getNextStartedActivity());
		// An empty praise value: one like must still show rate_1.
		JSONObject c = college("无赞学院", "");
		try {
			YxDetailActivity d = open(YxDetailActivity.class, new Intent(i).putExtra("id", c.getString("id")));
			waitFor(() -> text(d, R.id.yxName).equals("无赞学院"));
			d.findViewById(R.id.zhanImg).performClick();
			assertEquals(R.drawable.zhaned_icon, res(d.findViewById(R.id.zhanImg)));
			assertEquals(R.drawable.rate_1, res(d.findViewById(R.id.zhancount)));
			// Waits for the saved like and for OptAction to settle before finally removes the row.
			waitFor(() -> mark("likes", "3", c.optString("id")) != null && !busy(OptAction.class));
		} finally {
			synchronized (server.store) {
				server.store.rows("colleges").remove(c);
			}
		}
	}

	@Test
	public void collegeIntroPlanAndScoresWithFilters() {
		HomeActivity h = home();
		click(h.findViewById(R.id.main_yxtj_gridview), 0);
		YxDetailActivity d = open(YxDetailActivity.class, next(h));
		waitFor(() -> text(d, R.id.yxName).equals("南粤大学"));
		d.findViewById(R.id.yxExp).performClick();
		YxExpActivity e = open(YxExpActivity.class, next(d));
		assertEquals("南粤大学", text(e, R.id.yxName));
		// The intro is loaded into the WebView as data and must contain the served text.
		assertTrue(shadowOf((WebView) e.findViewById(R.id.contentTextView)).getLastLoadData().data.contains("综合性大学"));

		d.findViewById(R.id.zsjh).performClick();
		YxPlanActivity p = open(YxPlanActivity.class, next(d));
		ListView plan = p.findViewById(R.id.list_lq);
		waitFor(() -> texts(plan, R.id.zymc).equals(List.of("临床医学", "汉语言文学")));
		View row = plan.getAdapter().getView(0, null, plan);
		// The columns read are batch, count and fee for the first plan row.
		assertEquals(List.of("第一批本科", "60", "6850"), List.of(text(row, R.id.pc), text(row, R.id.lqx), text(row, R.id.xfTxt)));
		pick(p, R.id.zylbId, 1);
		waitFor(() -> texts(plan, R.id.zymc).equals(List.of("汉语言文学")));
		assertEquals("文科", text(p, R.id.zylbTxt));
		pick(p, R.id.pcId, 1);
		// Batch item 1 leaves the plan empty. settle lets the screen finish before the next one
		// opens.
		waitFor(() -> plan.getAdapter().getCount() == 0);
		settle();

		d.findViewById(R.id.yxlq).performClick();
		YxYxlqActivity y = open(YxYxlqActivity.class, next(d));
		ListView lq = y.findViewById(R.id.list_lq);
		// Scores come newest year first.
		waitFor(() -> texts(lq, R.id.tdxTxt).equals(List.of("608", "598", "548", "603")));
		assertEquals(List.of("2024", "2024", "2024", "2023"), texts(lq, R.id.nfTxt));
		pick(y, R.id.kslbId, 0);
		waitFor(() -> texts(lq, R.id.tdxTxt).equals(List.of("608", "548", "603")));
		pick(y, R.id.pcId, 1);
		waitFor(() -> texts(lq, R.id.tdxTxt).equals(List.of("548")));
		// "-" is shown for an empty value.
		assertEquals(List.of("-"), texts(lq, R.id.zdpwTxt));
		assertEquals("理科类", text(y, R.id.kslbTxt));

		d.findViewById(R.id.zylq).performClick();
		YxZylqActivity z = open(YxZylqActivity.class, next(d));
		ListView zl = z.findViewById(R.id.list_lq);
		waitFor(() -> texts(zl, R.id.zymcTxt).equals(List.of("临床医学", "汉语言文学")));
		pick(z, R.id.kslbId, 1);
		waitFor(() -> texts(zl, R.id.zymcTxt).equals(List.of("汉语言文学")));
		assertEquals(List.of("40"), texts(zl, R.id.lqmaxTxt));
		assertEquals(List.of("615"), texts(zl, R.id.pjfTxt));
	}

	@Test
	public void majorListFiltersOrderAndKeywords() {
		HomeActivity h = home();
		click(h.findViewById(R.id.main_gridview), 6);
		ZyActivity z = open(ZyActivity.class, next(h));
		ListView list = z.findViewById(R.id.list_zy);
		waitFor(() -> texts(list, R.id.zyname).size() == 6);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(List.of("计算机科学与技术", "(本科)", "所属学科:工学", "所属门类:计算机类", "专业代码：080901"),
				List.of(text(row, R.id.zyname), text(row, R.id.zytype), text(row, R.id.zy_xk), text(row, R.id.zyxk), text(row, R.id.zy_dm)));
		pick(z, R.id.seqId, 2);
		// Order item 2 sorts all six rows. The two filters then narrow them to two rows, and then
		// to one.
		waitFor(() -> texts(list, R.id.zyname).equals(List.of("计算机科学与技术", "临床医学", "金融学", "汉语言文学", "软件技术", "会计")));
		pick(z, R.id.zylbId, 1);
		waitFor(() -> texts(list, R.id.zyname).equals(List.of("软件技术", "会计")));
		pick(z, R.id.typesId, 1);
		waitFor(() -> texts(list, R.id.zyname).equals(List.of("会计")));
		assertEquals(List.of("专科", "财经商贸大类"), List.of(text(z, R.id.zylbTxt), text(z, R.id.types)));

		// The home page's first major opens the list with just that major. Later searches apply
		// within it.
		click(h.findViewById(R.id.main_zytj_gridview), 0);
		ZyActivity hot = open(ZyActivity.class, next(h));
		ListView hl = hot.findViewById(R.id.list_zy);
		waitFor(() -> texts(hl, R.id.zyname).equals(List.of("计算机科学与技术")));
		search(hot, "医");
		waitFor(() -> texts(hl, R.id.zyname).equals(List.of("临床医学")));
		// A keyword of a single space counts as empty: the toast shows and the list stays as it
		// was.
		search(hot, " ");
		assertEquals("关键字不能为空。", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("临床医学"), texts(hl, R.id.zyname));
	}

	@Test
	public void majorListFromANotificationGoesBackHome() {
		ZyActivity z = open(ZyActivity.class, new Intent(RuntimeEnvironment.getApplication(), ZyActivity.class).putExtra("isnotifi", true));
		waitFor(() -> texts(z.findViewById(R.id.list_zy), R.id.zyname).size() == 6);
		// Opened from a notification, back goes to HomeActivity and finishes this screen.
		z.onBackPressed();
		assertEquals(HomeActivity.class.getName(), next(z).getComponent().getClassName());
		assertTrue(z.isFinishing());
	}

	@Test
	public void majorDetailActsOpensItsCollegesAndIntro() {
		newAccount();
		HomeActivity h = home();
		click(h.findViewById(R.id.main_gridview), 6);
		ZyActivity z = open(ZyActivity.class, next(h));
		ListView list = z.findViewById(R.id.list_zy);
		waitFor(() -> texts(list, R.id.zyname).size() == 6);
		click(list, 0);
		ZyDetailActivity d = open(ZyDetailActivity.class, next(z));
		waitFor(() -> text(d, R.id.zyname).equals("计算机科学与技术"));
		assertEquals(List.of("(本科)", "所属学科:工学", "所属门类:计算机类", "专业代码：080901"),
				List.of(text(d, R.id.zytype), text(d, R.id.zy_xk), text(d, R.id.zyxk), text(d, R.id.zy_dm)));
		assertEquals(R.drawable.rate_5, res(d.findViewById(R.id.zhancount)));
		// Type 4 is the object type for majors. The favourite snapshot must hold the major's
		// kind_name.
		actOnDetail(d, "4", "1", "计算机科学与技术", "\"kind_name\":\"计算机科学与技术\"");

		// Opens the college list filtered to this major.
		d.findViewById(R.id.yxLa).performClick();
		YxActivity yx = open(YxActivity.class, next(d));
		ListView colleges = yx.findViewById(R.id.list_yx);
		waitFor(() -> names(colleges).equals(List.of("南粤大学", "珠江理工大学")));
		d.findViewById(R.id.zyexp).performClick();
		ZyExpActivity e = open(ZyExpActivity.class, next(d));
		assertEquals("计算机科学与技术", text(e, R.id.zyName));
		assertTrue(shadowOf((WebView) e.findViewById(R.id.contentTextView)).getLastLoadData().data.contains("软硬件"));
	}

	@Test
	public void majorDetailTapsAfterAFailedLoadDoNothing() {
		newAccount();
		ZyDetailActivity d = open(ZyDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), ZyDetailActivity.class).putExtra("id", "999"));
		settle();
		// Id 999 loads nothing, so every tap must do nothing: no like, no favourite, no started
		// activity.
		for (int id : new int[] { R.id.zhanImg, R.id.favBtn, R.id.shareBtn, R.id.yxLa, R.id.zyexp, R.id.moreComment })
			d.findViewById(id).performClick();
		comment(d);
		assertNull(mark("likes", "4", "999"));
		assertNull(mark("favorites", "4", "999"));
		assertNull(shadowOf(d).getNextStartedActivity());
	}

	@Test
	public void majorDetailOpenedWhileAnotherLoadRunsLeavesNoDialog() throws Exception {
		Field busy = InitLoadData.class.getDeclaredField("isLoad");
		busy.setAccessible(true);
		// A static flag set through reflection, because the field is private.
		busy.setBoolean(null, true); // another screen's load is running
		open(ZyDetailActivity.class, new Intent().putExtra("id", "1"));
		shadowOf(Looper.getMainLooper()).idle();
		Dialog d = ShadowDialog.getLatestDialog();
		// Opening the screen must not leave a progress dialog showing.
		assertFalse(d instanceof ProgressDialog && d.isShowing());
	}

	/** Like, favourite, share and comment on a loaded college (3) or major (4) detail screen. */
	private void actOnDetail(Activity d, String objtype, String objid, String name, String snapshot) {
		d.findViewById(R.id.zhanImg).performClick();
		assertEquals(R.drawable.zhaned_icon, res(d.findViewById(R.id.zhanImg)));
		waitFor(() -> mark("likes", objtype, objid) != null && !busy(OptAction.class));
		d.findViewById(R.id.favBtn).performClick();
		assertEquals(R.drawable.icon_fav_on, res(d.findViewById(R.id.favBtn)));
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(mark("favorites", objtype, objid).optString("objvalue").contains(snapshot));
		// Makes the share choose this platform without a picker; lastShared records what was sent.
		OnekeyShare.testChoice = SinaWeibo.NAME;
		d.findViewById(R.id.shareBtn).performClick();
		assertEquals(name, OnekeyShare.lastShared.values.get("title"));

		d.findViewById(R.id.inputtext).performClick();
		assertEquals(View.VISIBLE, d.findViewById(R.id.pick_layout).getVisibility());
		assertEquals(View.GONE, d.findViewById(R.id.main_tab).getVisibility());
		// nanoTime makes the text unique, so rows saved by earlier runs or tests cannot match it.
		String words = "很想去这里 " + System.nanoTime();
		((EditText) d.findViewById(R.id.commentInput)).setText(words);
		d.findViewById(R.id.submitBtn).performClick();
		ListView comments = d.findViewById(R.id.list_comments);
		waitFor(() -> texts(comments, R.id.commentContent).contains(words));
		// After sending, the input closes, the empty notice hides and the more-comments link
		// shows.
		assertEquals(View.GONE, d.findViewById(R.id.pick_layout).getVisibility());
		assertEquals(View.GONE, d.findViewById(R.id.emptyComment).getVisibility());
		assertEquals(View.VISIBLE, d.findViewById(R.id.moreComment).getVisibility());
	}

	private HomeActivity home() {
		HomeActivity h = Robolectric.buildActivity(HomeActivity.class).setup().get();
		GridView g = h.findViewById(R.id.main_yxtj_gridview);
		// The recommended-colleges grid filling in is the sign that the home page has loaded.
		// settle lets its other requests finish.
		waitFor(() -> g.getAdapter().getCount() > 0);
		settle();
		return h;
	}

	private static <T extends Activity> T open(Class<T> c, Intent i) {
		return Robolectric.buildActivity(c, i).setup().get();
	}

	private static Intent next(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		// Fails the test when nothing was started, instead of returning null.
		assertNotNull(i);
		return i;
	}

	private static void click(AdapterView<?> v, int pos) {
		// The clicked view is built fresh from the adapter. The position is also passed as the row
		// id.
		v.performItemClick(v.getAdapter().getView(pos, null, v), pos, pos);
	}

	/** Opens a filter overlay and picks its item. */
	private static void pick(Activity a, int filter, int item) {
		a.findViewById(filter).performClick();
		// list_selecter is the overlay list that the filter click opens.
		click(a.findViewById(R.id.list_selecter), item);
	}

	private static void search(Activity a, String kw) {
		((EditText) a.findViewById(R.id.keywordInput)).setText(kw);
		a.findViewById(R.id.search_la).performClick();
	}

	private static void tick(ListView list, int pos) {
		list.getAdapter().getView(pos, null, list).findViewById(R.id.checkImg).performClick();
	}

	/** Scrolls the list to its top, drags it down and lets go, as a pull to refresh. */
	private static void pull(ListView list) {
		// Moves the list to its top and idles, so the drag starts where pulling to refresh is
		// possible.
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		// Down at y 10, then a move and release at y 1500: a 1490-pixel downward drag within 200
		// ms.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 1500, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 1500, 0));
	}

	private static List<String> names(ListView list) {
		return texts(list, R.id.yxName);
	}

	/** The texts of view id in the data rows of a list or grid (paging rows left out). */
	private static List<String> texts(AdapterView<?> v, int id) {
		List<String> out = new ArrayList<>();
		Adapter a = v.getAdapter();
		for (int i = 0; i < a.getCount(); i++)
			if (!(a.getItem(i) instanceof Pages) && !(a.getItem(i) instanceof PageReflash))
				out.add(text(a.getView(i, null, v), id));
		return out;
	}

	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static int res(View image) {
		return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
	}

	/** Types a comment and submits it on a detail screen that has nothing loaded: nothing is sent. */
	private static void comment(Activity a) {
		a.findViewById(R.id.inputtext).performClick();
		((EditText) a.findViewById(R.id.commentInput)).setText("好");
		// If the same dialog is still the latest after the submit, no notice or progress dialog
		// was shown, which means nothing was sent.
		Dialog before = ShadowDialog.getLatestDialog();
		a.findViewById(R.id.submitBtn).performClick();
		settle();
		assertSame(before, ShadowDialog.getLatestDialog());
	}

	private static String dialogText() {
		return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tx_notice);
	}

	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static JSONObject account() {
		synchronized (server.store) {
			// The logged-in user's row, looked up by the account uuid. The store is read under its
			// lock because the server's threads change it.
			return server.store.find("accounts", "id", String.valueOf(Constants.userAccount.getUuid()));
		}
	}

	private static JSONObject mark(String table, String objtype, String objid) {
		synchronized (server.store) {
			// Returns the user's row in table for this object, or null if none was saved.
			return server.store.mark(table, account(), objtype, objid);
		}
	}

	/** Adds a college in the province, first batch, with this praise; returns its row. */
	private static JSONObject college(String name, String praise) throws Exception {
		JSONObject c = new JSONObject().put("college_name", name).put("college_addr", "广东").put("inprovince", "1")
				.put("batch_code", "1").put("college_feature", "").put("picture_addr", "").put("praise", praise);
		synchronized (server.store) {
			// newId is taken under the lock so that concurrent additions cannot get the same id.
			// college_no is "9" followed by the id.
			c.put("id", server.store.newId()).put("college_no", "9" + c.getString("id"));
			server.store.rows("colleges").add(c);
		}
		return c;
	}
}

/*
 * Drives the tool screens and the 我的 record screens as real activities against the stub server
 * from ServerTest. A test usually makes an account through the app's own calls, opens a screen
 * with buildActivity, and waits until the asynchronous list answer lands. It then reads rows by
 * asking the adapter for freshly built views. Reads and changes of server.store happen while
 * holding its lock. Tests that plant or remove store rows put them back in a finally block, so
 * later tests see the original data.
 */
package com.beltavan.gaokao;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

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

import com.beltavan.gaokao.help.InitLoadData;
import com.beltavan.inter.InterApp;
import com.beltavan.inter.LoginApp;
import com.beltavan.model.News;
import com.beltavan.model.UserNotification;
import com.beltavan.util.http.MySession;
import com.torbedex.inter.webapp.medel.UserAccount;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest extends ServerTest {

	@Before
	public void reset() throws Exception {
		// as Main does at the start: the home data with the exam types and years
		InterApp.getHomeInfo();
	}

	// ---- helpers ----

	static <T extends Activity> T open(Class<T> cls, Intent intent) {
		// setup() takes the activity through create, start and resume, so the loads a screen asks
		// for in those steps are already requested when this returns.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static <T extends Activity> T open(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return open(cls, intent);
	}

	/** Clicks the view and returns the screen it started. */
	static Intent click(Activity a, int id) {
		a.findViewById(id).performClick();
		// The idle lets a click that posts its work start its screen before the intent is read.
		// getNextStartedActivity consumes that intent, so a second call returns the next one or
		// null.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(a).getNextStartedActivity();
	}

	static String target(Intent i) {
		// A component inside the package has a short name beginning with a dot, such as
		// .ZytbActivity, which the regex turns into ZytbActivity. A null intent gives null, so
		// assertEquals reports that nothing started instead of throwing.
		return i == null ? null : i.getComponent().getShortClassName().replaceFirst("^\\.", "");
	}

	static View row(ListView lv, int pos) {
		// A null convertView makes the adapter build a new row on each call, so the row reflects
		// the adapter's current data, not a view the list already holds.
		return lv.getAdapter().getView(pos, null, lv);
	}

	/**
	 * A TextView gives its text, and a group joins its children's text with a trailing bar each,
	 * so a row with texts A and B gives A|B|. Any other view adds nothing.
	 */
	static String text(View v) {
		if (v instanceof TextView)
			return ((TextView) v).getText().toString();
		StringBuilder b = new StringBuilder();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				b.append(text(((ViewGroup) v).getChildAt(i))).append('|');
		return b.toString();
	}

	static int resOf(ImageView v) {
		// The resource id Robolectric recorded when the drawable was created, which tells which
		// picture an ImageView currently shows.
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	/** A fresh account with this exam type and score, logged in again so the app holds what the server saved. */
	static UserAccount account(String kslx, String bkfs) {
		String name = newAccount();
		// Read right after newAccount logs in, so its key and uuid identify the new user for the
		// two update calls.
		UserAccount a = Constants.userAccount;
		// Empty strings are passed for every profile field except the exam type.
		InterApp.updateAccount(a.getUserkey(), a.getUuid(), a.getPhone(), "", "", "", "", "", kslx, "", "", "", "");
		InterApp.updateBkfs(bkfs);
		LoginApp.login(name, "secret1", null);
		return Constants.userAccount;
	}

	/** Types the value into the score popup of ZytbActivity and confirms it. */
	static void enterScore(ZytbActivity z, String value) {
		z.findViewById(R.id.updateTxt).performClick();
		// The popup is taken as the latest the application shadow saw, which relies on the tap
		// above showing it before this line runs.
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((EditText) p.getContentView().findViewById(R.id.valueInput)).setText(value);
		p.getContentView().findViewById(R.id.sureBut).performClick();
		// Idling delivers what the confirm posted, but the server save may still be in flight, so
		// callers wait on Constants.userAccount for that.
		shadowOf(Looper.getMainLooper()).idle();
	}

	// ---- application filling ----

	@Test
	public void zytbShowsScoreSavesItAndOpensItsScreens() {
		UserAccount acc = account("理科类", "380");
		ZytbActivity z = open(ZytbActivity.class, new Intent());
		assertEquals("理科类", ((TextView) z.findViewById(R.id.kslxTxt)).getText().toString());
		assertEquals("380", ((TextView) z.findViewById(R.id.ksScoreTxt)).getText().toString());
		ImageView gif = z.findViewById(R.id.playingicon);
		// A saved 380 lies between the 201 and 500 cases that zytbRules checks and shows the 400
		// picture.
		assertEquals(R.drawable.playingicon_400, resOf(gif));

		enterScore(z, "610");
		assertEquals("610", ((TextView) z.findViewById(R.id.ksScoreTxt)).getText().toString());
		// The text changes at once, but the account changes only after the server answers, so the
		// wait comes before the picture and stored-row checks.
		waitFor(() -> "610".equals(Constants.userAccount.getBkfs()));
		assertEquals(R.drawable.playingicon_600, resOf(gif));
		// The stub's handlers take this same lock, as the timeline test below relies on, so the
		// read cannot overlap a request being handled.
		synchronized (server.store) {
			assertEquals("610", server.store.find("accounts", "id", acc.getUuid()).optString("bkfs"));
		}

		assertEquals("ZytbYjtjActivity", target(click(z, R.id.yjtjLa)));
		assertEquals("YxActivity", target(click(z, R.id.dxSearchLa)));
		assertEquals("FsxActivity", target(click(z, R.id.fsxSearchLa)));
		assertEquals("ZyActivity", target(click(z, R.id.zySearchLa)));
		Intent news = click(z, R.id.zytbSearchLa);
		assertEquals("NewsListActivity", target(news));
		// The news list receives its kind through the ntype extra, and the default of 0 makes a
		// missing extra fail the check.
		assertEquals(3, news.getIntExtra("ntype", 0));
		assertEquals("HomeActivity", target(click(z, R.id.backImg)));
		// Back both starts HomeActivity and finishes this screen.
		assertTrue(z.isFinishing());
	}

	@Test
	public void zytbRules() {
		// Without an account the screen starts LoginActivity and finishes at once. The controller
		// is kept so that screen can be paused, stopped and destroyed before the next one opens.
		ActivityController<ZytbActivity> c = Robolectric.buildActivity(ZytbActivity.class, new Intent()).setup();
		assertEquals("LoginActivity", target(shadowOf(c.get()).getNextStartedActivity()));
		assertTrue(c.get().isFinishing());
		c.pause().stop().destroy();

		// Empty exam type and score, so the screen must fall back to its defaults.
		account("", "");
		ZytbActivity z = open(ZytbActivity.class, new Intent());
		// no exam type: the first one the server lists; no score: the 500 picture
		assertEquals("理科类", ((TextView) z.findViewById(R.id.kslxTxt)).getText().toString());
		ImageView gif = z.findViewById(R.id.playingicon);
		assertEquals(R.drawable.playingicon_500, resOf(gif));

		// Blank input and non-digit input are each refused with a toast, and the shown score stays
		// empty after both.
		enterScore(z, "  ");
		assertEquals("请输入报考分数", ShadowToast.getTextOfLatestToast());
		enterScore(z, "六百");
		assertEquals("分数请输入数字.", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((TextView) z.findViewById(R.id.ksScoreTxt)).getText().toString());

		// Each pair is a score and the picture it must show, placed on both sides of 200 and 500.
		// So 200 gives the 200 picture, 201 the 400 one, 500 the 500 one and 501 the 600 one.
		int[][] bands = { { 200, R.drawable.playingicon_200 }, { 201, R.drawable.playingicon_400 },
				{ 500, R.drawable.playingicon_500 }, { 501, R.drawable.playingicon_600 } };
		for (int[] b : bands) {
			enterScore(z, String.valueOf(b[0]));
			// Each save is awaited before the picture is read, as in the first test; b is
			// effectively final, so the lambda may capture it.
			waitFor(() -> String.valueOf(b[0]).equals(Constants.userAccount.getBkfs()));
			assertEquals("score " + b[0], b[1], resOf(gif));
		}
	}

	// ---- recommendation ----

	@Test
	public void recommendationListsCollegesUnderTheScoreAndOpensOne() {
		account("理科类", "590");
		ZytbYjtjActivity y = open(ZytbYjtjActivity.class, new Intent());
		assertEquals("590", ((TextView) y.findViewById(R.id.ksScoreTxt)).getText().toString());
		ListView lv = y.findViewById(R.id.list_yxlist);
		// The list fills only after the server answers, so the test waits for exactly three rows
		// before reading them.
		waitFor(() -> lv.getAdapter().getCount() == 3);
		// 理科类 lines at or under 590, the closest first; 南粤大学 by its second batch (608 / 548)
		assertEquals("珠江理工大学|585|", text(row(lv, 0)));
		assertEquals("南粤大学|548|", text(row(lv, 1)));
		assertEquals("羊城工业学院|505|", text(row(lv, 2)));
		// Position 0 is 珠江理工大学, whose id 2 is the one the detail screen must receive.
		lv.performItemClick(null, 0, 0);
		Intent detail = shadowOf(y).getNextStartedActivity();
		assertEquals("YxDetailActivity", target(detail));
		assertEquals("2", detail.getStringExtra("id"));
	}

	@Test
	public void recommendationFiltersByExamTypeAndScore() {
		account("文科类", "600");
		ListView lv = open(ZytbYjtjActivity.class, new Intent()).findViewById(R.id.list_yxlist);
		// The text is checked along with the count, since a single placeholder row would also
		// satisfy a count of one.
		waitFor(() -> lv.getAdapter().getCount() == 1 && text(row(lv, 0)).equals("南粤大学|598|"));
		// With 理科类 at 500 nothing qualifies, since the lowest 理科类 line in the first recommendation
		// test is 505.
		account("理科类", "500");
		ListView none = open(ZytbYjtjActivity.class, new Intent()).findViewById(R.id.list_yxlist);
		// the "updating" row goes once the answer is in; nothing is left
		waitFor(() -> none.getAdapter().getCount() == 0);
	}

	@Test
	public void recommendationWithNoAccountAsksForNoList() {
		ZytbYjtjActivity y = open(ZytbYjtjActivity.class, new Intent());
		// With no account no adapter is ever set, so the list holds null rather than an empty
		// adapter.
		assertNull(((ListView) y.findViewById(R.id.list_yxlist)).getAdapter());
	}

	// ---- score lines ----

	static void pick(FsxActivity f, int filter, int pos) {
		// The same list_selecter view serves every filter, so the picked entry belongs to
		// whichever filter was tapped last.
		f.findViewById(filter).performClick();
		ListView sel = f.findViewById(R.id.list_selecter);
		sel.performItemClick(null, pos, 0);
	}

	@Test
	public void scoreLinesFilterByTypeYearAndBatch() throws Exception {
		account("理科类", "");
		// Opened through the tap on ZytbActivity, so the screen gets whatever extras that tap puts
		// on its intent.
		FsxActivity f = open(click(open(ZytbActivity.class, new Intent()), R.id.fsxSearchLa));
		ListView lv = f.findViewById(R.id.list_fsx);
		// Four rows before any filter. 理科类 leaves three, year position 0 leaves two, batch
		// position 1 leaves one, and batch position 2 matches none.
		waitFor(() -> lv.getAdapter().getCount() == 4);
		pick(f, R.id.zylbId, 0);
		assertEquals("理科类", ((TextView) f.findViewById(R.id.zylbTxt)).getText().toString());
		waitFor(() -> lv.getAdapter().getCount() == 3);
		// Rows read year|batch|score| with the newer year first: row 0 is 2025 and row 2 is 2024.
		assertEquals("2025|第一批本科|540|", text(row(lv, 0)));
		assertEquals("2024|第一批本科|532|", text(row(lv, 2)));
		pick(f, R.id.nfId, 0);
		waitFor(() -> lv.getAdapter().getCount() == 2);
		pick(f, R.id.pcId, 1);
		waitFor(() -> lv.getAdapter().getCount() == 1);
		assertEquals("2025|第二批A类|445|", text(row(lv, 0)));
		pick(f, R.id.pcId, 2);
		waitFor(() -> lv.getAdapter().getCount() == 0);
	}

	// ---- exam timeline ----

	static View sub(ListView lv, int group, int pos) {
		// Each group row holds its own ListView of entries. A fresh group row is built, and its
		// inner adapter is asked for a fresh entry row.
		ListView subs = row(lv, group).findViewById(R.id.list_sub_details);
		return row(subs, pos);
	}

	@Test
	public void timelineShowsGroupsOpensAnEntryAndSubscribes() {
		account("理科类", "");
		// These extras feed the countdown in the first group's header, shown in the assertion as
		// 100 days to 2027.
		Intent in = new Intent().putExtra("gkday", "100").putExtra("gkyyyy", "2027");
		GkDatelineListActivity g = open(GkDatelineListActivity.class, in);
		ListView lv = g.findViewById(R.id.list_details);
		waitFor(() -> lv.getAdapter().getCount() == 2);
		String first = text(row(lv, 0));
		assertTrue(first, first.contains("距离2027高考日期预计:|100|"));
		assertTrue(first, first.contains("11月-6月|报名与考试|报名、确认与考试安排"));
		assertTrue(text(row(lv, 1)).contains("成绩与录取"));
		View entry = sub(lv, 1, 0);
		assertTrue(text(entry), text(entry).contains("天|公布高考成绩"));
		// The bell is off before subscribing. After the tap only this entry turns on, while the
		// next entry of the same group stays off.
		assertEquals(R.drawable.icon_ring_off, resOf(entry.findViewById(R.id.ringImg)));

		// Tapping the subtitle opens the explanation screen, whose web view receives the entry's
		// text through loadData.
		entry.findViewById(R.id.subtitle).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent exp = shadowOf(g).getNextStartedActivity();
		assertEquals("GkDatelineExpActivity", target(exp));
		GkDatelineExpActivity e = open(GkDatelineExpActivity.class, exp);
		assertEquals("公布高考成绩", ((TextView) e.findViewById(R.id.titleTxt)).getText().toString());
		assertEquals("通过考试院网站查询成绩。", shadowOf((WebView) e.findViewById(R.id.contentTextView)).getLastLoadData().data);

		entry.findViewById(R.id.ringImg).performClick();
		waitFor(() -> "订阅成功。".equals(ShadowToast.getTextOfLatestToast()));
		// sub builds rows fresh, so this wait sees the adapter's reloaded data rather than the
		// view tapped above.
		waitFor(() -> resOf(sub(lv, 1, 0).findViewById(R.id.ringImg)) == R.drawable.icon_ring);
		assertEquals(R.drawable.icon_ring_off, resOf(sub(lv, 1, 1).findViewById(R.id.ringImg)));
		// Exactly one subscription row for this user shows that the tap stored one subscription.
		synchronized (server.store) {
			assertEquals(1, server.store.rows("gkdlSubscriptions").stream()
					.filter(r -> r.optString("userid").equals(Constants.userAccount.getUuid())).count());
		}
	}

	@Test
	public void timelineReloadedEmptyAfterSubscribingShowsNoRows() throws Exception {
		account("理科类", "");
		GkDatelineListActivity g = open(GkDatelineListActivity.class, new Intent());
		ListView lv = g.findViewById(R.id.list_details);
		waitFor(() -> lv.getAdapter().getCount() == 2);
		synchronized (server.store) { // the subscription waits at the server until the tap is handled
			sub(lv, 1, 0).findViewById(R.id.ringImg).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		// once the subscription is in, the schedule is withdrawn before the list reloads
		List<JSONObject> timeline = new ArrayList<>();
		// Ten-second cap. If the subscription never lands, timeline stays empty and the wait below
		// fails with nothing to restore.
		long end = System.currentTimeMillis() + 10000;
		while (timeline.isEmpty() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			synchronized (server.store) {
				if (server.store.rows("gkdlSubscriptions").stream().anyMatch(r -> r.optString("userid").equals(Constants.userAccount.getUuid()))) {
					timeline.addAll(server.store.rows("timeline"));
					server.store.rows("timeline").clear();
				}
			}
		}
		// The finally puts the moved rows back even when the wait fails, so later tests see the
		// two groups again.
		try {
			waitFor(() -> "订阅成功。".equals(ShadowToast.getTextOfLatestToast()) && lv.getCount() == 0);
		} finally {
			synchronized (server.store) {
				server.store.rows("timeline").addAll(timeline);
			}
		}
	}

	@Test
	public void timelineRowReusedForAGroupWithoutEntriesShowsNone() throws Exception {
		// A third group with no entries. It is removed in the finally, so the other timeline tests
		// still count two.
		JSONObject empty = new JSONObject().put("id", "3").put("title", "补录").put("months", "8月").put("remake", "");
		synchronized (server.store) {
			server.store.rows("timeline").add(empty);
		}
		try {
			GkDatelineListActivity g = open(GkDatelineListActivity.class, new Intent());
			ListView lv = g.findViewById(R.id.list_details);
			waitFor(() -> lv.getAdapter().getCount() == 3);
			View reused = row(lv, 0);
			ListView subs = reused.findViewById(R.id.list_sub_details);
			assertEquals(3, subs.getAdapter().getCount());
			// Row 0's view, holding three entries, is passed back as convertView for position 2
			// and must be reused. The lines below then show that its nested list was cleared and
			// collapsed rather than keeping group 0's entries.
			assertSame(reused, lv.getAdapter().getView(2, reused, lv));
			assertTrue(text(reused).contains("补录"));
			assertNull(subs.getAdapter());
			assertEquals(0, subs.getLayoutParams().height);
		} finally {
			synchronized (server.store) {
				server.store.rows("timeline").remove(empty);
			}
		}
	}

	@Test
	public void timelineSubscribeLoggedOutOpensLogin() {
		GkDatelineListActivity g = open(GkDatelineListActivity.class, new Intent());
		ListView lv = g.findViewById(R.id.list_details);
		waitFor(() -> lv.getAdapter().getCount() == 2);
		// resetApp left nobody logged in, so the bell tap must go to login instead of subscribing.
		sub(lv, 0, 0).findViewById(R.id.ringImg).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("LoginActivity", target(shadowOf(g).getNextStartedActivity()));
	}

	// ---- my exam scores and admission ----

	static MyActivity my() {
		return open(MyActivity.class, new Intent());
	}

	@Test
	public void myScoresAndAdmissionFromTheSearch() throws Exception {
		// An account the stub already holds with exam results and an admission record, unlike the
		// fresh accounts elsewhere.
		LoginApp.login("gaokao01", "123456", null);
		MyGkcjActivity cj = open(click(my(), R.id.myGk));
		ListView lv = cj.findViewById(R.id.list_cjs);
		// Eight rows with the total last, row 7 being 580. Subject rows are checked only by
		// containment, so this test does not fix their order.
		waitFor(() -> lv.getAdapter().getCount() == 8);
		assertEquals(View.GONE, cj.findViewById(R.id.empty_info).getVisibility());
		assertEquals("总分|580|", text(row(lv, 7)));
		StringBuilder all = new StringBuilder();
		for (int i = 0; i < 8; i++)
			all.append(text(row(lv, i)));
		assertTrue(all.toString(), all.toString().contains("数学|135|"));

		MyGklqActivity lq = open(click(cj, R.id.gkLqLa));
		ListView lqv = lq.findViewById(R.id.list_cjs);
		waitFor(() -> lqv.getAdapter().getCount() == 7);
		all.setLength(0);
		for (int i = 0; i < 7; i++)
			all.append(text(row(lqv, i)));
		assertTrue(all.toString(), all.toString().contains("类别|理科类|"));
		assertTrue(all.toString(), all.toString().contains("院校名称|珠江理工大学|"));
		// The admission screen links back to the scores screen.
		assertEquals("MyGkcjActivity", target(click(lq, R.id.gkGkLa)));
	}

	@Test
	public void myScoresRules() throws Exception {
		// an account with no exam number: home's tile asks for my info first
		newAccount();
		HomeActivity home = open(HomeActivity.class, new Intent());
		waitFor(() -> text(home.findViewById(R.id.gkday)).length() > 0); // home's own load is done
		GridView grid = home.findViewById(R.id.main_gridview);
		// Position 3 of the home grid opens the scores route. Other screens may be started first,
		// so the loop drains started intents until MyInfoActivity appears or none are left.
		grid.performItemClick(null, 3, 3);
		Intent info = shadowOf(home).getNextStartedActivity();
		while (info != null && !target(info).equals("MyInfoActivity"))
			info = shadowOf(home).getNextStartedActivity();
		assertNotNull(info);
		// Opening the info screen with fromIndex Y is what shows the toast asking to complete the
		// profile.
		assertEquals("Y", info.getStringExtra("fromIndex"));
		open(info);
		assertEquals("请完善注册资料再进行查询。", ShadowToast.getTextOfLatestToast());
		// no exam number, so the server finds nobody: the answer sizes the list to no rows, the empty note stays
		MyGkcjActivity cj = open(MyGkcjActivity.class, new Intent());
		ListView lv = cj.findViewById(R.id.list_cjs);
		// The wait is on the list height rather than its count, since the count is 0 both before
		// and after the answer.
		waitFor(() -> lv.getLayoutParams().height == 0);
		assertEquals(0, lv.getAdapter().getCount());
		assertEquals(View.VISIBLE, cj.findViewById(R.id.empty_info).getVisibility());
	}

	// ---- notifications ----

	@Test
	public void myNotificationsListAndOpen() throws Exception {
		newAccount();
		synchronized (server.store) {
			// Pushed straight into the store for this user, so the list holds a notification the
			// app itself never sent.
			server.store.push("", Constants.userAccount.getUuid(), "日程提醒", "公布高考成绩快到了", 1000, 0);
		}
		MynotifiActivity n = open(click(my(), R.id.myXX));
		ListView lv = n.findViewById(R.id.list_notifis);
		// The item type check makes sure row 0 is a UserNotification before its text is read.
		waitFor(() -> lv.getAdapter().getCount() >= 2 && lv.getAdapter().getItem(0) instanceof UserNotification);
		String first = text(row(lv, 0));
		assertTrue(first, first.startsWith("日程提醒|") && first.contains("公布高考成绩快到了"));
		lv.performItemClick(null, 0, 0);
		assertEquals("GkDatelineListActivity", target(shadowOf(n).getNextStartedActivity()));

		// Logging out in place makes the screen start MyActivity and finish instead of loading.
		Constants.userAccount = null;
		MynotifiActivity out = open(MynotifiActivity.class, new Intent());
		assertEquals("MyActivity", target(shadowOf(out).getNextStartedActivity()));
		assertTrue(out.isFinishing());
	}

	// ---- my topics and comments ----

	@Test
	public void myTopicsAndMyComments() throws Exception {
		newAccount();
		// 1000 is the result code these app calls return on success throughout the tests.
		assertEquals("1000", InterApp.submitTopic("我的第一个帖子", "大家好", "备考交流", "1", "[]").getResultCode());
		// The comment carries the news title as its object, and the 我的评论 row later shows that
		// title beside the text.
		assertEquals("1000", InterApp.submitComment("说得好", "1", "1", "测试", "0", "普通高考报名工作即将启动", "").getResultCode());

		MyTopicsActivity t = open(click(my(), R.id.myTz));
		ListView tl = t.findViewById(R.id.list_topics);
		waitFor(() -> tl.getAdapter().getCount() == 1 && text(row(tl, 0)).contains("我的第一个帖子"));
		tl.performItemClick(null, 0, 0);
		Intent detail = shadowOf(t).getNextStartedActivity();
		assertEquals("BbsTopicDetailActivity", target(detail));
		synchronized (server.store) {
			// Matching the id extra against the store shows the detail opened is the topic just
			// made.
			assertEquals("我的第一个帖子", server.store.find("topics", "id", detail.getStringExtra("id")).optString("title"));
		}

		Intent mine = click(my(), R.id.myPl);
		// The 我的 comment row opens the shared comment list with objtype -1 and the title 我的评论.
		assertEquals("-1", mine.getStringExtra("objtype"));
		MyCommentListActivity c = open(mine);
		assertEquals("我的评论", ((TextView) c.findViewById(R.id.titleTxt)).getText().toString());
		ListView cl = c.findViewById(R.id.list_comments);
		waitFor(() -> cl.getAdapter().getCount() == 1 && text(row(cl, 0)).contains("说得好"));
		assertTrue(text(row(cl, 0)).contains("普通高考报名工作即将启动"));
	}

	@Test
	public void myCommentRowReusedWithoutPortraitShowsTheDefault() throws Exception {
		newAccount();
		// One comment has a portrait hosted by the stub and one has none. The newer, portrait-less
		// one is listed first.
		assertEquals("1000", InterApp.submitComment("有头像", "1", "1", "测试", "0", "", server.baseUrl() + "/files/img/avatar1.png").getResultCode());
		assertEquals("1000", InterApp.submitComment("无头像", "1", "1", "测试", "0", "", "").getResultCode());
		ListView cl = ((Activity) open(click(my(), R.id.myPl))).findViewById(R.id.list_comments);
		waitFor(() -> cl.getAdapter().getCount() == 2 && text(row(cl, 0)).contains("无头像"));
		View reused = row(cl, 1);
		ImageView img = reused.findViewById(R.id.userheaderImg);
		waitFor(() -> resOf(img) != R.drawable.ico_my);
		// Row 1's view shows a loaded portrait by now. Reused for row 0, which has none, it must
		// fall back to ico_my instead of keeping the old picture.
		assertSame(reused, cl.getAdapter().getView(0, reused, cl));
		assertEquals(R.drawable.ico_my, resOf(img));
	}

	// ---- favourites ----

	static final String[] FAV = { "[{id:\"1\",title:\"普通高考报名工作即将启动\",notes:\"n\",typename:\"最新资讯\",viewcount:\"1\","
			+ "publishtime:\"2025-10-20\",favoritecount:\"0\",lovecount:\"0\",ntype:\"0\",source:\"s\",image1:\"\",image2:\"\","
			+ "commentcount:\"0\",commendstatus:\"0\"}]",
			"[{id:\"3\",title:\"580分理科能报哪些学校？\",contentsumm:\"求推荐\",layoutid:\"2\",layout:\"志愿填报\",vcount:\"1\","
			+ "createrId:\"1\",createrTime:\"2025-06-25 10:00:00\",ffcount:\"0\",createrName:\"张小明\",portrait:\"\",imgurl1:\"\","
			+ "imgurl2:\"\",zhancount:\"6\"}]",
			"[{id:\"2\",college_name:\"珠江理工大学\",picture_addr:\"\",college_no:\"90002\",college_feature:\"重点\","
			+ "college_addr:\"广东\",batch_code:\"1\"}]",
			"[{\"id\":\"1\",\"kind_code\":\"080901\",\"kind_major_class\":\"工学\",\"kind_major_class_type\":\"本科\","
			+ "\"kind_name\":\"计算机科学与技术\",\"kind_type\":\"本科\",\"praise\":\"3\"}]" };
	/**
	 * Ids of the FAV entries in the same order. Each must come back on the intent of the screen
	 * its tab opens.
	 */
	static final String[] FAV_ID = { "1", "3", "2", "1" };

	/** The list of tab t (the pages MyFavActivity built). */
	@SuppressWarnings("unchecked")
	static ListView page(MyFavActivity f, int t) throws Exception {
		// The tab pages come from MyFavActivity's private listViews field, whose index t matches
		// pager page t.
		Field views = MyFavActivity.class.getDeclaredField("listViews");
		views.setAccessible(true);
		return ((List<View>) views.get(f)).get(t).findViewById(R.id.list_news);
	}

	@Test
	public void favouritesTabsOpenAndDelete() throws Exception {
		newAccount();
		for (int t = 0; t < 4; t++)
			assertEquals("1000", InterApp.optAction(FAV[t], FAV_ID[t], t + 1, 1).getResultCode());
		MyFavActivity f = open(click(my(), R.id.myFav));
		ViewPager pager = f.findViewById(R.id.vPager);
		String[] show = { "普通高考报名工作即将启动", "580分理科能报哪些学校？", "珠江理工大学", "计算机科学与技术" };
		String[] opens = { "NewsDetailActivity", "BbsTopicDetailActivity", "YxDetailActivity", "ZyDetailActivity" };
		for (int t = 0; t < 4; t++) {
			// The null adapter check covers a tab whose list has not been loaded yet when the
			// pager switches to it.
			pager.setCurrentItem(t);
			ListView lv = page(f, t);
			final int tab = t;
			waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1 && text(row(lv, 0)).contains(show[tab]));
			lv.performItemClick(null, 0, 0);
			Intent open = shadowOf(f).getNextStartedActivity();
			assertEquals(opens[t], target(open));
			// The news screen takes its id as newid, while the other three use id.
			assertEquals(FAV_ID[t], open.getStringExtra(t == 0 ? "newid" : "id"));
		}
		// long press on the major asks, then deletes
		ListView lv = page(f, 3);
		// The long-click listener is called directly instead of simulating a long press on the
		// row.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals(f.getString(R.string.favorite_delete_confim), ((TextView) ask.findViewById(R.id.exit_tip)).getText().toString());
		ask.findViewById(R.id.okLayout).performClick();
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, lv.getAdapter().getCount());
		synchronized (server.store) {
			// Type 4 is the major tab's t+1 with t = 3. Together with id 1, a null from mark means
			// the favourite is gone from the store.
			assertNull(server.store.mark("favorites", server.store.find("accounts", "id", Constants.userAccount.getUuid()), "4", "1"));
		}
	}

	@Test
	public void favouritesPullToRefreshReloadsTheTab() throws Exception {
		newAccount();
		InterApp.optAction(FAV[0], FAV_ID[0], 1, 1);
		MyFavActivity f = open(click(my(), R.id.myFav));
		ListView lv = page(f, 0);
		waitFor(() -> lv.getAdapter().getCount() == 1);
		// A second news favourite, its id changed from 1 to 2 in the JSON, is saved without the
		// screen knowing, so only a pull refresh can show it.
		InterApp.optAction(FAV[0].replace("{id:\"1\"", "{id:\"2\""), "2", 1, 1);
		lv.setSelection(0);
		long t = SystemClock.uptimeMillis();
		// A down at y 10, a move to y 1500 and an up there, on a list set to its top, form the
		// pull gesture that reloads the tab.
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 1500, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 1500, 0));
		waitFor(() -> lv.getAdapter().getCount() == 2);
	}

	@Test
	public void favouritesRulesAndLoggedOutRows() throws Exception {
		// every record row of 我的 asks for a login first
		MyActivity out = my();
		// Each record row of 我的 starts LoginActivity when nobody is logged in.
		for (int id : new int[] { R.id.myPl, R.id.myFav, R.id.myGk, R.id.myTz, R.id.myXX })
			assertEquals("LoginActivity", target(click(out, id)));

		newAccount();
		InterApp.optAction(FAV[0], FAV_ID[0], 1, 1);
		MyFavActivity f = open(click(my(), R.id.myFav));
		ListView lv = page(f, 0);
		waitFor(() -> lv.getAdapter().getCount() == 1 && text(row(lv, 0)).contains("普通高考报名工作即将启动"));
		// cancel keeps it; a favourite already gone on the server shows the server's reason
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.cancelLayout).performClick();
		// The favourite is deleted on the server with the favid the row carries, while the screen
		// still shows it.
		InterApp.delFav(Integer.parseInt(((News) lv.getAdapter().getItem(0)).getFavid()));
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.okLayout).performClick();
		// The failed delete shows the server's reason in a dialog's notice, and the row stays in
		// the list.
		waitFor(() -> text(ShadowDialog.getLatestDialog().findViewById(R.id.tx_notice)).equals("该收藏不存在"));
		assertEquals(1, lv.getAdapter().getCount());
	}
}

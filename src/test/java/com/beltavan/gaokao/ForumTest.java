/*
 * Drives the forum screens end to end against the test server inherited from ServerTest: board
 * list, a board's topics, topic detail with replies, new-topic and report submission, and search.
 * Each test starts an activity with an Intent whose "id" extra picks the board or topic. It polls
 * with waitFor until a list adapter reaches an expected count, then inflates rows through the
 * adapter and checks their text against rows read from server.store. Actions that need a user are
 * tried signed out first, which must lead to LoginActivity, and then again after newAccount(). The
 * main looper is idled after clicks so that posted work has run before assertions.
 */
package com.beltavan.gaokao;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.beltavan.gaokao.help.InitLoadData;
import com.beltavan.gaokao.help.OptAction;
import com.beltavan.inter.InterApp;
import com.beltavan.util.http.MySession;
import com.beltavan.util.page.Pages;

@RunWith(RobolectricTestRunner.class)
public class ForumTest extends ServerTest {

	@Before
	public void reset() throws Exception {
		// Each of the three flag names is cleared on all five forum activity classes before every
		// test, so load or submit state left by one test cannot carry into the next.
		for (String name : new String[] { "isLoad", "flag", "submitflag" })
			clear(name, BbsTopicSubmitActivity.class, BbsLayoutActivity.class, BbsTopicsActivity.class,
					BbsTopicDetailActivity.class, BbsJbSubmitActivity.class);
	}

	private static <T extends Activity> T start(Class<T> c, Intent i) {
		// setup() takes the activity through create, start and resume and makes it visible, so its
		// views exist and accept clicks as soon as this returns.
		return Robolectric.buildActivity(c, i).setup().get();
	}

	private static Intent open(Class<?> c, String id) {
		// A null id leaves the extra null, which is how the board list and the new-topic screen
		// are opened here.
		return new Intent(RuntimeEnvironment.getApplication(), c).putExtra("id", id);
	}

	private static int count(ListView lv) {
		// A list whose adapter is not set yet counts as empty, so waitFor conditions can poll
		// before the first load finishes.
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
	}

	private static View row(ListView lv, int pos) {
		// Each call inflates a fresh view with no convertView, so two calls give two views; a test
		// that checks a row and then clicks in it holds on to one view, as the subscription steps
		// do.
		return lv.getAdapter().getView(pos, null, lv);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	private static boolean shown(View v, int id) {
		// Only VISIBLE counts as shown, so INVISIBLE and GONE both read as hidden; a view missing
		// from the row throws NullPointerException.
		return v.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Returns null when no dialog has been shown or the latest has no tx_notice view, so
		// callers can compare it with equals inside waitFor without a null check.
		return d == null || d.findViewById(R.id.tx_notice) == null ? null : text(d.getWindow().getDecorView(), R.id.tx_notice);
	}

	private static void idle() {
		// Runs the tasks already due on the main looper, such as handler messages posted by
		// background loads. Tasks delayed into the future stay queued, which is why the screens' 2
		// s closes use idleFor instead.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Intent next(Activity a) {
		// Each call takes the next Intent off the shadow's queue, so it is consumed; null means
		// nothing more was started.
		return shadowOf(a).getNextStartedActivity();
	}

	private static void assertLogin(Activity a) {
		assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
	}

	private static void click(Activity a, int id) {
		// The idle that follows lets listeners that post to the main looper finish before the
		// caller asserts.
		a.findViewById(id).performClick();
		idle();
	}

	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Posts a topic through the app's own call and returns the server's row for it. */
	private static JSONObject post(String layoutid, String title) {
		// Posting goes through the app's own InterApp call, so the server assigns the id and
		// counters. The row is then found by title, which is why every caller makes its title
		// unique with System.nanoTime().
		InterApp.submitTopic(title, "内容" + title, "", layoutid, "[]");
		return row("topics", "title", title);
	}

	private static JSONObject row(String table, String key, String value) {
		// The lock is held while reading because the server touches the store from its own
		// threads.
		synchronized (server.store) {
			return server.store.find(table, key, value);
		}
	}

	/** Drags the list of a RefreshableView down far enough to refresh, as a finger would. */
	private static void pull(Activity a) {
		// The list is the second child of the refreshable layout.
		ListView lv = (ListView) ((LinearLayout) a.findViewById(R.id.refreshable_view)).getChildAt(1);
		// All events carry time 0 and x 10. After the down at y 10, the moves run from 60 to 1500
		// in 60-pixel steps, 25 of them, then the up lands at 1500.
		lv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int y = 60; y <= 1500; y += 60)
			lv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 1500, 0));
	}

	/** Pulls to refresh and idles past the refresh's one-second pause. */
	private static void pullAndWait(Activity a) {
		pull(a);
		// The end is fixed on the wall clock 1500 ms from now, so the wait cannot end before the
		// one-second pause has really passed.
		long end = System.currentTimeMillis() + 1500;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	private static View topicRow(ListView lv, String title) {
		// The Pages item is the paging row and has no topicTitle, so it is skipped; every other
		// row is inflated and its title compared.
		for (int i = 0; i < count(lv); i++)
			if (!(lv.getAdapter().getItem(i) instanceof Pages) && text(row(lv, i), R.id.topicTitle).equals(title))
				return row(lv, i);
		// No match fails the test instead of returning null.
		throw new AssertionError("no row " + title);
	}

	@Test
	public void boardsSubscribeFromListAndHeader() {
		BbsLayoutActivity boards = start(BbsLayoutActivity.class, open(BbsLayoutActivity.class, null));
		ListView lv = (ListView) boards.findViewById(R.id.list_bbslayouts);
		// Three boards are expected; before any subscription row 0 carries the 所有版块 header.
		waitFor(() -> count(lv) == 3);
		assertEquals("所有版块", text(row(lv, 0), R.id.layoutMy));
		row(lv, 1).findViewById(R.id.layoutDyn).performClick();
		idle();
		// Signed out, the subscribe button leads to login without a server call.
		assertLogin(boards);

		newAccount();
		// The count is read before subscribing so the label can be checked as one more, e.g.
		// dycount 5 must show 订阅6.
		String dy = row("boards", "id", "2").optString("dycount");
		row(lv, 1).findViewById(R.id.layoutDyn).performClick();
		// A subscribed board moves to row 0 under 我的版块, so seeing board 2's name there shows the
		// list has reloaded.
		waitFor(() -> "志愿填报".equals(text(row(lv, 0), R.id.layoutName)));
		assertEquals("订阅成功。", toast());
		View first = row(lv, 0);
		assertEquals("我的版块", text(first, R.id.layoutMy));
		assertEquals("订阅" + (Integer.parseInt(dy) + 1), text(first, R.id.layoutDy));
		assertTrue(shown(first, R.id.layoutDyy));
		// layoutDyy shows only on a subscribed row. Unsubscribing puts 备考交流 back at row 0, and
		// board 2, now at row 1, shows its original count.
		first.findViewById(R.id.layoutDyy).performClick();
		waitFor(() -> "备考交流".equals(text(row(lv, 0), R.id.layoutName)));
		assertEquals("取消订阅成功。", toast());
		assertEquals("订阅" + dy, text(row(lv, 1), R.id.layoutDy));

		// from the header row of the board's topics
		lv.performItemClick(row(lv, 2), 2, 2);
		// The click on the third board started the topics screen; its Intent is taken from the
		// board list and started here.
		BbsTopicsActivity topics = start(BbsTopicsActivity.class, next(boards));
		ListView tl = (ListView) topics.findViewById(R.id.list_topics);
		waitFor(() -> count(tl) > 0);
		assertEquals("校园生活", text(topics, R.id.ttitleTxt));
		// Row 0 of a board's topics is a header row with its own subscribe button.
		assertTrue(shown(row(tl, 0), R.id.layoutTopLa));
		row(tl, 0).findViewById(R.id.layoutDyn).performClick();
		waitFor(() -> shown(row(tl, 0), R.id.layoutDyy));
		assertEquals("订阅成功。", toast());
		topics.onBackPressed();
		// Back from the topics screen starts the board list with isnotifi true instead of only
		// finishing. The fresh list started from that Intent must show 校园生活 first, under 我的版块.
		Intent back = next(topics);
		assertTrue(back.getBooleanExtra("isnotifi", false));
		ListView again = (ListView) start(BbsLayoutActivity.class, back).findViewById(R.id.list_bbslayouts);
		waitFor(() -> count(again) == 3 && "校园生活".equals(text(row(again, 0), R.id.layoutName)));
		assertEquals("我的版块", text(row(again, 0), R.id.layoutMy));
	}

	/** A subscription that got no answer can be asked for again. */
	@Test
	public void subscribeAgainAfterNoAnswer() throws Exception {
		newAccount();
		BbsLayoutActivity boards = start(BbsLayoutActivity.class, open(BbsLayoutActivity.class, null));
		ListView lv = (ListView) boards.findViewById(R.id.list_bbslayouts);
		waitFor(() -> count(lv) == 3);
		// The subscribe URL is a static field on InterApp. Pointing it at port 1 on localhost
		// makes the request fail, so the neterror notice must appear.
		Field url = InterApp.class.getDeclaredField("BBSSUBSCIBE_URL");
		url.setAccessible(true);
		String given = (String) url.get(null);
		try {
			url.set(null, "http://127.0.0.1:1/inter/subscibe.do");
			row(lv, 1).findViewById(R.id.layoutDyn).performClick();
			waitFor(() -> boards.getString(R.string.neterror).equals(dialogText()));
		} finally {
			// Restored in finally even if waitFor fails, so the retry below and later tests reach
			// the server.
			url.set(null, given);
		}
		// The retry on the same row must succeed, so the failed request cannot have left the row
		// stuck.
		row(lv, 1).findViewById(R.id.layoutDyn).performClick();
		waitFor(() -> "订阅成功。".equals(toast()));
	}

	@Test
	public void boardsFromNotificationBackGoesHome() {
		// With isnotifi set, Back starts HomeActivity instead of only closing.
		BbsLayoutActivity boards = start(BbsLayoutActivity.class, open(BbsLayoutActivity.class, null).putExtra("isnotifi", true));
		boards.onBackPressed();
		assertEquals(HomeActivity.class.getName(), next(boards).getComponent().getClassName());
	}

	@Test
	public void topicsOfBoardPageAndRefresh() {
		ListView lv = (ListView) start(BbsTopicsActivity.class, open(BbsTopicsActivity.class, "1")).findViewById(R.id.list_topics);
		waitFor(() -> count(lv) >= 2);
		View pinned = row(lv, 0);
		// Board 1's row 0 is the pinned notice: the top layout shows and the normal content block
		// is hidden.
		assertTrue(shown(pinned, R.id.layoutTopLa) && shown(pinned, R.id.topLa) && !shown(pinned, R.id.contentLa));
		assertEquals("【置顶】版块规则", text(pinned, R.id.topTitle));
		assertEquals("备考交流", text(pinned, R.id.layoutName));
		View t = topicRow(lv, "分享我的数学错题本整理方法");
		assertEquals("张小明", text(t, R.id.userName));
		assertEquals("按知识点分类整理错题，每周回看一次。", text(t, R.id.topicDesc));
		// A topic with one image shows the image strip with the second slot hidden.
		assertTrue(shown(t, R.id.imgLa) && !shown(t, R.id.topicImg2) && shown(t, R.id.statusLa) && !shown(t, R.id.layoutTopLa));

		newAccount();
		// The unique token keeps these titles apart from topics other tests have posted on board
		// 3.
		String token = "分页" + System.nanoTime();
		for (int i = 0; i < 21; i++)
			post("3", token + "-" + i);
		BbsTopicsActivity board = start(BbsTopicsActivity.class, open(BbsTopicsActivity.class, "3"));
		ListView bl = (ListView) board.findViewById(R.id.list_topics);
		// The checks below show the first page holds 20 topics, newest first, followed by the
		// Pages row at index 20, giving a count of 21.
		waitFor(() -> count(bl) == 21);
		assertTrue(bl.getAdapter().getItem(20) instanceof Pages);
		assertEquals(token + "-20", text(row(bl, 0), R.id.topicTitle));
		// Inflating the Pages row loads the next page. The list then grows to the server's
		// htcount, which counts every topic on board 3, not just these 21.
		row(bl, 20); // showing the "more" row loads the next page
		waitFor(() -> count(bl) == Integer.parseInt(row("boards", "id", "3").optString("htcount")));

		post("3", token + "-new");
		bl.setSelection(0); // back at the top, where a pull refreshes
		idle();
		pull(board);
		// The topic posted after the list loaded reaches row 0 only through the pull's reload.
		waitFor(() -> count(bl) > 0 && (token + "-new").equals(text(row(bl, 0), R.id.topicTitle)));
		// The contentLa block opens the detail screen with the topic's server id.
		row(bl, 0).findViewById(R.id.contentLa).performClick();
		idle();
		Intent detail = next(board);
		assertEquals(BbsTopicDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(row("topics", "title", token + "-new").optString("id"), detail.getStringExtra("id"));
	}

	@Test
	public void pullOnBoardThatFailedToLoad() {
		// No board has this id, so the first load fails. The pull afterwards must not crash, and
		// the list stays empty.
		BbsTopicsActivity board = start(BbsTopicsActivity.class, open(BbsTopicsActivity.class, "999999"));
		settle();
		pullAndWait(board);
		assertEquals(0, count((ListView) board.findViewById(R.id.list_topics)));
	}

	@Test
	public void topicDetailRepliesImageFavouriteLikeShare() {
		newAccount();
		BbsTopicDetailActivity d = start(BbsTopicDetailActivity.class, open(BbsTopicDetailActivity.class, "1"));
		ListView lv = (ListView) d.findViewById(R.id.list_comments);
		// At least three rows: the topic head and two replies.
		waitFor(() -> count(lv) >= 3);
		assertEquals("备考交流", text(d, R.id.layoutTxt));
		View head = row(lv, 0);
		assertEquals("分享我的数学错题本整理方法", text(head, R.id.topicTitle));
		assertEquals("按知识点分类整理错题，每周回看一次，效果很好。", text(head, R.id.topicContent));
		assertFalse(shown(head, R.id.emptyComment));
		// Reply floors start at 2楼.
		assertEquals("2楼", text(row(lv, 1), R.id.commentSeq));
		assertEquals("很实用，收藏了！", text(row(lv, 1), R.id.commentContent));
		assertEquals("3楼", text(row(lv, 2), R.id.commentSeq));

		LinearLayout imgs = (LinearLayout) head.findViewById(R.id.topicImg);
		assertEquals(1, imgs.getChildCount());
		// One image view per topic image. Tapping it opens ImageShowActivity with the full URL
		// list, built from the server's base URL.
		imgs.getChildAt(0).performClick();
		idle();
		Intent viewer = next(d);
		assertEquals(ImageShowActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(List.of(server.baseUrl() + "/files/img/topic1.png"), viewer.getSerializableExtra("imageList"));
		start(ImageShowActivity.class, viewer);

		// The like count is read first. The test waits for the server row to change, then requires
		// exactly one more, e.g. 7 becomes 8, with the button switched to zhaned_icon.
		String likes = row("topics", "id", "1").optString("zhancount");
		click(d, R.id.favBtn);
		waitFor(() -> d.getString(R.string.optsucc_fave_tip).equals(toast()));
		click(d, R.id.zhanImg);
		waitFor(() -> !likes.equals(row("topics", "id", "1").optString("zhancount")));
		assertEquals(Integer.parseInt(likes) + 1, Integer.parseInt(row("topics", "id", "1").optString("zhancount")));
		assertEquals(R.drawable.zhaned_icon, shadowOf(((ImageView) d.findViewById(R.id.zhanImg)).getDrawable()).getCreatedFromResId());
		// testChoice is set to SinaWeibo.NAME before the click, and the shared title is read back
		// from lastShared.
		OnekeyShare.testChoice = SinaWeibo.NAME;
		click(d, R.id.shareBtn);
		assertEquals("分享我的数学错题本整理方法", OnekeyShare.lastShared.values.get("title"));

		// opened again, the topic shows as favourited
		BbsTopicDetailActivity d2 = start(BbsTopicDetailActivity.class, open(BbsTopicDetailActivity.class, "1"));
		// A second detail screen must show the favourite made above, so its icon starts as
		// icon_fav_on.
		waitFor(() -> count((ListView) d2.findViewById(R.id.list_comments)) >= 3);
		assertEquals(R.drawable.icon_fav_on, shadowOf(((ImageView) d2.findViewById(R.id.favBtn)).getDrawable()).getCreatedFromResId());
	}

	/** A topic gone from the server: its reason shows; refresh, like, share and Back leave it be. */
	@Test
	public void topicGoneFromNotification() {
		// A missing topic opened with isnotifi set shows the server's reason in the notice dialog.
		Intent i = open(BbsTopicDetailActivity.class, "999999").putExtra("isnotifi", true);
		BbsTopicDetailActivity d = start(BbsTopicDetailActivity.class, i);
		waitFor(() -> "该话题不存在".equals(dialogText()));
		// Pull, like and share on a topic that never loaded must not crash; lastShared is cleared
		// first and must stay null.
		pullAndWait(d);
		click(d, R.id.zhanImg);
		OnekeyShare.lastShared = null;
		click(d, R.id.shareBtn);
		assertNull(OnekeyShare.lastShared);
		click(d, R.id.backLayouts);
		// Back from the missing topic only finishes and starts nothing, unlike the board list
		// opened from a notification.
		assertNull(next(d));
		assertTrue(d.isFinishing());
		// The same Intent again, this time left to settle, so the system Back is checked on a
		// screen that has finished loading.
		BbsTopicDetailActivity d2 = start(BbsTopicDetailActivity.class, i);
		settle();
		d2.onBackPressed();
		assertNull(next(d2));
		assertTrue(d2.isFinishing());
	}

	@Test
	public void replyToTopicAndToReply() {
		newAccount();
		// A fresh topic on board 2, so it has no replies yet.
		JSONObject topic = post("2", "回帖测试" + System.nanoTime());
		// The author's name is kept for the reply hint and quote; clearing the static account
		// signs the user out.
		String name = Constants.userAccount.getName();
		Constants.userAccount = null;
		BbsTopicDetailActivity d = start(BbsTopicDetailActivity.class, open(BbsTopicDetailActivity.class, topic.optString("id")));
		ListView lv = (ListView) d.findViewById(R.id.list_comments);
		// One row only, the head, showing the no-replies notice.
		waitFor(() -> count(lv) == 1);
		assertTrue(shown(row(lv, 0), R.id.emptyComment));
		click(d, R.id.inputtext);
		assertTrue(shown(d.getWindow().getDecorView(), R.id.pick_layout));
		type(d, R.id.commentInput, "我也想知道");
		click(d, R.id.submitBtn);
		// Submitting while signed out gives the login toast and starts LoginActivity.
		assertEquals("您所做操作,请登录后进行.", toast());
		assertLogin(d);

		newAccount();
		// Text made only of spaces counts as empty and is refused with a notice.
		type(d, R.id.commentInput, "  ");
		click(d, R.id.submitBtn);
		assertEquals("请说点什么吧", dialogText());
		type(d, R.id.commentInput, "我也想知道");
		click(d, R.id.submitBtn);
		waitFor(() -> count(lv) == 2);
		assertEquals("提交成功", toast());
		assertFalse(shown(d.getWindow().getDecorView(), R.id.pick_layout));
		assertEquals("我也想知道", text(row(lv, 1), R.id.commentContent));
		// The server's reply counter for the topic goes from 0 to 1.
		assertEquals("1", row("topics", "id", topic.optString("id")).optString("ffcount"));

		// Replying to a reply sets the hint to 回复: plus the author's name.
		row(lv, 1).findViewById(R.id.recommentBtn).performClick();
		idle();
		assertEquals("回复:" + name, ((EditText) d.findViewById(R.id.commentInput)).getHint().toString());
		type(d, R.id.commentInput, "同问");
		click(d, R.id.submitBtn);
		waitFor(() -> count(lv) == 3);
		assertEquals("3楼", text(row(lv, 2), R.id.commentSeq));
		JSONObject first = row("replies", "content", "我也想知道");
		// The stored text quotes the earlier reply: 引用:, the name, 发表于 with its time, a newline,
		// its text, a blank line, then the new text. The new row's reid is the quoted reply's id.
		assertEquals("引用:" + name + " 发表于" + first.optString("createrTime") + "\n我也想知道\n\n同问",
				row("replies", "reid", first.optString("id")).optString("content"));

		// the topic gone from the server: the reason shows and the panel stays open
		synchronized (server.store) {
			// Removing the topic under the lock makes it vanish while the screen is open.
			server.store.rows("topics").remove(topic);
		}
		click(d, R.id.inputtext);
		type(d, R.id.commentInput, "还在吗");
		click(d, R.id.submitBtn);
		waitFor(() -> "该话题不存在".equals(dialogText()));
		// After the failure the input panel stays open.
		assertTrue(shown(d.getWindow().getDecorView(), R.id.pick_layout));
		Constants.userAccount = null;
		click(d, R.id.favBtn);
		// Signed out again, the favourite button shows the gotologin dialog instead of starting
		// LoginActivity.
		assertEquals(d.getString(R.string.gotologin_tip), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.exit_tip));
	}

	/** The gallery's content provider, played by the test: one image row with its file path. */
	private static class GalleryCursor extends BaseCursor {
		private final String path;

		GalleryCursor(String path) {
			this.path = path;
		}

		@Override
		public int getColumnIndexOrThrow(String column) {
			// Every column name maps to index 0, and getString returns the path for any column, so
			// the one row answers with the path whatever column is asked for.
			return 0;
		}

		@Override
		public boolean moveToFirst() {
			return true;
		}

		@Override
		public String getString(int column) {
			return path;
		}
	}

	/** Taps the "add" tile and picks 0 (camera) or 1 (gallery) in the chooser; returns what it started. */
	private static Intent pick(BbsTopicSubmitActivity s, int choice) {
		GridView grid = (GridView) s.findViewById(R.id.topic_img_list);
		// The add tile is the grid's last item, so its index is count minus 1: 0 with no images, 2
		// with two.
		int add = grid.getAdapter().getCount() - 1;
		grid.performItemClick(grid.getAdapter().getView(add, null, grid), add, add);
		// After the item click the latest AlertDialog is the chooser, and choice is the item index
		// clicked in it.
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("选择相册", shadowOf(chooser).getTitle().toString());
		shadowOf(chooser).clickOnItem(choice);
		idle();
		// Null when the choice started nothing, as with no SD card.
		return next(s);
	}

	@Test
	public void postTopicWithGalleryAndCameraImages() throws Exception {
		BbsLayoutActivity boards = start(BbsLayoutActivity.class, open(BbsLayoutActivity.class, null));
		click(boards, R.id.topicSubmitImg);
		Intent submit = next(boards);
		assertNull(submit.getStringExtra("id"));
		BbsTopicSubmitActivity out = start(BbsTopicSubmitActivity.class, submit);
		// Signed out, the new-topic screen finishes at once and sends the user to login.
		assertTrue(out.isFinishing());
		assertLogin(out);

		newAccount();
		BbsTopicSubmitActivity s = start(BbsTopicSubmitActivity.class, submit);
		// Opened with no id, the screen fills in 备考交流 as the board.
		waitFor(() -> "备考交流".equals(text(s, R.id.layoutSelect)));
		click(s, R.id.layoutLa);
		ListView choices = (ListView) start(SelecterActivity.class, next(s)).findViewById(R.id.list_cards);
		assertEquals(3, count(choices));
		// SelecterActivity lists three boards; row 2 sets 校园生活 on the submit screen.
		choices.performItemClick(row(choices, 2), 2, 2);
		idle();
		assertEquals("校园生活", text(s, R.id.layoutSelect));

		// The title is checked before the content, so each empty field gets its own notice in
		// turn.
		click(s, R.id.submitBut);
		assertEquals("请输入标题", dialogText());
		String title = "新生报到" + System.nanoTime();
		type(s, R.id.titleInput, title);
		click(s, R.id.submitBut);
		assertEquals("请输入内容", dialogText());
		type(s, R.id.contentInput, "报到那天的照片");

		GridView grid = (GridView) s.findViewById(R.id.topic_img_list);
		// With storage removed the camera choice shows 没有SD卡 and starts nothing.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertNull(pick(s, 0));
		assertEquals("没有SD卡", dialogText());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent camera = pick(s, 0);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		shadowOf(s).receiveResult(camera, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
		// The camera result carries a bitmap in the data extra. It adds one image, so the grid
		// holds it and the add tile: 2.
		assertEquals(2, grid.getAdapter().getCount());

		File photo = File.createTempFile("photo", ".png");
		try (FileOutputStream o = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		// Uri 7 maps to the PNG written above, and Uri 8 to a .gif path.
		Uri uri = Uri.parse("content://gallery.test/images/7"), gif = Uri.parse("content://gallery.test/images/8");
		shadowOf(s.getContentResolver()).setCursor(uri, new GalleryCursor(photo.getPath()));
		shadowOf(s.getContentResolver()).setCursor(gif, new GalleryCursor("/sdcard/anim.gif"));
		// The empty stream is registered for the PNG's Uri, so opening that Uri through the
		// resolver yields a stream.
		shadowOf(s.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[0]));
		// The same PNG is picked twice and the gif once. Camera 1 plus PNG 2 plus the tile gives
		// 4.
		for (Uri picked : new Uri[] { uri, uri, gif }) {
			Intent gallery = pick(s, 1);
			assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
			assertEquals("image/*", gallery.getType());
			shadowOf(s).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
		}
		assertEquals(4, grid.getAdapter().getCount()); // the gif was left out
		// Removing index 2, the second PNG, leaves the camera image, one PNG and the tile: 3.
		grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2); // tapping an added image removes it
		assertEquals(3, grid.getAdapter().getCount());

		click(s, R.id.submitBut);
		waitFor(() -> "发布成功，您的贴子将在几分钟后可查看，请耐心等候。".equals(toast()));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the screen's 2 s delay
		assertTrue(s.isFinishing());
		// After the delay the screen opens the chosen board's topics, id 3.
		Intent board = next(s);
		assertEquals(BbsTopicsActivity.class.getName(), board.getComponent().getClassName());
		assertEquals("3", board.getStringExtra("id"));
		JSONObject topic = row("topics", "title", title);
		assertEquals(2, topic.getJSONArray("imgs").length());
		// Two images are stored: the first, from the camera, ends in .jpg and the second in .png.
		assertTrue(topic.optString("imgurl1").endsWith(".jpg") && topic.optString("imgurl2").endsWith(".png"));

		ListView lv = (ListView) start(BbsTopicsActivity.class, board).findViewById(R.id.list_topics);
		waitFor(() -> count(lv) > 0);
		View t = topicRow(lv, title);
		// The new topic's row shows both image slots.
		assertTrue(shown(t, R.id.imgLa) && shown(t, R.id.topicImg2));
		assertEquals("报到那天的照片", text(t, R.id.topicDesc));
	}

	@Test
	public void submitTappedTwiceLeavesNoDialog() {
		newAccount();
		BbsTopicSubmitActivity s = start(BbsTopicSubmitActivity.class, open(BbsTopicSubmitActivity.class, "2"));
		settle();
		type(s, R.id.titleInput, "双击" + System.nanoTime());
		type(s, R.id.contentInput, "内容");
		// Two clicks with no idle between them. After the success toast, no dialog from either may
		// still be showing.
		s.findViewById(R.id.submitBut).performClick();
		s.findViewById(R.id.submitBut).performClick();
		waitFor(() -> "发布成功，您的贴子将在几分钟后可查看，请耐心等候。".equals(toast()));
		for (Dialog dg : ShadowDialog.getShownDialogs())
			assertFalse(dg.isShowing());
	}

	@Test
	public void reportTopic() {
		BbsTopicDetailActivity d = start(BbsTopicDetailActivity.class, open(BbsTopicDetailActivity.class, "3"));
		waitFor(() -> count((ListView) d.findViewById(R.id.list_comments)) > 0);
		// Signed out, report starts login, and a report screen opened directly finishes at once.
		click(d, R.id.jbTxt);
		assertLogin(d);
		assertTrue(start(BbsJbSubmitActivity.class, open(BbsJbSubmitActivity.class, null)).isFinishing());

		newAccount();
		click(d, R.id.jbTxt);
		Intent jbIntent = next(d);
		// The report Intent carries the topic author's name as c_name.
		assertEquals("张小明", jbIntent.getStringExtra("c_name"));
		BbsJbSubmitActivity jb = start(BbsJbSubmitActivity.class, jbIntent);
		click(jb, R.id.submitBut);
		// A report type is required before anything else.
		assertEquals("请选择举报类型", dialogText());
		click(jb, R.id.typenameLa);
		ListView types = (ListView) start(SelecterActivity.class, next(jb)).findViewById(R.id.list_cards);
		// Six report types; row 2 is 广告.
		assertEquals(6, count(types));
		types.performItemClick(row(types, 2), 2, 2);
		idle();
		assertEquals("广告", text(jb, R.id.typenameValue));
		String content = "推销资料" + System.nanoTime();
		type(jb, R.id.etContent, content);
		click(jb, R.id.submitBut);
		waitFor(() -> "举报成功。".equals(toast()));
		// The stored report carries the type, the topic id as cid and its title as ctitle.
		JSONObject report = row("reports", "content", content);
		assertEquals("广告", report.optString("typename"));
		assertEquals("3", report.optString("cid"));
		assertEquals("580分理科能报哪些学校？", report.optString("ctitle"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the screen's 2 s delay
		assertTrue(jb.isFinishing());

		// a topic gone from the server: the report fails and the screen still closes
		BbsJbSubmitActivity gone = start(BbsJbSubmitActivity.class, new Intent(jbIntent).putExtra("cid", "999999"));
		// The test sets the type without opening SelecterActivity. It sends the broadcast action
		// named after that screen, with classzz naming the receiving class and id and name giving
		// the chosen type.
		gone.sendBroadcast(new Intent("com.beltavan.gaokao.SelecterActivity").putExtra("classzz", BbsJbSubmitActivity.class)
				.putExtra("id", "其它").putExtra("name", "其它"));
		idle();
		click(gone, R.id.submitBut);
		// The missing topic gives the generic failure toast, and the screen still closes after the
		// delay.
		waitFor(() -> "操作失败,请稍后再试。".equals(toast()));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the screen's 2 s delay
		assertTrue(gone.isFinishing());
	}

	@Test
	public void searchHotTopicsAndKeyword() {
		BbsLayoutActivity boards = start(BbsLayoutActivity.class, open(BbsLayoutActivity.class, null));
		click(boards, R.id.searchImg);
		BbsSearchActivity s = start(BbsSearchActivity.class, next(boards));
		ListView lv = (ListView) s.findViewById(R.id.list_topics);
		// The search screen opens with hot topics, more than three of them and without the board
		// header row.
		waitFor(() -> count(lv) > 3);
		assertEquals("分享我的数学错题本整理方法", text(row(lv, 0), R.id.topicTitle));
		assertFalse(shown(row(lv, 0), R.id.layoutTopLa));

		// A keyword made only of spaces is refused with a toast.
		type(s, R.id.kwInput, "  ");
		click(s, R.id.search_la);
		assertEquals("关键字不能为空。", toast());
		// A keyword with surrounding spaces still finds the one seeded match, topic 4.
		type(s, R.id.kwInput, " 宿舍 ");
		click(s, R.id.search_la);
		waitFor(() -> count(lv) == 1);
		assertEquals("大学宿舍生活初体验", text(row(lv, 0), R.id.topicTitle));
		row(lv, 0).findViewById(R.id.contentLa).performClick();
		idle();
		assertEquals("4", next(s).getStringExtra("id"));

		newAccount();
		String title = "宿舍怎么选" + System.nanoTime();
		post("3", title);
		// After a second matching topic is posted, the pull reloads with the same keyword, and the
		// new topic shows at row 1 after the seeded match.
		pull(s); // the refresh keeps the keyword
		waitFor(() -> count(lv) == 2);
		assertEquals(title, text(row(lv, 1), R.id.topicTitle));
	}
}

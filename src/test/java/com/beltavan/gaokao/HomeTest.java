/*
 * Robolectric tests that run the launcher splash Main and HomeActivity against the test server.
 * They check login from saved preferences, what the home screen shows from server data, where each
 * tap leads, and the exit confirmation. The start helper stores an auto-login, launches Main,
 * waits for it to hand over to HomeActivity and returns that intent. Tests can then build
 * HomeActivity with the homeInfo extra that Main loaded. Constants.userAccount, Constants.isInited
 * and the server's store are shared across tests, so a test resets what it reads and restores any
 * table it empties.
 */
package com.beltavan.gaokao;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Display;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.beltavan.model.HomeInfo;
import com.beltavan.util.http.MySession;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ServerTest {

	/** Launches Main with the given saved login and returns the intent its splash hands over. */
	private static Intent start(String user, String pass) {
		Context app = RuntimeEnvironment.getApplication();
		// Auto-login "1" makes Main try the stored name and password before moving on; commit
		// writes synchronously, so the values are in place before Main is built.
		app.getSharedPreferences(Constants.loginPreferencesStr, Context.MODE_PRIVATE).edit()
				.putString(Constants.loginPreferencesAutoLogin, "1")
				.putString(Constants.loginPreferencesSaveusername, user)
				.putString(Constants.loginPreferencesSavepass, pass).commit();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity main = Robolectric.buildActivity(Main.class, launch).setup().get();
		// A one-element array lets the lambda store the intent, since a lambda may only capture
		// effectively final locals.
		Intent[] next = new Intent[1];
		// Main hands over after its splash, not during setup, so the test polls;
		// getNextStartedActivity also removes the intent it returns.
		waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
		assertTrue(main.isFinishing());
		assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
		return next[0];
	}

	@Test
	public void savedAccountLogsInAndOpensHome() {
		String name = newAccount();
		// Cleared so the assertion below can only pass if this login set the account; the test
		// relies on newAccount's account having the password secret1.
		Constants.userAccount = null;
		Intent home = start(name, "secret1");
		assertEquals(name, Constants.userAccount.getPhone());
		assertNotNull(home.getSerializableExtra("homeInfo"));
	}

	@Test
	public void wrongSavedPasswordStillOpensHomeLoggedOut() {
		String name = newAccount();
		Constants.userAccount = null;
		Intent home = start(name, "wrong-password");
		// A failed saved login leaves userAccount null, yet Main still opens home with its data.
		assertNull(Constants.userAccount);
		assertNotNull(home.getSerializableExtra("homeInfo"));
	}

	@Test
	public void homeShowsServerDataAndOpensEachScreen() {
		Intent intent = start("", "");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
		HomeInfo info = (HomeInfo) intent.getSerializableExtra("homeInfo");
		// gkday is shown as its plain decimal string, so 12 becomes "12".
		assertEquals(String.valueOf(info.getGkday()), text(home, R.id.gkday));
		assertEquals(info.getAdv().getAdvtitle(), text(home, R.id.gkstatustitle));
		assertEquals(info.getYmTopic().getTitle(), text(home, R.id.ymtopictitle));

		// The advert title opens a news detail and passes the advert's url as the newid extra.
		assertEquals(info.getAdv().getAdvurl(), assertOpens(home, R.id.gkstatustitle, NewsDetailActivity.class).getStringExtra("newid"));
		assertOpens(home, R.id.gkDateline, GkDatelineListActivity.class);
		assertOpens(home, R.id.ymtopicla, BbsTopicDetailActivity.class);
		assertOpens(home, R.id.bbsmore, BbsLayoutActivity.class);
		assertOpens(home, R.id.collegemore, YxActivity.class);
		assertOpens(home, R.id.zymore, ZyActivity.class);
		assertOpens(home, R.id.main_tab2, BbsLayoutActivity.class);
		assertOpens(home, R.id.main_tab3, ZytbActivity.class);
		assertOpens(home, R.id.main_tab4, MyActivity.class);

		// Expected screen for each grid position 0 to 7; positions 0 to 2 are news lists whose
		// ntype equals the position.
		Class<?>[] tiles = { NewsListActivity.class, NewsListActivity.class, NewsListActivity.class, LoginActivity.class,
				FsxActivity.class, YxActivity.class, ZyActivity.class, ZytbActivity.class };
		GridView grid = (GridView) home.findViewById(R.id.main_gridview);
		for (int i = 0; i < tiles.length; i++) {
			// No view is passed; position and id are both i.
			grid.performItemClick(null, i, i);
			Intent next = shadowOf(home).getNextStartedActivity();
			assertEquals("tile " + i, tiles[i].getName(), next.getComponent().getClassName());
			if (i < 3) assertEquals(i, next.getIntExtra("ntype", -1));
		}
		GridView colleges = (GridView) home.findViewById(R.id.main_yxtj_gridview);
		colleges.performItemClick(null, 0, 0);
		assertEquals(YxDetailActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		GridView majors = (GridView) home.findViewById(R.id.main_zytj_gridview);
		majors.performItemClick(null, 0, 0);
		// The major tile hands its keyword on as kw.
		assertNotNull(shadowOf(home).getNextStartedActivity().getStringExtra("kw"));
	}

	@Test
	public void firstHomeStartSendsTheScreenSize() {
		// With isInited false, HomeActivity takes the first-start path that stores the display
		// size in MySession.
		Constants.isInited = false;
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Display d = home.getWindowManager().getDefaultDisplay();
		// The size is width, "X", height, so a 480 by 800 display gives "480X800".
		assertEquals(d.getWidth() + "X" + d.getHeight(), MySession.Instance().getWindowSize());
		// Rules out a size read before the display had dimensions.
		assertNotEquals("0X0", MySession.Instance().getWindowSize());
	}

	@Test
	public void targetsChosenBeforeHomeDataLoadedOpenTheTargets() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = cm.getActiveNetworkInfo();
		// Offline while building, so HomeActivity starts without its home data; the network is
		// restored before the broadcast is handled.
		shadowOf(cm).setActiveNetworkInfo(null);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		shadowOf(cm).setActiveNetworkInfo(net);
		// A selection broadcast naming HomeActivity as classzz; idling the main looper delivers
		// it, and the test expects a popup to show even without home data.
		home.sendBroadcast(new Intent("com.beltavan.gaokao.SelecterActivity").putExtra("classzz", HomeActivity.class));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}

	@Test
	public void reloadWithoutAdvertOrTopicsLeavesTheirTapsIdle() {
		ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class, start("", "")).setup();
		settle();
		// Emptying these tables makes the reload return no advert, topics or timeline; copies are
		// kept so they can be put back.
		String[] tables = { "adverts", "topics", "timeline" };
		List<List<JSONObject>> saved = new ArrayList<>();
		synchronized (server.store) {
			for (String t : tables) {
				saved.add(new ArrayList<>(server.store.rows(t)));
				server.store.rows(t).clear();
			}
		}
		try {
			// Pausing and resuming makes HomeActivity fetch its data again.
			c.pause().resume();
			// the reload is shown once the timeline title has gone with the timeline
			waitFor(() -> text(c.get(), R.id.gkdatelinetitle).isEmpty());
			settle();
			// With no data behind them, these taps must start nothing.
			for (int id : new int[] { R.id.gkstatustitle, R.id.ymtopicla, R.id.newtopicla, R.id.lovetopicla })
				c.get().findViewById(id).performClick();
			assertNull(shadowOf(c.get()).getNextStartedActivity());
		} finally {
			synchronized (server.store) {
				for (int i = 0; i < tables.length; i++)
					server.store.rows(tables[i]).addAll(saved.get(i));
			}
		}
	}

	@Test
	public void backAsksThenFinishesEveryScreen() {
		Intent intent = start("", "");
		// Built first so the test can check that confirming exit from home also finishes this
		// other screen.
		Activity my = Robolectric.buildActivity(MyActivity.class).setup().get();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
		// Back only opens a confirm dialog; home finishes once its okLayout is tapped.
		home.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertFalse(home.isFinishing());
		dialog.findViewById(R.id.okLayout).performClick();
		assertTrue(home.isFinishing());
		assertTrue(my.isFinishing());
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Each call consumes the intent it reads, so consecutive calls see only the start caused by
	 * their own tap.
	 */
	private static Intent assertOpens(Activity a, int id, Class<?> screen) {
		a.findViewById(id).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}
}

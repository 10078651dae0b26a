/*
 * Robolectric tests that drive the app's background work against the local server that ServerTest
 * provides: the About screen's update check and download, the notification service and its polling
 * threads, connectivity broadcasts, the home-screen widget, the advert banner and the image
 * viewer. Each test builds real activities or services, acts through clicks, broadcasts or direct
 * calls, then waits on the server's store or on shadowed dialogs, toasts, intents and
 * notifications. reset runs first and clears the static flags the app keeps between screens,
 * because statics outlive a single test. Any test that edits the served version record puts the
 * old value back in a finally block, holding the store's lock.
 */
package com.beltavan.gaokao;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltavan.gaokao.servic.GkNotification;
import com.beltavan.gaokao.servic.NotifiService;
import com.beltavan.gaokao.widget.GkAppWidgetProvider;
import com.beltavan.gaokao.widget.GkAppWidgetService;
import com.beltavan.inter.InterApp;
import com.beltavan.util.CheckVersion;
import com.beltavan.util.advertisement.ImageGallery;
import com.beltavan.util.http.MySession;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest extends ServerTest {

	/**
	 * Both are set again in reset, because Robolectric gives every test a fresh application.
	 */
	private Application app;
	private ConnectivityManager cm;

	@Before
	public void reset() {
		app = RuntimeEnvironment.getApplication();
		// cm is the shadowed connectivity service; tests go offline by setting its active network
		// to null.
		cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// These statics live for the whole JVM run. With ischeckVersion false, a new screen or a
		// connectivity change may check for updates again. With uuid null, startService waits for
		// the service to produce its own id.
		Constants.ischeckVersion = false;
		Constants.isInited = false;
		NotifiService.isStart = false;
		GkNotification.uuid = null;
		clear("isStart", CheckVersion.class); // a check started by the test before may still run
		// versionCheckRules switches storage to removed to reach the no-SD-card prompt; every test
		// starts from mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Returns "" when no alert has been shown yet, so waitFor predicates can call equals without a
	 * null check.
	 */
	private static String alertTitle() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null ? "" : String.valueOf(shadowOf(d).getTitle());
	}

	/**
	 * No null guard: callers use it only after an alert has been shown.
	 */
	private static String alertMessage() {
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/** Clicks About's check and confirms the update it offers. */
	private static void acceptUpdate(AboutActivity about) {
		// The server holds a newer version, so the check offers it. The message must start with
		// the prompt and the first line of the served changes.
		about.findViewById(R.id.menu_about_check).performClick();
		waitFor(() -> alertTitle().equals("软件更新"));
		assertTrue(alertMessage().startsWith("发现有新版本,是否进行更新?\n1. 新增志愿填报推荐"));
		// The positive button starts the download that downloaded waits on.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	private static void downloaded(AboutActivity about) {
		// Returns on either outcome. A failed download shows the failure alert. Opening the
		// installer finishes About. Callers tell the two apart with isFinishing. Because
		// acceptUpdate first waits for a new update alert, an older failure alert still on screen
		// cannot satisfy this wait.
		waitFor(() -> alertTitle().equals("下载失败") || about.isFinishing());
	}

	/**
	 * Plays the host's package manager, which under Robolectric collects no certificates: the
	 * installed app is signed with own, the downloaded archive is this package signed with sig.
	 */
	private void signed(String own, String sig) {
		// Same path the download is saved to, so the archive info registered below is what the app
		// sees when it parses the file it fetched.
		File apk = new File(app.getFilesDir(), "V2.1");
		PackageManager pm = app.getPackageManager();
		// Changes the installed package's own record in place, so the app's signature comparison
		// reads own.
		shadowOf(pm).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] { new Signature(own) };
		PackageInfo p = new PackageInfo();
		p.packageName = app.getPackageName();
		p.signatures = new Signature[] { new Signature(sig) };
		// Without this call, parsing the file returns nothing, which is the first round of the
		// test below. For example, signed("0a0b0c", "0d0e0f") gives two signers that differ.
		shadowOf(pm).setPackageArchiveInfo(apk.getPath(), p);
	}

	@Test
	public void aboutCheckDownloadsUpdateAndOpensInstallerOnlyForOwnSignature() throws Exception {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		acceptUpdate(about);
		downloaded(about);
		// The download must land in the app's files directory, not in external download/.
		File apk = new File(app.getFilesDir(), "V2.1"); // the app's own files: no other app can swap it after the check
		assertEquals("stub package of version V2.1", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
		assertFalse(new File(Environment.getExternalStorageDirectory(), "download/V2.1").exists());
		// The served file is no package: the host's parser gives nothing, so it is never installed.
		assertEquals("V2.1下载失败", alertMessage());
		// After a failure, no progress dialog may be left showing.
		for (Dialog d : ShadowDialog.getShownDialogs())
			assertFalse(d instanceof ProgressDialog && d.isShowing());
		assertFalse(about.isFinishing());

		// Second round: now the archive parses as this package with a matching signature, so About
		// finishes and the install intent points at the saved file.
		signed("0a0b0c", "0a0b0c");
		acceptUpdate(about);
		downloaded(about);
		assertTrue(about.isFinishing());
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("file://" + apk.getPath(), install.getDataString());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void updateCutOffPartwayIsNotInstalled() throws Exception {
		signed("0a0b0c", "0a0b0c");
		// Port 0 takes any free port. Response length 0 makes HttpServer send a chunked body of
		// open length. The handler writes 4096 bytes, flushes, then throws, so the connection
		// drops partway through.
		HttpServer cut = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		cut.createContext("/", ex -> {
			ex.sendResponseHeaders(200, 0);
			ex.getResponseBody().write(new byte[4096]);
			ex.getResponseBody().flush();
			throw new IOException("connection lost");
		});
		cut.start();
		String served = server.store.version.getString("url");
		synchronized (server.store) {
			// The version record is shared with the server's threads, so it is edited only under
			// the store's lock, and finally restores the old url.
			server.store.version.put("url", "http://127.0.0.1:" + cut.getAddress().getPort() + "/gkV2.1.apk");
		}
		try {
			AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
			acceptUpdate(about);
			downloaded(about);
			assertEquals("V2.1下载失败", alertMessage());
			assertFalse(about.isFinishing());
			// A partial file must be removed, not kept at the install path.
			assertFalse(new File(app.getFilesDir(), "V2.1").exists());
		} finally {
			cut.stop(0);
			synchronized (server.store) {
				server.store.version.put("url", served);
			}
		}
	}

	@Test
	public void versionCheckRules() throws Exception {
		// Installed and downloaded signers differ, so the install is refused and About stays open.
		signed("0a0b0c", "0d0e0f");
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		acceptUpdate(about);
		downloaded(about);
		assertFalse("another signer's package is not installed", about.isFinishing());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		acceptUpdate(about);
		// The same accept with storage removed ends at the SD-card prompt instead of a download.
		waitFor(() -> alertMessage().equals("发现没有SD卡，请插入SD卡"));

		String served = server.store.version.getString("versionCode");
		synchronized (server.store) {
			// A served versionCode equal to the running one leads to the up-to-date notice instead
			// of an offer.
			server.store.version.put("versionCode", String.valueOf(Constants.version));
		}
		try {
			about.findViewById(R.id.menu_about_check).performClick();
			waitFor(() -> notice().equals("当前已是最新版本"));
		} finally {
			synchronized (server.store) {
				server.store.version.put("versionCode", served);
			}
		}
		shadowOf(cm).setActiveNetworkInfo(null);
		about.findViewById(R.id.menu_about_check).performClick();
		// Checked without waitFor: offline, the network-error notice is already shown when the
		// click returns.
		assertEquals(app.getString(R.string.neterror), notice());
	}

	/**
	 * Reads tx_notice from the latest dialog. It returns "" when there is no dialog, or when that
	 * dialog has no such view.
	 */
	private static String notice() {
		Dialog d = ShadowDialog.getLatestDialog();
		TextView t = d == null ? null : d.findViewById(R.id.tx_notice);
		return t == null ? "" : t.getText().toString();
	}

	// ---- push notifications ----

	private static List<Thread> pollers() {
		// Collects every thread with a NotifiService$OptRunnable frame on its stack. A thread with
		// several such frames is listed more than once, which is harmless to interrupt and to
		// allMatch.
		List<Thread> out = new ArrayList<>();
		for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet())
			for (StackTraceElement f : e.getValue())
				if (f.getClassName().endsWith("NotifiService$OptRunnable"))
					out.add(e.getKey());
		return out;
	}

	/** Cuts the pollers' 10 s pause short and waits until the server handed out the notification and each
	 * poller has paused again. */
	private static void pollNow(String id) {
		List<Thread> ts = pollers();
		// The interrupt ends the pollers' sleep early, so the next fetch happens now instead of
		// after the pause.
		ts.forEach(Thread::interrupt);
		// A thread that is not interrupted yet is back in Thread.sleep has consumed the interrupt
		// and finished a round; one still in the old sleep would show the flag set. The delivered
		// entry is "id|uuid", so only this device's copy counts.
		waitFor(() -> server.store.delivered.contains(id + "|" + GkNotification.uuid) && ts.stream().allMatch(t -> !t.isInterrupted() && t.getState() == Thread.State.TIMED_WAITING
				&& Arrays.stream(t.getStackTrace()).anyMatch(f -> f.getClassName().equals("java.lang.Thread") && f.getMethodName().startsWith("sleep"))));
		// Runs whatever the poller posted to the main thread, such as the notify call, before the
		// caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the service the app asked for, waits for its device id and hands out what was queued before. */
	private NotificationManager startService(Intent started) {
		assertEquals(NotifiService.class.getName(), started.getComponent().getClassName());
		// startCommand(0, 1) passes flags 0 and start id 1.
		Robolectric.buildService(NotifiService.class, started).create().startCommand(0, 1);
		waitFor(() -> GkNotification.uuid != null);
		// Keeps fetching until nothing queued for this id is left, so entries from earlier tests
		// are not posted during this one.
		while (!InterApp.getNotifi(GkNotification.uuid).getList().isEmpty())
			;
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private static Notification posted(NotificationManager nm) {
		// Looks the notification up by the id the service posts under, so a later post replaces an
		// earlier one. The result is null when nothing has been posted since the last cancelAll.
		return shadowOf(nm).getNotification(R.string.release_to_refresh);
	}

	@Test
	public void serviceFromMainPostsEachQueuedNotificationOnceUnlessSwitchedOff() throws Exception {
		Main main = Robolectric.buildActivity(Main.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
		// Main's splash task must reach its hand-over before the test goes on, so its work does
		// not spill into the next test.
		waitFor(main::isFinishing); // its splash task runs to the hand-over, not into the next test
		NotificationManager nm = startService(shadowOf(app).getNextStartedService());
		assertNotEquals("0", GkNotification.uuid); // no IMEI/IMSI on the host: a generated id
		// The last two arguments are the openflag and the objid. Openflag 2 with objid 7 must open
		// NewsDetailActivity with newid "7".
		pollNow(server.pushNotification(GkNotification.uuid, "招生简章发布", "南粤大学本科招生简章", 2, 7));
		Notification n = posted(nm);
		assertEquals("招生简章发布", n.tickerText.toString());
		assertEquals("南粤大学本科招生简章", shadowOf(n).getContentText().toString());
		// Drains activities started earlier, so the next one read comes from the notification's
		// contentIntent.
		while (shadowOf(app).getNextStartedActivity() != null)
			;
		n.contentIntent.send();
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("7", open.getStringExtra("newid"));
		assertTrue(open.getBooleanExtra("isnotifi", false));

		// Openflag 14 leads to BbsLayoutActivity instead.
		pollNow(server.pushNotification(GkNotification.uuid, "论坛新话题", "", 14, 0));
		assertEquals("论坛新话题", posted(nm).tickerText.toString());
		assertEquals(BbsLayoutActivity.class.getName(), shadowOf(posted(nm).contentIntent).getSavedIntent().getComponent().getClassName());

		// switched off, or with no screen for its openflag, nothing is posted (one poller a run: it never stops)
		nm.cancelAll();
		MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
		// The first click on this setting switches notifications off; the second, further down,
		// switches them back on.
		settings.findViewById(R.id.notifila).performClick();
		pollNow(server.pushNotification(GkNotification.uuid, "关闭时的通知", "", 0, 0));
		assertNull(posted(nm));
		settings.findViewById(R.id.notifila).performClick();
		pollNow(server.pushNotification(GkNotification.uuid, "没有对应页面", "", 99, 0));
		assertNull(posted(nm));
		// After switching back on, a notification with openflag 1000 is posted again.
		pollNow(server.pushNotification(GkNotification.uuid, "重新开启", "", 1000, 0));
		assertEquals("重新开启", posted(nm).tickerText.toString());
	}

	@Test
	public void deviceWithoutIdsKeepsOneGeneratedId() {
		// The service is created but never started: init alone must give an id.
		NotifiService s = Robolectric.buildService(NotifiService.class).create().get();
		GkNotification.init(s);
		String id = GkNotification.uuid;
		// With no device ids on the host, a 32-character id is generated and saved in the login
		// preferences.
		assertEquals(32, id.length());
		assertEquals(id, s.getSharedPreferences(Constants.loginPreferencesStr, Context.MODE_PRIVATE).getString(Constants.uuidPreferences, null));
		// A second init keeps the same id instead of generating a new one.
		GkNotification.init(s);
		assertEquals(id, GkNotification.uuid);
	}

	@Test
	public void pollingGoesOnAfterAFailedFetchAndToastsIt() throws Exception {
		// A static flag: with it on, fetch errors are shown as toasts. finally turns it off for
		// later tests.
		GkNotification.flagToast = true;
		try {
			NotificationManager nm = startService(new Intent(app, NotifiService.class));
			String bad;
			synchronized (server.store) { // an answer the app cannot read
				// An objid of "x" gives the app an entry it cannot read. The toast must start with
				// error code 102, and the next poll must still post normally.
				bad = server.store.push(GkNotification.uuid, "", "坏的通知", "", 1, 0).put("objid", "x").getString("id");
			}
			pollNow(bad);
			waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("错误代码：102"));
			pollNow(server.pushNotification(GkNotification.uuid, "之后的通知", "", 1, 0));
			assertEquals("之后的通知", posted(nm).tickerText.toString());
		} finally {
			GkNotification.flagToast = false;
		}
	}

	// ---- network change ----

	@Test
	public void connectivityChangeRechecksVersionAndStartsNotifications() {
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		// Offline, creating LoginActivity leaves ischeckVersion false.
		Robolectric.buildActivity(LoginActivity.class).setup();
		assertFalse(Constants.ischeckVersion);
		shadowOf(cm).setActiveNetworkInfo(online);
		// Once back online, a connectivity broadcast must show the update dialog, rebroadcast
		// com.beltavan.gaokao.networkchange and start NotifiService.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor(() -> alertTitle().equals("软件更新"));
		assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.beltavan.gaokao.networkchange".equals(i.getAction())));
		assertEquals(NotifiService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		// Flags the service as running, so a second change must not start it again. idle delivers
		// the broadcast first.
		NotifiService.isStart = true;
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull("a running service is not started again", shadowOf(app).getNextStartedService());
	}

	// ---- widget ----

	@Test
	public void placedWidgetStartsServiceAndShowsHomeInfo() {
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		// Placing the widget starts GkAppWidgetService, which this test then creates itself.
		int id = widgets.createWidget(GkAppWidgetProvider.class, R.layout.gk_appwidget);
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GkAppWidgetService.class.getName(), started.getComponent().getClassName());
		ServiceController<GkAppWidgetService> service = Robolectric.buildService(GkAppWidgetService.class, started).create();
		try {
			// "--" is shown until the service has filled in the home info.
			waitFor(() -> !"--".equals(widgetText(widgets, id, R.id.gkday)));
			LocalDate today = LocalDate.now();
			// The expected count is the whole days from today to the store's exam start.
			assertEquals(String.valueOf(ChronoUnit.DAYS.between(today, server.store.examStart())), widgetText(widgets, id, R.id.gkday));
			assertEquals(today.format(DateTimeFormatter.ofPattern("yyyy年MM月dd日")), widgetText(widgets, id, R.id.thisdate));
			assertFalse(widgetText(widgets, id, R.id.gkdatelinetitle).isEmpty());
			// A failed fetch on UPDATE_ALL must keep the last countdown, not bring back "--".
			app.sendBroadcast(new Intent("com.widgetdemo.widget.UPDATE_ALL")); // a failed fetch: no homeInfo
			shadowOf(Looper.getMainLooper()).idle();
			assertNotEquals("--", widgetText(widgets, id, R.id.gkday));
			widgets.getViewFor(id).findViewById(R.id.gkappwidgetLa).performClick();
			assertEquals(Main.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
			// Disabling the last widget must stop the service. finally still destroys the instance
			// built here, so its work ends with the test.
			widgets.getAppWidgetProviderFor(id).onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
			assertEquals(GkAppWidgetService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		} finally {
			service.destroy();
		}
	}

	private static String widgetText(ShadowAppWidgetManager widgets, int id, int view) {
		return ((TextView) widgets.getViewFor(id).findViewById(view)).getText().toString();
	}

	// ---- ad banner and image viewer ----

	private static int lit(LinearLayout frames) {
		for (int i = 0; i < frames.getChildCount(); i++)
			if (shadowOf(frames.getChildAt(i).getBackground()).getCreatedFromResId() == R.drawable.home_light_frame)
				return i;
		return -1;
	}

	/** The image came from the server, not the loading/fail placeholder. */
	private static boolean shown(View image) {
		// test_small is the loading and failure placeholder.
		return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId() != R.drawable.test_small;
	}

	@Test
	public void advBannerShowsServerAdvertsWithFramesAndAdvancesByItself() {
		Activity host = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ImageGallery gallery = host.findViewById(R.id.main_ImageGallery);
		LinearLayout frames = host.findViewById(R.id.main_Gallery_1);
		waitFor(() -> gallery.getAdapter() != null && frames.getChildCount() > 0);
		// The server holds two adverts, so there are two gallery items and two frames, with frame
		// 0 lit first.
		assertEquals(2, gallery.getAdapter().getCount());
		assertEquals(View.VISIBLE, gallery.getVisibility());
		assertEquals(View.GONE, host.findViewById(R.id.la_progressBar).getVisibility());
		assertEquals(2, frames.getChildCount());
		assertEquals(0, lit(frames));
		waitFor(() -> gallery.getChildCount() > 0 && shown(gallery.getChildAt(0)));
		// Without any touch, the banner must move on by itself, both to frame 1 and to gallery
		// position 1.
		waitFor(() -> lit(frames) == 1); // the 5 s auto-advance
		assertEquals(1, gallery.getSelectedItemPosition());
	}

	@Test
	public void advBannerTapOpensItsNewsOrTheBrowser() {
		Activity host = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ImageGallery gallery = host.findViewById(R.id.main_ImageGallery);
		waitFor(() -> gallery.getAdapter() != null);
		// Advert 0 opens news 3; advert 1 opens the browser at the server's guide page.
		gallery.performItemClick(null, 0, 0);
		Intent news = shadowOf(host).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
		assertEquals("3", news.getStringExtra("newid"));
		gallery.performItemClick(null, 1, 1);
		Intent web = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals(Constants.BASE_URL + "/files/guide.html", web.getDataString());
	}

	@Test
	public void advBannerOfflineShowsPlaceholder() {
		shadowOf(cm).setActiveNetworkInfo(null);
		Activity host = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Offline, the gallery stays hidden and the progress area holds only the placeholder
		// image.
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup progress = host.findViewById(R.id.la_progressBar);
		assertEquals(View.GONE, host.findViewById(R.id.main_ImageGallery).getVisibility());
		assertEquals(1, progress.getChildCount());
		assertEquals(R.drawable.test_small, shadowOf(((ImageView) progress.getChildAt(0)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void topicImageOpensViewerShowingIt() {
		BbsTopicDetailActivity topic = Robolectric.buildActivity(BbsTopicDetailActivity.class, new Intent().putExtra("id", "4")).setup().get();
		waitFor(() -> {
			ViewGroup imgs = topic.findViewById(R.id.topicImg);
			// Topic 4 has two images; the screen is ready once both are placed.
			return imgs != null && imgs.getChildCount() == 2;
		});
		((ViewGroup) topic.findViewById(R.id.topicImg)).getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent show = shadowOf(app).getNextStartedActivity();
		assertEquals(ImageShowActivity.class.getName(), show.getComponent().getClassName());
		ActivityController<ImageShowActivity> shown = Robolectric.buildActivity(ImageShowActivity.class, show).setup();
		ImageShowActivity viewer = shown.get();
		ImageGallery gallery = viewer.findViewById(R.id.main_ImageGallery);
		assertEquals(1, gallery.getAdapter().getCount());
		assertEquals(1, ((ViewGroup) viewer.findViewById(R.id.ll)).getChildCount());
		waitFor(() -> gallery.getChildCount() > 0 && shown(gallery.getChildAt(0)));
		assertEquals(Arrays.asList(server.baseUrl() + "/files/img/topic4b.png"), show.getSerializableExtra("imageList"));
		shown.destroy();
	}

	@Test
	public void viewerStepsThroughItsListByFling() {
		ArrayList<String> urls = new ArrayList<>(Arrays.asList(server.baseUrl() + "/files/img/a.png", server.baseUrl() + "/files/img/b.png",
				server.baseUrl() + "/files/img/c.png"));
		ActivityController<ImageShowActivity> shown = Robolectric.buildActivity(ImageShowActivity.class, new Intent().putExtra("imageList", urls)).setup();
		ImageShowActivity viewer = shown.get();
		ImageGallery gallery = viewer.findViewById(R.id.main_ImageGallery);
		ViewGroup dots = viewer.findViewById(R.id.ll);
		// One dot per url. The current position's dot is the disabled one.
		assertEquals(3, dots.getChildCount());
		assertFalse(dots.getChildAt(0).isEnabled());
		// A negative x velocity steps forward; a positive one steps back.
		gallery.onFling(null, null, -500, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dots.getChildAt(1).isEnabled());
		assertTrue(dots.getChildAt(0).isEnabled());
		gallery.onFling(null, null, 500, 0);
		gallery.onFling(null, null, 500, 0);
		shadowOf(Looper.getMainLooper()).idle();
		// Two steps back from position 1 stop at position 0 and do not wrap around.
		assertFalse("stepping back stops at the first", dots.getChildAt(0).isEnabled());
		shown.destroy();
	}
}

/*
 * Robolectric tests driving the account screens: login, registration, profile editing, avatar
 * upload, password recovery and reset, settings, feedback and about. They run against the test
 * server from ServerTest, whose store they read to check what the app saved. Each test starts
 * activities, types into fields and clicks views, then checks the notice dialog text (msg),
 * toasts, the next started intent and Constants.userAccount. Server replies arrive off the main
 * thread, so waitFor polls for results, while idle and later run the main looper's queued and
 * delayed work. Tests share static state in Constants and in the screens' isLoad flags.
 */
package com.beltavan.gaokao;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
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
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.beltavan.gaokao.help.InitLoadData;
import com.beltavan.inter.InterApp;
import com.beltavan.inter.LoginApp;
import com.torbedex.inter.webapp.medel.UserAccount;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ServerTest {

	/**
	 * Runs before every test. clear receives the isLoad field name and every screen whose flag
	 * busyTap may set, so a busy flag from one test does not carry into the next.
	 */
	@Before
	public void reset() throws Exception {
		Constants.ischeckVersion = true; // keeps the start-up update offer out of these screens
		clear("isLoad", LoginActivity.class, RegActivity.class, MyInfoActivity.class, MyGetpassActivity.class,
				MyResetpassActivity.class, FeedBackActivity.class, AboutActivity.class);
	}

	/**
	 * Walks the login checks in the order the screen applies them: empty account, empty password,
	 * no network, wrong password, then the correct password.
	 */
	@Test
	public void loginChecksWrongPasswordAndSuccess() {
		String name = newAccount();
		// Clearing the account that newAccount left logged in makes MyActivity offer its login
		// button.
		Constants.userAccount = null;
		LoginActivity login = open(start(MyActivity.class), R.id.loginBut, LoginActivity.class);
		opens(RegActivity.class, login, R.id.goToReg);
		opens(MyGetpassActivity.class, login, R.id.getPwd);
		click(login, R.id.loginBut);
		assertEquals("请输入登录账号", msg());
		type(login, R.id.usernameInput, name);
		click(login, R.id.loginBut);
		assertEquals("请输入密码", msg());
		type(login, R.id.passwordInput, "wrong99");
		// The active network is saved, then cleared so the screen takes its no-network branch, and
		// put back afterwards so the following tap reaches the server.
		ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		click(login, R.id.loginBut);
		// Checked at once without waiting, because the screen reports a missing network before it
		// starts any request.
		assertEquals(login.getString(R.string.neterror), msg());
		shadowOf(cm).setActiveNetworkInfo(net);
		click(login, R.id.loginBut);
		// expectMsg waits, since the wrong-password answer comes back from the server
		// asynchronously.
		expectMsg("账号或密码错误");
		assertNull(Constants.userAccount);

		type(login, R.id.passwordInput, "secret1");
		click(login, R.id.loginBut);
		// Success opens HomeActivity and finishes the login screen. next waits for the intent
		// because it is started after the server answers.
		assertEquals(HomeActivity.class.getName(), next(login).getComponent().getClassName());
		assertTrue(login.isFinishing());
		assertEquals(name, Constants.userAccount.getPhone());
		assertEquals("测试", Constants.userAccount.getName());
		// Login saves the auto-login flag "1" with the username and password. Logout later resets
		// these to "0" and an empty password.
		SharedPreferences p = login.getSharedPreferences(Constants.loginPreferencesStr, Context.MODE_PRIVATE);
		assertEquals("1", p.getString(Constants.loginPreferencesAutoLogin, null));
		assertEquals(name, p.getString(Constants.loginPreferencesSaveusername, null));
		assertEquals("secret1", p.getString(Constants.loginPreferencesSavepass, null));
		assertEquals(name, p.getString(Constants.loginPreferencesLastLogin, null));
	}

	/**
	 * Each screen that sends a request is tapped with its static busy flag already set. Fields are
	 * filled with valid values first, so only the flag can hold the request back.
	 */
	@Test
	public void aTapWhileTheScreensRequestRunsLeavesNoDialogOpen() throws Exception {
		String name = newAccount();
		// Fills the profile fields MyInfoActivity requires, so its submit passes validation.
		profile();
		busyTap(start(MyInfoActivity.class), R.id.submitBut);
		MyResetpassActivity reset = start(MyResetpassActivity.class);
		for (int id : new int[] { R.id.oldpasswordInput, R.id.newpasswordInput, R.id.passwordReInput })
			type(reset, id, "secret1");
		busyTap(reset, R.id.submitBut);
		FeedBackActivity fb = start(FeedBackActivity.class);
		type(fb, R.id.etContent, "内容");
		type(fb, R.id.phone_inputview, "13800000000");
		busyTap(fb, R.id.submitBut);
		busyTap(start(AboutActivity.class), R.id.menu_about_check);
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.usernameInput, name);
		type(login, R.id.passwordInput, "secret1");
		busyTap(login, R.id.loginBut);
		MyGetpassActivity get = start(MyGetpassActivity.class);
		type(get, R.id.emailInput, name + "@example.com");
		type(get, R.id.usernameInput, name);
		busyTap(get, R.id.submitBut);
		RegActivity reg = start(RegActivity.class);
		String[] in = { "reg" + name, "r@example.com", "李明", "secret1", "secret1" };
		int[] ids = { R.id.usernameInput, R.id.emailInput, R.id.nameInput, R.id.passwordInput, R.id.passwordReInput };
		for (int i = 0; i < ids.length; i++)
			type(reg, ids[i], in[i]);
		// Ticks the terms box; otherwise registration stops at the agreement check.
		click(reg, R.id.yhxyLa);
		busyTap(reg, R.id.regBut);
	}

	/**
	 * Third-party login through ShareSDK's test identities: a null SinaWeibo identity ends as a
	 * cancelled authorization, while a QZone identity logs in.
	 */
	@Test
	public void thirdPartyLoginWithIdentityOrCancel() {
		ShareSDK.setTestIdentity(QZone.NAME, "qq" + System.nanoTime(), "QQ好友", server.baseUrl() + "/files/img/qq.png");
		ShareSDK.setTestIdentity(SinaWeibo.NAME, null, null, null);
		LoginActivity login = open(start(MyActivity.class), R.id.loginBut, LoginActivity.class);
		click(login, R.id.sinaweiboLogin);
		// A cancelled authorization shows only the auth_cancel toast, leaves no account and starts
		// no screen.
		toast(login.getString(R.string.auth_cancel));
		assertNull(Constants.userAccount);
		assertNull(shadowOf(login).getNextStartedActivity());

		click(login, R.id.qqLogin);
		assertEquals(HomeActivity.class.getName(), next(login).getComponent().getClassName());
		assertEquals(login.getString(R.string.auth_complete), ShadowToast.getTextOfLatestToast());
		assertEquals("QQ好友", Constants.userAccount.getName());
		// The QZone identity is cleared so later tests do not log in through it.
		ShareSDK.setTestIdentity(QZone.NAME, null, null, null);
	}

	/**
	 * Registration reports only the first failing check. Each step types one more field while
	 * earlier fields stay filled, which pins the order in which the checks run.
	 */
	@Test
	public void registerChecksInOrderThenLogsIn() {
		RegActivity reg = open(start(MyActivity.class), R.id.regBtn, RegActivity.class);
		// The nanoTime remainder keeps the name unique across runs and at most 11 characters long,
		// "reg" plus up to 8 digits.
		String user = "reg" + System.nanoTime() % 100000000, mail = user + "@example.com";
		// " a " is three characters yet gets the too-short message, so the check works on trimmed
		// text. "Li明" mixes Latin and Chinese characters and fails the Chinese-name check.
		checks(reg, R.id.regBut, new int[] { R.id.usernameInput, R.id.emailInput, R.id.nameInput, R.id.passwordInput, R.id.passwordReInput },
				new String[][] { { "0", "", "请输入用户名" }, { "0", " a ", "用户名不能小于2位" }, { "0", user, "请输入电子邮箱" },
						{ "1", "@example.com", "请输入正确的电子邮箱" }, { "1", mail, "请输入真实姓名" }, { "2", "Li明", "请输入中文的真实姓名" },
						{ "2", "李明", "请输入密码" }, { "3", "12345", "密码不能小于6位" }, { "3", "secret1", "请再次输入密码" },
						{ "4", "secret2", "两次密码输入不一致" }, { "4", "secret1", "请阅读并同意广东考试服务网服务条款" } });
		click(reg, R.id.yhxyLa);
		assertEquals(R.drawable.check_on, shadowOf(((ImageView) reg.findViewById(R.id.checkImg)).getDrawable()).getCreatedFromResId());
		click(reg, R.id.regBut);
		toast("注册成功。");
		// The screen finishes after a delay; later(2) moves the looper's clock forward two seconds
		// to run it.
		later(2);
		assertTrue(reg.isFinishing());
		// start asserts that the intent registration left behind targets LoginActivity.
		LoginActivity login = start(LoginActivity.class, shadowOf(reg).getNextStartedActivity());
		type(login, R.id.usernameInput, user);
		type(login, R.id.passwordInput, "secret1");
		click(login, R.id.loginBut);
		// Waits for the login reply; the name shows that the account registered above is the one
		// that logged in.
		waitFor(() -> Constants.userAccount != null);
		assertEquals("李明", Constants.userAccount.getName());
	}

	/**
	 * The agreement page loads its HTML from the server into the WebView through loadData, with
	 * JavaScript enabled.
	 */
	@Test
	public void agreementShowsTheServersText() {
		RegYhxyActivity yhxy = open(start(RegActivity.class), R.id.yhxyView, RegYhxyActivity.class);
		WebView web = (WebView) yhxy.findViewById(R.id.contentTextView);
		waitFor(() -> shadowOf(web).getLastLoadData() != null);
		assertTrue(shadowOf(web).getLastLoadData().data.contains("<h3>账户注册协议</h3>"));
		assertTrue(web.getSettings().getJavaScriptEnabled());
	}

	/**
	 * Logged out, every personal row redirects to LoginActivity. Logged in, each row opens its own
	 * screen and logout needs a confirmation.
	 */
	@Test
	public void myPageLoggedOutAndInRowsAndLogout() {
		MyActivity out = start(MyActivity.class);
		assertEquals(View.GONE, out.findViewById(R.id.myInfoLa).getVisibility());
		for (int id : new int[] { R.id.myinfo, R.id.myPl, R.id.myFav, R.id.myGk, R.id.myTz, R.id.myXX, R.id.myLogout, R.id.loginBut })
			opens(LoginActivity.class, out, id);
		opens(RegActivity.class, out, R.id.regBtn);
		opens(MySettingActivity.class, out, R.id.mySetting);

		newAccount();
		UserAccount u = Constants.userAccount;
		// The profile is stored with kslx "文科类" and a portrait on the test server. userType shows
		// that value with "生" appended.
		Constants.userAccount = (UserAccount) InterApp.updateAccount(u.getUserkey(), u.getUuid(), u.getPhone(), "", "", "", "", "", "文科类",
				"", server.baseUrl() + "/files/img/me.png", "", "").getList().get(0);
		MyActivity my = start(MyActivity.class);
		assertEquals(View.GONE, my.findViewById(R.id.loginInfo).getVisibility());
		assertEquals("测试", text(my, R.id.username));
		assertEquals("文科类生", text(my, R.id.userType));
		ImageView ico = (ImageView) my.findViewById(R.id.ico_my);
		// Waits until the avatar has been downloaded and decoded. The server's me.png is expected
		// to be 120 pixels wide.
		waitFor(() -> ico.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) ico.getDrawable()).getBitmap().getWidth() == 120);
		Class<?>[] screens = { MyInfoActivity.class, MyCommentListActivity.class, MyFavActivity.class, MyGkcjActivity.class,
				MyTopicsActivity.class, MynotifiActivity.class };
		int[] rows = { R.id.myinfo, R.id.myPl, R.id.myFav, R.id.myGk, R.id.myTz, R.id.myXX };
		for (int i = 0; i < rows.length; i++)
			opens(screens[i], my, rows[i]);

		// Logout asks first; cancel keeps the session, OK ends it here and on the server.
		String key = u.getUserkey();
		// The first confirmation is cancelled and must keep Constants.userAccount; the second is
		// confirmed.
		click(my, R.id.myLogout);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals(my.getString(R.string.logout_app), ((TextView) ask.findViewById(R.id.exit_tip)).getText().toString());
		ask.findViewById(R.id.cancelLayout).performClick();
		assertNotNull(Constants.userAccount);
		click(my, R.id.myLogout);
		ShadowDialog.getLatestDialog().findViewById(R.id.okLayout).performClick();
		assertNull(Constants.userAccount);
		// The server drops the session asynchronously, so the test waits until the store no longer
		// has it.
		waitFor(() -> session(key) == null);
		SharedPreferences p = my.getSharedPreferences(Constants.loginPreferencesStr, Context.MODE_PRIVATE);
		assertEquals("0", p.getString(Constants.loginPreferencesAutoLogin, null));
		assertEquals("", p.getString(Constants.loginPreferencesSavepass, null));
		assertTrue(my.isFinishing());
		// start asserts that logout restarts MyActivity, which now shows the login area again.
		MyActivity after = start(MyActivity.class, shadowOf(my).getNextStartedActivity());
		assertEquals(View.VISIBLE, after.findViewById(R.id.loginInfo).getVisibility());
	}

	/**
	 * Submits after each field, expecting the next missing field's message. This pins the check
	 * order: area, school, year, exam number, birth date, exam type, rank, name, email.
	 */
	@Test
	public void myInfoEachFieldItsChecksAndSave() {
		String name = newAccount();
		InterApp.getHomeInfo(); // the home screen's load, which fills the pickers' lists
		MyInfoActivity info = open(start(MyActivity.class), R.id.myinfo, MyInfoActivity.class);
		assertEquals(name, text(info, R.id.myusername));
		click(info, R.id.myjdgz);
		// Tapping the school row before any area is chosen gives a toast and opens nothing.
		assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
		submit(info, "请选择所在地区");
		LocationSelecterActivity loc = open(info, R.id.mylocation, LocationSelecterActivity.class);
		itemClick(loc, R.id.list_lefts, 1); // 广州市
		itemClick(loc, R.id.list_Rights, 0);
		assertTrue(loc.isFinishing());
		assertNull(shadowOf(loc).getNextStartedActivity()); // no second MyInfoActivity
		assertEquals("天河区", text(info, R.id.locationSelect));
		submit(info, "请选择就读高中");
		pick(info, R.id.myjdgz, 0);
		assertEquals("天河第一中学", text(info, R.id.schoolSelect));
		submit(info, "请选择高考年份");
		pick(info, R.id.mygknf, 1);
		assertEquals("2025", text(info, R.id.gknf_value));
		submit(info, "请填写准考证号");
		// Whitespace-only input is rejected by the popup itself, with a toast.
		input(info, R.id.myzkzh, "  ");
		assertEquals("请输入准考证号", ShadowToast.getTextOfLatestToast());
		input(info, R.id.myzkzh, "12345");
		// "12345" is too short; the exam number must be exactly 10 digits.
		submit(info, "请填写10位数字的准考证号");
		input(info, R.id.myzkzh, "2544019999");
		submit(info, "请填写出生年月");
		click(info, R.id.myzsny);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so month 4 is May, which the screen writes without zero
		// padding as "2007-5-1".
		date.updateDate(2007, 4, 1);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the posted work that copies the picked date into the screen.
		idle();
		assertEquals("2007-5-1", text(info, R.id.zsny));
		submit(info, "请填写考试类型");
		pick(info, R.id.mykslx, 1);
		// Seven digits exceed the six-digit limit on rank; "3200" passes.
		input(info, R.id.mykspm, "1234567");
		submit(info, "请填写不大于6位数字的高考排名");
		input(info, R.id.mykspm, "3200");
		input(info, R.id.myname, "Tom");
		submit(info, "请输入中文的真实姓名");
		input(info, R.id.myname, "王小红");
		input(info, R.id.myemail, "wang.example.com");
		submit(info, "请输入正确的电子邮箱");
		input(info, R.id.myemail, "wang@example.com");
		click(info, R.id.submitBut);
		toast("修改成功。");
		// Each saved column is compared with what was entered; the column name doubles as the
		// assertion message.
		JSONObject row = row("accounts", "username", name);
		String[][] stored = { { "name", "王小红" }, { "email", "wang@example.com" }, { "area", "天河区" }, { "jdgz", "天河第一中学" },
				{ "gknf", "2025" }, { "zkzh", "2544019999" }, { "birthdaynnyy", "2007-5-1" }, { "kslx", "文科类" }, { "kgpm", "3200" } };
		for (String[] kv : stored)
			assertEquals(kv[0], kv[1], row.optString(kv[0]));
		assertEquals("王小红", Constants.userAccount.getName());
		// Like registration, the screen finishes after a two-second delay and restarts MyActivity.
		later(2);
		assertTrue(info.isFinishing());
		MyActivity my = start(MyActivity.class, shadowOf(info).getNextStartedActivity());
		assertEquals("王小红", text(my, R.id.username));
		assertEquals("文科类生", text(my, R.id.userType));
	}

	/**
	 * Covers avatar upload from both sources: with no SD card the camera choice (0) is refused,
	 * the gallery choice (1) uploads the cropped picture, and a camera upload after the server has
	 * ended the session fails without changing the portrait.
	 */
	@Test
	public void avatarFromGalleryOrCameraIsCroppedAndUploaded() throws Exception {
		newAccount();
		UserAccount u = profile();
		MyInfoActivity info = open(start(MyActivity.class), R.id.myinfo, MyInfoActivity.class);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		choose(info, 0);
		assertEquals("没有SD卡", msg());

		// A real 64x64 PNG on external storage for the gallery row's path to point at.
		File photo = new File(Environment.getExternalStorageDirectory(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Uri uri = Uri.parse("content://gallery.test/images/7");
		// Queries for this URI now return GalleryCursor, which carries the file's path.
		shadowOf(info.getContentResolver()).setCursor(uri, new GalleryCursor(photo.getPath()));
		choose(info, 1);
		Intent gallery = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		// Delivers the gallery pick; the screen answers by starting the crop, which crop then
		// plays.
		shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(uri));
		crop(info);
		click(info, R.id.submitBut);
		toast("修改成功。");
		// Uploaded files land under /files/up/ on the test server and keep the .png extension.
		String url = Constants.userAccount.getPortrait(), prefix = server.baseUrl() + "/files/";
		assertTrue(url, url.startsWith(prefix + "up/") && url.endsWith(".png"));
		// The store is locked because the server thread writes to it.
		synchronized (server.store) {
			assertTrue(server.store.files.get(url.substring(prefix.length())).length > 0);
		}

		// Camera, after the session ended elsewhere: the server refuses the upload.
		InterApp.logoutAccount(u.getUserkey(), u.getUuid());
		// Restores a mounted card so the camera choice gets past the SD check.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		choose(info, 0);
		Intent camera = shadowOf(info).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		shadowOf(info).receiveResult(camera, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888)));
		crop(info);
		click(info, R.id.submitBut);
		toast("图片上传失败,请稍后再试。");
		// A failed upload leaves the earlier portrait URL in place.
		assertEquals(url, Constants.userAccount.getPortrait());
	}

	/**
	 * Covers a cancelled crop, and failed replies to the save and to the upload; each failure must
	 * leave no progress dialog showing.
	 */
	@Test
	public void avatarUncroppedOrUnansweredSubmits() throws Exception {
		newAccount();
		profile();
		File photo = new File(Environment.getExternalStorageDirectory(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Uri uri = Uri.parse("content://gallery.test/images/8");
		// Crop cancelled: the chosen picture goes up under its own extension.
		MyInfoActivity info = start(MyInfoActivity.class);
		shadowOf(info.getContentResolver()).setCursor(uri, new GalleryCursor(photo.getPath()));
		choose(info, 1);
		shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
		// A cancelled crop still submits the gallery file uncropped.
		shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		click(info, R.id.submitBut);
		toast("修改成功。");
		assertTrue(Constants.userAccount.getPortrait().endsWith(".png"));

		// No answer to the save, then none to the upload: each is reported and the dialog closes.
		Field save = InterApp.class.getDeclaredField("UPDATEACCOUNT_URL");
		// The private static save URL is swapped for port 1 on loopback, where nothing answers, so
		// the save fails with neterror.
		save.setAccessible(true);
		String saveUrl = (String) save.get(null), uploadUrl = Constants.UPLOADFILE_URL;
		try {
			save.set(null, "http://127.0.0.1:1/inter/userEditbys.do");
			MyInfoActivity unsaved = start(MyInfoActivity.class);
			click(unsaved, R.id.submitBut);
			expectMsg(unsaved.getString(R.string.neterror));
			noOpenProgress();
			save.set(null, saveUrl);
			// The save URL is back, so the save can proceed while the upload goes to the
			// unreachable address.
			Constants.UPLOADFILE_URL = "http://127.0.0.1:1/uploadImg";
			MyInfoActivity unsent = start(MyInfoActivity.class);
			shadowOf(unsent.getContentResolver()).setCursor(uri, new GalleryCursor(photo.getPath()));
			choose(unsent, 1);
			shadowOf(unsent).receiveResult(shadowOf(unsent).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
			crop(unsent);
			click(unsent, R.id.submitBut);
			toast("图片上传失败,请稍后再试。");
			noOpenProgress();
		} finally {
			save.set(null, saveUrl);
			Constants.UPLOADFILE_URL = uploadUrl;
		}
	}

	/**
	 * Password recovery checks email, then account, then whether they match. On success the server
	 * mails the password and the screen closes after five seconds.
	 */
	@Test
	public void getPasswordChecksAndMail() {
		String name = newAccount();
		Constants.userAccount = null;
		MyGetpassActivity get = open(open(start(MyActivity.class), R.id.loginBut, LoginActivity.class), R.id.getPwd, MyGetpassActivity.class);
		click(get, R.id.submitBut);
		assertEquals("请输入注册邮箱", msg());
		type(get, R.id.emailInput, "other@example.com");
		click(get, R.id.submitBut);
		assertEquals("请输入注册账号", msg());
		// The surrounding spaces are trimmed, so it fails on the email mismatch, not on the
		// account.
		type(get, R.id.usernameInput, " " + name + " ");
		click(get, R.id.submitBut);
		expectMsg("账号与邮箱不匹配");
		type(get, R.id.emailInput, name + "@example.com");
		click(get, R.id.submitBut);
		expectMsg("密码已发送到您的注册邮箱" + name + "@example.com，请查收。");
		// Reads the mail the server stored for the address, which contains the current password.
		assertEquals("您的密码是：secret1", row("mails", "to", name + "@example.com").optString("content"));
		later(5);
		assertTrue(get.isFinishing());
	}

	/**
	 * Reset checks come in order. A wrong old password is rejected by the server, and afterwards
	 * only the new password logs in.
	 */
	@Test
	public void resetPasswordChecksThenOnlyTheNewOneLogsIn() {
		String name = newAccount();
		MyInfoActivity info = open(start(MyActivity.class), R.id.myinfo, MyInfoActivity.class);
		MyResetpassActivity reset = open(info, R.id.myResetPass, MyResetpassActivity.class);
		checks(reset, R.id.submitBut, new int[] { R.id.oldpasswordInput, R.id.newpasswordInput, R.id.passwordReInput },
				new String[][] { { "0", "", "请输入旧密码" }, { "0", "notmine", "请输入新密码" }, { "1", "12345", "新密码不能小于6位" },
						{ "1", "newpass1", "请再次输入新密码" }, { "2", "newpass2", "两次密码输入不一致" } });
		type(reset, R.id.passwordReInput, "newpass1");
		click(reset, R.id.submitBut);
		expectMsg("旧密码不正确");
		type(reset, R.id.oldpasswordInput, "secret1");
		click(reset, R.id.submitBut);
		toast("修改成功。");
		later(2);
		assertTrue(reset.isFinishing());
		// LoginApp is called directly, bypassing the screens, to show the server now rejects the
		// old password.
		assertEquals("账号或密码错误", LoginApp.login(name, "secret1", null).getReason());
		assertEquals(Constants.succCode, LoginApp.login(name, "newpass1", null).getResultCode());
	}

	/**
	 * The notification switch defaults to on. Each tap flips it and stores "N" or "Y", which a
	 * newly opened screen reads back.
	 */
	@Test
	public void settingsSwitchIsKeptAndLinksOpen() {
		SharedPreferences p = RuntimeEnvironment.getApplication().getSharedPreferences(Constants.notifiPreferencesStr, Context.MODE_PRIVATE);
		// Clearing the preferences makes the screen show its default state.
		p.edit().clear().commit();
		MySettingActivity set = open(start(MyActivity.class), R.id.mySetting, MySettingActivity.class);
		assertEquals("V2.0", text(set, R.id.versionname));
		assertEquals(R.drawable.on, switchImage(set));
		click(set, R.id.notifila);
		assertEquals(R.drawable.off, switchImage(set));
		assertEquals("N", p.getString(Constants.notifiPreferences, null));
		MySettingActivity reopened = start(MySettingActivity.class);
		assertEquals(R.drawable.off, switchImage(reopened));
		click(reopened, R.id.notifila);
		assertEquals("Y", p.getString(Constants.notifiPreferences, null));
		assertEquals(R.drawable.on, switchImage(reopened));
		opens(FeedBackActivity.class, set, R.id.feedbackla);
		opens(AboutActivity.class, set, R.id.aboutla);
	}

	/**
	 * Feedback validation lists every missing field at once, each line ending in "\n", unlike
	 * registration, which stops at the first.
	 */
	@Test
	public void feedbackChecksStoresAndShowsTheServersMessage() {
		newAccount();
		String uid = Constants.userAccount.getUuid();
		FeedBackActivity fb = open(start(MySettingActivity.class), R.id.feedbackla, FeedBackActivity.class);
		click(fb, R.id.submitBut);
		assertEquals("请输入返馈内容\n请输入手机号\n", msg());
		// nanoTime makes the content unique, so row finds the entry this run stored.
		String content = "希望增加院校对比 " + System.nanoTime();
		type(fb, R.id.etContent, content);
		click(fb, R.id.submitBut);
		assertEquals("请输入手机号\n", msg());
		type(fb, R.id.phone_inputview, "13800000000");
		click(fb, R.id.submitBut);
		// Success opens SimpleOptMsgActivity with a title extra, and its confirm button leads
		// home.
		Intent result = next(fb);
		assertEquals("意见返馈", result.getStringExtra("title"));
		JSONObject row = row("feedback", "content", content);
		assertEquals("13800000000", row.optString("phone"));
		assertEquals(uid, row.optString("userid"));
		SimpleOptMsgActivity msg = start(SimpleOptMsgActivity.class, result);
		assertEquals("意见返馈", text(msg, R.id.titleTxt));
		assertEquals("感谢您的意见，我们会尽快处理。", text(msg, R.id.msgTxt));
		opens(HomeActivity.class, msg, R.id.confimBut);
	}

	/**
	 * The update check offers the server's newer version. Once the server's versionCode equals
	 * Constants.version, the check reports the app as latest.
	 */
	@Test
	public void aboutShowsVersionAndChecksForUpdates() throws Exception {
		AboutActivity about = open(start(MySettingActivity.class), R.id.aboutla, AboutActivity.class);
		assertEquals("V2.0", text(about, R.id.menu_about_version));
		assertEquals(Constants.aboutInfo, text(about, R.id.menu_about_mcitytip));
		click(about, R.id.menu_about_check);
		// The alert dialog is built after an asynchronous request, so the test polls until the
		// update offer's title appears.
		waitFor(() -> "软件更新".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(offer).getMessage().toString().contains("新增志愿填报推荐"));
		// The negative button declines the update, leaving the About screen open for the second
		// check.
		offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

		String code;
		// The server's versionCode is saved and replaced under the store lock, since the server
		// thread reads it.
		synchronized (server.store) {
			code = server.store.version.optString("versionCode");
			server.store.version.put("versionCode", String.valueOf(Constants.version));
		}
		try {
			click(about, R.id.menu_about_check);
			expectMsg(about.getString(R.string.menu_about_version_is_latest));
		} finally {
			// The saved versionCode is put back even on failure, so later tests still see an
			// update offer.
			synchronized (server.store) {
				server.store.version.put("versionCode", code);
			}
		}
	}

	/** The gallery's content provider, played by the test: one image row with its file path. */
	private static class GalleryCursor extends BaseCursor {
		/**
		 * The only row's file path, returned for every column.
		 */
		private final String path;

		GalleryCursor(String path) { this.path = path; }
		/**
		 * Every column maps to index 0 and the single row is always present.
		 */
		public int getColumnIndexOrThrow(String column) { return 0; }
		public boolean moveToFirst() { return true; }
		public String getString(int column) { return path; }
		/**
		 * close and deactivate do nothing because there is nothing to release.
		 */
		public void close() {}
		public void deactivate() {}
	}

	/** Fills every field of the logged-in account that the my-info screen requires; returns the account as it was. */
	private static UserAccount profile() {
		UserAccount u = Constants.userAccount;
		Constants.userAccount = (UserAccount) InterApp.updateAccount(u.getUserkey(), u.getUuid(), u.getPhone(), "天河区", "天河第一中学",
				"2026", "2544010002", "2007-5-1", "理科类", "", "", "测试", u.getEmail()).getList().get(0);
		return u;
	}

	/** With the screen's busy flag left set by an earlier request, a tap starts nothing and leaves no dialog open. */
	private static void busyTap(Activity a, int button) throws Exception {
		// getDeclaredField searches only the screen's own class, and setBoolean(null, …) requires
		// a static field, so each screen must declare its own static isLoad.
		Field f = a.getClass().getDeclaredField("isLoad");
		f.setAccessible(true);
		f.setBoolean(null, true);
		click(a, button);
		noOpenProgress();
	}

	/**
	 * Fails if any ProgressDialog shown so far is still showing, which means a request left its
	 * spinner open.
	 */
	private static void noOpenProgress() {
		for (Dialog d : ShadowDialog.getShownDialogs())
			assertFalse(d instanceof ProgressDialog && d.isShowing());
	}

	/**
	 * Taps the avatar row and picks from the chooser dialog: 0 is the camera, 1 the gallery. idle
	 * runs the work the choice posts.
	 */
	private static void choose(MyInfoActivity info, int choice) {
		click(info, R.id.myinfo);
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("选择相册", shadowOf(chooser).getTitle().toString());
		shadowOf(chooser).clickOnItem(choice);
		idle();
	}

	/** Plays the crop screen: returns a 256x256 picture, which the screen shows. */
	private static void crop(MyInfoActivity info) {
		// The screen is expected to have started the system crop action after receiving the
		// picture.
		Intent crop = shadowOf(info).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap cut = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cut));
		// assertSame requires the exact bitmap from the crop result to be shown, not a copy.
		assertSame(cut, ((BitmapDrawable) ((ImageView) info.findViewById(R.id.ico_my)).getDrawable()).getBitmap());
	}

	/**
	 * Resource id the switch image was created from: R.drawable.on or R.drawable.off.
	 */
	private static int switchImage(Activity a) {
		return shadowOf(((ImageView) a.findViewById(R.id.notifi_img)).getDrawable()).getCreatedFromResId();
	}

	/** Each step types one field (index into fields), submits and expects the check's message. */
	private static void checks(Activity a, int button, int[] fields, String[][] steps) {
		for (String[] step : steps) {
			// Each step is a row of Strings, so the field index is parsed from text.
			type(a, fields[Integer.parseInt(step[0])], step[1]);
			click(a, button);
			assertEquals(step[2], msg());
		}
	}

	/**
	 * Submits the profile and expects the given notice-dialog message.
	 */
	private static void submit(MyInfoActivity info, String expected) {
		click(info, R.id.submitBut);
		assertEquals(expected, msg());
	}

	/**
	 * Opens the selector for a row and picks a position; picking must finish the selector.
	 */
	private static void pick(MyInfoActivity info, int row, int position) {
		SelecterActivity s = open(info, row, SelecterActivity.class);
		itemClick(s, R.id.list_cards, position);
		assertTrue(s.isFinishing());
	}

	/**
	 * performItemClick needs a view, so one is built from the adapter. The position also serves as
	 * the row id.
	 */
	private static void itemClick(Activity a, int list, int position) {
		ListView l = (ListView) a.findViewById(list);
		l.performItemClick(l.getAdapter().getView(position, null, l), position, position);
		idle();
	}

	/**
	 * Profile rows are edited through a popup: the latest PopupWindow's valueInput receives the
	 * text, and sureBut confirms it.
	 */
	private static void input(Activity a, int row, String value) {
		a.findViewById(row).performClick();
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((EditText) p.getContentView().findViewById(R.id.valueInput)).setText(value);
		p.getContentView().findViewById(R.id.sureBut).performClick();
		idle();
	}

	/**
	 * Starts the screen with a plain explicit intent.
	 */
	private static <T extends Activity> T start(Class<T> c) {
		return start(c, new Intent(RuntimeEnvironment.getApplication(), c));
	}

	/**
	 * The assertion catches a screen that started the wrong activity. setup() runs the activity
	 * through create, start and resume.
	 */
	private static <T extends Activity> T start(Class<T> c, Intent i) {
		assertEquals(c.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/**
	 * Clicks a view on one screen and starts the screen it launched, which must be of type c.
	 */
	private static <T extends Activity> T open(Activity from, int id, Class<T> c) {
		return start(c, clickStarts(from, id));
	}

	/**
	 * Reads a stored row under the store lock, since the server thread writes to it.
	 */
	private static JSONObject row(String table, String key, String value) {
		synchronized (server.store) {
			return server.store.find(table, key, value);
		}
	}

	/**
	 * Returns the server's session for a userkey, or whatever the store gives for a logged-out
	 * key, which the logout test waits to be null.
	 */
	private static JSONObject session(String userkey) {
		synchronized (server.store) {
			return server.store.session(userkey);
		}
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/**
	 * Runs everything already queued on the main looper without moving its clock.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Moves the main looper's clock forward, running posts delayed up to that many seconds.
	 */
	private static void later(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/**
	 * Toasts appear after server replies, so this polls until the latest toast has the expected
	 * text.
	 */
	private static void toast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Asserts that a click starts the given screen, without starting it.
	 */
	private static void opens(Class<?> c, Activity a, int id) {
		assertEquals(c.getName(), clickStarts(a, id).getComponent().getClassName());
	}

	/**
	 * peek waits without consuming the intent; get then takes it off the queue.
	 */
	private static Intent next(Activity a) {
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * Clicks and takes the intent the click started, or null if it started none.
	 */
	private static Intent clickStarts(Activity a, int id) {
		a.findViewById(id).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	/** Text of the latest Utils.showMsgDialog dialog, or null. */
	private static String msg() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Dialogs that have no tx_notice view, such as progress and alert dialogs, give null.
		View t = d == null ? null : d.findViewById(R.id.tx_notice);
		return t == null ? null : ((TextView) t).getText().toString();
	}

	/**
	 * Waits for the notice text, since many messages follow server replies.
	 */
	private static void expectMsg(String m) {
		waitFor(() -> m.equals(msg()));
	}

	/**
	 * Sets the text directly, without key events or focus changes.
	 */
	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	/**
	 * Current text of a TextView, as a String.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}

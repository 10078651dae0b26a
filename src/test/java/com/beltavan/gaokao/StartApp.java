/*
 * Smoke run of the real launch path that prints what it sees instead of asserting. It polls the
 * main looper for up to thirty seconds until Main starts another activity, then builds
 * HomeActivity from that intent and idles three more seconds for its loads. It finally walks the
 * decor view for visible text and renders it into a bitmap.
 */
package com.beltavan.gaokao;

import static org.robolectric.Shadows.shadowOf;

import java.io.FileOutputStream;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host the way Android would: the launcher intent opens Main, whose splash
 * hands over to HomeActivity; prints what the home screen shows and saves target/home.png.
 * Run by the README's start command against a running server (-Dgaokao.server=...).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity main = Robolectric.buildActivity(Main.class, launch).setup().get();
		Intent next = null;
		// Polls rather than idling once, since the splash may hand over only after a delay or an
		// answer. If nothing starts within thirty seconds, the test prints that and returns
		// without failing.
		for (long end = System.currentTimeMillis() + 30000; next == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(main).getNextStartedActivity();
		}
		System.out.println("Main started: " + (next == null ? "nothing" : next.getComponent().getClassName()));
		if (next == null) return;
		// visible() attaches the window, so the decor view holds the laid-out content that is
		// printed and drawn below.
		Activity home = Robolectric.buildActivity(HomeActivity.class, next).setup().visible().get();
		// A fixed three-second idle with no condition gives the home screen's own loads time to
		// land before the login state is read.
		for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(50))
			shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Logged in as: " + (Constants.userAccount == null ? "nobody" : Constants.userAccount.getPhone()));
		View root = home.getWindow().getDecorView();
		print(root);
		// Width is fixed at exactly 720 pixels, while height may grow up to 2400, so the bitmap is
		// as tall as the content needs within that cap.
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.AT_MOST));
		root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
		Bitmap shot = Bitmap.createBitmap(root.getMeasuredWidth(), root.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		// A relative path, so the file lands in target under the directory the test runs from.
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/home.png");
	}

	private static void print(View v) {
		// A view that is invisible or gone is skipped together with all its children. A TextView
		// with empty text prints no line.
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println("  " + ((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i));
	}
}

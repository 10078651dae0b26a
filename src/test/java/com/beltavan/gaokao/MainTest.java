/*
 * Checks that the launcher activity Main still shows its splash view when there is no active
 * network. It also shows an alert titled "网络检查", and pressing the alert's positive button finishes
 * Main.
 */
package com.beltavan.gaokao;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainTest extends ServerTest {

	@Test
	public void launcherWithoutNetworkShowsDialogThatCloses() {
		Context app = RuntimeEnvironment.getApplication();
		// Clearing the active network info makes the device look offline before Main starts.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(Main.class.getName(), launch.getComponent().getClassName());
		ActivityController<Main> c = Robolectric.buildActivity(Main.class, launch).setup();
		assertNotNull(c.get().findViewById(R.id.icon_backgroup));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("网络检查", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs posted main-thread work so the finish triggered by the button has taken effect.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(c.get().isFinishing());
	}
}

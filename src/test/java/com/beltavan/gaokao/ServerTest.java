/*
 * Shared base for Robolectric tests that run the app's own network calls against a stub server.
 * The server is started once in the static initializer, and its address reaches the app through
 * the gaokao.server system property. Before each test nobody is logged in, the session is rebuilt,
 * and the static busy flags of the two loader classes are cleared by reflection. Tests then drive
 * the app and call waitFor or settle, which idle the main looper in a polling loop until the
 * asynchronous answers have arrived.
 */
package com.beltavan.gaokao;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import android.os.Looper;

import org.junit.Before;

import com.beltavan.gaokao.help.InitLoadData;
import com.beltavan.gaokao.help.OptAction;
import com.beltavan.inter.InterApp;
import com.beltavan.inter.LoginApp;
import com.beltavan.stub.StubServer;
import com.beltavan.util.RequestTaskUtil;
import com.beltavan.util.http.MySession;

import org.robolectric.RuntimeEnvironment;

/** Base of the tests that talk to the server replacement: one server on a free port per run. */
public abstract class ServerTest {

	protected static final StubServer server;

	static {
		try {
			// Port 0 lets the system choose the port, and server.port() then reports the one
			// actually bound, which the property below hands to the app.
			server = StubServer.start(0);
		} catch (Exception e) {
			// A static final field must be assigned or the initializer must throw, so a failed
			// start makes every subclass fail to load instead of running without a server.
			throw new IllegalStateException(e);
		}
		// Set inside the static initializer, so it is already in place before any test method of
		// any subclass runs.
		System.setProperty("gaokao.server", "http://127.0.0.1:" + server.port());
	}

	/** What a test relies on: nobody logged in, the session headers set as the app's start sets them,
	 * and no load left marked busy by an earlier test whose answer was never delivered. */
	@Before
	public void resetApp() {
		Constants.userAccount = null;
		MySession.Instance(RuntimeEnvironment.getApplication());
		// clear skips a class that lacks the field, so naming one here costs nothing if it has no
		// such flag.
		clear("isLoad", InitLoadData.class, OptAction.class);
	}

	/** Clears a static busy flag of each class that has it. */
	protected static void clear(String field, Class<?>... classes) {
		// The null target works because the flags are static, and the empty catch skips a class
		// without the field.
		for (Class<?> c : classes)
			try {
				Field f = c.getDeclaredField(field);
				f.setAccessible(true);
				f.setBoolean(null, false);
			} catch (ReflectiveOperationException e) {
			}
	}

	/** True while the class's static busy flag is set. */
	protected static boolean busy(Class<?> c) {
		try {
			Field f = c.getDeclaredField("isLoad");
			f.setAccessible(true);
			return f.getBoolean(null);
		} catch (ReflectiveOperationException e) {
			// Unlike clear, a missing flag fails the test here, since settle would otherwise wait
			// on a flag that cannot be read.
			throw new AssertionError(e);
		}
	}

	/** Waits until no load runs or is marked busy: the app drops a load asked for while another runs. */
	protected static void settle() {
		// Also waits while any thread's stack holds a RequestTaskUtil frame, so a request still
		// running on a background thread counts as busy even when both flags are already false.
		waitFor(() -> !busy(InitLoadData.class) && !busy(OptAction.class)
				&& Thread.getAllStackTraces().values().stream().noneMatch(st -> Arrays.stream(st)
						.anyMatch(f -> f.getClassName().equals(RequestTaskUtil.class.getName()))));
	}

	private static int accounts;

	/** Registers a new account through the app's own calls and logs it in; returns its user name. */
	protected static String newAccount() {
		// Concatenation runs left to right, so the third call at a nanoTime ending in 6789 gives
		// tester36789; the nanoTime digits add variation beyond the counter.
		String name = "tester" + (++accounts) + System.nanoTime() % 10000;
		InterApp.regMember(name, name + "@example.com", "测试", "secret1");
		// Tests read Constants.userAccount right after this returns, so the login must finish here
		// rather than be left to the caller.
		LoginApp.login(name, "secret1", null);
		return name;
	}

	/** Idles the main looper until the condition holds; fails after ten seconds. */
	protected static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Each pass runs the tasks posted to the main looper so far, which lets answers posted
			// back from background threads be delivered before the condition is checked.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			try {
				// The sleep gives background requests time between idles. The deadline is checked
				// only after the condition, so a condition that turns true at the last moment
				// still passes.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}

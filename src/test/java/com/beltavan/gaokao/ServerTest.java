package com.beltavan.gaokao;

import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

import android.os.Looper;

import com.beltavan.inter.InterApp;
import com.beltavan.inter.LoginApp;
import com.beltavan.stub.StubServer;
import com.beltavan.util.http.MySession;

import org.robolectric.RuntimeEnvironment;

/** Base of the tests that talk to the server replacement: one server on a free port per run. */
public abstract class ServerTest {

	protected static final StubServer server;

	static {
		try {
			server = StubServer.start(0);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		System.setProperty("gaokao.server", "http://127.0.0.1:" + server.port());
	}

	private static int accounts;

	/** Registers a new account through the app's own calls and logs it in; returns its user name. */
	protected static String newAccount() {
		String name = "tester" + (++accounts) + System.nanoTime() % 10000;
		MySession.Instance(RuntimeEnvironment.getApplication());
		InterApp.regMember(name, name + "@example.com", "测试", "secret1");
		LoginApp.login(name, "secret1", null);
		return name;
	}

	/** Idles the main looper until the condition holds; fails after ten seconds. */
	protected static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}

// Stand-in for the ShareSDK social sign-in and sharing service (a small replacement, not the real
// library): nothing is sent anywhere. A sign-in completes only with an identity that a test gave it
// through setTestIdentity; otherwise the user is taken to have cancelled.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class ShareSDK {
	private static boolean inited;
	private static final HashMap<String, Platform> platforms = new HashMap<String, Platform>();
	private static final HashMap<String, String[]> identities = new HashMap<String, String[]>();

	public static void initSDK(Context context) {
		inited = true;
	}

	public static synchronized Platform getPlatform(String name) {
		if (!inited || name == null)
			return null;
		Platform plat = platforms.get(name);
		if (plat == null) {
			plat = new Platform(name);
			platforms.put(name, plat);
		}
		return plat;
	}

	/** For tests: the account a sign-in on platName returns; a null userId removes it. */
	public static synchronized void setTestIdentity(String platName, String userId, String userName, String userIcon) {
		if (userId == null)
			identities.remove(platName);
		else
			identities.put(platName, new String[] { userId, userName, userIcon });
	}

	static synchronized String[] getTestIdentity(String platName) {
		return identities.get(platName);
	}
}

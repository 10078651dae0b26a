// Stand-in for ShareSDK's Platform (a small replacement, not the real library); see ShareSDK.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;

	private final String name;
	private final PlatformDb db;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
		db = new PlatformDb(name);
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void SSOSetting(boolean disabled) {
		// No client app exists here to sign in through; every sign-in goes through the service.
	}

	/** Signs in and fetches the user's profile on a worker thread, as the service does. */
	public void showUser(String account) {
		final PlatformActionListener l = listener;
		new Thread() {
			public void run() {
				String[] id = ShareSDK.getTestIdentity(name);
				if (id == null) {
					l.onCancel(Platform.this, ACTION_USER_INFOR);
					return;
				}
				db.setUser(id[0], id[1], id[2]);
				HashMap<String, Object> res = new HashMap<String, Object>();
				res.put("id", id[0]);
				res.put("nickname", id[1]);
				res.put("icon", id[2]);
				l.onComplete(Platform.this, ACTION_USER_INFOR, res);
			}
		}.start();
	}

	public static class ShareParams {
		/** Everything set on these parameters, by name. */
		public final HashMap<String, Object> values = new HashMap<String, Object>();

		public void setImageUrl(String imageUrl) {
			values.put("imageUrl", imageUrl);
		}

		public void setImagePath(String imagePath) {
			values.put("imagePath", imagePath);
		}
	}
}

// Stand-in for ShareSDK's PlatformDb, the signed-in account of a platform (a small replacement, not
// the real library).
package cn.sharesdk.framework;

public class PlatformDb {
	private final String platformName;
	private volatile String userId;
	private volatile String userName;
	private volatile String userIcon;

	PlatformDb(String platformName) {
		this.platformName = platformName;
	}

	void setUser(String userId, String userName, String userIcon) {
		this.userId = userId;
		this.userName = userName;
		this.userIcon = userIcon;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public String getPlatformNname() {
		return platformName;
	}
}

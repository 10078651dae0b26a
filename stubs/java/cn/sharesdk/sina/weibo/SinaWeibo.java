// Stand-in for ShareSDK's Sina Weibo platform (a small replacement, not the real library): its name only.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
	public static final String NAME = "SinaWeibo";
}

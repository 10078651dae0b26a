// Stand-in for ShareSDK's Wechat platform (a small replacement, not the real library): its name only.
package cn.sharesdk.wechat.friends;

public class Wechat {
	public static final String NAME = "Wechat";
}

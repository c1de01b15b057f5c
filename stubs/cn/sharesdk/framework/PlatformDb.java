// Stand-in for ShareSDK's store of a platform's sign-in (sign-in and share service).
package cn.sharesdk.framework;

public class PlatformDb {
	String userId;
	String token;

	public String getUserId() {
		return userId;
	}

	public String getToken() {
		return token;
	}
}

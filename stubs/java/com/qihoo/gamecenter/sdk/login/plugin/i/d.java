/* Stand-in for the 360 SDK's session holder: the sign-in stand-in (Matrix) keeps the token here. */
package com.qihoo.gamecenter.sdk.login.plugin.i;

public class d {
	public static String accessToken = "";

	/** The access token of the signed-in player; "" before sign-in. */
	public static String h() {
		return accessToken;
	}
}

/* Stand-in for the 360 SDK's HTTP client: only the GET the Sina Weibo bind check calls. */
package com.qihoo.gamecenter.sdk.login.plugin.d;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class b {
	/** The body of a GET of url; null when no answer comes. */
	public static String a(Context context, String url, String key) {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return null;
		}
	}
}

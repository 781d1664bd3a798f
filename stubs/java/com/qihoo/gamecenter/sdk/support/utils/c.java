/* Stand-in for the 360 SDK's log helper. */
package com.qihoo.gamecenter.sdk.support.utils;

import android.text.TextUtils;
import android.util.Log;

public class c {
	public static void a(String tag, String... parts) {
		Log.d(tag, TextUtils.join("", parts));
	}
}

/* Stand-in for the 360 SDK's share helper: only the member the Sina Weibo bind check calls. */
package com.qihoo.gamecenter.sdk.support.share3rd.a;

import android.content.Context;

import java.util.concurrent.Callable;

public class a {
	/** The creator's result; null where it throws. */
	public static String a(Context context, Callable<String> creator) {
		try {
			return creator.call();
		} catch (Exception e) {
			return null;
		}
	}
}

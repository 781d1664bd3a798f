/* Stand-in for the 360 SDK's app-info helper: only the member the Sina Weibo bind check calls. */
package com.qihoo.gamecenter.sdk.common.j;

import android.content.Context;
import android.content.pm.PackageManager;

public class t {
	/** The game's 360 app id, from the manifest's meta-data. */
	public static String q(Context context) {
		try {
			return String.valueOf(context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.get("s360_app_id"));
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}

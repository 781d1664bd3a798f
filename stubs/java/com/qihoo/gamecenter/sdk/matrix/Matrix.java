/* Stand-in for the 360 SDK's entry point: its sign-in, payment, quit-dialog and anti-addiction
   services are not rebuilt. Each call answers its callback as the service would; payment always
   answers unpaid. */
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.login.plugin.i.d;

import java.util.UUID;

import org.json.JSONObject;

public class Matrix {
	public static void init(Activity activity) {
	}

	public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
		switch (intent.getIntExtra("function_code", 0)) {
		case 257: // sign-in
			d.accessToken = UUID.randomUUID().toString().replace("-", "");
			callback.onFinished("{\"errno\":0,\"data\":{\"access_token\":\"" + d.accessToken + "\"}}");
			break;
		case 1025: // payment
			callback.onFinished("{\"error_code\":-1,\"error_msg\":\"unpaid\"}");
			break;
		case 2050: // quit dialog: the player chose to quit
			callback.onFinished("{\"which\":2}");
			break;
		default:
			callback.onFinished("{\"errno\":0}");
			break;
		}
	}

	/** Anti-addiction query (function code 2052): the player is not under it. */
	public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
		callback.onFinished("{\"error_code\":0,\"content\":{\"ret\":[{\"qid\":"
				+ JSONObject.quote(intent.getStringExtra("qihoo_user_id")) + ",\"status\":0}]}}");
	}
}

/* Stand-in for the 360 SDK's Sina Weibo helper, which owns CheckBindSinaWeiboTask: the SDK's Weibo
   authorization page is not rebuilt, the player's browser opens the bind address instead. */
package com.qihoo.gamecenter.sdk.support.share3rd.sinaweibo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import org.json.JSONObject;

public class b {
	final Context mContext;
	String desKey;

	public b(Context context) {
		mContext = context;
	}

	public void checkBindSinaWeibo(Intent intent, IDispatcherCallback callback) {
		new CheckBindSinaWeiboTask(this, intent, callback).execute();
	}

	void requestBindSinaWeibo(Intent intent, JSONObject data, IDispatcherCallback callback) {
		mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.optString("bindurl"))));
		callback.onFinished("{\"errno\":0,\"data\":" + data + "}");
	}
}

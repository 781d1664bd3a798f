/*
 * Connects the cocos2d-x account plugin to the SDK's container activity for login, exit and
 * related account screens. Each request builds an Intent from a Bundle carrying its own
 * function_code and starts it through Matrix, and the JSON reply is mapped to a code sent through
 * accResult. The constructor puts the Activity and the adapter in static fields, so results are
 * reported against the most recently created instance.
 */
package net.elririo.xms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import java.util.Hashtable;

import org.cocos2dx.plugin.InterfaceAcc;
import org.cocos2dx.plugin.PluginWrapper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IAccBase implements InterfaceAcc.AccAdapter {
	private static final String LOG_TAG = "s360_iacc";
	private static Activity mContext = null;
	private static boolean bDebug = true;
	private static IAccBase mAdapter = null;

	protected static void LogE(String msg, Exception e) {
		Log.e(LOG_TAG, msg, e);
		e.printStackTrace();
	}

	protected static void LogD(String msg) {
		if (bDebug) {
			Log.d(LOG_TAG, msg);
		}
	}

	public IAccBase(Context context) {
		mContext = (Activity) context;
		mAdapter = this;
	}

	@Override
	public void login() {
		// The SDK screen is started on the main thread, and the reply arrives later in onFinished.
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				Log.e("MyGame", "login1");
				Intent intent = getLoginIntent();
				Matrix.invokeActivity(mContext, intent,
						new IDispatcherCallback() {
							@Override
							public void onFinished(String data) {
								String accessToken = parseAccessToken(data);
								// A null token gives code 2; otherwise code 0 carries the token
								// after the marker notExchange and two tab characters, e.g.
								// "notExchange\t\tabc" for the token abc.
								if(accessToken == null){
									accResult(2, "fail");
								}else{
									accResult(0, "notExchange\t\t"+accessToken);
								}
							}
						});
				Log.e("MyGame", "login2");
			}
		});
	}

	@Override
	public void logout() {
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				Log.e("MyGame", "logout1");
				Log.e("MyGame", "logout1");
			}
		});
	}

	@Override
	public void setAccount() {
		Log.w("MyGame", "wdj Downjoy not impl");
	}

	@Override
	public void createRole(Hashtable<String, String> cpInfo) {

	}
	/**
	 * The login flags and function_code go into the Bundle, which becomes the Intent's extras for
	 * ContainerActivity.
	 */
	private Intent getLoginIntent() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", true);
		// 界面背景透明传true
		bundle.putBoolean("login_bg_transparent", true);
		bundle.putInt("function_code",
				257);
		Intent intent = new Intent(mContext,
				ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}
	// 从登录结果中取出access_token
	private String parseAccessToken(String data) {
		// Returns null for null or empty input and for any errno other than 0; malformed JSON or a
		// missing data or access_token key is caught and also leaves accessToken at null.
		if (TextUtils.isEmpty(data))
			return null;
		String accessToken = null;
		try {
			JSONObject jsonObject = new JSONObject(data);
			int error_code = jsonObject.getInt("errno");
			if (error_code == 0) {
				JSONObject dataObject = jsonObject.getJSONObject("data");
				if (dataObject != null) {
					accessToken = dataObject.getString("access_token");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return accessToken;
	}

	/**
	 * Uses the static mAdapter, which stays null until an IAccBase has been constructed.
	 */
	private static void accResult(int ret, String msg) {
		InterfaceAcc.onAccResult(mAdapter, ret, msg);
	}

	@Override
	public void gameExit() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", true);
		bundle.putInt("function_code",
				2050);
		Intent intent = new Intent(mContext, ContainerActivity.class);
		intent.putExtras(bundle);
		Matrix.invokeActivity(mContext, intent, new IDispatcherCallback() {
			@Override
			public void onFinished(String data) {
				try {
					JSONObject jsonRes = new JSONObject(data);
					// optInt yields -1 when which is missing; only 2 reports code 200 with "exit",
					// and every other choice or a parse error reports nothing.
					int which = jsonRes.optInt("which", -1);
					switch (which) {
					case 2:
						// 游戏退出
						accResult(200, "exit");
						break;
					default:
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	protected void doSdkAntiAddictionQuery(String uid,
			String accessToken) {
		Intent intent = getAntiAddictionIntent(uid, accessToken);
		Matrix.execute(mContext, intent, new IDispatcherCallback() {

			@Override
			public void onFinished(String data) {
				Log.d("demo,anti-addiction query result = ", data);
				// An empty reply is skipped; for error_code 0 the status is read from the first
				// element of content.ret, and an empty ret array throws a JSONException that is
				// caught and only printed.
				if (!TextUtils.isEmpty(data)) {
					try {
						JSONObject jsonRes = new JSONObject(data);
						int error_code = jsonRes.getInt("error_code");
						if (error_code == 0) {
							JSONObject content = jsonRes
									.getJSONObject("content");
							JSONArray array = content.getJSONArray("ret");
							JSONObject data0 = array.getJSONObject(0);
							int status = data0.getInt("status");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	private Intent getAntiAddictionIntent(
			String uid, String accessToken) {
		// Unlike the login and exit intents, no screen_orientation flag is set here.
		Bundle bundle = new Bundle();
		// 透传参数传递access_token与qihoo_userid
		bundle.putString("access_token",
				accessToken);
		bundle.putString("qihoo_user_id", uid);
		bundle.putInt("function_code",
				2052);
		Intent intent = new Intent(mContext,
				ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	protected void doSdkRealNameRegister(boolean isPortrait,
			boolean isTransparent, String uid) {
		Intent intent = getRealNameRegisterIntent(isPortrait, isTransparent,
				uid);
		Matrix.invokeActivity(mContext, intent, new IDispatcherCallback() {
			@Override
			public void onFinished(String data) {

			}
		});
	}

	private Intent getRealNameRegisterIntent(boolean isPortrait,
			boolean isTransparent, String uid) {
		// Orientation and transparency come from the caller here, instead of being fixed to true
		// as in getLoginIntent.
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isPortrait);
		// 界面背景透明传true
		bundle.putBoolean("login_bg_transparent", isTransparent);
		bundle.putString("qihoo_user_id", uid);
		bundle.putInt("function_code",
				260);
		Intent intent = new Intent(mContext,
				ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}
}

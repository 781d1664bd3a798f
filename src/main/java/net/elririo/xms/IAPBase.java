/*
 * Turns a cocos2d-x purchase request into a launch of the payment activity and maps the SDK's
 * reply to a pay result code. The constructor stores the Activity and itself in static fields, so
 * payResult always reports through the most recently created instance. payForProduct reads the
 * price, name, order number and pass-through JSON from the product table, fills a Bundle, and
 * starts the activity on the main thread. It reports 0 for success and 1 for each failure it
 * detects.
 */
package net.elririo.xms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import java.util.Hashtable;

import org.cocos2dx.plugin.InterfaceIAP;
import org.cocos2dx.plugin.PluginWrapper;
import org.json.JSONException;
import org.json.JSONObject;

public class IAPBase implements InterfaceIAP.IAPAdapter {
	private static final String LOG_TAG = "s360_iap";
	private static Activity mContext = null;
	private static boolean bDebug = false;
	private static IAPBase mAdapter = null;

	protected static void LogE(String msg, Exception e) {
		Log.e(LOG_TAG, msg, e);
		e.printStackTrace();
	}

	protected static void LogD(String msg) {
		if (bDebug) {
			Log.d(LOG_TAG, msg);
		}
	}

	public IAPBase(Context context) {
		mContext = (Activity) context;
		mAdapter = this;
	}

	@Override
	public void configDeveloperInfo(Hashtable<String, String> cpInfo) {
		LogD("initDeveloperInfo invoked " + cpInfo.toString());
	}

	@Override
	public void payForProduct(final Hashtable<String, String> productInfo) {
		// Runs on the main thread because it starts an activity; the outer catch turns any
		// failure, such as a non-numeric para1, into result 1.
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				try {
					String para1 = productInfo.get("para1");//商品价格  
					String para2 = productInfo.get("para2");//商品名  
					String para3 = productInfo.get("para3");//商品描述
					String para4 = productInfo.get("para4");//订单号  
					String para6 = productInfo.get("para6");//透传参数

					// Both ids append to the order number the milliseconds elapsed since a fixed
					// offset. app_order_id keeps only the last five digits through % 100000, so an
					// elapsed value of 123456789 gives para4 + "56789", and 100042 gives para4 +
					// "42" with no zero padding.
					String app_ext_1 = para4 + String.valueOf(System.currentTimeMillis() - 1356969600000L);
					String app_order_id = para4 + String.valueOf((System.currentTimeMillis() - 1356969600000L) % 100000L);
					// para1 is read as whole units and multiplied by 100, so "6" becomes 600; a
					// decimal such as "6.5" throws and is reported through the outer catch.
					int priceFen = Integer.parseInt(para1)*100;
					String accessToken = "";
					String UserId = "";
					String AppUserName = "";
					String AppUserId = "";
					// All four keys are required: if para6 is not JSON or lacks any of them,
					// result 1 is sent and no activity is started.
					try {
						JSONObject jObject = new JSONObject(para6); // json数据  
						accessToken = jObject.getString("AccessToken");
						UserId = jObject.getString("UserId");
						AppUserName = jObject.getString("AppUserName");
						AppUserId = jObject.getString("AppUserId");
					} catch(JSONException jsone) {
						payResult(1, "");
						return;
					}
					
					Log.e("MyGame", "UserId:"+UserId);
					Log.e("MyGame", "AppUserName:"+AppUserName);
					Log.e("MyGame", "AppUserId:"+AppUserId);

					Bundle bundle = new Bundle();
					bundle.putBoolean("screen_orientation", true);
					bundle.putString("access_token", accessToken);
					bundle.putString("qihoo_user_id", UserId);
					bundle.putString("amount", String.valueOf(priceFen));
					bundle.putString("rate", "10");
					bundle.putString("product_name", para2);
					bundle.putString("product_id", "1223324342");
					bundle.putString("notify_uri", "http://notify.example/r/s360");
					bundle.putString("app_name", "仙魔杀");
					bundle.putString("app_user_name", AppUserName);//需CP填写
					bundle.putString("app_user_id", AppUserId);//需CP填写
					bundle.putString("app_ext_1",app_ext_1);
					bundle.putString("app_order_id", app_order_id);
			        Intent intent = new Intent(mContext, XmsActivity.class);
			        intent.putExtras(bundle);
					intent.putExtra("function_code", 1025);
					intent.putExtra("login_bg_transparent", true);
					Matrix.invokeActivity(mContext, intent, new IDispatcherCallback() {
						@Override
						public void onFinished(String data) {
							Log.w("DemoPay", "onFinished:" + data);

							try {
								JSONObject json = new JSONObject(data);
								int errno = json.getInt("error_code");
								// Only error_code 0 counts as success; -2, every other code and an
								// unparsable reply all report 1 with an empty message.
								switch (errno) {
								case -2:
									payResult(1, "");
									break;
								//成功
								case 0:
									payResult(0, "sucess!");
									break;
								default:
									payResult(1, "");
									break;
								}
							} catch (JSONException e) {
								payResult(1, "");
							}
						}
					});
				} catch (Exception e) {
					LogE("Remote call failed", e);
					payResult(1, "remote call failed");
				}
			}
		});
	}

	@Override
	public void setDebugMode(boolean debug) {
		bDebug = debug;
	}

	@Override
	public String getSDKVersion() {
		return "Unknown version";
	}

	private static void payResult(int ret, String msg) {
		InterfaceIAP.onPayResult(mAdapter, ret, msg);
	}
}

/* Stand-in for the cocos2d-x plugin framework's payment interface: the game's native listener is
   not rebuilt, so results are logged. */
package org.cocos2dx.plugin;

import android.util.Log;

import java.util.Hashtable;

public class InterfaceIAP {
	public interface IAPAdapter {
		public void configDeveloperInfo(Hashtable<String, String> cpInfo);
		public void payForProduct(Hashtable<String, String> productInfo);
		public void setDebugMode(boolean debug);
		public String getSDKVersion();
	}

	public static void onPayResult(IAPAdapter adapter, int ret, String msg) {
		Log.i("InterfaceIAP", adapter.getClass().getName() + " " + ret + " " + msg);
	}
}

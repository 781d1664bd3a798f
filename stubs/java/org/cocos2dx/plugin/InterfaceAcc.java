/* Stand-in for the cocos2d-x plugin framework's account interface: the game's native listener is
   not rebuilt, so results are logged. */
package org.cocos2dx.plugin;

import android.util.Log;

import java.util.Hashtable;

public class InterfaceAcc {
	public interface AccAdapter {
		public void login();
		public void logout();
		public void setAccount();
		public void createRole(Hashtable<String, String> cpInfo);
		public void gameExit();
	}

	public static void onAccResult(AccAdapter adapter, int ret, String msg) {
		Log.i("InterfaceAcc", adapter.getClass().getName() + " " + ret + " " + msg);
	}
}

/*
 * Drives the account and payment plug-ins on a launched XmsActivity and checks their results
 * through the log. InterfaceAcc and InterfaceIAP log each result as the adapter's class name, the
 * code and the message, so ACC and IAP give the expected prefix. logged() first drains the main
 * looper, because the plug-ins post their work through PluginWrapper, and then reads the tag's
 * messages. product() builds the payment request that SdkRepliesTest also uses.
 */
package net.elririo.xms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qihoo.gamecenter.sdk.login.plugin.i.d;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** IAccBase and IAPBase made on the launched activity, as the engine's plugin framework makes them. */
@RunWith(RobolectricTestRunner.class)
public class PluginsTest {
	/**
	 * For example, ACC + "200 exit" is the line for result code 200 with the message exit.
	 */
	static final String ACC = IAccBase.class.getName() + " ";
	static final String IAP = IAPBase.class.getName() + " ";

	XmsActivity activity;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(XmsActivity.class).setup().get();
	}

	/** Runs PluginWrapper's posts, then gives what was logged under tag. */
	static List<String> logged(String tag) {
		shadowOf(Looper.getMainLooper()).idle();
		List<String> messages = new ArrayList<String>();
		// ShadowLog keeps entries for the whole test, so a later call also returns the messages an
		// earlier call returned.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	static Hashtable<String, String> product(String price) {
		Hashtable<String, String> product = new Hashtable<String, String>();
		product.put("para1", price);
		product.put("para2", "gold");
		product.put("para4", "order7");
		// With price 6 and order7, SdkRepliesTest expects amount 600 and an app_order_id of order7
		// plus digits; para6 set to {} makes payment fail before the SDK is called.
		product.put("para6", "{\"AccessToken\":\"token\",\"UserId\":\"42\",\"AppUserName\":\"hero\",\"AppUserId\":\"7\"}");
		return product;
	}

	@Test
	public void loginReportsTheSignedInToken() {
		new IAccBase(activity).login();
		List<String> results = logged("InterfaceAcc");
		// Matrix's sign-in sets a fresh random token, so it is nonempty and the expected line ends
		// with it.
		assertFalse(d.h().isEmpty());
		assertEquals(List.of(ACC + "0 notExchange\t\t" + d.h()), results);
	}

	@Test
	public void logoutAndAccountSwitchRun() {
		IAccBase acc = new IAccBase(activity);
		acc.logout();
		acc.setAccount();
		assertEquals(List.of("wdj Downjoy not impl", "logout1", "logout1"), logged("MyGame"));
	}

	@Test
	public void quitConfirmedExits() {
		new IAccBase(activity).gameExit();
		// Matrix answers the quit dialog with which 2, which the plug-in reports as code 200,
		// exit.
		assertEquals(List.of(ACC + "200 exit"), logged("InterfaceAcc"));
	}

	@Test
	public void unpaidPaymentFails() {
		new IAPBase(activity).payForProduct(product("6"));
		// Matrix always answers payment with error_code -1, reported as code 1 with an empty
		// message.
		assertEquals(List.of(IAP + "1 "), logged("InterfaceIAP"));
	}

	@Test
	public void developerInfoIsLoggedOnlyInDebugMode() {
		IAPBase iap = new IAPBase(activity);
		Hashtable<String, String> info = new Hashtable<String, String>();
		iap.setDebugMode(false);
		iap.configDeveloperInfo(info);
		// The single message expected below also proves that the call made outside debug mode
		// logged nothing; an empty Hashtable prints as {}.
		assertEquals(List.of(), logged("s360_iap"));
		iap.setDebugMode(true);
		iap.configDeveloperInfo(info);
		assertEquals(List.of("initDeveloperInfo invoked {}"), logged("s360_iap"));
	}
}

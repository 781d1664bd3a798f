/*
 * Swaps Matrix for ShadowMatrix so that each test chooses the SDK's reply and can inspect the
 * intents the plug-ins send. Robolectric applies the shadow only because the matrix package is
 * listed as instrumented. Each test sets reply, calls IAccBase or IAPBase, and then checks the
 * logged results and the recorded intents. The cases are an error or empty sign-in reply, a
 * cancelled quit dialog, the intents for registration and the anti-addiction query, and payment
 * answered with success.
 */
package net.elririo.xms;

import static net.elririo.xms.PluginsTest.ACC;
import static net.elririo.xms.PluginsTest.IAP;
import static net.elririo.xms.PluginsTest.logged;
import static net.elririo.xms.PluginsTest.product;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The plug-ins on SDK replies that the stand-in doesn't give. Runs in a JVM of its own (surefire's
 * reuseForks): another sandbox can't load the library "game" again. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SdkRepliesTest.ShadowMatrix.class, instrumentedPackages = "com.qihoo.gamecenter.sdk.matrix")
public class SdkRepliesTest {
	/** Answers every call with reply and records the intents the SDK is given. */
	@Implements(Matrix.class)
	public static class ShadowMatrix {
		/**
		 * Static, so it keeps its value across tests; each test assigns it before calling a
		 * plug-in.
		 */
		static String reply;
		/**
		 * Shared across tests and cleared in launch, so its indexes start at 0 in every test.
		 */
		static final List<Intent> intents = new ArrayList<Intent>();

		@Implementation
		protected static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
			intents.add(intent);
			callback.onFinished(reply);
		}

		@Implementation
		protected static void execute(Context context, Intent intent, IDispatcherCallback callback) {
			// Delegating here puts anti-addiction queries into intents as well, after any earlier
			// invokeActivity calls.
			invokeActivity(context, intent, callback);
		}
	}

	private XmsActivity activity;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(XmsActivity.class).setup().get();
		ShadowMatrix.intents.clear();
	}

	@Test
	public void loginFailsOnAnErrorOrAnEmptyReply() {
		ShadowMatrix.reply = "{\"errno\":4010201}";
		new IAccBase(activity).login();
		// Drains the first login's posts; its result comes back again in the next logged call,
		// which is why two failures are expected there.
		logged("InterfaceAcc");
		ShadowMatrix.reply = "";
		new IAccBase(activity).login();
		assertEquals(List.of(ACC + "2 fail", ACC + "2 fail"), logged("InterfaceAcc"));
	}

	@Test
	public void quitCancelledReportsNothing() {
		ShadowMatrix.reply = "{\"which\":1}";
		new IAccBase(activity).gameExit();
		// which 1 leads to no result at all, while Matrix's which 2 gives 200 exit.
		assertEquals(List.of(), logged("InterfaceAcc"));
	}

	@Test
	public void realNameRegisterAndAntiAddictionQueryReachTheSdk() {
		ShadowMatrix.reply = "{\"error_code\":0,\"content\":{\"ret\":[{\"qid\":\"42\",\"status\":2}]}}";
		// The instance initializer runs both calls while the subclass is built, so intents 0 and 1
		// are the register and the query, in that order.
		new IAccBase(activity) {
			{
				doSdkRealNameRegister(true, false, "42");
				doSdkAntiAddictionQuery("42", "token");
			}
		};
		Intent register = ShadowMatrix.intents.get(0);
		Intent query = ShadowMatrix.intents.get(1);
		assertEquals(260, register.getIntExtra("function_code", 0));
		assertEquals("42", register.getStringExtra("qihoo_user_id"));
		assertEquals(2052, query.getIntExtra("function_code", 0));
		assertEquals("42", query.getStringExtra("qihoo_user_id"));
		assertEquals("token", query.getStringExtra("access_token"));
	}

	@Test
	public void paymentSendsHundredthsAndTheOrderAndReportsSuccess() {
		ShadowMatrix.reply = "{\"error_code\":0}";
		IAPBase iap = new IAPBase(activity);
		iap.payForProduct(product("6"));
		iap.payForProduct(product("6.5"));
		Hashtable<String, String> noUser = product("6");
		noUser.put("para6", "{}");
		iap.payForProduct(noUser);
		// Only the first payment reaches the SDK, since its success needs the reply; price 6.5 and
		// an empty para6 both fail with no intent sent, the latter with an empty message.
		assertEquals(List.of(IAP + "0 sucess!", IAP + "1 remote call failed", IAP + "1 "), logged("InterfaceIAP"));
		assertEquals(1, ShadowMatrix.intents.size());
		Intent pay = ShadowMatrix.intents.get(0);
		assertEquals(1025, pay.getIntExtra("function_code", 0));
		// The price is sent in hundredths: 6 times 100 gives 600.
		assertEquals("600", pay.getStringExtra("amount"));
		// The order from para4 followed by one to five digits.
		assertTrue(pay.getStringExtra("app_order_id").matches("order7\\d{1,5}"));
	}
}

/*
 * Runs the bind check end to end over HTTP. Each test starts a RelationServer on a free port,
 * sends the JVM's plain HTTP traffic to it through the proxy properties, and calls
 * b.checkBindSinaWeibo, whose answer arrives through an IDispatcherCallback. check() turns that
 * asynchronous answer into a return value. The static token in d is the state shared by sign-in,
 * the check and these tests.
 */
package com.qihoo.gamecenter.sdk.support.share3rd.sinaweibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.qihoo.gamecenter.sdk.login.plugin.i.d;
import com.sun.net.httpserver.HttpServer;

import java.net.URL;

import net.elririo.xms.IAccBase;
import net.elririo.xms.XmsActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import relation.RelationServer;

/** The bind check against the relation server stand-in, which the JVM's HTTP proxy settings reach. */
@RunWith(RobolectricTestRunner.class)
public class CheckBindSinaWeiboTaskTest {
	private HttpServer server;
	private XmsActivity activity;
	private String result;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port, and getAddress() reads the real one back for
		// the proxy setting.
		server = RelationServer.start(0);
		// The proxy takes every plain HTTP URL, so the check's own host name never has to resolve;
		// it must be set before any request is made.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		activity = Robolectric.buildActivity(XmsActivity.class).setup().get();
		// The token is static and could stay from an earlier test's sign-in; clearing it makes
		// each test start signed out, which the error test relies on.
		d.accessToken = "";
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/** Starts a check and waits for its callback. */
	private String check() throws InterruptedException {
		result = null;
		new b(activity).checkBindSinaWeibo(new Intent(), data -> result = data);
		// Polls up to 1000 times at 10 ms, about ten seconds, and idles the main looper each time
		// so that work posted to it can deliver the callback; gives null if no answer came.
		for (int i = 0; result == null && i < 1000; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return result;
	}

	@Test
	public void unboundPlayerIsSentToBindThenFoundBound() throws Exception {
		new IAccBase(activity).login();
		shadowOf(Looper.getMainLooper()).idle();
		JSONObject first = new JSONObject(check());
		assertEquals(0, first.getInt("errno"));
		String bindurl = first.getJSONObject("data").getString("bindurl");
		assertEquals(-11, first.getJSONObject("data").getInt("status"));
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(bindurl, browser.getDataString());

		// The server builds bindurl from the request's Host header, so opening it also goes
		// through the proxy and adds the token to the bound set; the next check then gets status 1
		// instead of -11.
		new URL(bindurl).openStream().close();
		JSONObject second = new JSONObject(check());
		assertEquals(1, second.getJSONObject("data").getInt("status"));
		// The server's reply always holds a bindurl, so this expects the check to leave it out for
		// a bound player.
		assertFalse(second.getJSONObject("data").has("bindurl"));
	}

	@Test
	public void serverErrorIsPassedOnAndNoAnswerGivesAnError() throws Exception {
		JSONObject notSignedIn = new JSONObject(check());
		assertNotEquals(0, notSignedIn.getInt("errno"));
		assertTrue(notSignedIn.has("errmsg"));

		// With the server stopped, the GET in login.plugin.d.b returns null, and the answer must
		// be errno 400 in exactly the form f.a(int, String) builds.
		server.stop(0);
		assertEquals("{\"errno\":400,\"errmsg\":\"http request exception\"}", check());
	}
}

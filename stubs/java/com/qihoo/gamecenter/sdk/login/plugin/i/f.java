/* Stand-in for the 360 SDK's request helpers: only the members the Sina Weibo bind check calls. */
package com.qihoo.gamecenter.sdk.login.plugin.i;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class f {
	private static final String CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
	private static final SecureRandom RANDOM = new SecureRandom();

	/** A request parameter. */
	public static class a {
		final String name;
		final String value;

		public a(String name, String value) {
			this.name = name;
			this.value = value;
		}
	}

	private static String random(int length) {
		StringBuilder sb = new StringBuilder();
		while (sb.length() < length) {
			sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
		}
		return sb.toString();
	}

	/** A new DES key. */
	public static String a() {
		return random(8);
	}

	/** A new nonce. */
	public static String c() {
		return random(16);
	}

	/** The SDK version. */
	public static String e() {
		return "1.0";
	}

	/** url, then each parameter once by name and the key, URL-encoded and joined by &. */
	public static String a(String url, List<a> sign, List<a> http, List<a> more, String key) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		for (List<a> list : Arrays.asList(sign, http, more)) {
			for (a param : list) {
				params.put(param.name, param.value);
			}
		}
		params.put("key", key);
		StringBuilder sb = new StringBuilder(url);
		for (Map.Entry<String, String> param : params.entrySet()) {
			if (sb.length() > url.length()) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(param.getKey(), StandardCharsets.UTF_8)).append('=')
					.append(URLEncoder.encode(param.getValue(), StandardCharsets.UTF_8));
		}
		return sb.toString();
	}

	/** data Base64-decoded and DES-decrypted with key; null when there is nothing to decrypt. */
	public static String a(String data, String key) {
		if (data == null) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "DES"));
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.trim())), StandardCharsets.UTF_8);
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			return null;
		}
	}

	public static String a(int errno, String errmsg) {
		return "{\"errno\":" + errno + ",\"errmsg\":" + JSONObject.quote(errmsg) + "}";
	}
}

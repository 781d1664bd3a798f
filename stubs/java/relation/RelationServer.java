/* Stand-in for the relation server that the Sina Weibo bind check asks (relation.gamebox.360.cn),
   which can't be had here. Start it with main(port) and point the JVM's http.proxyHost and
   http.proxyPort at it on 127.0.0.1; the code's host name stays. */
package relation;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class RelationServer {
	private final Set<String> bound = ConcurrentHashMap.newKeySet();

	public static HttpServer start(int port) throws IOException {
		RelationServer relation = new RelationServer();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/11/sinaweibo/gettoken", relation::getToken);
		server.createContext("/11/sinaweibo/bind", relation::bind);
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
	}

	/** The binding of access_token, DES-encrypted with key and Base64-encoded. */
	private void getToken(HttpExchange exchange) throws IOException {
		Map<String, String> query = query(exchange);
		String token = query.getOrDefault("access_token", "");
		String reply = token.isEmpty() ? "{\"errno\":4010201,\"errmsg\":\"access_token is empty\"}"
				: "{\"errno\":0,\"data\":{\"status\":" + (bound.contains(token) ? 1 : -11)
						+ ",\"bindurl\":\"http://" + exchange.getRequestHeaders().getFirst("Host")
						+ "/11/sinaweibo/bind?access_token=" + URLEncoder.encode(token, StandardCharsets.UTF_8) + "\"}}";
		try {
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(query.get("key").getBytes(StandardCharsets.UTF_8), "DES"));
			answer(exchange, Base64.getEncoder().encodeToString(cipher.doFinal(reply.getBytes(StandardCharsets.UTF_8))));
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	private void bind(HttpExchange exchange) throws IOException {
		bound.add(query(exchange).getOrDefault("access_token", ""));
		answer(exchange, "bound");
	}

	private static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] nameValue = pair.split("=", 2);
			query.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
					nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
		}
		return query;
	}

	private static void answer(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}

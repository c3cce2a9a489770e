// Stand-in for the SDK's server and the game's pay-notify URL (not the real servers): a small
// HTTP server on loopback, port 0, for the example and the tests. It answers each form POST by its
// action "ac", keeps every request it got, and answers the four billing actions unpaid unless a
// test called setPaid(true).
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class LocalSdkServer implements HttpHandler {
	/** The path of the game's pay-notify URL; its requests are kept under the action "notify". */
	public static final String NOTIFY_PATH = "/notify";
	private static final List<String> BILLING = Arrays.asList(
			"szf_charge", "alipay_charge", "caifutong_charge", "unionpay_charge");

	private final HttpServer server;
	private final List<String> actions = new ArrayList<String>();
	private final List<Map<String, String>> requests = new ArrayList<Map<String, String>>();
	private volatile boolean paid;

	public LocalSdkServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this);
		server.start();
	}

	public String url(String path) {
		return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
				+ server.getAddress().getPort() + path;
	}

	public void setPaid(boolean pay) {
		paid = pay;
	}

	public void stop() {
		server.stop(0);
	}

	/** The fields of every request of this action, oldest first. */
	public synchronized List<Map<String, String>> got(String action) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (int i = 0; i < actions.size(); i++) {
			if (action.equals(actions.get(i))) {
				list.add(requests.get(i));
			}
		}
		return list;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> fields = parse(exchange.getRequestBody());
		String action = fields.get("ac");
		String reply;
		String type = "application/json; charset=UTF-8";
		if (NOTIFY_PATH.equals(exchange.getRequestURI().getPath())) {
			action = "notify";
			reply = "success";
			type = "text/plain; charset=UTF-8";
		} else {
			reply = answer(String.valueOf(action), fields);
		}
		synchronized (this) {
			actions.add(action);
			requests.add(fields);
		}
		byte[] body = reply.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private String answer(String action, Map<String, String> fields) {
		if (action.equals("getStatus")) {
			return "{\"code\":0,\"message\":{\"pay_flag\":1}}";
		} else if (action.equals("weixin_charge")) {
			return "{\"code\":0,\"message\":{\"money\":" + Integer.parseInt(fields.get("money"))
					+ ",\"token_id\":\"" + UUID.randomUUID() + "\",\"order\":\"" + newOrder() + "\"}}";
		} else if (BILLING.contains(action)) {
			return paid ? "{\"code\":0,\"message\":{\"order\":\"" + newOrder() + "\"}}"
					: "{\"code\":1,\"message\":\"unpaid\"}";
		} else if (action.equals("statistics") || action.equals("send_sdk_log")) {
			return "{\"code\":0}";
		}
		return "{\"code\":1,\"message\":\"unknown action\"}";
	}

	private static String newOrder() {
		return "QD" + System.currentTimeMillis() + UUID.randomUUID().toString().substring(0, 6);
	}

	private static Map<String, String> parse(InputStream in) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		for (int n; (n = in.read(chunk)) > 0; ) {
			buffer.write(chunk, 0, n);
		}
		Map<String, String> fields = new LinkedHashMap<String, String>();
		for (String pair : buffer.toString("UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return fields;
	}
}

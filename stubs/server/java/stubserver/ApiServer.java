package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.elbevia.t_base.http.SignUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Function;

/**
 * Stands in for the platform's API server, which cannot be had: on 127.0.0.1 it answers the
 * signed form posts at /router/rest.htm from state in memory seeded from data.json, and serves
 * the pages the groups of calls register.
 */
public class ApiServer {

	/** One API method: the answer's data, made from the form. */
	public interface Call {
		Object answer(Map<String, String> form) throws Failure;
	}

	/** One page: its text, made from the query. */
	public interface Page {
		String text(Map<String, String> query);
	}

	/** A refused call: its result code and its text. */
	public static class Failure extends Exception {
		final String result;

		public Failure(String desc) {
			this("0", desc);
		}

		public Failure(String result, String desc) {
			super(desc);
			this.result = result;
		}
	}

	private final HttpServer http;
	private final Map<String, Call> calls = new HashMap<>();
	/** session -> {userId, token} */
	private final Map<String, String[]> sessions = new HashMap<>();
	/** The state: the seed data as the calls have changed it. */
	JSONObject data;
	/** Set by a test: the next call answers a server error. */
	private boolean failNext;

	private ApiServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/router/rest.htm", this::rest);
		reset();
		new HomeCalls(this);
		new AccountCalls(this);
		new TeacherCalls(this);
		new Pages(this);
		new OrderCalls(this);
		new LessonCalls(this);
		http.start();
	}

	public static ApiServer start(int port) throws IOException {
		return new ApiServer(port);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** Back to the seed data, with no one logged in. */
	public synchronized void reset() {
		try (InputStream in = ApiServer.class.getResourceAsStream("data.json")) {
			data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		sessions.clear();
		failNext = false;
	}

	/** Has the next call answer a server error, as a busy server may. */
	public synchronized void failNext() {
		failNext = true;
	}

	void on(String method, Call call) {
		calls.put(method, call);
	}

	void page(String path, Page page) {
		http.createContext(path, exchange -> {
			String text;
			synchronized (this) {
				text = page.text(form(exchange.getRequestURI().getRawQuery()));
			}
			send(exchange, path.endsWith(".json") ? "application/json" : "text/html", text);
		});
	}

	/** Files under path: the bytes made from the path asked for; none (404) where that gives null. */
	void files(String path, Function<String, byte[]> file) {
		http.createContext(path, exchange -> {
			byte[] bytes;
			synchronized (this) {
				bytes = file.apply(exchange.getRequestURI().getPath());
			}
			exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				if (bytes != null)
					out.write(bytes);
			}
		});
	}

	/**
	 * Opens a session for the student with this phone and password: the account without its
	 * password, with the sessionId and token that later calls must send; null if none matches.
	 */
	public synchronized JSONObject login(String phone, String password) {
		for (Object o : data.getJSONArray("students")) {
			JSONObject student = (JSONObject) o;
			if (student.getString("phone").equals(phone) && student.getString("password").equals(password)) {
				JSONObject user = (JSONObject) student.clone();
				user.remove("password");
				user.put("sessionId", UUID.randomUUID().toString());
				user.put("token", UUID.randomUUID().toString());
				sessions.put(user.getString("sessionId"), new String[] { user.getString("userId"), user.getString("token") });
				return user;
			}
		}
		return null;
	}

	/** The state as the calls have left it (the SMS codes sent are under "smsCodes"), for tests to read and set. */
	public synchronized JSONObject state() {
		return data;
	}

	/** The student whose session, token and userId the form carries. */
	JSONObject student(Map<String, String> form) throws Failure {
		String[] session = sessions.get(form.get("session"));
		if (session != null && session[0].equals(form.get("userId")) && session[1].equals(form.get("token")))
			for (Object o : data.getJSONArray("students"))
				if (((JSONObject) o).getString("userId").equals(session[0]))
					return (JSONObject) o;
		throw new Failure("由于您长时间未操作，出于安全考虑，请重新登录。");
	}

	private synchronized void rest(HttpExchange exchange) throws IOException {
		Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		JSONObject answer = new JSONObject(true);
		try {
			String sign = form.remove("sign");
			if (sign == null || !sign.equalsIgnoreCase(SignUtil.sign(new TreeMap<>(form), "YOUR_SIGN_SECRET")))
				throw new Failure("签名验证失败");
			Call call = calls.get(form.get("method"));
			if (call == null)
				throw new Failure("不支持的接口：" + form.get("method"));
			if (failNext) {
				failNext = false;
				throw new Failure("服务器繁忙，请稍后再试");
			}
			Object result = call.answer(form);
			answer.put("result", "1");
			answer.put("desc", "成功");
			answer.put("data", result);
		} catch (Failure e) {
			answer.put("result", e.result);
			answer.put("desc", e.getMessage());
		} catch (RuntimeException e) {
			answer.put("result", "0");
			answer.put("desc", "服务器错误：" + e);
		}
		send(exchange, "application/json", JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect));
	}

	private static Map<String, String> form(String text) {
		Map<String, String> form = new HashMap<>();
		if (text != null && !text.isEmpty())
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				form.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
			}
		return form;
	}

	private static String decode(String text) {
		return URLDecoder.decode(text, StandardCharsets.UTF_8);
	}

	private static void send(HttpExchange exchange, String type, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Serves until stopped: port from the first argument, else 8765. */
	public static void main(String[] args) throws IOException {
		ApiServer api = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
		String at = "http://127.0.0.1:" + api.port();
		System.out.println("stubserver: API " + at + "/router/rest.htm, update description " + at
				+ "/download/android/download_info.json; run the app with -Dtutorhub.server=" + at);
	}
}

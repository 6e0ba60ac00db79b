// Replacement for the app's server (not the real one): a WebSocket endpoint on the app's path
// (/smbb) speaking the JSON obj/act protocol, plus an HTTP side for uploaded and downloadable
// files. Everything lives in memory.
package stubs.server;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class ReplacementServer {

	/** One obj/act: may change the reply (pre-filled with obj, act, status "success", ustr ""). */
	public interface Act {
		void handle(Session session, JsonObject request, JsonObject reply);
	}

	private static final class Entry {
		final Act act;
		final boolean needsUser;

		Entry(Act act, boolean needsUser) {
			this.act = act;
			this.needsUser = needsUser;
		}
	}

	private final Map<String, Entry> acts = new HashMap<String, Entry>();
	private final List<Session> sessions = new ArrayList<Session>();

	// store
	public final List<User> users = new ArrayList<User>();
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Map<String, User> tokens = new HashMap<String, User>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();

	private WebSocketServer ws;
	private HttpServer http;

	// the feature files whose state tests read or set, and the links HomeActs asks for
	final RelationActs relations;
	public final DiaryActs diary;
	public final HealthActs health;
	public final WalletActs wallet;
	public final MineActs mine;
	public final TtxActs ttx;
	public final HomeActs home;

	private ReplacementServer() {
		// one line per feature file
		AccountActs.register(this);
		relations = RelationActs.register(this);
		diary = DiaryActs.register(this);
		health = HealthActs.register(this);
		wallet = WalletActs.register(this);
		mine = MineActs.register(this);
		StepActs.register(this);
		ttx = TtxActs.register(this);
		home = HomeActs.register(this);
	}

	/** Registers an act that needs a logged-in user (others get a failure reply). */
	public void on(String obj, String act, Act handler) {
		acts.put(obj + "/" + act, new Entry(handler, true));
	}

	/** Registers an act that is answered before login too. */
	public void onGuest(String obj, String act, Act handler) {
		acts.put(obj + "/" + act, new Entry(handler, false));
	}

	public static ReplacementServer start(int wsPort, int httpPort) throws IOException, InterruptedException {
		final ReplacementServer s = new ReplacementServer();
		final CountDownLatch started = new CountDownLatch(1);
		s.ws = new WebSocketServer(new InetSocketAddress("127.0.0.1", wsPort)) {
			@Override
			public void onStart() {
				started.countDown();
			}

			@Override
			public void onOpen(WebSocket conn, ClientHandshake handshake) {
				if (!handshake.getResourceDescriptor().startsWith("/smbb")) {
					conn.close(1008, "no such path");
					return;
				}
				Session session = new Session(conn);
				conn.setAttachment(session);
				synchronized (s) {
					s.sessions.add(session);
				}
			}

			@Override
			public void onMessage(WebSocket conn, String text) {
				Session session = conn.getAttachment();
				if (session != null) {
					session.send(s.answer(session, text));
				}
			}

			@Override
			public void onClose(WebSocket conn, int code, String reason, boolean remote) {
				synchronized (s) {
					s.sessions.remove(conn.<Session>getAttachment());
				}
			}

			@Override
			public void onError(WebSocket conn, Exception ex) {
				ex.printStackTrace();
				started.countDown();
			}
		};
		s.ws.setReuseAddr(true);
		s.ws.start();
		if (!started.await(10, TimeUnit.SECONDS)) {
			throw new IOException("WebSocket server did not start");
		}
		s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
		s.http.createContext("/files/", ex -> s.download(ex));
		s.http.createContext("/upload", ex -> s.upload(ex));
		s.http.start();
		return s;
	}

	public String wsUrl() {
		return "ws://127.0.0.1:" + ws.getPort() + "/smbb";
	}

	public String httpBase() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	/** Closes every client connection, as a server restart or network loss would. */
	public void dropConnections() {
		for (WebSocket c : ws.getConnections()) {
			c.close();
		}
	}

	JsonObject answer(Session session, String text) {
		JsonObject request;
		try {
			request = new JsonParser().parse(text).getAsJsonObject();
		} catch (RuntimeException e) {
			request = new JsonObject();
		}
		String key = s(request, "obj") + "/" + s(request, "act");
		JsonObject reply = new JsonObject();
		reply.addProperty("obj", s(request, "obj"));
		reply.addProperty("act", s(request, "act"));
		reply.addProperty("status", "success");
		reply.addProperty("ustr", "");
		synchronized (this) {
			Entry e = acts.get(key);
			if (e == null) {
				fail(reply, "不支持的请求: " + key);
			} else if (e.needsUser && session.user == null) {
				fail(reply, "请先登录");
			} else {
				e.act.handle(session, request, reply);
			}
		}
		return reply;
	}

	// ---- helpers for the act files ----

	/** The value of key as a string, "" if missing or null. */
	public static String s(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	public static void fail(JsonObject reply, String ustr) {
		reply.addProperty("status", "failed");
		reply.addProperty("ustr", ustr);
	}

	/** "y-m-d" of the request's year, month and day, or null after a failure reply. */
	public static String date(JsonObject request, JsonObject reply) {
		try {
			int year = Integer.parseInt(s(request, "year"));
			int month = Integer.parseInt(s(request, "month"));
			int day = Integer.parseInt(s(request, "day"));
			Calendar c = Calendar.getInstance();
			c.setLenient(false);
			c.set(year, month - 1, day);
			c.getTime();
			return year + "-" + month + "-" + day;
		} catch (RuntimeException e) {
			fail(reply, "日期错误");
			return null;
		}
	}

	/** Sends a frame to every connection logged in as user (e.g. obj push / act notification). */
	public synchronized void push(User user, JsonObject frame) {
		for (Session session : sessions) {
			if (session.user == user) {
				session.send(frame);
			}
		}
	}

	public synchronized User userByPhone(String phone) {
		for (User u : users) {
			if (!u.deleted && !u.phone.isEmpty() && u.phone.equals(phone)) {
				return u;
			}
		}
		return null;
	}

	public synchronized User userById(String id) {
		for (User u : users) {
			if (u._id.equals(id)) {
				return u;
			}
		}
		return null;
	}

	public synchronized User newUser(String phone, String displayName) {
		User u = new User(String.valueOf(users.size() + 1), phone, displayName);
		users.add(u);
		return u;
	}

	/** Issues a new SMS code for phone; printed where a user of the replacement reads it. */
	synchronized String issueCode(String phone) {
		String code = String.format("%06d", (int) (Math.random() * 1000000));
		codes.put(phone, code);
		System.out.println("SMS code for " + phone + ": " + code);
		return code;
	}

	/** The code last issued for phone and not used yet, or null. */
	public synchronized String issuedCode(String phone) {
		return codes.get(phone);
	}

	synchronized boolean useCode(String phone, String code) {
		if (code.isEmpty() || !code.equals(codes.get(phone))) {
			return false;
		}
		codes.remove(phone);
		return true;
	}

	/** Binds the connection to user under a new session token, which it returns. */
	synchronized String logIn(Session session, User user) {
		String token = java.util.UUID.randomUUID().toString();
		tokens.put(token, user);
		session.user = user;
		session.token = token;
		return token;
	}

	synchronized User userOfToken(String token) {
		return tokens.get(token);
	}

	synchronized void logOut(Session session) {
		tokens.remove(session.token);
		session.user = null;
		session.token = "";
	}

	// ---- HTTP side: GET download_path + fid, POST upload_to (multipart field local_file) ----

	public synchronized String putFile(byte[] data) {
		String fid = String.valueOf(files.size() + 1);
		files.put(fid, data);
		return fid;
	}

	private void download(HttpExchange ex) throws IOException {
		byte[] data;
		synchronized (this) {
			data = files.get(ex.getRequestURI().getPath().substring("/files/".length()));
		}
		if (data == null) {
			ex.sendResponseHeaders(404, -1);
		} else {
			ex.sendResponseHeaders(200, data.length);
			ex.getResponseBody().write(data);
		}
		ex.close();
	}

	private void upload(HttpExchange ex) throws IOException {
		byte[] body = ex.getRequestBody().readAllBytes();
		byte[] file = body;
		Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")));
		if (m.find()) {
			file = null;
			String text = new String(body, StandardCharsets.ISO_8859_1);
			for (String part : text.split(Pattern.quote("--" + m.group(1)))) {
				int head = part.indexOf("\r\n\r\n");
				if (head >= 0 && part.substring(0, head).contains("name=\"local_file\"")) {
					file = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
				}
			}
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("fid", file == null ? "" : putFile(file));
		byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(file == null ? 400 : 200, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	public static void main(String[] args) throws Exception {
		ReplacementServer s = start(Integer.getInteger("smbb.server.wsPort", 51717),
				Integer.getInteger("smbb.server.httpPort", 51718));
		System.out.println("Replacement server: WebSocket " + s.wsUrl() + " , HTTP " + s.httpBase());
		System.out.println("Run the app with -Dsmbb.ws=" + s.wsUrl());
		Thread.currentThread().join();
	}
}

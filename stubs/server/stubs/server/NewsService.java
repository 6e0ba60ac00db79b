/*
 * Stands in for the outside news service that Content.getNews asks (system property news.url):
 * GET <base>?channel=<name>&start=<offset> answers up to PAGE items of that channel from the
 * offset, as {"code":"10000","msg":..,"result":{"result":{"channel":..,"list":[{title,time,src,url}]}}}.
 * A channel it holds no news for, or a bad offset, gets another code with a msg.
 */
package stubs.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import stubs.media.MediaHost;

public final class NewsService {

	/** Items per answer; the app steps its offset by 39. */
	public static final int PAGE = 39;

	private final Map<String, List<JsonObject>> channels = new LinkedHashMap<String, List<JsonObject>>();
	private HttpServer http;

	/** Starts on 127.0.0.1:port (0 = any free port). */
	public static NewsService start(int port) throws IOException {
		final NewsService s = new NewsService();
		s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		s.http.createContext("/news/get", s::answer);
		s.http.start();
		return s;
	}

	/** The address for system property news.url. */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/news/get";
	}

	public void stop() {
		http.stop(0);
	}

	public synchronized void add(String channel, String title, String src, String time, String url) {
		JsonObject item = new JsonObject();
		item.addProperty("title", title);
		item.addProperty("time", time);
		item.addProperty("src", src);
		item.addProperty("url", url);
		List<JsonObject> list = channels.get(channel);
		if (list == null) {
			list = new ArrayList<JsonObject>();
			channels.put(channel, list);
		}
		list.add(item);
	}

	private void answer(HttpExchange ex) throws IOException {
		Map<String, String> q = MediaHost.query(ex);
		JsonObject reply = page(q.get("channel"), q.get("start"));
		byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private synchronized JsonObject page(String channel, String startText) {
		JsonObject reply = new JsonObject();
		List<JsonObject> list = channel == null ? null : channels.get(channel);
		int start;
		try {
			start = Integer.parseInt(startText);
		} catch (NumberFormatException e) {
			start = -1;
		}
		if (list == null) {
			reply.addProperty("code", "201");
			reply.addProperty("msg", "频道不存在");
			return reply;
		}
		if (start < 0) {
			reply.addProperty("code", "202");
			reply.addProperty("msg", "起始位置有误");
			return reply;
		}
		JsonArray items = new JsonArray();
		for (int i = start; i < list.size() && i < start + PAGE; i++) {
			items.add(list.get(i));
		}
		JsonObject inner = new JsonObject();
		inner.addProperty("channel", channel);
		inner.add("list", items);
		JsonObject outer = new JsonObject();
		outer.add("result", inner);
		reply.addProperty("code", "10000");
		reply.addProperty("msg", "ok");
		reply.add("result", outer);
		return reply;
	}

	/**
	 * Alone: NewsService port [file]; each line of the file (UTF-8) is one item,
	 * channel TAB title TAB src TAB time TAB url.
	 */
	public static void main(String[] args) throws Exception {
		NewsService s = start(Integer.parseInt(args[0]));
		if (args.length > 1) {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(new java.io.FileInputStream(args[1]), StandardCharsets.UTF_8))) {
				String line;
				while ((line = in.readLine()) != null) {
					String[] f = line.split("\t");
					if (f.length == 5) {
						s.add(f[0], f[1], f[2], f[3], f[4]);
					}
				}
			}
		}
		System.out.println("news.url=" + s.url());
	}
}

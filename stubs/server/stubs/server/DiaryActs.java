// Replacement for the app's server (not the real one): the menstrual diary kept per user and day
// (jqset period, aiaiset intercourse, happyset mood, weightset weight, rizhiset note with
// pictures). Uploaded pictures go through the HTTP side's upload_to and are named by their fid.
package stubs.server;

import static stubs.server.ReplacementServer.date;
import static stubs.server.ReplacementServer.fail;
import static stubs.server.ReplacementServer.s;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class DiaryActs {

	/** One user's diary for one day. */
	public static final class Day {
		public boolean period;
		public boolean love;
		/** "1" happy, "2" usual, "3" cry, "" none */
		public String mood = "";
		public String weight = "";
		public String note = "";
		public final List<String> pictures = new ArrayList<String>();
	}

	private final ReplacementServer server;
	/** user _id + "/" + y-m-d -> day */
	private final Map<String, Day> days = new HashMap<String, Day>();

	private DiaryActs(ReplacementServer server) {
		this.server = server;
	}

	static DiaryActs register(ReplacementServer s) {
		DiaryActs a = new DiaryActs(s);
		s.on("user", "jqset", a::jqset);
		s.on("user", "aiaiset", a::aiaiset);
		s.on("user", "happyset", a::happyset);
		s.on("user", "weightset", a::weightset);
		s.on("user", "rizhiset", a::rizhiset);
		return a;
	}

	/** The stored day of user, null if nothing was recorded on it. */
	public Day day(User user, int year, int month, int day) {
		synchronized (server) {
			return days.get(user._id + "/" + year + "-" + month + "-" + day);
		}
	}

	/** The day the request names (creating it), or null after a failure reply for a bad date. */
	private Day day(Session session, JsonObject request, JsonObject reply) {
		String date = date(request, reply);
		if (date == null) {
			return null;
		}
		String key = session.user._id + "/" + date;
		Day d = days.get(key);
		if (d == null) {
			d = new Day();
			days.put(key, d);
		}
		return d;
	}

	/** Reads type set / delete; null after a failure reply. */
	private static Boolean setOrDelete(JsonObject request, JsonObject reply) {
		String type = s(request, "type");
		if (!"set".equals(type) && !"delete".equals(type)) {
			fail(reply, "类型错误");
			return null;
		}
		return "set".equals(type);
	}

	private void jqset(Session session, JsonObject request, JsonObject reply) {
		Boolean set = setOrDelete(request, reply);
		Day d = set == null ? null : day(session, request, reply);
		if (d != null) {
			d.period = set;
			reply.addProperty("info", set ? "已记录月经" : "已取消月经记录");
		}
	}

	private void aiaiset(Session session, JsonObject request, JsonObject reply) {
		Boolean set = setOrDelete(request, reply);
		Day d = set == null ? null : day(session, request, reply);
		if (d != null) {
			d.love = set;
			reply.addProperty("info", set ? "已记录爱爱" : "已取消爱爱记录");
		}
	}

	private void happyset(Session session, JsonObject request, JsonObject reply) {
		String value = s(request, "value");
		if (!value.matches("[123]")) {
			fail(reply, "心情值错误");
			return;
		}
		Day d = day(session, request, reply);
		if (d != null) {
			d.mood = value;
			reply.addProperty("info", "心情已记录");
		}
	}

	private void weightset(Session session, JsonObject request, JsonObject reply) {
		String value = s(request, "value");
		try {
			if (Double.parseDouble(value) <= 0) {
				throw new NumberFormatException(value);
			}
		} catch (NumberFormatException e) {
			fail(reply, "体重错误");
			return;
		}
		Day d = day(session, request, reply);
		if (d != null) {
			d.weight = value;
			reply.addProperty("info", "体重已记录");
		}
	}

	/** An empty value clears the day's note and pictures. pictures is a JSON array as text. */
	private void rizhiset(Session session, JsonObject request, JsonObject reply) {
		List<String> pictures = new ArrayList<String>();
		String text = s(request, "pictures");
		if (!text.isEmpty()) {
			try {
				for (JsonElement e : new JsonParser().parse(text).getAsJsonArray()) {
					pictures.add(e.getAsString());
				}
			} catch (RuntimeException e) {
				fail(reply, "图片错误");
				return;
			}
		}
		Day d = day(session, request, reply);
		if (d != null) {
			String value = s(request, "value");
			d.note = value;
			d.pictures.clear();
			if (!value.isEmpty()) {
				d.pictures.addAll(pictures);
			}
			reply.addProperty("info", value.isEmpty() ? "已清除" : "设置成功");
		}
	}
}

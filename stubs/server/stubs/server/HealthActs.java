// Replacement for the app's server (not the real one): the health tools' data per user: the
// recorded period start (yuejingdateset / yuejingdatedetails), per-day flow, cramps and
// intercourse (yuejingdataset / yuejingcontentdetails), health-check results (zhinengdetectset /
// zhinengdetectlist), and the statistics of registrations (numberoflogin) and of clicks per
// function (clickstatsbytime; the clicks come from click(), as nothing in the app reports them).
package stubs.server;

import static stubs.server.ReplacementServer.date;
import static stubs.server.ReplacementServer.fail;
import static stubs.server.ReplacementServer.s;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class HealthActs {

	private static final class Click {
		final String function;
		final long time;

		Click(String function, long time) {
			this.function = function;
			this.time = time;
		}
	}

	private final ReplacementServer server;
	/** user _id -> {date, dayima} of the recorded period start */
	private final Map<String, JsonObject> starts = new HashMap<String, JsonObject>();
	/** user _id + "/" + y-m-d -> {aiai, liuliang, tongjing} */
	private final Map<String, JsonObject> dayData = new HashMap<String, JsonObject>();
	/** user _id -> health-check records, oldest first */
	private final Map<String, List<JsonObject>> checks = new HashMap<String, List<JsonObject>>();
	private final List<Click> clicks = new ArrayList<Click>();

	private HealthActs(ReplacementServer server) {
		this.server = server;
	}

	static HealthActs register(ReplacementServer s) {
		HealthActs a = new HealthActs(s);
		s.on("user", "yuejingdateset", a::yuejingdateset);
		s.on("user", "yuejingdatedetails", a::yuejingdatedetails);
		s.on("user", "yuejingdataset", a::yuejingdataset);
		s.on("user", "yuejingcontentdetails", a::yuejingcontentdetails);
		s.on("user", "zhinengdetectset", a::zhinengdetectset);
		s.on("user", "zhinengdetectlist", a::zhinengdetectlist);
		s.on("user", "numberoflogin", a::numberoflogin);
		s.on("person", "clickstatsbytime", a::clickstatsbytime);
		return a;
	}

	/** Records one click on a function at time (ms). */
	public void click(String function, long time) {
		synchronized (server) {
			clicks.add(new Click(function, time));
		}
	}

	/** dayima "来" records the day as the period start; "否" on the recorded day withdraws it. */
	private void yuejingdateset(Session session, JsonObject request, JsonObject reply) {
		String dayima = s(request, "dayima");
		if (!"来".equals(dayima) && !"否".equals(dayima)) {
			fail(reply, "状态错误");
			return;
		}
		String date = date(request, reply);
		if (date == null) {
			return;
		}
		JsonObject start = starts.get(session.user._id);
		if ("来".equals(dayima) || start != null && date.equals(s(start, "date"))) {
			start = new JsonObject();
			start.addProperty("date", date);
			start.addProperty("dayima", dayima);
			starts.put(session.user._id, start);
		}
		reply.addProperty("info", "设置成功");
	}

	private void yuejingdatedetails(Session session, JsonObject request, JsonObject reply) {
		JsonObject start = starts.get(session.user._id);
		if (start == null) {
			start = new JsonObject();
			start.addProperty("date", "");
			start.addProperty("dayima", "否");
		}
		reply.addProperty("data", start.toString());
	}

	private void yuejingdataset(Session session, JsonObject request, JsonObject reply) {
		String date = date(request, reply);
		if (date == null) {
			return;
		}
		JsonObject data = new JsonObject();
		data.addProperty("aiai", s(request, "aiai"));
		data.addProperty("liuliang", s(request, "liuliang"));
		data.addProperty("tongjing", s(request, "tongjing"));
		dayData.put(session.user._id + "/" + date, data);
		reply.addProperty("info", "设置成功");
	}

	/** data is {"1": the day's record as JSON text} as JSON text; a day without data fails. */
	private void yuejingcontentdetails(Session session, JsonObject request, JsonObject reply) {
		String date = date(request, reply);
		if (date == null) {
			return;
		}
		JsonObject data = dayData.get(session.user._id + "/" + date);
		if (data == null) {
			fail(reply, "暂无数据");
			return;
		}
		JsonObject wrap = new JsonObject();
		wrap.addProperty("1", data.toString());
		reply.addProperty("data", wrap.toString());
	}

	private static final String[] CHECK_VALUES = {"xinlv", "xueya", "xueyang", "xueyend", "bmi"};

	private void zhinengdetectset(Session session, JsonObject request, JsonObject reply) {
		String date = date(request, reply);
		if (date == null) {
			reply.addProperty("info", "日期错误");
			return;
		}
		JsonObject record = new JsonObject();
		for (String key : CHECK_VALUES) {
			if (s(request, key).trim().isEmpty()) {
				fail(reply, "请填写完整");
				reply.addProperty("info", "请填写完整");
				return;
			}
			record.addProperty(key, s(request, key).trim());
		}
		String[] ymd = date.split("-");
		record.addProperty("et", String.format("%s-%02d-%02d %s", ymd[0], Integer.parseInt(ymd[1]),
				Integer.parseInt(ymd[2]), new SimpleDateFormat("HH:mm:ss").format(new Date())));
		List<JsonObject> list = checks.get(session.user._id);
		if (list == null) {
			list = new ArrayList<JsonObject>();
			checks.put(session.user._id, list);
		}
		list.add(record);
		reply.addProperty("info", "设置成功");
	}

	/** info is {"count": all records, "records": the page, newest first} as JSON text. */
	private void zhinengdetectlist(Session session, JsonObject request, JsonObject reply) {
		int pageNo;
		int pageSize;
		try {
			pageNo = Integer.parseInt(s(request, "page_no"));
			pageSize = Integer.parseInt(s(request, "page_size"));
		} catch (NumberFormatException e) {
			fail(reply, "分页错误");
			return;
		}
		List<JsonObject> list = checks.get(session.user._id);
		if (list == null) {
			list = new ArrayList<JsonObject>();
		}
		JsonArray records = new JsonArray();
		for (int i = list.size() - 1 - (pageNo - 1) * pageSize, n = 0; i >= 0 && n < pageSize; i--, n++) {
			records.add(list.get(i));
		}
		JsonObject info = new JsonObject();
		info.addProperty("count", list.size());
		info.add("records", records);
		reply.addProperty("info", info.toString());
	}

	/** The range [start of time_start's day, end of time_end's day) in ms, or null after a failure reply. */
	private static long[] range(JsonObject request, JsonObject reply) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		f.setLenient(false);
		try {
			long from = f.parse(s(request, "time_start")).getTime();
			long to = f.parse(s(request, "time_end")).getTime() + 24L * 3600 * 1000;
			return new long[] {from, to};
		} catch (ParseException e) {
			fail(reply, "时间错误");
			return null;
		}
	}

	private void numberoflogin(Session session, JsonObject request, JsonObject reply) {
		long[] range = range(request, reply);
		if (range == null) {
			return;
		}
		JsonArray mydata = new JsonArray();
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		for (User u : server.users) {
			if (!u.deleted && u.time_register >= range[0] && u.time_register < range[1]) {
				JsonObject row = new JsonObject();
				row.addProperty("id", u._id);
				row.addProperty("phone_name", u.phone);
				row.addProperty("time_register", f.format(new Date(u.time_register)));
				mydata.add(row);
			}
		}
		JsonObject returninfo = new JsonObject();
		returninfo.addProperty("count", mydata.size());
		returninfo.add("mydata", mydata);
		reply.add("returninfo", returninfo);
	}

	/** Clicks per function in the range; an empty function_name means every function. */
	private void clickstatsbytime(Session session, JsonObject request, JsonObject reply) {
		long[] range = range(request, reply);
		if (range == null) {
			return;
		}
		String function = s(request, "function_name");
		Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
		for (Click c : clicks) {
			if (c.time >= range[0] && c.time < range[1] && (function.isEmpty() || function.equals(c.function))) {
				Integer n = counts.get(c.function);
				counts.put(c.function, n == null ? 1 : n + 1);
			}
		}
		JsonArray returninfo = new JsonArray();
		for (Map.Entry<String, Integer> e : counts.entrySet()) {
			JsonObject row = new JsonObject();
			row.addProperty("function_name", e.getKey());
			row.addProperty("functionclicks_num", e.getValue());
			returninfo.add(row);
		}
		reply.add("returninfo", returninfo);
	}
}

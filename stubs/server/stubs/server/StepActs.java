// Replacement for the app's server (not the real one): each user's saved walks and runs
// (addrunning) and their listing a page at a time, newest first (readrunning).
package stubs.server;

import static stubs.server.ReplacementServer.s;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class StepActs {

	private final Map<User, List<JsonObject>> records = new HashMap<User, List<JsonObject>>();

	static void register(ReplacementServer s) {
		StepActs a = new StepActs();
		s.on("user", "addrunning", a::addrunning);
		s.on("user", "readrunning", a::readrunning);
	}

	private List<JsonObject> of(User user) {
		List<JsonObject> list = records.get(user);
		if (list == null) {
			list = new ArrayList<JsonObject>();
			records.put(user, list);
		}
		return list;
	}

	private void addrunning(Session session, JsonObject request, JsonObject reply) {
		JsonObject record = new JsonObject();
		record.addProperty("date", s(request, "date"));
		record.addProperty("runtime", s(request, "runtime"));
		record.addProperty("step", s(request, "step"));
		of(session.user).add(0, record);
	}

	private void readrunning(Session session, JsonObject request, JsonObject reply) {
		List<JsonObject> list = of(session.user);
		int size = request.has("page_size") ? request.get("page_size").getAsInt() : 10;
		int from = (request.has("page_num") ? request.get("page_num").getAsInt() : 0) * size;
		JsonArray data = new JsonArray();
		for (int i = Math.max(from, 0); i < list.size() && i < from + size; i++) {
			data.add(list.get(i));
		}
		reply.add("data", data);
	}
}

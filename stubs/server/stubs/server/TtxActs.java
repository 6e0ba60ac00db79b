// Replacement for the app's server (not the real one): the audio library (听天下) shared by all
// users, with listenworldsearch (a category's items whose title holds the query), listenworldup
// (a new item) and listenworlddel (an item by id).
package stubs.server;

import static stubs.server.ReplacementServer.fail;
import static stubs.server.ReplacementServer.s;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class TtxActs {

	/** The items this server stores (id, type, titlename, time, author, phonenumber, audiofile). */
	public final List<JsonObject> items = new ArrayList<JsonObject>();
	private int lastId;

	static TtxActs register(ReplacementServer s) {
		TtxActs a = new TtxActs();
		s.on("user", "listenworldsearch", a::search);
		s.on("user", "listenworldup", a::up);
		s.on("user", "listenworlddel", a::del);
		return a;
	}

	private void search(Session session, JsonObject request, JsonObject reply) {
		JsonArray found = new JsonArray();
		for (JsonObject item : items) {
			if (s(item, "type").equals(s(request, "type")) && s(item, "titlename").contains(s(request, "titlename"))) {
				found.add(item);
			}
		}
		reply.add("returninfo", found);
	}

	private void up(Session session, JsonObject request, JsonObject reply) {
		for (String key : new String[] { "type", "titlename", "audiofile" }) {
			if (s(request, key).isEmpty()) {
				fail(reply, "请填写完整");
				return;
			}
		}
		JsonObject item = new JsonObject();
		item.addProperty("id", String.valueOf(++lastId));
		for (String key : new String[] { "type", "titlename", "time", "author", "phonenumber", "audiofile" }) {
			item.addProperty(key, s(request, key));
		}
		items.add(item);
		reply.addProperty("ustr", "上传成功");
	}

	private void del(Session session, JsonObject request, JsonObject reply) {
		for (Iterator<JsonObject> it = items.iterator(); it.hasNext();) {
			if (s(it.next(), "id").equals(s(request, "id"))) {
				it.remove();
				reply.addProperty("ustr", "删除成功");
				return;
			}
		}
		fail(reply, "没有该音频");
	}
}

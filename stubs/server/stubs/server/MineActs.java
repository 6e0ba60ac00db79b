// Replacement for the app's server (not the real one): the invite text and link of each user
// (recommend), the app version record with its file under download_path (checkversion) and the
// stored feedback (feedback).
package stubs.server;

import static stubs.server.ReplacementServer.fail;
import static stubs.server.ReplacementServer.s;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;

public final class MineActs {

	private final ReplacementServer server;
	// the version record: the newest version, whether it must be installed, its file id
	private String version = "1.0";
	private String force = "false";
	private String fid = "";
	private final List<JsonObject> feedback = new ArrayList<JsonObject>();

	private MineActs(ReplacementServer server) {
		this.server = server;
	}

	/** -Dsmbb.server.version=2.0 -Dsmbb.server.apk=app.apk publishes that file as the newest version. */
	static MineActs register(ReplacementServer s) {
		MineActs m = new MineActs(s);
		s.on("user", "recommend", m::recommend);
		s.on("user", "checkversion", m::checkversion);
		s.on("person", "feedback", m::feedback);
		if (System.getProperty("smbb.server.apk") != null) {
			try {
				m.release(System.getProperty("smbb.server.version", "1.1"), false,
						Files.readAllBytes(Paths.get(System.getProperty("smbb.server.apk"))));
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return m;
	}

	/** Makes apk the newest version, served under download_path; apk null: no newer file. */
	public void release(String version, boolean force, byte[] apk) {
		synchronized (server) {
			this.version = version;
			this.force = String.valueOf(force);
			fid = apk == null ? "" : server.putFile(apk);
		}
	}

	/** The feedback received so far, oldest first. */
	public List<JsonObject> feedback() {
		synchronized (server) {
			return new ArrayList<JsonObject>(feedback);
		}
	}

	private void recommend(Session session, JsonObject request, JsonObject reply) {
		JsonObject info = new JsonObject();
		// the invite code is the user's phone, the referrer a new user names when binding a phone
		info.addProperty("recommend", session.user.phone);
		info.addProperty("link", server.httpBase() + "/invite?referrer=" + session.user.phone);
		reply.add("info", info);
	}

	private void checkversion(Session session, JsonObject request, JsonObject reply) {
		boolean newer = !fid.isEmpty() && compare(version, s(request, "version")) > 0;
		reply.addProperty("update", String.valueOf(newer));
		reply.addProperty("force", newer ? force : "false");
		reply.addProperty("version", version);
		reply.addProperty("fid", newer ? fid : "");
	}

	/** Compares dotted versions part by part, numerically where both parts are numbers. */
	static int compare(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			String p = i < x.length ? x[i] : "0";
			String q = i < y.length ? y[i] : "0";
			int c = p.matches("\\d+") && q.matches("\\d+") ? Long.compare(Long.parseLong(p), Long.parseLong(q)) : p.compareTo(q);
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	private void feedback(Session session, JsonObject request, JsonObject reply) {
		if (s(request, "feedback_txt").trim().isEmpty()) {
			fail(reply, "请填写意见内容");
			return;
		}
		JsonObject f = new JsonObject();
		f.addProperty("user", session.user._id);
		for (String key : new String[] {"user_id", "feedback_file", "feedback_contact", "feedback_txt"}) {
			f.addProperty(key, s(request, key));
		}
		feedback.add(f);
	}
}

// Replacement for the app's server (not the real one): links between accounts (connlist,
// conndel, connrequest, connaudit) and the message list (infolist) that carries link requests.
package stubs.server;

import static stubs.server.ReplacementServer.fail;
import static stubs.server.ReplacementServer.s;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class RelationActs {

	private static final class Relation {
		final String id;
		final User from;
		final User to;
		String state = "pending"; // pending, accepted, refused, deleted

		Relation(String id, User from, User to) {
			this.id = id;
			this.from = from;
			this.to = to;
		}

		User other(User me) {
			return from == me ? to : from;
		}
	}

	private static final class Info {
		final String _id;
		final User to;
		final String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		String status; // the text shown
		String flag; // "true": a link request still waiting for agree / refuse
		final Relation relation;

		Info(String _id, User to, String status, String flag, Relation relation) {
			this._id = _id;
			this.to = to;
			this.status = status;
			this.flag = flag;
			this.relation = relation;
		}
	}

	private final ReplacementServer server;
	private final List<Relation> relations = new ArrayList<Relation>();
	private final List<Info> infos = new ArrayList<Info>();

	private RelationActs(ReplacementServer server) {
		this.server = server;
	}

	static RelationActs register(ReplacementServer s) {
		RelationActs r = new RelationActs(s);
		s.on("user", "connlist", r::connlist);
		s.on("user", "conndel", r::conndel);
		s.on("user", "connrequest", r::connrequest);
		s.on("user", "infolist", r::infolist);
		s.on("user", "connaudit", r::connaudit);
		return r;
	}

	private Relation relationBetween(User a, User b) {
		for (Relation r : relations) {
			if ((r.from == a && r.to == b || r.from == b && r.to == a)
					&& (r.state.equals("pending") || r.state.equals("accepted"))) {
				return r;
			}
		}
		return null;
	}

	/** The other accounts of me's accepted relations, as connlist lists them. */
	List<User> linked(User me) {
		List<User> users = new ArrayList<User>();
		for (Relation r : relations) {
			if (r.state.equals("accepted") && (r.from == me || r.to == me)) {
				users.add(r.other(me));
			}
		}
		return users;
	}

	private void connlist(Session session, JsonObject request, JsonObject reply) {
		JsonArray list = new JsonArray();
		for (Relation r : relations) {
			if (r.state.equals("accepted") && (r.from == session.user || r.to == session.user)) {
				JsonObject item = new JsonObject();
				item.addProperty("id", r.id);
				item.addProperty("_id", r.id);
				item.addProperty("display_name", r.other(session.user).display_name);
				item.addProperty("phone", r.other(session.user).phone);
				list.add(item);
			}
		}
		reply.add("info", list);
	}

	private void conndel(Session session, JsonObject request, JsonObject reply) {
		for (Relation r : relations) {
			if (r.id.equals(s(request, "id")) && r.state.equals("accepted")
					&& (r.from == session.user || r.to == session.user)) {
				r.state = "deleted";
				return;
			}
		}
		fail(reply, "关联不存在");
	}

	private void connrequest(Session session, JsonObject request, JsonObject reply) {
		User me = session.user;
		User other = server.userByPhone(s(request, "phone"));
		if (other == null) {
			fail(reply, "该账户不存在");
		} else if (other == me) {
			fail(reply, "不能关联自己");
		} else if (relationBetween(me, other) != null) {
			fail(reply, "已关联或已发出关联请求");
		} else {
			Relation r = new Relation(String.valueOf(relations.size() + 1), me, other);
			relations.add(r);
			infos.add(new Info(String.valueOf(infos.size() + 1), other,
					me.display_name + "请求关联您的账户", "true", r));
		}
	}

	private void infolist(Session session, JsonObject request, JsonObject reply) {
		JsonArray list = new JsonArray();
		for (int i = infos.size() - 1; i >= 0; i--) {
			Info m = infos.get(i);
			if (m.to == session.user) {
				JsonObject item = new JsonObject();
				item.addProperty("_id", m._id);
				item.addProperty("time", m.time);
				item.addProperty("status", m.status);
				item.addProperty("flag", m.flag);
				list.add(item);
			}
		}
		reply.add("info", list);
	}

	private void connaudit(Session session, JsonObject request, JsonObject reply) {
		Info m = null;
		for (Info x : infos) {
			if (x._id.equals(s(request, "id")) && x.to == session.user && "true".equals(x.flag)) {
				m = x;
			}
		}
		boolean agree = "同意".equals(s(request, "status"));
		if (m == null || !m.relation.state.equals("pending")) {
			fail(reply, "该请求不存在或已处理");
		} else if (!agree && !"拒绝".equals(s(request, "status"))) {
			fail(reply, "无效的审核结果: " + s(request, "status"));
		} else {
			m.relation.state = agree ? "accepted" : "refused";
			m.flag = "false";
			m.status += agree ? "（已同意）" : "（已拒绝）";
			infos.add(new Info(String.valueOf(infos.size() + 1), m.relation.from,
					session.user.display_name + (agree ? "已同意" : "已拒绝") + "您的关联请求", "false", m.relation));
			reply.addProperty("ustr", agree ? "已同意关联" : "已拒绝关联");
		}
	}
}

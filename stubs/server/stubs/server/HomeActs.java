// Replacement for the app's server (not the real one): binding a phone to a third-party account
// (boundphone), deleting an account (deleteaccount), help requests under the 30-day trial counted
// from registration (helprequest, which pushes a notification to the linked accounts), the linked
// accounts' phones (getconperson) and WeChat pay orders, which stay unpaid (wepayinfo).
package stubs.server;

import static stubs.server.ReplacementServer.fail;
import static stubs.server.ReplacementServer.s;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class HomeActs {

	/** The free trial of one-key help, from registration. */
	public static final long TRIAL_MS = 30L * 24 * 60 * 60 * 1000;

	private final ReplacementServer server;
	/** Accepted help requests: user (_id), longitude, latitude, address. */
	public final List<JsonObject> helpRequests = new ArrayList<JsonObject>();
	/** Pay orders: user (_id), money, body, prepayid, paid (always false here). */
	public final List<JsonObject> orders = new ArrayList<JsonObject>();

	private HomeActs(ReplacementServer server) {
		this.server = server;
	}

	static HomeActs register(ReplacementServer s) {
		HomeActs h = new HomeActs(s);
		s.on("user", "boundphone", h::boundphone);
		s.on("user", "deleteaccount", h::deleteaccount);
		s.on("user", "helprequest", h::helprequest);
		s.on("user", "getconperson", h::getconperson);
		s.on("user", "wepayinfo", h::wepayinfo);
		return h;
	}

	private void boundphone(Session session, JsonObject request, JsonObject reply) {
		User u = server.userById(s(request, "id"));
		String phone = s(request, "phone");
		if (u == null || u != session.user) {
			fail(reply, "账户不存在");
		} else if (phone.isEmpty()) {
			fail(reply, "请填写手机号");
		} else if (server.userByPhone(phone) != null) {
			fail(reply, "该手机号已绑定其他账户");
		} else if (!server.useCode(phone, s(request, "code"))) {
			fail(reply, "验证码错误");
		} else {
			u.phone = phone;
			reply.add("user_info", u.info());
		}
	}

	private void deleteaccount(Session session, JsonObject request, JsonObject reply) {
		session.user.deleted = true;
		session.user.device_ids.clear();
		server.logOut(session);
	}

	/** The accounts linked to the session's user (accepted relations), found by the phones connlist lists. */
	private List<User> linked(Session session) {
		List<User> users = new ArrayList<User>();
		for (User other : server.relations.linked(session.user)) {
			User u = server.userByPhone(other.phone);
			if (u != null) {
				users.add(u);
			}
		}
		return users;
	}

	private void helprequest(Session session, JsonObject request, JsonObject reply) {
		User me = session.user;
		if (!me.paid && System.currentTimeMillis() - me.time_register >= TRIAL_MS) {
			// the trial is over: failure with flag "false", so the app asks for the payment
			fail(reply, "一键呼救30天试用期已结束，请付费后继续使用");
			reply.addProperty("flag", "false");
			return;
		}
		JsonObject help = new JsonObject();
		help.addProperty("user", me._id);
		help.addProperty("longitude", s(request, "longitude"));
		help.addProperty("latitude", s(request, "latitude"));
		help.addProperty("address", s(request, "address"));
		helpRequests.add(help);
		JsonObject push = new JsonObject();
		push.addProperty("obj", "push");
		push.addProperty("act", "notification");
		// "求救" is the help word PushMessageReceiver sounds the alarm for, in the linked user's language
		push.addProperty("content", me.display_name + "在" + s(request, "address") + "向您紧急求救");
		for (User u : linked(session)) {
			server.push(u, push);
		}
		reply.addProperty("flag", "true");
		reply.addProperty("ustr", "已向您的关联账户发出呼救");
	}

	private void getconperson(Session session, JsonObject request, JsonObject reply) {
		JsonArray phones = new JsonArray();
		for (User u : linked(session)) {
			phones.add(u.phone);
		}
		reply.add("data", phones);
	}

	private void wepayinfo(Session session, JsonObject request, JsonObject reply) {
		String prepayid = "wx" + UUID.randomUUID().toString().replace("-", "");
		String noncestr = UUID.randomUUID().toString().replace("-", "");
		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		JsonObject order = new JsonObject();
		order.addProperty("user", session.user._id);
		order.addProperty("money", s(request, "money"));
		order.addProperty("body", s(request, "body"));
		order.addProperty("prepayid", prepayid);
		order.addProperty("paid", false);
		orders.add(order);
		reply.addProperty("appid", "wxreplacement");
		reply.addProperty("partnerid", "replacement");
		reply.addProperty("prepayid", prepayid);
		reply.addProperty("package", "Sign=WXPay");
		reply.addProperty("noncestr", noncestr);
		reply.addProperty("timestamp", timestamp);
		reply.addProperty("sign", md5("appid=wxreplacement&noncestr=" + noncestr + "&package=Sign=WXPay&partnerid=replacement&prepayid="
				+ prepayid + "&timestamp=" + timestamp));
	}

	private static String md5(String text) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032X", new BigInteger(1, d));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}

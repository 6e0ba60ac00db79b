// Replacement for the app's server (not the real one): server info, SMS codes, login by phone,
// device, third-party account or session, account check and logout.
package stubs.server;

import static stubs.server.ReplacementServer.fail;
import static stubs.server.ReplacementServer.s;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;

final class AccountActs {

	private final ReplacementServer server;
	/** device_id -> the user who last logged in on it */
	private final Map<String, User> deviceUser = new HashMap<String, User>();

	private AccountActs(ReplacementServer server) {
		this.server = server;
	}

	static void register(ReplacementServer s) {
		AccountActs a = new AccountActs(s);
		s.onGuest("server", "info", a::info);
		s.onGuest("user", "getcode", a::getcode);
		s.onGuest("user", "checkaccount", a::checkaccount);
		s.onGuest("person", "login", a::login);
		s.onGuest("person", "logout", a::logout);
	}

	private void info(Session session, JsonObject request, JsonObject reply) {
		reply.addProperty("download_path", server.httpBase() + "/files/");
		reply.addProperty("upload_to", server.httpBase() + "/upload");
		reply.addProperty("proj", "smbb");
	}

	private void getcode(Session session, JsonObject request, JsonObject reply) {
		String phone = s(request, "login_name");
		if (phone.isEmpty()) {
			fail(reply, "请填写手机号");
		} else {
			server.issueCode(phone);
		}
	}

	private void checkaccount(Session session, JsonObject request, JsonObject reply) {
		User u = server.userByPhone(s(request, "login_name"));
		reply.addProperty("data", String.valueOf(u != null && u.device_ids.contains(s(request, "device_id"))));
	}

	private void login(Session session, JsonObject request, JsonObject reply) {
		String ctype = s(request, "ctype");
		String device = s(request, "device_id");
		User u = null;
		if ("phone".equals(ctype)) {
			String phone = s(request, "phone");
			if (!server.useCode(phone, s(request, "code"))) {
				fail(reply, "验证码错误");
				return;
			}
			u = server.userByPhone(phone);
			if (u == null) {
				u = server.newUser(phone, phone);
			}
		} else if ("device".equals(ctype)) {
			u = deviceUser.get(device);
			if (device.isEmpty() || u == null || u.deleted) {
				fail(reply, "该设备没有登录过的账户");
				return;
			}
		} else if ("third".equals(ctype)) {
			String third = s(request, "type") + ":" + s(request, "openid");
			if (s(request, "type").isEmpty() || s(request, "openid").isEmpty()) {
				fail(reply, "第三方账户信息不全");
				return;
			}
			for (User x : server.users) {
				if (!x.deleted && x.third.equals(third)) {
					u = x;
				}
			}
			if (u == null) {
				u = server.newUser("", s(request, "nickname"));
				u.third = third;
			}
		} else if ("session".equals(ctype)) {
			u = server.userOfToken(s(request, "sess"));
			if (u == null || u.deleted) {
				fail(reply, "会话已失效，请重新登录");
				return;
			}
		} else {
			fail(reply, "不支持的登录方式: " + ctype);
			return;
		}
		if (!device.isEmpty()) {
			u.device_ids.add(device);
			deviceUser.put(device, u);
		}
		reply.addProperty("sess", server.logIn(session, u));
		reply.add("user_info", u.info());
	}

	private void logout(Session session, JsonObject request, JsonObject reply) {
		server.logOut(session);
	}
}

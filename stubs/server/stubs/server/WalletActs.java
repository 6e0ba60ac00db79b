// Replacement for the app's server (not the real one): each user's wallet (balance, bank cards,
// withdrawals) with personinfo (money), bankcardlist, bindbankcard, withdraw and withdrawrecord.
// personinfo and bankcardlist answer for the user_id that the screens send, which must be the
// connection's logged-in user; the other acts work on that user.
package stubs.server;

import static stubs.server.ReplacementServer.fail;
import static stubs.server.ReplacementServer.s;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class WalletActs {

	/** A withdrawal: flag 1 in progress, 2 paid, 3 rejected (an administrator decides). */
	public static final class Withdrawal {
		public int flag = 1;
		final long amount;
		final String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		final String number;

		Withdrawal(long amount, String number) {
			this.amount = amount;
			this.number = number;
		}
	}

	public static final class Wallet {
		/** Whole yuan; commission is credited to it elsewhere. */
		public long money;
		/** bank, kaihu_bank, name, number */
		public final List<JsonObject> cards = new ArrayList<JsonObject>();
		/** Oldest first. */
		public final List<Withdrawal> withdrawals = new ArrayList<Withdrawal>();
	}

	private final ReplacementServer server;
	private final Map<User, Wallet> wallets = new HashMap<User, Wallet>();

	private WalletActs(ReplacementServer server) {
		this.server = server;
	}

	/** The wallet the server keeps for user. */
	public Wallet of(User user) {
		synchronized (server) {
			Wallet w = wallets.get(user);
			if (w == null) {
				w = new Wallet();
				wallets.put(user, w);
			}
			return w;
		}
	}

	static WalletActs register(ReplacementServer s) {
		WalletActs a = new WalletActs(s);
		s.on("user", "personinfo", a::personinfo);
		s.on("user", "bankcardlist", a::bankcardlist);
		s.on("user", "bindbankcard", a::bindbankcard);
		s.on("user", "withdraw", a::withdraw);
		s.on("user", "withdrawrecord", a::withdrawrecord);
		return a;
	}

	/** False (and a failed reply) unless the request's user_id is the logged-in user's. */
	private static boolean own(Session session, JsonObject request, JsonObject reply) {
		if (session.user._id.equals(s(request, "user_id"))) {
			return true;
		}
		fail(reply, "用户不存在");
		return false;
	}

	private void personinfo(Session session, JsonObject request, JsonObject reply) {
		if (!own(session, request, reply)) {
			return;
		}
		JsonObject info = session.user.info();
		info.addProperty("money", String.valueOf(of(session.user).money));
		reply.add("info", info);
	}

	private void bankcardlist(Session session, JsonObject request, JsonObject reply) {
		if (!own(session, request, reply)) {
			return;
		}
		JsonArray records = new JsonArray();
		for (JsonObject card : of(session.user).cards) {
			records.add(card);
		}
		JsonObject info = new JsonObject();
		info.add("records", records);
		reply.add("info", info);
	}

	private void bindbankcard(Session session, JsonObject request, JsonObject reply) {
		Wallet w = of(session.user);
		String number = s(request, "number");
		for (String key : new String[] { "name", "bank", "number", "kaihu_bank", "phone" }) {
			if (s(request, key).isEmpty()) {
				fail(reply, "银行卡信息不全");
				return;
			}
		}
		if (!server.useCode(s(request, "phone"), s(request, "code"))) {
			fail(reply, "验证码错误");
			return;
		}
		for (JsonObject card : w.cards) {
			if (s(card, "number").equals(number)) {
				fail(reply, "该银行卡已绑定");
				return;
			}
		}
		JsonObject card = new JsonObject();
		for (String key : new String[] { "bank", "kaihu_bank", "name", "number" }) {
			card.addProperty(key, s(request, key));
		}
		w.cards.add(card);
		reply.addProperty("info", "绑定成功");
	}

	private void withdraw(Session session, JsonObject request, JsonObject reply) {
		Wallet w = of(session.user);
		long money;
		try {
			money = Long.parseLong(s(request, "money"));
		} catch (NumberFormatException e) {
			money = 0;
		}
		boolean ownCard = false;
		for (JsonObject card : w.cards) {
			ownCard |= s(card, "number").equals(s(request, "number"));
		}
		String error = money <= 0 ? "提现金额有误" : !ownCard ? "银行卡未绑定" : money > w.money ? "余额不足" : null;
		if (error != null) {
			// the withdraw screen shows "error"
			fail(reply, error);
			reply.addProperty("error", error);
			return;
		}
		w.money -= money;
		w.withdrawals.add(new Withdrawal(money, s(request, "number")));
		reply.addProperty("data", String.valueOf(w.money));
	}

	/** Newest first, page_no counted from 1, page_size per page. */
	private void withdrawrecord(Session session, JsonObject request, JsonObject reply) {
		List<Withdrawal> all = of(session.user).withdrawals;
		int page = Math.max(1, intOf(s(request, "page_no"), 1));
		int size = Math.max(1, intOf(s(request, "page_size"), 10));
		JsonArray info = new JsonArray();
		for (int i = all.size() - 1 - (page - 1) * size, n = 0; i >= 0 && n < size; i--, n++) {
			Withdrawal d = all.get(i);
			JsonObject o = new JsonObject();
			o.addProperty("flag", d.flag);
			o.addProperty("time", d.time);
			o.addProperty("amount", String.valueOf(d.amount));
			o.addProperty("number", d.number);
			info.add(o);
		}
		reply.add("info", info);
	}

	private static int intOf(String text, int otherwise) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}
}

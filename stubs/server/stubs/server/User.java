// Replacement for the app's server (not the real one): a user account as the server keeps it.
package stubs.server;

import java.util.HashSet;
import java.util.Set;

import com.google.gson.JsonObject;

public final class User {

	public final String _id;
	public String phone;
	public String display_name;
	public long time_register = System.currentTimeMillis();
	/** Paid for one-key help; nothing on the server sets it (only test code may). */
	public boolean paid;
	public final Set<String> device_ids = new HashSet<String>();
	/** "type:openid" of a third-party login, "" if none. */
	public String third = "";
	public boolean deleted;

	User(String _id, String phone, String display_name) {
		this._id = _id;
		this.phone = phone;
		this.display_name = display_name;
	}

	/** Bound means a phone number belongs to the account. */
	public boolean bound() {
		return !phone.isEmpty();
	}

	/** The user_info object of the login reply. */
	public JsonObject info() {
		JsonObject o = new JsonObject();
		o.addProperty("_id", _id);
		o.addProperty("phone", phone);
		o.addProperty("display_name", display_name);
		o.addProperty("bound", String.valueOf(bound()));
		return o;
	}
}

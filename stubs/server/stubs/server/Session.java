// Replacement for the app's server (not the real one): one client connection and the user it
// is logged in as (null before login).
package stubs.server;

import org.java_websocket.WebSocket;

import com.google.gson.JsonObject;

public final class Session {

	public volatile User user;
	volatile String token = "";
	private final WebSocket socket;

	Session(WebSocket socket) {
		this.socket = socket;
	}

	public void send(JsonObject frame) {
		if (socket.isOpen()) {
			socket.send(frame.toString());
		}
	}
}

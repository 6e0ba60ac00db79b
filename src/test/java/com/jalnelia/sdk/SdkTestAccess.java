package com.jalnelia.sdk;

/** Test-side reset of APIConnection's static state, which Robolectric keeps across the tests of one JVM. */
public final class SdkTestAccess {

	private SdkTestAccess() {
	}

	/** Forgets the handlers that screens of earlier tests registered and never removed. */
	public static void clearHandlers() {
		APIConnection.handlers.clear();
	}

	/** As at a new start of the app: no socket, nothing queued, the server info still to ask. */
	public static void coldStart() {
		com.koushikdutta.async.http.WebSocket ws = APIConnection.websocket;
		APIConnection.websocket = null;
		if (ws != null) {
			ws.setClosedCallback(e -> { });
			ws.setEndCallback(e -> { });
			ws.close();
		}
		APIConnection.reconn_handler.removeCallbacksAndMessages(null);
		APIConnection.guest_requests.clear();
		APIConnection.state = APIConnection.States.IDLE;
		APIConnection.target_state = APIConnection.States.SERVERINFO_REQ;
	}
}

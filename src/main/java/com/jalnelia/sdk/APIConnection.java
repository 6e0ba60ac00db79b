package com.jalnelia.sdk;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.WebSocket;

/**
 * The app's link to its server: one WebSocket, JSON text frames both ways. Every frame received
 * goes to each registered Handler as what=102 with the parsed JSONObject; each state change goes
 * to them as what=101 with obj null.
 */
public final class APIConnection {

	public enum States {
		IDLE, SERVERINFO_REQ, LOGIN_SCREEN_ENABLED, INITIAL_LOGIN, SESSION_LOGIN, REGISTRATION, GUEST_SEND, IN_SESSION
	}

	public static String wsURL;
	public static JSONObject client_info = new JSONObject();
	public static volatile JSONObject server_info = new JSONObject();

	public static volatile States state = States.IDLE;
	public static volatile States from_state = States.IDLE;
	static volatile States target_state = States.SERVERINFO_REQ;

	static volatile WebSocket websocket;
	static final Handler reconn_handler = new Handler(Looper.getMainLooper());

	static final CopyOnWriteArrayList<Handler> handlers = new CopyOnWriteArrayList<Handler>();
	// Requests sent while the socket is down; they go out once it is up again.
	static final Queue<JSONObject> guest_requests = new ConcurrentLinkedQueue<JSONObject>();
	static volatile JSONObject login_params = new JSONObject();
	static volatile String sess = "";

	private static volatile Future<WebSocket> connecting;
	private static int network_retry_failure_counter;
	private static Context context;
	private static Ringtone ringtone;

	private APIConnection() {
	}

	public static void init_asap(Context ctx) {
		context = ctx;
	}

	public static void registerHandler(Handler h) {
		handlers.addIfAbsent(h);
	}

	public static void removeHandler(Handler h) {
		handlers.remove(h);
	}

	/** Opens the socket unless it is open or opening; the open callback resumes target_state. */
	public static synchronized void connect() {
		if (websocket != null || (connecting != null && !connecting.isDone())) {
			return;
		}
		connecting = AsyncHttpClient.getDefaultInstance().websocket(wsURL, null,
				new WebSocketConnectListener());
	}

	public static void send(JSONObject o) {
		WebSocket ws = websocket;
		if (ws == null) {
			guest_requests.add(o);
			connect();
		} else {
			ws.send(o.toString());
		}
	}

	static void sendGuestRequest() {
		JSONObject o;
		while (websocket != null && (o = guest_requests.poll()) != null) {
			send(o);
		}
	}

	static void server_info() {
		changeState(States.SERVERINFO_REQ, false);
		JSONObject o = new JSONObject();
		o.xput("obj", "server");
		o.xput("act", "info");
		o.xput("client_info", client_info);
		send(o);
	}

	public static void loginx(JSONObject params) {
		login_params = params;
		target_state = States.INITIAL_LOGIN;
		if (websocket != null) {
			login(true);
		} else {
			connect();
		}
	}

	static void login(boolean initial) {
		JSONObject o = initial ? JSONObject.parse(login_params.toString()) : new JSONObject();
		if (!initial) {
			o.xput("ctype", "session");
			o.xput("sess", sess);
		}
		o.xput("obj", "person");
		o.xput("act", "login");
		changeState(initial ? States.INITIAL_LOGIN : States.SESSION_LOGIN, true);
		send(o);
	}

	static void register() {
		JSONObject o = JSONObject.parse(login_params.toString());
		o.xput("obj", "person");
		o.xput("act", "register");
		changeState(States.REGISTRATION, true);
		send(o);
	}

	public static void logout() {
		JSONObject o = new JSONObject();
		o.xput("obj", "person");
		o.xput("act", "logout");
		send(o);
		sess = "";
		login_params = new JSONObject();
		changeState(States.LOGIN_SCREEN_ENABLED, true);
	}

	/** Sets the state; with notify, each registered Handler gets what=101 (obj null). */
	static void changeState(States s, boolean notify) {
		from_state = state;
		state = s;
		if (notify) {
			for (Handler h : handlers) {
				h.obtainMessage(101).sendToTarget();
			}
		}
	}

	static void resp_handler(String text) {
		JSONObject o = JSONObject.parse(text);
		boolean success = "success".equals(o.s("status"));
		if ("server".equals(o.s("obj")) && "info".equals(o.s("act"))) {
			server_info = o;
			// Silent while queued requests go out, as for GUEST_SEND: they are the screens' own.
			changeState(States.LOGIN_SCREEN_ENABLED, guest_requests.isEmpty());
			sendGuestRequest();
		} else if ("person".equals(o.s("obj")) && "login".equals(o.s("act"))) {
			if (success) {
				sess = o.s("sess");
				changeState(States.IN_SESSION, true);
				sendGuestRequest();
			} else {
				sess = "";
				changeState(States.LOGIN_SCREEN_ENABLED, true);
			}
		}
		for (Handler h : handlers) {
			h.obtainMessage(102, o).sendToTarget();
		}
	}

	static void reset_websocket_conn() {
		websocket = null;
	}

	/**
	 * After a drop the reconnect resumes from the state it had: the session (SESSION_LOGIN), a
	 * login under way (INITIAL_LOGIN), the login screen (GUEST_SEND); before the server info
	 * came, target_state stays as it is.
	 */
	static void revert_and_reset_state() {
		if (state == States.IN_SESSION || state == States.SESSION_LOGIN) {
			target_state = States.SESSION_LOGIN;
		} else if (state == States.INITIAL_LOGIN) {
			target_state = States.INITIAL_LOGIN;
		} else if (state == States.LOGIN_SCREEN_ENABLED) {
			target_state = States.GUEST_SEND;
		}
		changeState(States.IDLE, false);
	}

	static int network_retry_timer_value() {
		network_retry_failure_counter++;
		return Math.min(network_retry_failure_counter * 2, 30);
	}

	static void network_retry_failure_counter_reset() {
		network_retry_failure_counter = 0;
	}

	static void playRingTone(boolean on) {
		if (on && ringtone == null && context != null) {
			ringtone = RingtoneManager.getRingtone(context,
					RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
		}
		if (ringtone != null) {
			if (on) {
				ringtone.play();
			} else {
				ringtone.stop();
			}
		}
	}

	public static void printLog(String s) {
		Log.d("APIConnection", s);
	}

	static void printException(Exception e) {
		if (e != null) {
			Log.w("APIConnection", e);
		}
	}
}

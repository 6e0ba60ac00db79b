package com.belnodor.template;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.belnodor.dev.lib_uiframework.utils.DeviceUtils;
import com.jalnelia.sdk.APIConnection;
import com.jalnelia.sdk.JSONObject;
import com.jalnelia.sdk.SdkTestAccess;

import stubs.server.ReplacementServer;

/**
 * One replacement server per JVM (ephemeral ports) for the tests, a login through the app's
 * own APIConnection, and the waits and look-ups the tests share. System property smbb.ws points
 * the app at the server.
 */
public final class TestServer {

	private static ReplacementServer server;
	private static String loggedIn = "";

	private TestServer() {
	}

	public static synchronized ReplacementServer server() {
		if (server == null) {
			try {
				server = ReplacementServer.start(0, 0);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		System.setProperty("smbb.ws", server.wsUrl());
		return server;
	}

	/** Drops the handlers earlier tests' screens left registered in APIConnection. */
	public static void reset() {
		SdkTestAccess.clearHandlers();
	}

	/**
	 * Logs APIConnection in as phone (user created on first use) with an SMS code the server
	 * issued, as LoginActy does, and saves login_account, nickname and user_id like the app. Call it before
	 * starting a screen; it calls reset(). Returns the user's _id.
	 */
	public static String login(final String phone) {
		final ReplacementServer s = server();
		reset();
		connect();
		if (APIConnection.state != APIConnection.States.IN_SESSION || !phone.equals(loggedIn)) {
			if (APIConnection.state == APIConnection.States.IN_SESSION) {
				APIConnection.logout();
			}
			JSONObject getcode = new JSONObject();
			getcode.xput("obj", "user");
			getcode.xput("act", "getcode");
			getcode.xput("login_name", phone);
			final String before = s.issuedCode(phone);
			APIConnection.send(getcode);
			waitUntil(() -> s.issuedCode(phone) != null && !s.issuedCode(phone).equals(before), 10000);
			JSONObject params = new JSONObject();
			params.xput("ctype", "phone");
			params.xput("phone", phone);
			params.xput("code", s.issuedCode(phone));
			params.xput("device_id", DeviceUtils.getDeviceId(RuntimeEnvironment.getApplication()));
			APIConnection.loginx(params);
			waitUntil(() -> APIConnection.state == APIConnection.States.IN_SESSION, 10000);
			loggedIn = phone;
		}
		// what MyApplication.saveSharedPreferences("smbb", ...) writes after a login
		SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication().getSharedPreferences("smbb", Context.MODE_PRIVATE).edit();
		prefs.putString("login_account", phone);
		prefs.putString("nickname", s.userByPhone(phone).display_name);
		prefs.putString("user_id", s.userByPhone(phone)._id);
		prefs.commit();
		return s.userByPhone(phone)._id;
	}

	/** Connects APIConnection to the server and waits until it is at the login screen or in session. */
	public static void connect() {
		APIConnection.init_asap(RuntimeEnvironment.getApplication());
		APIConnection.wsURL = System.getProperty("smbb.ws");
		APIConnection.connect();
		waitUntil(() -> APIConnection.state == APIConnection.States.LOGIN_SCREEN_ENABLED
				|| APIConnection.state == APIConnection.States.IN_SESSION, 10000);
	}

	/** Registers a handler that hands each reply to act (what 102) to seen, and returns it. */
	public static Handler onReply(String act, Consumer<JSONObject> seen) {
		Handler h = new Handler(getMainLooper(), msg -> {
			if (msg.what == 102 && act.equals(((JSONObject) msg.obj).s("act"))) {
				seen.accept((JSONObject) msg.obj);
			}
			return true;
		});
		APIConnection.registerHandler(h);
		return h;
	}

	/** Sends obj/act with key/values over the app's connection and waits for the reply. */
	public static JSONObject call(String obj, String act, String... kv) {
		final List<JSONObject> replies = new ArrayList<JSONObject>();
		Handler h = onReply(act, reply -> {
			if (obj.equals(reply.s("obj"))) {
				replies.add(reply);
			}
		});
		JSONObject o = new JSONObject();
		o.xput("obj", obj);
		o.xput("act", act);
		for (int i = 0; i < kv.length; i += 2) {
			o.xput(kv[i], kv[i + 1]);
		}
		APIConnection.send(o);
		until(() -> !replies.isEmpty());
		APIConnection.removeHandler(h);
		return replies.get(0);
	}

	/** Idles the main looper every 20 ms until condition holds; fails after ms. */
	public static void waitUntil(BooleanSupplier condition, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (true) {
			shadowOf(getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met within " + ms + " ms");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** As waitUntil for 10 s, and lets the main looper's clock run 50 ms each round (delayed posts, animations). */
	public static void until(BooleanSupplier condition) {
		waitUntil(() -> {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
			return condition.getAsBoolean();
		}, 10000);
	}

	/** Waits (10 s at most) until the latest toast says text. */
	public static void waitForToast(String text) {
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
	}

	/** Waits (10 s at most) until the latest popup window shows, and returns it. */
	public static PopupWindow popup() {
		waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
				&& shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing(), 10000);
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** The view of the screen's fragment of type (a tab's page). */
	public static ViewGroup page(FragmentActivity screen, Class<? extends Fragment> type) {
		for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return (ViewGroup) f.getView();
			}
		}
		throw new AssertionError("no page " + type.getSimpleName());
	}
}

/*
 * Exercises APIConnection directly against the ReplacementServer: a phone login with the code the
 * server issued, a wrong code that returns to the login screen, and a reconnect after the server
 * drops its sockets. The recorder handler collects frames with what 102 and counts what-101
 * messages with no object as state changes. call and phoneLogin clear the list, send one request
 * and wait up to ten seconds for the first frame whose obj and act match.
 */
package com.jalnelia.sdk;

import static android.os.Looper.getMainLooper;
import static com.belnodor.template.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.Handler;
import android.os.Message;

import com.belnodor.template.TestServer;

import stubs.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class APIConnectionTest {

	private ReplacementServer server;
	private final List<JSONObject> frames = new CopyOnWriteArrayList<JSONObject>();
	private final AtomicInteger stateChanges = new AtomicInteger();
	private final Handler recorder = new Handler(getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 101 && msg.obj == null) {
				stateChanges.incrementAndGet();
			} else if (msg.what == 102) {
				frames.add((JSONObject) msg.obj);
			}
		}
	};

	@Before
	public void setUp() {
		server = TestServer.server();
		TestServer.reset();
		listen();
	}

	@After
	public void tearDown() {
		// Removed after each test because APIConnection keeps its handlers across the tests of one
		// JVM.
		APIConnection.removeHandler(recorder);
	}

	/** Connected and not logged in, as the login screen starts. */
	private void toLoginScreen() {
		TestServer.connect();
		// connect may leave a session from an earlier test; logging out brings it back to the
		// not-logged-in state.
		if (APIConnection.state == APIConnection.States.IN_SESSION) {
			APIConnection.logout();
		}
	}

	/** Fresh frame list; registers again since TestServer.login() clears the handlers. */
	private void listen() {
		frames.clear();
		APIConnection.registerHandler(recorder);
	}

	private JSONObject reply(String obj, String act) {
		// If the wait runs out, find is asked once more and gives null when no such frame came.
		waitUntil(() -> find(obj, act) != null, 10000);
		return find(obj, act);
	}

	private JSONObject find(String obj, String act) {
		for (JSONObject f : frames) {
			if (f.s("obj").equals(obj) && f.s("act").equals(act)) {
				return f;
			}
		}
		return null;
	}

	private JSONObject call(String obj, String act, String... keyValues) {
		// Clearing first means the frame found is this request's reply, not one left from an
		// earlier request with the same obj and act.
		listen();
		JSONObject o = new JSONObject();
		o.xput("obj", obj);
		o.xput("act", act);
		// Arguments come in key, value pairs: call("user", "getcode", "login_name", "13900000001")
		// sends obj user, act getcode and login_name 13900000001; an odd count throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < keyValues.length; i += 2) {
			o.xput(keyValues[i], keyValues[i + 1]);
		}
		APIConnection.send(o);
		return reply(obj, act);
	}

	private JSONObject phoneLogin(String phone, String code) {
		listen();
		JSONObject p = new JSONObject();
		p.xput("ctype", "phone");
		p.xput("phone", phone);
		p.xput("code", code);
		APIConnection.loginx(p);
		return reply("person", "login");
	}

	@Test
	public void phoneLoginWithIssuedCodeReachesSession() {
		toLoginScreen();
		assertEquals("success", call("user", "getcode", "login_name", "13900000001").s("status"));
		// Reset so only changes that follow the login are counted.
		stateChanges.set(0);

		JSONObject login = phoneLogin("13900000001", server.issuedCode("13900000001"));

		assertEquals("success", login.s("status"));
		assertEquals("13900000001", login.o("user_info").s("phone"));
		assertEquals("true", login.o("user_info").s("bound"));
		waitUntil(() -> APIConnection.state == APIConnection.States.IN_SESSION, 10000);
		assertTrue(stateChanges.get() > 0);
	}

	@Test
	public void wrongCodeFailsBackToLoginScreen() {
		toLoginScreen();
		call("user", "getcode", "login_name", "13900000002");

		JSONObject login = phoneLogin("13900000002", "wrong");

		assertEquals("failed", login.s("status"));
		waitUntil(() -> APIConnection.state == APIConnection.States.LOGIN_SCREEN_ENABLED, 10000);
		assertEquals(APIConnection.States.INITIAL_LOGIN, APIConnection.from_state);
	}

	@Test
	public void reconnectsAndResumesSessionAfterServerDrop() {
		TestServer.login("13900000003");
		final Object before = APIConnection.websocket;

		server.dropConnections();

		waitUntil(() -> {
			// Each poll moves the paused main looper's clock one second on, so reconnect steps
			// posted with a delay get to run.
			shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
			return APIConnection.websocket != before && APIConnection.state == APIConnection.States.IN_SESSION;
		}, 15000);
		assertEquals("success", call("user", "connlist").s("status"));
	}
}

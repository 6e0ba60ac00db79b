/*
 * Drives the home activity under Robolectric against a replacement server to check emergency help.
 * Each test first links a fresh phone to CONTACT and builds HomeActy. It then feeds the activity a
 * location fix, accelerometer readings, a shadowed microphone level or a second socket session. It
 * reads the outcome from the server's recorded help requests and orders, the shadow SMS manager,
 * toasts and view visibility. linkedHome returns an activity that is only created, so a sensor or
 * server state can be set before start. Results are awaited by polling with until, idling the main
 * looper, or real sleeps.
 */
package com.belnodor.template.ui.home;

import static android.os.Looper.getMainLooper;
import static com.belnodor.template.TestServer.call;
import static com.belnodor.template.TestServer.page;
import static com.belnodor.template.TestServer.until;
import static com.belnodor.template.ui.home.HomeScreensTest.tab;
import static com.belnodor.template.ui.home.LoginScreensTest.grantAll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnodor.template.R;
import com.belnodor.template.TestServer;
import com.belnodor.template.ui.acty.HomeActy;
import com.belnodor.template.ui.fragment.CallHelperFragment;
import com.belnodor.template.ui.fragment.RecomendDownLoadFragment;
import com.belnodor.template.utils.SharedPreferencesUtils;
import com.belnodor.template.view.step.utils.PreferencesUtils;
import com.google.gson.JsonObject;
import com.jalnelia.sdk.APIConnection;

import stubs.server.HomeActs;
import stubs.server.ReplacementServer;

/** One-key help and its SMS, help on a fall or a loud sound, a linked user's help, and the trial gate. */
@RunWith(RobolectricTestRunner.class)
public class EmergencyHelpTest {

	/**
	 * The linked contact's number; each test links its own phone to it, and help texts are
	 * expected at +86 followed by this number.
	 */
	private static final String CONTACT = "13950000009";

	/** Links phone with CONTACT (request and agreement) and shows home as phone, location not known yet. */
	private static ActivityController<HomeActy> linkedHome(String phone) {
		// The login order matters: the link request is sent as phone, the agreement as CONTACT,
		// and the session ends as phone so home is shown for it.
		TestServer.login(CONTACT);
		TestServer.login(phone);
		call("user", "connrequest", "phone", CONTACT);
		TestServer.login(CONTACT);
		// Takes the _id of the first entry in CONTACT's info list as the request just sent and
		// answers it with the agreeing status.
		call("user", "connaudit", "id", call("user", "infolist").a("info").o(0).s("_id"), "status", "同意");
		TestServer.login(phone);
		grantAll();
		// With noLongerPrompt true, the trial notice dialog stays away; the home screen test shows
		// that notice when the flag is false.
		PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "noLongerPrompt", true);
		// Only create has run, so callers can add a sensor or change the user on the server before
		// start, resume and visible.
		return Robolectric.buildActivity(HomeActy.class).create();
	}

	private static void locate(HomeActy home) {
		// Time is set to now and accuracy to 10 m, so the fix looks current and precise.
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.9);
		fix.setLongitude(116.4);
		fix.setAccuracy(10);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		// Idling delivers the simulated fix to home's listeners before the caller goes on.
		shadowOf(getMainLooper()).idle();
	}

	/** Adds an accelerometer to home's sensors (before home registers its listener) and returns it. */
	private static Sensor accelerometer(HomeActy home) {
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf((SensorManager) home.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
		return accelerometer;
	}

	/** Hands home's sensor listeners one accelerometer reading (x, y, z) at time. */
	private static void reading(HomeActy home, Sensor accelerometer, long time, float[] values) {
		// The timestamp is the event's own clock value, small integers here, not wall time; values
		// are m/s² for x, y and z.
		shadowOf((SensorManager) home.getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(values).setTimestamp(time).build());
	}

	private static List<JsonObject> helpRequests(String phone) {
		ReplacementServer s = TestServer.server();
		List<JsonObject> mine = new ArrayList<JsonObject>();
		// Walks the server's list under the server's own lock, so it is not read while other code
		// holding that lock changes it.
		synchronized (s) {
			for (JsonObject h : s.home.helpRequests) {
				// Matches on the account _id, so only this phone's requests count; each test uses
				// its own phone, which keeps the counts apart.
				if (h.get("user").getAsString().equals(s.userByPhone(phone)._id)) {
					mine.add(h);
				}
			}
		}
		return mine;
	}

	@Test
	public void oneKeyHelpSoundsTheAlarmAndTextsTheLinkedContact() throws Exception {
		ActivityController<HomeActy> controller = linkedHome("13950000001").start().postCreate(null).resume().visible();
		HomeActy home = controller.get();
		tab(home, 2);
		ViewGroup call = page(home, CallHelperFragment.class);
		TextView prompt = call.findViewById(R.id.tv_prompt);
		call.findViewById(R.id.call_cl).performClick(); // no location yet: nothing is sent
		assertEquals("一键呼救", prompt.getText().toString());

		// Once a fix is known, the same click is expected to start help.
		locate(home);
		call.findViewById(R.id.call_cl).performClick();
		// until polls until the prompt shows the stop text, which the test treats as help having
		// started.
		until(() -> "停止呼救".equals(prompt.getText().toString()));
		// The server kept the latitude of the fix that locate sent.
		assertEquals("39.9", helpRequests("13950000001").get(0).get("latitude").getAsString());
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		until(() -> sms.getLastSentTextMessageParams() != null);
		assertEquals("+86" + CONTACT, sms.getLastSentTextMessageParams().getDestinationAddress());
		assertTrue(sms.getLastSentTextMessageParams().getText().startsWith("13950000001在"));

		// A click while help runs stops it, and the prompt returns to its idle text.
		call.findViewById(R.id.call_cl).performClick();
		assertEquals("一键呼救", prompt.getText().toString());
		// Clearing the last SMS lets the null check below tell whether a new text was sent.
		sms.clearLastSentTextMessageParams();
		boolean[] contacts = {false};
		// The getconperson reply shows that the contact lookup finished, so the app has had its
		// chance to text before the check.
		TestServer.onReply("getconperson", reply -> contacts[0] = true);
		call.findViewById(R.id.call_cl).performClick(); // a second help within 5 s texts no one again
		until(() -> contacts[0]);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(sms.getLastSentTextMessageParams());
		call.findViewById(R.id.call_cl).performClick();
		// A real sleep rather than looper idling passes the 5 s gap, so the test expects the gap
		// to be measured in wall-clock time.
		Thread.sleep(5000);
		call.findViewById(R.id.call_cl).performClick(); // a help after 5 s texts the contact again
		until(() -> sms.getLastSentTextMessageParams() != null);
		sms.clearLastSentTextMessageParams();
		controller.destroy();
	}

	@Test
	public void aRefusedHelpToastsItsReasonWithoutTheAlarm() {
		ActivityController<HomeActy> controller = linkedHome("13950000010").start().postCreate(null).resume().visible();
		HomeActy home = controller.get();
		tab(home, 2);
		locate(home);
		APIConnection.logout(); // the server's session has no user now
		ViewGroup call = page(home, CallHelperFragment.class);
		call.findViewById(R.id.call_cl).performClick();
		// Blocks until the login-required text is toasted.
		TestServer.waitForToast("请先登录");
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The prompt stays idle, so a refused request starts no alarm.
		assertEquals("一键呼救", ((TextView) call.findViewById(R.id.tv_prompt)).getText().toString());
		controller.destroy();
	}

	@Test
	public void aFallStartsHelpUntilTheStopButton() {
		ActivityController<HomeActy> controller = linkedHome("13950000002");
		HomeActy home = controller.get();
		Sensor accelerometer = accelerometer(home);
		// Starting after the sensor is added lets home register its listener for it.
		controller.start().postCreate(null).resume().visible();
		shadowOf(getMainLooper()).idle();

		// About 9.8 m/s² on one axis is gravity at rest.
		reading(home, accelerometer, 1, new float[] {0f, 9.8f, 0f});
		View stop = page(home, RecomendDownLoadFragment.class).findViewById(R.id.stop_call_tv);
		shadowOf(getMainLooper()).idle();
		assertEquals(View.GONE, stop.getVisibility()); // standing still

		// This reading's magnitude is sqrt(0.25 + 1 + 0.25) ≈ 1.22 m/s², far under the 9.8 at
		// rest, and the test expects home to treat it as a fall.
		reading(home, accelerometer, 2, new float[] {0.5f, 1f, 0.5f});
		until(() -> stop.getVisibility() == View.VISIBLE && home.findViewById(R.id.emergency_text_marqueeView).getVisibility() == View.VISIBLE);
		assertTrue(helpRequests("13950000002").isEmpty()); // no location yet
		locate(home); // the fall timer asks for help again every 3 s
		until(() -> !helpRequests("13950000002").isEmpty());

		stop.performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(View.GONE, stop.getVisibility());
		controller.destroy();
	}

	/** The microphone level MyMediaRecorder reads (Robolectric records no sound), and how often it was read. */
	@Implements(MediaRecorder.class)
	public static class LoudRecorder extends ShadowMediaRecorder {
		/**
		 * Static because Robolectric makes the shadow instances itself; tests put it back to 0 at
		 * the end so later tests hear silence.
		 */
		static volatile int amplitude;
		/**
		 * Tests reset this to 0 before a timed idle and compare the count afterwards.
		 */
		static volatile int polls;

		@Implementation
		protected int getMaxAmplitude() {
			polls++;
			return amplitude;
		}
	}

	@Test
	@Config(shadows = LoudRecorder.class)
	public void aFallOverSeveralEventsAsksForHelpOnceAndStartsNoPolls() throws Exception {
		ActivityController<HomeActy> controller = linkedHome("13950000006");
		HomeActy home = controller.get();
		Sensor accelerometer = accelerometer(home);
		controller.start().postCreate(null).resume().visible();
		locate(home);
		// Five free-fall readings in a row, with timestamps 1 to 5, stand for one fall seen over
		// several events.
		for (int i = 1; i <= 5; i++) {
			reading(home, accelerometer, i, new float[] {0.5f, 1f, 0.5f});
		}
		until(() -> !helpRequests("13950000006").isEmpty());
		// Half a real second lets any extra request reach the server before the count.
		Thread.sleep(500);
		assertEquals(1, helpRequests("13950000006").size()); // the next one comes 3 s later
		LoudRecorder.polls = 0;
		// 2.5 s of looper time at one poll per second allows 2 or 3 polls, depending on where the
		// ticks fall.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
		assertTrue(LoudRecorder.polls <= 3); // one poll a second, help adds none
		page(home, RecomendDownLoadFragment.class).findViewById(R.id.stop_call_tv).performClick();
		shadowOf(getMainLooper()).idle();
		controller.destroy();
	}

	@Test
	@Config(shadows = LoudRecorder.class)
	public void leavingHomeStopsTheMicrophoneAndTheFallWatchUntilItReturns() {
		ActivityController<HomeActy> controller = linkedHome("13950000007");
		HomeActy home = controller.get();
		Sensor accelerometer = accelerometer(home);
		// The pause, resume, pause sequence checks that a second pause after a resume still stops
		// the microphone and the fall watch.
		controller.start().postCreate(null).resume().visible().pause().resume().pause();
		View stop = page(home, RecomendDownLoadFragment.class).findViewById(R.id.stop_call_tv);
		LoudRecorder.polls = 0;
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(0, LoudRecorder.polls);
		// A free-fall reading while paused leaves the stop row hidden.
		reading(home, accelerometer, 1, new float[] {0.5f, 1f, 0.5f});
		shadowOf(getMainLooper()).idle();
		assertEquals(View.GONE, stop.getVisibility());

		controller.resume();
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
		// After the resume, 2.5 s gives ticks at 1 s and 2 s, so exactly 2 polls.
		assertEquals(2, LoudRecorder.polls); // one poll a second
		reading(home, accelerometer, 2, new float[] {0.5f, 1f, 0.5f});
		until(() -> stop.getVisibility() == View.VISIBLE);
		stop.performClick();
		shadowOf(getMainLooper()).idle();
		controller.destroy();
		// After destroy, no location update listener may remain registered.
		LocationManager locations = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
		assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
	}

	@Test
	@Config(shadows = LoudRecorder.class)
	public void aLoudSoundAsksForHelpOnceEachThreeSeconds() throws Exception {
		ActivityController<HomeActy> controller = linkedHome("13950000008").start().postCreate(null).resume().visible();
		HomeActy home = controller.get();
		locate(home);
		View stop = page(home, RecomendDownLoadFragment.class).findViewById(R.id.stop_call_tv);
		// An amplitude of 30000 is expected to start help on a following poll.
		LoudRecorder.amplitude = 30000;
		until(() -> stop.getVisibility() == View.VISIBLE);
		// Dropping to 100 right away checks that help keeps running without the loud sound.
		LoudRecorder.amplitude = 100;
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5)); // five more polls while the alarm runs
		until(() -> !helpRequests("13950000008").isEmpty());
		// Real sleeps around an idle give the server time to record any extra request before
		// exactly one is required.
		Thread.sleep(500);
		shadowOf(getMainLooper()).idle();
		Thread.sleep(300);
		assertEquals(1, helpRequests("13950000008").size());
		stop.performClick();
		shadowOf(getMainLooper()).idle();
		LoudRecorder.amplitude = 0;
		controller.destroy();
	}

	@Test
	@Config(shadows = LoudRecorder.class)
	public void aLoudSoundStartsHelpAgainAfterItWasStopped() {
		ActivityController<HomeActy> controller = linkedHome("13950000004").start().postCreate(null).resume().visible();
		HomeActy home = controller.get();
		locate(home);
		View stop = page(home, RecomendDownLoadFragment.class).findViewById(R.id.stop_call_tv);
		LoudRecorder.amplitude = 1000; // speech, 60 dB at the microphone
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(View.GONE, stop.getVisibility());
		// Two rounds check that stopping help does not leave it off; the server keeps earlier
		// requests, so round n expects at least n.
		for (int round = 1; round <= 2; round++) {
			final int requests = round;
			LoudRecorder.amplitude = 30000; // 89.5 dB, near the top of the microphone's range
			until(() -> stop.getVisibility() == View.VISIBLE);
			LoudRecorder.amplitude = 100;
			until(() -> helpRequests("13950000004").size() >= requests);
			stop.performClick();
			shadowOf(getMainLooper()).idle();
			assertEquals(View.GONE, stop.getVisibility());
		}
		LoudRecorder.amplitude = 0;
		controller.destroy();
	}

	@Test
	public void helpOfALinkedUserRingsThisPhoneInItsLanguage() throws Exception {
		ActivityController<HomeActy> controller = linkedHome("13950000005").start().postCreate(null).resume().visible();
		// Setting the language to the German entry is expected to pick the German ring resource.
		SharedPreferencesUtils.setParam(controller.get(), "language", "德语");
		List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		// Records every MediaPlayer the shadow creates, so the check below can find the one
		// playing.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		// CONTACT asks for help from a phone of its own: a second connection, logged in as the app does
		ReplacementServer s = TestServer.server();
		// The callbacks do nothing; the socket is only used to send.
		WebSocketClient other = new WebSocketClient(new URI(s.wsUrl())) {
			public void onOpen(ServerHandshake h) {}
			public void onMessage(String m) {}
			public void onClose(int code, String reason, boolean remote) {}
			public void onError(Exception e) {}
		};
		other.connectBlocking();
		// Asks for a login code, then waits until the server records one for CONTACT.
		other.send("{\"obj\":\"user\",\"act\":\"getcode\",\"login_name\":\"" + CONTACT + "\"}");
		until(() -> s.issuedCode(CONTACT) != null);
		// Logs in with that code, then sends a help request as CONTACT.
		other.send("{\"obj\":\"person\",\"act\":\"login\",\"ctype\":\"phone\",\"phone\":\"" + CONTACT + "\",\"code\":\"" + s.issuedCode(CONTACT) + "\"}");
		other.send("{\"obj\":\"user\",\"act\":\"helprequest\",\"longitude\":116.4,\"latitude\":39.9,\"address\":\"公园\"}");
		// Passes once a player made from the German raw resource is playing and looping.
		until(() -> players.stream().anyMatch(p -> shadowOf(p).getSourceResId() == R.raw.request_for_help_german
				&& p.isPlaying() && p.isLooping()));
		other.closeBlocking();
		controller.destroy();
	}

	@Test
	public void afterThirtyDaysHelpAsksForThePaymentThatStaysUnpaid() {
		ReplacementServer s = TestServer.server();
		ActivityController<HomeActy> controller = linkedHome("13950000003");
		// Moves registration back by the trial length plus one second, so the account is just past
		// the trial when home starts.
		s.userByPhone("13950000003").time_register -= HomeActs.TRIAL_MS + 1000;
		controller.start().postCreate(null).resume().visible();
		HomeActy home = controller.get();
		tab(home, 2);
		locate(home);
		ViewGroup call = page(home, CallHelperFragment.class);
		call.findViewById(R.id.call_cl).performClick();
		String id = s.userByPhone("13950000003")._id;
		// An order for this user is what the test takes as the payment request.
		until(() -> {
			synchronized (s) {
				return s.home.orders.stream().anyMatch(o -> o.get("user").getAsString().equals(id));
			}
		});
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("一键呼救30天试用期已结束，请付费后继续使用", ShadowToast.getTextOfLatestToast());
		// No help request was stored, the prompt stayed idle and no SMS was sent.
		assertTrue(helpRequests("13950000003").isEmpty());
		assertEquals("一键呼救", ((TextView) call.findViewById(R.id.tv_prompt)).getText().toString());
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());

		s.userByPhone("13950000003").paid = true; // as a payment would, set by test code only
		call.findViewById(R.id.call_cl).performClick();
		until(() -> !helpRequests("13950000003").isEmpty());
		controller.destroy();
	}
}

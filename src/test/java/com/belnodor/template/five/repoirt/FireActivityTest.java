/*
 * Tests the fire-watch screen with a fake ambient-temperature sensor, under Robolectric. The
 * sensor is added to the shadow SensorManager before the activity starts, and readings are pushed
 * straight to its listeners. A MediaPlayer create listener collects every player the screen makes.
 * The main test checks that each reading is toasted and that the alarm loops only above 60 while
 * the watch is on. It also checks that pausing the activity unregisters the listener and
 * destroying it stops the player. A second test starts the screen with no such sensor present.
 */
package com.belnodor.template.five.repoirt;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FireActivityTest {

    /** ButterKnife's debounce re-opens on a looper post that a test's end drops: open it around each test. */
    @Before
    @After
    public void openClicks() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Shared by the main test and feed; they are set in the test before setup, so feed only works
     * after that.
     */
    private Sensor sensor;
    private ShadowSensorManager sensors;

    /**
     * Sends one reading with a fixed timestamp and checks the toast; the float is concatenated, so
     * 70 is expected as "70.0°C".
     */
    private void feed(float celsius) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(new float[]{celsius}).setTimestamp(1).build());
        assertEquals(celsius + "°C", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alarmLoopsAboveSixtyOnlyWhileTheWatchIsOn() {
        List<MediaPlayer> players = new ArrayList<>();
        // Records every MediaPlayer created from now on, so the test can check that repeated
        // starts reuse one player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ActivityController<FireActivity> c = Robolectric.buildActivity(FireActivity.class);
        // The sensor is added through the not-yet-created activity so it exists when the screen
        // registers during setup.
        sensors = shadowOf((SensorManager) c.get().getSystemService(Context.SENSOR_SERVICE));
        sensor = ShadowSensor.newInstance(Sensor.TYPE_AMBIENT_TEMPERATURE);
        sensors.addSensor(sensor);
        FireActivity a = c.setup().get();
        assertEquals("火灾监测", a.tvTitle.getText().toString());
        assertTrue(sensors.hasListener(a, sensor));

        // With the watch still off, even 70 creates no player.
        feed(70);
        assertTrue(players.isEmpty());

        a.btnOpen.performClick();
        // Idling lets ButterKnife's debounce reopen before the later click on btnGb.
        shadowOf(getMainLooper()).idle();
        assertEquals("火灾监测状态：开启", a.tvZt.getText().toString());
        // 61 starts the alarm while 60 pauses it, so the threshold is exclusive.
        feed(61);
        assertEquals(1, players.size());
        ShadowMediaPlayer player = shadowOf(players.get(0));
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertTrue(players.get(0).isLooping());
        feed(60);
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
        feed(80);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());

        a.btnGb.performClick();
        assertEquals("火灾监测状态：关闭", a.tvZt.getText().toString());
        feed(80);
        // Switched off, 80 keeps the player paused and no second player appears.
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
        assertEquals(1, players.size());

        // Pause alone unregisters the listener; destroy is what moves the player to STOPPED.
        c.pause();
        assertFalse(sensors.hasListener(a, sensor));
        c.stop().destroy();
        assertEquals(ShadowMediaPlayer.State.STOPPED, player.getState());
    }

    @Test
    public void startsOnADeviceWithoutTheSensor() {
        FireActivity a = Robolectric.setupActivity(FireActivity.class);
        a.imageBack.performClick();
        assertTrue(a.isFinishing());
    }
}

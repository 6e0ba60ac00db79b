/*
 * Covers the step screen's walking tab (JianBuFragment) and running tab (PaoBuFragment), the
 * RunningCounterActivity that the running countdown opens, and the records the server keeps for
 * them. Sensor events, the step service binding and location fixes are fed through Robolectric
 * shadows, and the main looper is advanced by hand so countdowns, clocks and scan spans pass
 * without real waiting. Replies are counted with TestServer.onReply to tell when each tab's page
 * request has returned. Helpers read private view and fragment fields by reflection, so renaming
 * those fields breaks these tests.
 */
package com.belnodor.template.ui.acty;

import static android.os.Looper.getMainLooper;
import static com.belnodor.template.TestServer.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belnodor.template.R;
import com.belnodor.template.TestServer;
import com.belnodor.template.bean.StepInfo;
import com.belnodor.template.ui.adapter.StepAdapter;
import com.belnodor.template.ui.fragment.JianBuFragment;
import com.belnodor.template.ui.fragment.PaoBuFragment;
import com.belnodor.template.view.step.StepArcView;
import com.belnodor.template.view.step.service.StepService;
import com.jalnelia.sdk.APIConnection;
import com.jalnelia.sdk.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

/** The step screen's walking and running tabs, the run screen, and their records on the server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StepActyTest {

    /**
     * The activity is built with an explicit intent for the application, then brought through
     * setup.
     */
    private static StepActy open() {
        Application app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(StepActy.class, new Intent(app, StepActy.class)).setup().get();
    }

    /**
     * Each tab's records are shown by a StepAdapter on its rv list.
     */
    private static StepAdapter list(View tab) {
        return (StepAdapter) ((RecyclerView) tab.findViewById(R.id.rv)).getAdapter();
    }

    /**
     * Reads the private currentCount of the tab's steps_view, the count the arc view shows.
     */
    private static int shown(View tab) {
        return ReflectionHelpers.getField(tab.findViewById(R.id.steps_view), "currentCount");
    }

    /**
     * Counts replies to act from this point on, so it has to be registered before the action whose
     * replies it should see.
     */
    private static AtomicInteger replies(String act) {
        AtomicInteger n = new AtomicInteger();
        TestServer.onReply(act, reply -> n.incrementAndGet());
        return n;
    }

    /** A GPS fix km kilometres (and 4 cm each) north of 30N 120E. */
    private static void locate(Context c, int km) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // The distance divided by the earth radius in metres gives radians, then degrees: for km =
        // 1, 1000.04 / 6378137 ≈ 1.568e-4 rad ≈ 0.00898°, so fixes one unit apart lie 1000.04 m
        // apart.
        fix.setLatitude(30.0 + Math.toDegrees(km * 1000.04 / 6378137.0));
        fix.setLongitude(120.0);
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) c.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1)); // the client's scan span
    }

    /**
     * Stores a running record through the API directly, without any screen; the runtime is always
     * 30.
     */
    private static void addRecord(String date, String step) {
        JSONObject data = new JSONObject();
        data.xput("obj", "user");
        data.xput("act", "addrunning");
        data.xput("date", date);
        data.xput("runtime", "30");
        data.xput("step", step);
        APIConnection.send(data);
    }

    @Test
    public void walkCountsSensorStepsAgainstTheGoalAndIsSavedWhenItEnds() {
        TestServer.login("13900000501");
        Application app = RuntimeEnvironment.getApplication();
        // A step-counter sensor is added and the activity is bound to a real StepService instance,
        // so the binding hands back that service's own binder.
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(counter);
        StepService service = Robolectric.setupService(StepService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, StepService.class), service.onBind(null));
        StepActy acty = open();
        View walk = page(acty, JianBuFragment.class);
        TextView start = walk.findViewById(R.id.start_btn);
        // The goal shown is 7000 steps, read from the arc view's private totalStepNum.
        assertEquals(7000, (int) ReflectionHelpers.getField(walk.findViewById(R.id.steps_view), "totalStepNum"));

        // Cleared so that the next started service comes from this click.
        shadowOf(app).clearStartedServices();
        start.performClick();
        assertEquals(View.VISIBLE, walk.findViewById(R.id.skip_rl).getVisibility());
        // Skipping the countdown starts the walk at once.
        walk.findViewById(R.id.skip_btn).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, walk.findViewById(R.id.skip_rl).getVisibility());
        assertEquals("结束健步", start.getText().toString());
        assertEquals(StepService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        // The counter reports running totals: 1000 sets the baseline and 1042 makes 1042 − 1000 =
        // 42 steps shown.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[] {1000}).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[] {1042}).build());
        assertEquals(42, shown(walk));

        start.performClick(); // end: the walk is saved and the service stopped
        assertEquals("开始健步", start.getText().toString());
        assertEquals(StepService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The saved walk reaches the top of the list only after the server replies, hence the
        // wait.
        TestServer.waitUntil(() -> list(walk).getItemCount() > 0 && "42".equals(list(walk).getData().get(0).getStep()), 10000);
        // A new walk starts again from 0 instead of continuing from 42.
        start.performClick();
        walk.findViewById(R.id.skip_btn).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(0, shown(walk));

        StepInfo saved = list(walk).getData().get(0);
        // The stored date has the form yyyy-MM-dd HH:mm.
        assertTrue(saved.getDate(), saved.getDate().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertEquals("30", saved.getRuntime());
        TextView row = ((RecyclerView) walk.findViewById(R.id.rv)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.step);
        assertEquals("42", row.getText().toString());
    }

    @Test
    public void tabsListTheUsersRecordsNewestFirstAndLoadTheNextPage() {
        TestServer.login("13900000502");
        AtomicInteger added = replies("addrunning");
        for (int i = 1; i <= 12; i++) {
            // i = 1 gives "2024-05-11 07:00" with step 1001, and i = 12 gives "2024-05-22 07:00"
            // with step 1012.
            addRecord("2024-05-" + (10 + i) + " 07:00", String.valueOf(1000 + i));
        }
        TestServer.waitUntil(() -> added.get() == 12, 10000); // before the tabs, which ask again on each
        AtomicInteger firstPages = replies("readrunning");
        StepActy acty = open();
        View run = page(acty, PaoBuFragment.class);
        View walk = page(acty, JianBuFragment.class);
        // Both tabs list the same records, each asking for its own page 0.
        TestServer.waitUntil(() -> firstPages.get() == 2, 10000); // one page 0 for each tab
        // Page 0 holds the 10 newest records, so the first row is 1012 and records 1001 and 1002
        // are left for the next page.
        assertEquals(10, list(run).getItemCount());
        assertEquals("1012", list(run).getData().get(0).getStep());
        assertEquals("2024-05-22 07:00", list(walk).getData().get(0).getDate());
        assertEquals(10, list(walk).getItemCount()); // each record once

        ((RecyclerView) run.findViewById(R.id.rv)).scrollToPosition(9);
        // Scrolling to the last row loads the next page, which adds the remaining two records.
        TestServer.waitUntil(() -> list(run).getItemCount() == 12, 10000);
        assertEquals("1001", list(run).getData().get(11).getStep());
        assertEquals(10, list(walk).getItemCount()); // the other tab keeps its page
        assertEquals("1012", list(walk).getData().get(0).getStep());
        AtomicInteger pages = replies("readrunning");
        ((RecyclerView) run.findViewById(R.id.rv)).scrollToPosition(11); // the empty page 2 ends loading
        TestServer.waitUntil(() -> pages.get() == 1, 10000);
        // One more second of waiting shows that no further page is asked for after the empty page
        // 2.
        long end = System.currentTimeMillis() + 1000;
        TestServer.waitUntil(() -> System.currentTimeMillis() > end, 2000);
        assertEquals(1, pages.get());
        assertEquals(12, list(run).getItemCount());
    }

    @Test
    public void emptyHistoryLeavesBothListsEmpty() {
        TestServer.login("13900000503");
        AtomicInteger replies = replies("readrunning");
        StepActy acty = open();
        // At least two replies, then an idle, then exactly two: an empty history does not cause
        // extra requests.
        TestServer.waitUntil(() -> replies.get() >= 2, 10000);
        shadowOf(getMainLooper()).idle();
        assertEquals(0, list(page(acty, JianBuFragment.class)).getItemCount());
        assertEquals(0, list(page(acty, PaoBuFragment.class)).getItemCount());
        assertEquals(2, replies.get());
    }

    @Test
    public void leavingTheStepAndRunScreensCancelsTheirCountdownAndClockTimers() {
        TestServer.login("13900000505");
        Application app = RuntimeEnvironment.getApplication();
        // The controller is kept so the screen can be destroyed.
        ActivityController<StepActy> steps = Robolectric.buildActivity(StepActy.class, new Intent(app, StepActy.class)).setup();
        // Starting the walk and the run countdown creates the tabs' timers.
        page(steps.get(), JianBuFragment.class).findViewById(R.id.start_btn).performClick();
        page(steps.get(), PaoBuFragment.class).findViewById(R.id.start_pao_btn).performClick();
        ActivityController<RunningCounterActivity> run =
                Robolectric.buildActivity(RunningCounterActivity.class, new Intent(app, RunningCounterActivity.class)).setup();
        // The activities' timer fields are read directly and each tab's private timer by
        // reflection.
        List<Timer> timers = new ArrayList<>(Arrays.asList(steps.get().timer, run.get().timer));
        for (Fragment tab : steps.get().getSupportFragmentManager().getFragments()) {
            timers.add(ReflectionHelpers.getField(tab, "timer"));
        }
        steps.destroy();
        run.destroy();
        for (Timer timer : timers) {
            // java.util.Timer.schedule throws IllegalStateException once the timer is cancelled,
            // so this proves destroy cancelled each of them.
            assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 0)); // cancelled
        }
    }

    @Test
    public void runningTitleAndCountdownOpenTheRunScreenWhoseDistanceAndSpeedFollowTheLocationFixes() {
        TestServer.login("13900000504");
        StepActy acty = open();
        View run = page(acty, PaoBuFragment.class);
        ViewPager pager = acty.findViewById(R.id.mViewPager);
        ArrayList<View> title = new ArrayList<>();
        // The tab title has no id here and is found by its text.
        pager.findViewsWithText(title, "跑步器", View.FIND_VIEWS_WITH_TEXT);
        title.get(0).performClick();
        // Clicking the title selects page 1, the running tab.
        assertEquals(1, pager.getCurrentItem());
        run.findViewById(R.id.start_pao_btn).performClick();
        // The main layout is hidden while the countdown runs.
        assertEquals(View.GONE, run.findViewById(R.id.pao_main_layout).getVisibility());
        // When the countdown ends it opens the run screen, which can take some real seconds.
        TestServer.waitUntil(() -> shadowOf(acty).peekNextStartedActivity() != null, 8000);
        Intent opened = shadowOf(acty).getNextStartedActivity();
        assertEquals(RunningCounterActivity.class.getName(), opened.getComponent().getClassName());
        // The count text is back at 3, ready for the next countdown.
        assertEquals("3", ((TextView) run.findViewById(R.id.count_tv)).getText().toString());
        // Skipping opens the run screen at once and shows the main layout again.
        run.findViewById(R.id.start_pao_btn).performClick();
        run.findViewById(R.id.skip_btn).performClick();
        assertEquals(RunningCounterActivity.class.getName(),
                shadowOf(acty).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, run.findViewById(R.id.pao_main_layout).getVisibility());

        // The run screen is built from the very intent the countdown sent.
        RunningCounterActivity screen = Robolectric.buildActivity(RunningCounterActivity.class, opened).setup().get();
        TextView time = screen.findViewById(R.id.time_tv);
        TextView distance = screen.findViewById(R.id.path_lenth_tv);
        TextView speed = screen.findViewById(R.id.speed_tv);
        assertEquals("0.00", distance.getText().toString());
        // location fixes 1.00004 km apart, northwards: 1 km in 30 minutes is 2 km/h
        locate(screen, 0);
        locate(screen, 1);
        // Half an hour of looper time moves the clock past 00:30, which sets the speed.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(30));
        TestServer.waitUntil(() -> time.getText().toString().startsWith("00:30:"), 5000);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // 1.00004 km is shown with two decimals as "1.00", and 1 km in 0.5 h shows as 2.00 km/h.
        assertEquals("1.00", distance.getText().toString());
        assertEquals("2.00", speed.getText().toString());

        screen.findViewById(R.id.pause_tv).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.gono_tv).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.end_tv).getVisibility());
        // A fix that arrives while paused does not change the distance shown.
        locate(screen, 2);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("1.00", distance.getText().toString());
        screen.findViewById(R.id.gono_tv).performClick();
        shadowOf(getMainLooper()).idle();
        // On resume the fix received during the pause is counted, taking the distance to 2.00.
        assertEquals("2.00", distance.getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.end_tv).getVisibility());
        locate(screen, 3);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("3.00", distance.getText().toString());

        screen.findViewById(R.id.pause_tv).performClick();
        // The end button is only shown while paused, so the run is paused before ending.
        screen.findViewById(R.id.end_tv).performClick();
        assertTrue(screen.isFinishing());
        assertFalse(time.getText().toString().isEmpty());
    }
}

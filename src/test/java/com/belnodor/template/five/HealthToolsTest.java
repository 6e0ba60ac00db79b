/*
 * Drives the health screens under Robolectric against the shared test server, one test per flow,
 * each logging in with its own phone number first. Three flows run end to end: health checks
 * (submit, the list refresh, history), the period calendar (prediction marks and day records), and
 * the app-data usage lists. Work that finishes asynchronously is awaited with waitUntil or
 * waitForToast, and private activity state is read by reflection. The static helpers click a view
 * and then drain the main looper, so anything the click posts has run before the next assertion.
 */
package com.belnodor.template.five;

import static com.belnodor.template.TestServer.waitForToast;
import static com.belnodor.template.TestServer.waitUntil;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.belnodor.template.R;
import com.belnodor.template.TestServer;
import com.belnodor.template.five.aitest.AiHistoryActivity;
import com.belnodor.template.five.aitest.AiListActivity;
import com.belnodor.template.five.aitest.AitestActivity;
import com.belnodor.template.five.menstruation.MenstruationActivity;
import com.belnodor.template.five.shuju.AppDataActivity;
import com.haibin.calendarview.CalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;


/** The health tools in five/, each started by its intent against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HealthToolsTest {

    /**
     * Reads the text of the TextView with the given id; the id must resolve to a TextView or the
     * cast throws.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A click, then the main looper runs (ButterKnife's debouncing enables clicks again there). */
    static void click(View v) {
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Clicks the view showing text in the latest dialog (the picker's submit). */
    static void clickInDialog(String text) {
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    /**
     * Depth-first, pre-order search from v for the first TextView whose text equals the given
     * string exactly; returns null when no view in the tree matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Builds a fresh check screen from the given intent, fills the four fixed readings plus the
     * heart rate, and fills BMI only when one is given; with null the screen is left to work it
     * out from the intent's height and weight.
     */
    private AitestActivity check(Intent intent, String xinlv, String bmi) {
        AitestActivity test = Robolectric.buildActivity(AitestActivity.class, intent).setup().get();
        ((EditText) test.findViewById(R.id.edXl)).setText(xinlv);
        ((EditText) test.findViewById(R.id.edXy)).setText("120/80");
        ((EditText) test.findViewById(R.id.edXxy)).setText("98");
        ((EditText) test.findViewById(R.id.edXxye)).setText("4.5");
        if (bmi != null) {
            ((EditText) test.findViewById(R.id.edBmi)).setText(bmi);
        }
        // Only submits; callers wait for the result themselves, through a toast or isFinishing.
        click(test.findViewById(R.id.tvSubmit));
        return test;
    }

    @Test
    public void healthCheckListStartAndHistory() {
        TestServer.login("13900000101");
        ActivityController<AiListActivity> list = Robolectric.buildActivity(AiListActivity.class,
                new Intent().putExtra("sg", "170").putExtra("tz", "65")).setup();
        AiListActivity a = list.get();
        // A new account has no records, so the test-time label is expected to show the no-check
        // text before anything is submitted.
        waitUntil(() -> "未体检".equals(text(a, R.id.tvTestTime)), 10000);

        click(a.findViewById(R.id.relaStartTest));
        // The one started intent is reused for all three check screens below, so each sees the
        // same height and weight extras.
        Intent start = shadowOf(a).getNextStartedActivity();
        assertEquals(AitestActivity.class.getName(), start.getComponent().getClassName());
        // an empty value is refused by the server, the screen stays
        AitestActivity empty = check(start, "", null);
        waitForToast("检测数据提交失败");
        // The failed submit leaves the screen open, unlike the two successful ones that follow.
        assertFalse(empty.isFinishing());
        // BMI worked out from height 170 cm and weight 65 kg
        AitestActivity first = check(start, "70", null);
        // Worked out from the extras: 65 / (1.70 × 1.70) = 65 / 2.89 ≈ 22.49, shown as 22.5.
        assertEquals("22.5", text(first, R.id.edBmi));
        waitUntil(first::isFinishing, 10000);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // Here BMI is typed in, so the stored record carries 23.0 rather than a computed value.
        waitUntil(check(start, "82", "23.0")::isFinishing, 10000);

        // Pausing and resuming the list makes it fetch again; the newest record (82, 23.0) is
        // expected to replace the empty state.
        list.pause().resume();
        waitUntil(() -> "82".equals(text(a, R.id.tvXl)), 10000);
        assertEquals("23.0", text(a, R.id.tvBmi));
        // Only the date prefix is compared, so the time of day in the label does not matter.
        assertTrue(text(a, R.id.tvTestTime).startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));

        click(a.findViewById(R.id.tvRight));
        Intent history = shadowOf(a).getNextStartedActivity();
        AiHistoryActivity h = Robolectric.buildActivity(AiHistoryActivity.class, history).setup().get();
        RecyclerView rec = h.findViewById(R.id.recLs);
        // Two records, not three: the refused empty submit was never stored.
        assertEquals(2, rec.getAdapter().getItemCount());
        // Measuring and laying out the RecyclerView is what creates its child rows; without this,
        // getChildAt returns null.
        rec.measure(0, 0);
        rec.layout(0, 0, 1000, 2000);
        // Newest first: the 82 record submitted second sits above the 70 one.
        assertEquals("82", ((TextView) rec.getChildAt(0).findViewById(R.id.tvXl)).getText().toString());
        assertEquals("70", ((TextView) rec.getChildAt(1).findViewById(R.id.tvXl)).getText().toString());
    }

    /**
     * Calendar entries are keyed by yyyyMMdd strings; the date must already be in the map.
     */
    private static int color(Map<String, com.haibin.calendarview.Calendar> map, String date) {
        return map.get(date).getSchemeColor();
    }

    /** Selects the day, as a tap does, and waits for its values. */
    private static void select(MenstruationActivity a, int year, int month, int day, String aa) {
        ((CalendarView) a.findViewById(R.id.calendarView)).scrollToCalendar(year, month, day);
        waitUntil(() -> aa.equals(text(a, R.id.tvAa)), 10000);
    }

    private static View popup(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    @Test
    public void periodPredictionAndDayRecords() {
        TestServer.login("13900000103");
        MenstruationActivity a = Robolectric.buildActivity(MenstruationActivity.class).setup().get();
        // Grabbed once by reflection; the later asserts rely on the activity filling and clearing
        // this same map object.
        Map<String, com.haibin.calendarview.Calendar> map = ReflectionHelpers.getField(a, "map");
        // today without data: the defaults
        waitUntil(() -> "0次".equals(text(a, R.id.tvAa)), 10000);
        assertEquals("1级", text(a, R.id.tvLl));
        assertEquals("1级", text(a, R.id.tvTj));

        // a period starting 2023-12-20: 13 cycles of 28 days, bands 0-4, 5-8, 9-18, 19-27
        select(a, 2023, 12, 20, "0次");
        Switch sw = a.findViewById(R.id.sw);
        click(sw);
        // The private dayima field records the start; the switch's effect is awaited through it
        // because the save is asynchronous.
        waitUntil(() -> "来".equals(ReflectionHelpers.getField(a, "dayima")), 10000);
        // 13 cycles × 28 days = 364 marked days, each with its own map entry.
        assertEquals(13 * 28, map.size());
        // Day 0 of the first cycle falls in band 0-4; 20231225 is day 5 (band 5-8); 20231229 is
        // day 9, 20240101 day 12 and 20240107 day 18 (band 9-18); 20240108 is day 19 (band 19-27);
        // 20240117 is day 28, day 0 of the second cycle.
        assertEquals(0xB3FFC125, color(map, "20231220"));
        assertEquals(0x807FFFD4, color(map, "20231225"));
        assertEquals(0x80DC143C, color(map, "20231229"));
        assertEquals(0x80DC143C, color(map, "20240101"));
        assertEquals(0x80DC143C, color(map, "20240107"));
        assertEquals(0x807FFFD4, color(map, "20240108"));
        assertEquals(0xB3FFC125, color(map, "20240117"));
        // 2024 is a leap year: the next start after 2024-02-14 is 2024-03-13
        assertEquals(0xB3FFC125, color(map, "20240214"));
        // 2024-02-14 starts the third cycle (day 56); 2024-02-29 is day 15 of that cycle, inside
        // band 9-18.
        assertEquals(0x80DC143C, color(map, "20240229"));
        assertEquals(0xB3FFC125, color(map, "20240313"));
        // 2023-12-20 plus 336 days (12 × 28) is 2024-11-20, counting 2024-02-29: the first day of
        // the thirteenth and last cycle.
        assertEquals(0xB3FFC125, color(map, "20241120"));
        // the switch follows the recorded start
        select(a, 2024, 1, 5, "0次");
        // 2024-01-05 is marked but is not the recorded start, so the switch shows off there and on
        // again back on 2023-12-20.
        assertFalse(sw.isChecked());
        select(a, 2023, 12, 20, "0次");
        assertTrue(sw.isChecked());

        // the day's flow, cramps and intercourse
        click(a.findViewById(R.id.linLl));
        // Picking the third flow option saves it for the selected day; the later check expects the
        // flow label to read level 3.
        click(popup(R.id.tv3));
        waitForToast("日期内容保存成功");
        click(a.findViewById(R.id.linAa));
        click(popup(R.id.tvQd));
        // Confirming with the count field empty is rejected with a prompt to enter a valid number,
        // before any request goes out.
        assertEquals("请输入正确数值", ShadowToast.getTextOfLatestToast());
        ((EditText) popup(R.id.edSg)).setText("2");
        click(popup(R.id.tvQd));
        // More than two toasts means the save after the valid count has reported too: the flow
        // save and the rejection came first.
        waitUntil(() -> ShadowToast.shownToastCount() > 2, 10000);
        select(a, 2024, 1, 5, "0次");
        assertEquals("1级", text(a, R.id.tvLl));
        // Only 2023-12-20 carries the saved values; 2024-01-05 keeps the defaults, and the cramps
        // level, never set, stays at level 1.
        select(a, 2023, 12, 20, "2次");
        assertEquals("3级", text(a, R.id.tvLl));
        assertEquals("1级", text(a, R.id.tvTj));

        // switching off withdraws the start: no marks
        click(sw);
        // Withdrawing the start empties the map of all 364 marks, and dayima changes to the
        // not-started value.
        waitUntil(map::isEmpty, 10000);
        assertEquals("否", ReflectionHelpers.getField(a, "dayima"));
    }

    @Test
    public void historyWithoutRecordsSaysSo() {
        // A history list with count 0 and no records is expected to show a toast rather than an
        // empty list.
        Robolectric.buildActivity(AiHistoryActivity.class,
                new Intent().putExtra("tjList", "{\"count\":0,\"records\":[]}")).setup();
        assertEquals("还没有体检记录，快去体检吧！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyRowTapWithoutListenerDoesNothing() {
        // One record with only a heart rate is enough to lay out a single row.
        AiHistoryActivity h = Robolectric.buildActivity(AiHistoryActivity.class,
                new Intent().putExtra("tjList", "{\"count\":1,\"records\":[{\"xinlv\":\"70\"}]}")).setup().get();
        RecyclerView rec = h.findViewById(R.id.recLs);
        rec.measure(0, 0);
        rec.layout(0, 0, 1000, 2000);
        // The rows have no click listener, so the tap must neither start anything nor close the
        // screen.
        click(rec.getChildAt(0));
        assertFalse(h.isFinishing());
    }

    @Test
    public void dataManagementRegistrationsAndClicksInRange() {
        String phone = "13900000102";
        TestServer.login(phone);
        long now = System.currentTimeMillis();
        // Seeds the server's click log directly: music twice and news once now, plus one news
        // click 40 days back.
        TestServer.server().health.click("音乐", now);
        TestServer.server().health.click("音乐", now);
        TestServer.server().health.click("新闻", now);
        // The long literal keeps the product from overflowing int: 40 × 24 × 3600 × 1000 =
        // 3,456,000,000, above Integer.MAX_VALUE (2,147,483,647).
        TestServer.server().health.click("新闻", now - 40L * 24 * 3600 * 1000);
        AtomicBoolean refused = new AtomicBoolean();
        // Registered before the screen opens, so the very first numberoflogin reply, the one the
        // screen sends on start, is seen.
        TestServer.onReply("numberoflogin", reply -> refused.set(!"success".equals(reply.s("status"))));
        AppDataActivity a = Robolectric.buildActivity(AppDataActivity.class).setup().get();
        RecyclerView rec = a.findViewById(R.id.rec);
        RecyclerView rec1 = a.findViewById(R.id.rec1);
        // the first query went out with the button labels as dates and is refused
        waitUntil(refused::get, 10000);
        // With that first reply refused, the registration list never gets an adapter.
        assertEquals(null, rec.getAdapter());
        click(a.findViewById(R.id.btnStartTime));
        // Each picker opens as a dialog; clicking its submit writes the chosen date onto the
        // button and, once both are set, a query goes out with real dates.
        clickInDialog("确定");
        click(a.findViewById(R.id.btnEndTime));
        clickInDialog("确定");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, text(a, R.id.btnEndTime));
        waitUntil(() -> rec.getAdapter() != null, 10000);
        rec.measure(0, 0);
        rec.layout(0, 0, 1000, 5000);
        boolean found = false;
        for (int i = 0; i < rec.getChildCount(); i++) {
            // The row order is not fixed, so every laid-out row is checked and any match is
            // enough.
            found |= phone.equals(((TextView) rec.getChildAt(i).findViewById(R.id.tvPhone)).getText().toString());
        }
        assertTrue(found);

        // Switching to the function-click view shows rec1 and hides the registration list.
        click(a.findViewById(R.id.btnGn));
        waitUntil(() -> rec1.getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.GONE, rec.getVisibility());
        rec1.measure(0, 0);
        rec1.layout(0, 0, 1000, 2000);
        // Two rows, music with 2 and news with 1: the 40-day-old news click lies outside the
        // chosen range and is not counted.
        assertEquals(2, rec1.getAdapter().getItemCount());
        assertEquals("音乐", ((TextView) rec1.getChildAt(0).findViewById(R.id.tvPhone)).getText().toString());
        assertEquals("2", ((TextView) rec1.getChildAt(0).findViewById(R.id.tvTime)).getText().toString());
        assertEquals("1", ((TextView) rec1.getChildAt(1).findViewById(R.id.tvTime)).getText().toString());
    }
}

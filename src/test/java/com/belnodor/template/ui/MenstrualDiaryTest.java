/*
 * Tests the menstrual diary screen and its sub-screens against the shared TestServer, after
 * logging in a fixed test account. Helpers walk view trees by type and text to find calendar
 * cells, picker wheels and dialog buttons, and each click is followed by a main-looper idle. The
 * tests cover how calendar taps move the marked span and how toggles, mood and weight reach the
 * server's per-day record. They also check the symptom lists and how the feeling screen uploads a
 * photo and note, removes them and handles a refused reply or a destroyed instance. Server replies
 * are awaited with waitForToast or waitUntil.
 */
package com.belnodor.template.ui;

import static android.os.Looper.getMainLooper;
import static com.belnodor.template.TestServer.waitForToast;
import static com.belnodor.template.TestServer.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.belnodor.template.R;
import com.belnodor.template.TestServer;
import com.belnodor.template.bean.MenstrualBean;
import com.belnodor.template.ui.acty.PhotoDailyActivity;
import com.belnodor.template.ui.acty.SymptomActivity;
import com.belnodor.template.ui.acty.UploadFeelingActivity;
import com.haibin.calendarview.CalendarView;
import com.jalnelia.sdk.APIConnection;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import stubs.server.DiaryActs;
import stubs.server.User;

/** The menstrual diary and its sub-screens against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MenstrualDiaryTest {
    private final Calendar now = Calendar.getInstance();
    private final int year = now.get(Calendar.YEAR);
    /**
     * Calendar.MONTH counts from 0, so adding one gives the 1-based month the header and server
     * use, e.g. May is 4 + 1 = 5.
     */
    private final int month = now.get(Calendar.MONTH) + 1;
    private final int day = now.get(Calendar.DAY_OF_MONTH);
    private User user;

    @Before
    public void setUp() {
        // Keeps the server-side User for the logged-in account so records written by the screens
        // can be read back per day.
        user = TestServer.server().userById(TestServer.login("13900000201"));
    }

    private static void click(View v) {
        v.performClick();
        // Idling runs posted work after each click, such as dialogs, replies already queued and
        // ButterKnife's debounce reset.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Pre-order walk: a view is added before its children, so the list follows tree order, which
     * pick's wheel and button indexes rely on.
     */
    private static List<View> views(View v, Class<?> type, List<View> out) {
        if (type.isInstance(v)) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                views(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
        return out;
    }

    /** The latest picker dialog: sets its wheels to values (null keeps one), then submits. */
    private static void pick(Integer... values) {
        // Wheels match arguments by position: pick(25, 2) sets the first two wheels, pick(year +
        // 1) only the first, and any later wheels keep their values.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<View> wheels = views(root, NumberPicker.class, new ArrayList<>());
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                ((NumberPicker) wheels.get(i)).setValue(values[i]);
            }
        }
        // the bar's buttons: cancel, submit
        click(views(root, Button.class, new ArrayList<>()).get(1));
    }

    /**
     * A cell shows the bare day number or the number, a newline and a mark, e.g. "15" or "15\n假";
     * the first TextView in tree order that matches is returned, or null.
     */
    private static String cell(CalendarView calendar, int day) {
        for (View v : views(calendar, TextView.class, new ArrayList<>())) {
            String text = ((TextView) v).getText().toString();
            if (text.equals(day + "") || text.startsWith(day + "\n")) {
                return text;
            }
        }
        return null;
    }

    /**
     * Snapshot of every TextView's text in tree order, used to compare the whole calendar before
     * and after navigation.
     */
    private static List<String> texts(CalendarView calendar) {
        return views(calendar, TextView.class, new ArrayList<>()).stream()
                .map(v -> ((TextView) v).getText().toString()).collect(Collectors.toList());
    }

    /** Taps the calendar cell that shows text. */
    private static void tap(CalendarView calendar, String text) {
        // get() throws NoSuchElementException when no cell matches exactly, so a marked cell must
        // be named with its mark, e.g. "10\n假".
        click(views(calendar, TextView.class, new ArrayList<>()).stream()
                .filter(v -> text.equals(((TextView) v).getText().toString())).findFirst().get());
    }

    private static RecyclerView laidOut(RecyclerView rec) {
        // Measures with unspecified specs and lays out into a 1000 by 3000 box so the list creates
        // the child views getChildAt returns.
        rec.measure(0, 0);
        rec.layout(0, 0, 1000, 3000);
        return rec;
    }

    @Test
    public void calendarMarksTapsAndPicker() {
        MenstrualDiaryActivity a = Robolectric.buildActivity(MenstrualDiaryActivity.class).setup().get();
        CalendarView calendar = a.findViewById(R.id.calendarView);
        assertEquals(year + "年" + month + "月", ((TextView) a.findViewById(R.id.tv_date_show)).getText().toString());
        // the seeded span: days 3 to 15 marked
        assertEquals("2", cell(calendar, 2));
        assertEquals("3\n假", cell(calendar, 3));
        assertEquals("15\n假", cell(calendar, 15));
        assertEquals("16", cell(calendar, 16));
        // a tap after the span makes the tapped day its end
        click(views(calendar, TextView.class, new ArrayList<>()).stream()
                .filter(v -> "20".equals(((TextView) v).getText().toString())).findFirst().get());
        // Tapping 20 after the span leaves 18 and 20 marked and 21 bare.
        assertEquals("18\n假", cell(calendar, 18));
        assertEquals("20\n假", cell(calendar, 20));
        assertEquals("21", cell(calendar, 21));
        // The toast joins year, month and day without padding, e.g. month 5, day 20 gives "xxx" +
        // year + "520".
        assertEquals("xxx" + year + month + "20", ShadowToast.getTextOfLatestToast());
        // a tap inside the span ends it there
        click(views(calendar, TextView.class, new ArrayList<>()).stream()
                .filter(v -> "10\n假".equals(((TextView) v).getText().toString())).findFirst().get());
        assertEquals("9\n假", cell(calendar, 9));
        assertEquals("11", cell(calendar, 11));

        // the year/month picker: next year, same month
        click(a.findViewById(R.id.layout_select_date));
        // Only the year wheel is changed, so the month stays as it was.
        pick(year + 1);
        assertEquals((year + 1) + "年" + month + "月", ((TextView) a.findViewById(R.id.tv_date_show)).getText().toString());
        // today's day is selected in the picked month (a 29 February as the 28th)
        assertEquals(year + 1, calendar.getSelectedCalendar().getYear());
        assertEquals(month == 2 ? Math.min(day, 28) : day, calendar.getSelectedCalendar().getDay());
        // a swipe to the left: the next month, in the header too
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, calendar.getWidth() - 1, 10, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 10, 0));
        // Handles the year rollover: month 12 gives year + 1 + 1 and month 12 % 12 + 1 = 1, any
        // other month m gives year + 1 and m + 1.
        assertEquals((year + 1 + month / 12) + "年" + (month % 12 + 1) + "月", ((TextView) a.findViewById(R.id.tv_date_show)).getText().toString());
    }

    @Test
    public void tapsMoveTheSpanInTheirMonthOnly() {
        MenstrualDiaryActivity a = Robolectric.buildActivity(MenstrualDiaryActivity.class).setup().get();
        CalendarView calendar = a.findViewById(R.id.calendarView);
        // The activity's backing list, read by reflection, is indexed by day minus one: index 14
        // is day 15.
        List<MenstrualBean> beans = ReflectionHelpers.getField(a, "menstrualBeanList");
        // a tap right after the seeded span makes it the one end: day 15 is no end any more
        tap(calendar, "16");
        assertEquals(2, beans.get(14).getState());
        // a tap before the span starts it there; a tap inside (not today, nor on its weekday) still ends it
        int inside = day % 7 == 3 ? 9 : 10;
        tap(calendar, "1");
        tap(calendar, inside + "\n假");
        // The span now starts at 1 and ends at the inside day, so the next day is bare.
        assertEquals("1\n假", cell(calendar, 1));
        assertEquals((inside + 1) + "", cell(calendar, inside + 1));
        // the feeling screen gets today with today's weekday
        click(a.findViewById(R.id.iv_feeling));
        Intent feeling = shadowOf(a).getNextStartedActivity();
        assertEquals(day, feeling.getIntExtra("day", 0));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the extra is expected 0-based
        // from Sunday, e.g. a Monday gives 1.
        assertEquals(now.get(Calendar.DAY_OF_WEEK) - 1, feeling.getIntExtra("week", -1));
        // a tap in the next month, and the days that the swipes select, leave this month's marks
        List<String> marks = texts(calendar);
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, calendar.getWidth() - 1, 10, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 10, 0));
        tap(calendar, "20");
        // The mirror swipe, from x=1 to the right edge, returns to the original month before the
        // snapshot is compared.
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 10, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, calendar.getWidth() - 1, 10, 0));
        assertEquals(marks, texts(calendar));
    }

    @Test
    public void switchesMoodAndWeightForToday() {
        MenstrualDiaryActivity a = Robolectric.buildActivity(MenstrualDiaryActivity.class).setup().get();
        // sb_default toggles: the first click sets today's period flag on the server and the
        // second clears it, each step checked only after its toast.
        click(a.findViewById(R.id.sb_default));
        waitForToast("已记录月经");
        assertTrue(TestServer.server().diary.day(user, year, month, day).period);
        click(a.findViewById(R.id.sb_default));
        waitForToast("已取消月经记录");
        assertFalse(TestServer.server().diary.day(user, year, month, day).period);
        click(a.findViewById(R.id.sb_love));
        waitForToast("已记录爱爱");
        click(a.findViewById(R.id.iv_feel_cry));
        waitForToast("心情已记录");
        click(a.findViewById(R.id.layout_weight));
        // Weight wheels set to 25 and 2 are expected to store "55.3"; how wheel values become a
        // weight is left to the screen.
        pick(25, 2);
        waitForToast("体重已记录");
        DiaryActs.Day d = TestServer.server().diary.day(user, year, month, day);
        assertTrue(d.love);
        // The crying-face button is expected to store mood "3".
        assertEquals("3", d.mood);
        assertEquals("55.3", d.weight);

        click(a.findViewById(R.id.layout_symptom));
        Intent symptoms = shadowOf(a).getNextStartedActivity();
        assertEquals(day, symptoms.getIntExtra("day", 0));
        SymptomActivity s = Robolectric.buildActivity(SymptomActivity.class, symptoms).setup().get();
        // The four checked symptom lists hold 6, 4, 2 and 4 entries; recycler_other is only
        // checked for its fourth row.
        assertEquals(6, ((RecyclerView) s.findViewById(R.id.recycler)).getAdapter().getItemCount());
        assertEquals(4, ((RecyclerView) s.findViewById(R.id.recycler_abdomen)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) s.findViewById(R.id.recycler_waist)).getAdapter().getItemCount());
        assertEquals(4, ((RecyclerView) s.findViewById(R.id.recycler_body)).getAdapter().getItemCount());
        assertEquals("头痛", ((TextView) laidOut(s.findViewById(R.id.recycler)).getChildAt(0)).getText().toString());
        assertEquals("点滴出血", ((TextView) laidOut(s.findViewById(R.id.recycler_other)).getChildAt(3)).getText().toString());

        assertTrue(Robolectric.buildActivity(PhotoDailyActivity.class).setup().get().findViewById(android.R.id.content) != null);
    }

    /** Picks file as the one photo through the picker's result. */
    private void pickPhoto(UploadFeelingActivity u, File file) {
        // With no photo chosen, the first grid cell starts ImageGridActivity; its result is then
        // delivered by hand with the picker's result code and one ImageItem.
        click(laidOut(u.findViewById(R.id.recycler)).getChildAt(0));
        Intent grid = shadowOf(u).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), grid.getComponent().getClassName());
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        shadowOf(u).receiveResult(grid, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(Collections.singletonList(item))));
        // Polls for up to 10 seconds until the activity's fid field is set, marking the upload as
        // finished.
        waitUntil(() -> ReflectionHelpers.getField(u, "fid") != null, 10000);
    }

    @Test
    public void feelingNoteWithPhotoRemovedPhotoAndDelete() throws Exception {
        MenstrualDiaryActivity a = Robolectric.buildActivity(MenstrualDiaryActivity.class).setup().get();
        click(a.findViewById(R.id.iv_feeling));
        Intent feeling = shadowOf(a).getNextStartedActivity();
        // A five-byte file in the cache is the photo; the same bytes are read back from the
        // server's file URL below.
        File photo = File.createTempFile("photo", ".jpg", a.getCacheDir());
        byte[] bytes = {1, 2, 3, 4, 5};
        Files.write(photo.toPath(), bytes);

        UploadFeelingActivity u = Robolectric.buildActivity(UploadFeelingActivity.class, feeling).setup().get();
        // The date line is year/month/day with no padding, followed by five spaces.
        assertEquals(year + "/" + month + "/" + day + "     ", ((TextView) u.findViewById(R.id.tv_date_show)).getText().toString());
        click(u.findViewById(R.id.tv_pulish));
        // Publishing an empty note is refused with this toast.
        assertEquals("想法不能为空", ShadowToast.getTextOfLatestToast());
        pickPhoto(u, photo);
        ((EditText) u.findViewById(R.id.et_input)).setText("今天不错");
        click(u.findViewById(R.id.tv_pulish));
        waitUntil(u::isFinishing, 10000);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        DiaryActs.Day d = TestServer.server().diary.day(user, year, month, day);
        assertEquals("今天不错", d.note);
        assertEquals(1, d.pictures.size());
        // Reads into a 16-byte buffer and expects exactly the 5 written bytes from one read.
        try (InputStream in = new URL(TestServer.server().httpBase() + "/files/" + d.pictures.get(0)).openStream()) {
            byte[] got = new byte[16];
            assertEquals(5, in.read(got));
            assertArrayEquals(bytes, Arrays.copyOf(got, 5));
        }

        // a photo removed from the grid is not sent with the note
        u = Robolectric.buildActivity(UploadFeelingActivity.class, feeling).setup().get();
        pickPhoto(u, photo);
        // The delete icon inside the first grid cell drops the chosen photo before publishing.
        click(laidOut(u.findViewById(R.id.recycler)).getChildAt(0).findViewById(R.id.iv_del_photo));
        ((EditText) u.findViewById(R.id.et_input)).setText("没有图");
        click(u.findViewById(R.id.tv_pulish));
        waitUntil(u::isFinishing, 10000);
        assertEquals("没有图", d.note);
        assertTrue(d.pictures.isEmpty());

        // delete clears the day's note
        u = Robolectric.buildActivity(UploadFeelingActivity.class, feeling).setup().get();
        // tv_del clears the note of the intent's day, again seen through the same d.
        click(u.findViewById(R.id.tv_del));
        waitUntil(u::isFinishing, 10000);
        assertEquals("", d.note);

        // a refused reply (no date given) leaves the screen open
        u = Robolectric.buildActivity(UploadFeelingActivity.class).setup().get();
        AtomicBoolean refused = new AtomicBoolean();
        // Hooks the server's reply to rizhiset; a non-empty ustr field counts as the refusal,
        // after which no record exists for day 0/0/0.
        TestServer.onReply("rizhiset", reply -> refused.set(!reply.s("ustr").isEmpty()));
        ((EditText) u.findViewById(R.id.et_input)).setText("无日期");
        click(u.findViewById(R.id.tv_pulish));
        waitUntil(refused::get, 10000);
        assertFalse(u.isFinishing());
        assertNull(TestServer.server().diary.day(user, 0, 0, 0));
    }

    @Test
    public void failedPhotoUploadAndClosedFeelingScreen() throws Exception {
        Intent feeling = new Intent().putExtra("year", year).putExtra("month", month).putExtra("day", day);
        ActivityController<UploadFeelingActivity> closed = Robolectric.buildActivity(UploadFeelingActivity.class, feeling).setup();
        // This instance is destroyed at once; its isFinishing staying false at the end shows the
        // later reply reached only the live screen.
        closed.destroy();
        // a photo whose upload the server refuses leaves the grid
        UploadFeelingActivity u = Robolectric.buildActivity(UploadFeelingActivity.class, feeling).setup().get();
        // server_info is static, so the original upload target is saved and put back after the
        // toast to keep later tests unaffected.
        String uploadTo = APIConnection.server_info.optString("upload_to");
        APIConnection.server_info.xput("upload_to", TestServer.server().httpBase() + "/none");
        click(laidOut(u.findViewById(R.id.recycler)).getChildAt(0));
        ImageItem item = new ImageItem();
        item.path = File.createTempFile("photo", ".jpg", u.getCacheDir()).getAbsolutePath();
        shadowOf(u).receiveResult(shadowOf(u).getNextStartedActivity(), ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(Collections.singletonList(item))));
        waitForToast("图片上传失败");
        APIConnection.server_info.xput("upload_to", uploadTo);
        // Only the cell that was there before picking remains after the failed upload.
        assertEquals(1, ((RecyclerView) u.findViewById(R.id.recycler)).getAdapter().getItemCount());
        // the note's reply finishes this screen, not the closed one
        ((EditText) u.findViewById(R.id.et_input)).setText("图没传上");
        // Publishing still succeeds without the photo and finishes only this instance.
        click(u.findViewById(R.id.tv_pulish));
        waitUntil(u::isFinishing, 10000);
        assertFalse(closed.get().isFinishing());
    }
}

package com.belnodor.template.five;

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
import android.widget.TextView;

import com.belnodor.template.R;
import com.belnodor.template.TestServer;
import com.belnodor.template.five.aitest.AiHistoryActivity;
import com.belnodor.template.five.aitest.AiListActivity;
import com.belnodor.template.five.aitest.AitestActivity;
import com.belnodor.template.five.shuju.AppDataActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubs.server.HealthActs;

/** The health tools in five/, each started by its intent against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HealthToolsTest {

    /** Robolectric decodes no media: the application's start sound gets a length. */
    @Before
    public void startSound() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        RuntimeEnvironment.getApplication();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A click, then the main looper runs (ButterKnife's debouncing enables clicks again there). */
    static void click(View v) {
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    static void waitToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    /** Clicks the view showing text in the latest dialog (the picker's submit). */
    static void clickInDialog(String text) {
        View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        click(v);
    }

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

    private AitestActivity check(Intent intent, String xinlv, String bmi) {
        AitestActivity test = Robolectric.buildActivity(AitestActivity.class, intent).setup().get();
        ((EditText) test.findViewById(R.id.edXl)).setText(xinlv);
        ((EditText) test.findViewById(R.id.edXy)).setText("120/80");
        ((EditText) test.findViewById(R.id.edXxy)).setText("98");
        ((EditText) test.findViewById(R.id.edXxye)).setText("4.5");
        if (bmi != null) {
            ((EditText) test.findViewById(R.id.edBmi)).setText(bmi);
        }
        click(test.findViewById(R.id.tvSubmit));
        return test;
    }

    @Test
    public void healthCheckListStartAndHistory() {
        TestServer.login("13900000101");
        ActivityController<AiListActivity> list = Robolectric.buildActivity(AiListActivity.class,
                new Intent().putExtra("sg", "170").putExtra("tz", "65")).setup();
        AiListActivity a = list.get();
        waitUntil(() -> "未体检".equals(text(a, R.id.tvTestTime)), 10000);

        click(a.findViewById(R.id.relaStartTest));
        Intent start = shadowOf(a).getNextStartedActivity();
        assertEquals(AitestActivity.class.getName(), start.getComponent().getClassName());
        // an empty value is refused by the server, the screen stays
        AitestActivity empty = check(start, "", null);
        waitToast("检测数据提交失败");
        assertFalse(empty.isFinishing());
        // BMI worked out from height 170 cm and weight 65 kg
        AitestActivity first = check(start, "70", null);
        assertEquals("22.5", text(first, R.id.edBmi));
        waitUntil(first::isFinishing, 10000);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        waitUntil(check(start, "82", "23.0")::isFinishing, 10000);

        list.pause().resume();
        waitUntil(() -> "82".equals(text(a, R.id.tvXl)), 10000);
        assertEquals("23.0", text(a, R.id.tvBmi));
        assertTrue(text(a, R.id.tvTestTime).startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));

        click(a.findViewById(R.id.tvRight));
        Intent history = shadowOf(a).getNextStartedActivity();
        AiHistoryActivity h = Robolectric.buildActivity(AiHistoryActivity.class, history).setup().get();
        RecyclerView rec = h.findViewById(R.id.recLs);
        assertEquals(2, rec.getAdapter().getItemCount());
        rec.measure(0, 0);
        rec.layout(0, 0, 1000, 2000);
        assertEquals("82", ((TextView) rec.getChildAt(0).findViewById(R.id.tvXl)).getText().toString());
        assertEquals("70", ((TextView) rec.getChildAt(1).findViewById(R.id.tvXl)).getText().toString());
    }

    @Test
    public void historyWithoutRecordsSaysSo() {
        Robolectric.buildActivity(AiHistoryActivity.class,
                new Intent().putExtra("tjList", "{\"count\":0,\"records\":[]}")).setup();
        assertEquals("还没有体检记录，快去体检吧！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dataManagementRegistrationsAndClicksInRange() {
        String phone = "13900000102";
        TestServer.login(phone);
        long now = System.currentTimeMillis();
        HealthActs.click(TestServer.server(), "音乐", now);
        HealthActs.click(TestServer.server(), "音乐", now);
        HealthActs.click(TestServer.server(), "新闻", now);
        HealthActs.click(TestServer.server(), "新闻", now - 40L * 24 * 3600 * 1000);
        AppDataActivity a = Robolectric.buildActivity(AppDataActivity.class).setup().get();
        RecyclerView rec = a.findViewById(R.id.rec);
        RecyclerView rec1 = a.findViewById(R.id.rec1);
        // the first query goes out with the button labels as dates and is refused
        click(a.findViewById(R.id.btnStartTime));
        clickInDialog("确定");
        assertEquals(null, rec.getAdapter());
        click(a.findViewById(R.id.btnEndTime));
        clickInDialog("确定");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, text(a, R.id.btnEndTime));
        waitUntil(() -> rec.getAdapter() != null, 10000);
        rec.measure(0, 0);
        rec.layout(0, 0, 1000, 5000);
        boolean found = false;
        for (int i = 0; i < rec.getChildCount(); i++) {
            found |= phone.equals(((TextView) rec.getChildAt(i).findViewById(R.id.tvPhone)).getText().toString());
        }
        assertTrue(found);

        click(a.findViewById(R.id.btnGn));
        waitUntil(() -> rec1.getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.GONE, rec.getVisibility());
        rec1.measure(0, 0);
        rec1.layout(0, 0, 1000, 2000);
        assertEquals(2, rec1.getAdapter().getItemCount());
        assertEquals("音乐", ((TextView) rec1.getChildAt(0).findViewById(R.id.tvPhone)).getText().toString());
        assertEquals("2", ((TextView) rec1.getChildAt(0).findViewById(R.id.tvTime)).getText().toString());
        assertEquals("1", ((TextView) rec1.getChildAt(1).findViewById(R.id.tvTime)).getText().toString());
    }
}

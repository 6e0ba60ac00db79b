/*
 * Tests the news screen against a local NewsService stub. The stub is started once per class on
 * port 0, so it gets a free port, and is seeded with 45 items for the first channel. Before each
 * test, the news.url system property points the app at the stub. The first test pages through the
 * list by dragging the refresh layout, then opens an item in NewsWebActivity. The second checks
 * the toasts for an unreachable server and an unknown channel. Loads finish in the background, so
 * helpers wait with TestServer.until and idle the main looper before reading rows.
 */
package com.belnodor.template.five.news;

import static android.os.Looper.getMainLooper;
import static com.belnodor.template.TestServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.belnodor.template.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.server.NewsService;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    private static NewsService service;

    @BeforeClass
    public static void startService() throws Exception {
        service = NewsService.start(0);
        // 45 items with distinct titles, sources and URLs let pages be told apart: a first page of
        // 39 leaves 6 for the second.
        for (int i = 0; i < 45; i++) {
            // These URLs on loopback port 1 are only compared as strings in these tests.
            service.add("头条", "头条 " + i, "来源 " + i, "2019-05-01 10:" + i, "http://127.0.0.1:1/news/" + i);
        }
    }

    @AfterClass
    public static void stopService() {
        service.stop();
    }

    @Before
    public void pointAtService() {
        // Reset before each test because the second test redirects the property to a stopped
        // server partway through.
        System.setProperty("news.url", service.url());
    }

    private static TabFragment tab(NewsActivity a, int i) {
        // Casts to FragmentPagerAdapter and TabFragment, so another adapter or page class fails
        // here with ClassCastException.
        return (TabFragment) ((FragmentPagerAdapter) a.viewPager.getAdapter()).getItem(i);
    }

    private static String firstTitle(TabFragment f) {
        // Idling 100 ms lets the RecyclerView lay out after a data change; if row 0 has no view
        // yet, findViewByPosition returns null and the lookup throws.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = f.ssjkRec.getLayoutManager().findViewByPosition(0);
        return ((TextView) row.findViewById(R.id.tvNewsTitle)).getText().toString();
    }

    /** Drags over the refresh layout: down from the top (refresh) or up from the bottom (more). */
    private static void drag(View v, boolean down) {
        // Ends sit at 10% and 90% of the height: for a 1000-pixel view a refresh drag runs from
        // y=100 to y=900, a load-more drag from 900 to 100.
        float top = v.getHeight() * 0.1f, bottom = v.getHeight() * 0.9f;
        long t = SystemClock.uptimeMillis();
        // One down, a move 50 ms later and an up at 100 ms, all at x=10 and sharing the down time
        // t.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, down ? top : bottom, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, down ? bottom : top, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, down ? bottom : top, 0));
    }

    private static void waitForItems(TabFragment f, int count) {
        // Waits for an adapter holding exactly count rows; after a load-more the list shows only
        // the new page, 6 rows rather than 45.
        until(() -> f.ssjkRec.getAdapter() != null && f.ssjkRec.getAdapter().getItemCount() == count);
    }

    @Test
    public void channelPagesLoadAndAnItemOpensItsPage() {
        NewsActivity a = Robolectric.buildActivity(NewsActivity.class).setup().get();
        assertEquals("新闻", a.tvTitle.getText().toString());
        assertEquals(17, a.tabLayout.getTabCount());
        assertEquals("头条", a.tabLayout.getTabAt(0).getText().toString());
        TabFragment f = tab(a, 0);
        waitForItems(f, 39);
        assertEquals("头条 0", firstTitle(f));

        // Scrolling to the last of the 39 rows first makes the upward drag a pull from the bottom.
        f.ssjkRec.scrollToPosition(38);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        drag(f.srlProject, false);
        waitForItems(f, 6);
        assertEquals("头条 39", firstTitle(f));

        f.ssjkRec.scrollToPosition(5);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        drag(f.srlProject, false);
        // A third page has nothing left: the expected toast appears and the 6 rows stay.
        until(() -> "没更多数据".equals(ShadowToast.getTextOfLatestToast()));
        waitForItems(f, 6);

        f.ssjkRec.scrollToPosition(0);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // The adapter instance is kept because the first pull from the top yields a new adapter
        // still holding 6 rows, so only identity shows the refresh happened.
        Object shown = f.ssjkRec.getAdapter();
        drag(f.srlProject, true);
        until(() -> f.ssjkRec.getAdapter() != shown);
        assertEquals(6, f.ssjkRec.getAdapter().getItemCount());
        // A second pull from the top returns to the 39-row first page with item 0 first.
        drag(f.srlProject, true);
        waitForItems(f, 39);
        assertEquals("头条 0", firstTitle(f));

        // The row at position 2 opens NewsWebActivity with that item's URL; the web page's title
        // shows the item's source, "来源 2", not its headline.
        f.ssjkRec.getLayoutManager().findViewByPosition(2).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals("http://127.0.0.1:1/news/2", web.getStringExtra("url"));
        NewsWebActivity page = Robolectric.buildActivity(NewsWebActivity.class, web).setup().get();
        assertEquals("来源 2", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("http://127.0.0.1:1/news/2", shadowOf((WebView) page.findViewById(R.id.webNews)).getLastLoadedUrl());
    }

    @Test
    public void failuresAndUnknownChannelsAreToasted() throws Exception {
        // Starting then stopping a stub yields a URL on a port nothing listens on, so the first
        // load fails with a ConnectException whose text reaches the toast.
        NewsService gone = NewsService.start(0);
        gone.stop();
        System.setProperty("news.url", gone.url());
        NewsActivity a = Robolectric.buildActivity(NewsActivity.class).setup().get();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("ConnectException"));

        // Restored before switching tabs so the second tab's failure comes from the stub, which
        // only holds items for the first channel; that tab gets the expected toast and no adapter.
        System.setProperty("news.url", service.url());
        a.viewPager.setCurrentItem(1);
        until(() -> "频道不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, tab(a, 1).ssjkRec.getAdapter());
    }
}

/*
 * Tests the self-rescue menu. Each of three entries opens ZjjsActivity with type "1" to "3". The
 * test builds each page from the captured intent and compares its title and guide text with the
 * matching string resources. A fourth entry opens CountoerActivity, whose count starts at 0 and
 * rises by one per click. Finally, the back button finishes the menu without starting anything.
 */
package com.belnodor.template.five.selfrescue;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belnodor.template.R;
import com.belnodor.template.five.repoirt.CountoerActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SelfrescueActivityTest {

    /** ButterKnife's debounce re-opens on a looper post that a test's end drops: open it around each test. */
    @Before
    @After
    public void openClicks() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @Test
    public void entriesOpenTheirGuidePagesAndTheCounter() {
        SelfrescueActivity a = Robolectric.setupActivity(SelfrescueActivity.class);
        assertEquals("自救手册", a.tvTitle.getText().toString());
        // The three arrays are index-aligned: entry i sends type i + 1 and its page shows
        // titles[i] and texts[i], e.g. the second entry sends "2".
        View[] entries = {a.linDz, a.linHz, a.linXf};
        int[] titles = {R.string.safety_dz, R.string.safety_hz, R.string.safety_xf};
        int[] texts = {R.string.safety_zjjs_dz, R.string.safety_zjjs_hz, R.string.safety_zjjs_xf};
        for (int i = 0; i < 3; i++) {
            entries[i].performClick();
            // Idling between clicks lets ButterKnife's debounce reopen; otherwise the next entry's
            // click would be ignored.
            shadowOf(getMainLooper()).idle();
            Intent intent = shadowOf(a).getNextStartedActivity();
            assertEquals(ZjjsActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(String.valueOf(i + 1), intent.getStringExtra("type"));
            // Robolectric only records started intents, so each page is built by hand from the
            // captured one.
            ZjjsActivity page = Robolectric.buildActivity(ZjjsActivity.class, intent).setup().get();
            assertEquals(a.getString(titles[i]), ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
            assertEquals(a.getString(texts[i]), ((TextView) page.findViewById(R.id.tvZjjs)).getText().toString());
        }

        a.linYj.performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(CountoerActivity.class.getName(), intent.getComponent().getClassName());
        CountoerActivity counter = Robolectric.buildActivity(CountoerActivity.class, intent).setup().get();
        TextView count = counter.findViewById(R.id.tvCount);
        assertEquals("0", count.getText().toString());
        // Two clicks take the count from 0 to 2.
        counter.findViewById(R.id.btnCount).performClick();
        counter.findViewById(R.id.btnCount).performClick();
        assertEquals("2", count.getText().toString());

        shadowOf(getMainLooper()).idle();
        a.imageBack.performClick();
        assertTrue(a.isFinishing());
        // getNextStartedActivity removes each intent it returns, and all earlier ones were taken,
        // so null shows back started nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}

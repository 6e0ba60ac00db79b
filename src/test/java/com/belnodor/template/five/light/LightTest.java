/*
 * Tests the lighting screen and the LightSosActivity it opens, under Robolectric. In the first
 * test, a colour picked in the popup shows in the label, is stored through ShareUtils, and travels
 * as an intent extra to the SOS screen. That screen then alternates its text background between
 * the colour and black on the main looper's clock. The second test declares a camera flash, opens
 * torch mode and follows the Camera, reached by reflection, from torch-and-preview through release
 * on destroy. Both tests share only the static ButterKnife flag that openClicks resets.
 */
package com.belnodor.template.five.light;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belnodor.template.R;
import com.belnodor.template.five.utils.Content;
import com.belnodor.template.five.utils.ShareUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LightTest {

    /** ButterKnife's debounce re-opens on a looper post that a test's end drops: open it around each test. */
    @Before
    @After
    public void openClicks() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Reads the colour of a plain-colour background; the cast throws ClassCastException for any
     * other Drawable, so this also checks the background's type.
     */
    private static int background(TextView v) {
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    @Test
    public void popupStoresTheColourAndSosBlinksIt() {
        LightingActivity a = Robolectric.setupActivity(LightingActivity.class);
        // With nothing stored yet, the label shows the white constant after the fixed prefix.
        assertEquals("当前灯光颜色 : " + Content.Light_White, a.tvDg.getText().toString());

        a.btnDg.performClick();
        // The popup is looked up through the application shadow, which records the last
        // PopupWindow shown, not through the activity.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.tvRed).performClick();
        assertFalse(pop.isShowing());
        assertEquals("当前灯光颜色 : " + Content.Light_Red, a.tvDg.getText().toString());
        // The choice is persisted under Content.Light as the key "red"; "white" is only the
        // default returned when nothing is stored.
        assertEquals("red", ShareUtils.getString(Content.Light, "white"));
        // Running posted work here lets ButterKnife's debounce reopen, so the click on linSos
        // below is not swallowed.
        shadowOf(getMainLooper()).idle();

        a.linSos.performClick();
        Intent sos = shadowOf(a).getNextStartedActivity();
        // The SOS entry sends type "1" and the stored colour name as extras.
        assertEquals("1", sos.getStringExtra("type"));
        assertEquals("red", sos.getStringExtra("color"));

        ActivityController<LightSosActivity> c = Robolectric.buildActivity(LightSosActivity.class, sos).setup();
        TextView tv = c.get().tvSos;
        assertEquals("SOS", tv.getText().toString());
        int red = a.getResources().getColor(R.color.colorred);
        int black = a.getResources().getColor(R.color.color000000);
        // Timeline from setup: at 500 ms the background is the chosen colour, at 700 ms black, at
        // 900 ms red again, so each phase lasts 200 ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(red, background(tv));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(black, background(tv));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(red, background(tv));
        c.destroy();
        // A further 200 ms after destroy leaves red in place, showing the blinking stops with the
        // activity.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(red, background(tv));

        // A stored value outside the four keys leaves the layout's text.
        ShareUtils.putString(Content.Light, "pink");
        assertEquals("", Robolectric.setupActivity(LightingActivity.class).tvDg.getText().toString());
    }

    @Test
    public void torchModeTurnsTheFlashOnUntilTheScreenCloses() {
        // The flash feature is declared on the shadow package manager before the screen is built.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        LightingActivity a = Robolectric.setupActivity(LightingActivity.class);
        a.linSdt.performClick();
        Intent torch = shadowOf(a).getNextStartedActivity();
        // Type "2" opens the same LightSosActivity, which in this mode shows a white background.
        assertEquals("2", torch.getStringExtra("type"));

        ActivityController<LightSosActivity> c = Robolectric.buildActivity(LightSosActivity.class, torch).setup();
        assertEquals(a.getResources().getColor(R.color.colorFFFFFF), background(c.get().tvSos));
        // The camera is reached through the activity's private flashlight field and that object's
        // camera field, so renaming either breaks this test.
        Object flashlight = ReflectionHelpers.getField(c.get(), "flashlight");
        Camera camera = ReflectionHelpers.getField(flashlight, "camera");
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertTrue(shadowOf(camera).isPreviewing());

        // Destroy must both release the Camera and clear the helper's reference to it.
        c.destroy();
        assertTrue(shadowOf(camera).isReleased());
        assertNull(ReflectionHelpers.getField(flashlight, "camera"));
    }
}

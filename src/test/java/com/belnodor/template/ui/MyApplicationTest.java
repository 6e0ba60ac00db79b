/*
 * Checks that the application's onCreate runs through to its last step under Robolectric: it
 * registers itself as the instance, starts NotificationService, initialises the image loader and
 * the api, mTencent and sinaAuthInfo fields, and plays one start-up sound that is later released.
 */
package com.belnodor.template.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belnodor.template.jalnelia.NotificationService;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The Application is created lazily, so the test can watch the start-up sound's MediaPlayer.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyApplicationTest {

    @Test
    public void onCreateRunsWholeAndReleasesTheStartSound() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // This must be registered before getApplication below, because that call creates the
        // application and its player; registered later, the list would stay empty.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

        assertSame(app, MyApplication.getInstance());
        assertEquals(NotificationService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(true, ImageLoader.getInstance().isInited());
        assertNotNull(app.api);
        assertNotNull(app.mTencent);
        assertNotNull(app.sinaAuthInfo);
        // One player only: the start-up sound, already playing when onCreate returns.
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        // Two seconds of main-looper time let the player be released, and END is the state a
        // released MediaPlayer reaches.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }
}

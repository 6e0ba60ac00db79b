package com.belnodor.template.robolectric;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Robolectric decodes no media, and its MediaPlayer refuses every source it has not been told
 * about (MediaPlayer.create then returns null). In this host every source plays as a 1-second
 * clip that is ready at once, unless a test describes it otherwise. Installed for all tests by
 * src/test/resources/robolectric.properties.
 */
@Implements(MediaPlayer.class)
public class HostMediaPlayerShadow extends ShadowMediaPlayer {

    @Override
    public void doSetDataSource(DataSource dataSource) {
        if (getMediaInfo(dataSource) == null) {
            addMediaInfo(dataSource, new MediaInfo(1000, 0));
        }
        super.doSetDataSource(dataSource);
    }
}

package com.belnodor.template.ui.view;

import android.content.Context;
import android.widget.VideoView;

/**
 * A VideoView for a looping video.
 */
public class LoopVideoView extends VideoView {

    public LoopVideoView(Context context) {
        super(context);
    }
}

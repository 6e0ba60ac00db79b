/*
 * Shows the activity_photo_daily layout and does nothing else, using plain AppCompatActivity
 * instead of the app's toolbar base classes.
 */
package com.belnodor.template.ui.acty;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.belnodor.template.R;

public class PhotoDailyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_daily);
    }
}

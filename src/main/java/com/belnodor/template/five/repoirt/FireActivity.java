/*
 * Watches the ambient temperature sensor and plays a looping alarm sound while monitoring is on
 * and a reading is above 60 °C. The sensor listener is registered in onResume and removed in
 * onPause, so readings arrive only while the screen is in the foreground. The open and close
 * buttons set monitoring on or off. Every reading is shown as a toast, whether monitoring is on
 * or not.
 */
package com.belnodor.template.five.repoirt;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.belnodor.template.R;
import com.belnodor.template.five.base.BaseActivity;

public class FireActivity extends BaseActivity implements SensorEventListener {
    TextView tvTitle;
    ImageView imageBack;
    TextView tvRight;
    Button btnOpen;
    Button btnGb;
    TextView tvZt;
    private SensorManager sensorManager;
    private Sensor sensor;
    /**
     * True while monitoring is on; it starts false, so no alarm sounds until the open button is
     * pressed.
     */
    private boolean monitoring = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fire;
    }

    @Override
    public void initView() {
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // getDefaultSensor returns null on devices that lack an ambient temperature sensor.
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE);
    }

    @Override
    public void initData() {
        tvTitle.setText("火灾监测");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering in onResume pairs with the unregister in onPause, so the listener is
        // attached only while the activity is resumed.
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (sensorManager != null)
            sensorManager.unregisterListener(this, sensor);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_AMBIENT_TEMPERATURE) {
            //温度
            float temperature = event.values[0];
            // With monitoring on, a reading of 61 °C starts the player or first creates it, and a
            // reading of 60 °C or below pauses it. With monitoring off, any reading pauses it.
            if (monitoring) {
                if (temperature > 60) {
                    // The first hot reading creates the player, which starts itself; later hot
                    // readings resume it after a pause.
                    if (mPlayer != null)
                        mPlayer.start();
                    else
                        initMediaPlayer();
                } else {
                    if (mPlayer != null)
                        mPlayer.pause();
                }
            } else {

                if (mPlayer != null)
                    mPlayer.pause();

            }
            // The reading is toasted on every event, whether or not monitoring is on.
            Toast.makeText(this, String.valueOf(temperature) + "°C", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "不支持", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnOpen:
                // Only monitoring changes here; the player reacts at the next sensor reading.
                monitoring = true;
                tvZt.setText("火灾监测状态：开启");
                break;
            case R.id.btnGb:
                monitoring = false;
                tvZt.setText("火灾监测状态：关闭");
                break;
            case R.id.imageBack:
                finish();
                break;
        }
    }

    private void initMediaPlayer() {
        try {
            // MediaPlayer.create prepares the raw resource, and looping keeps the alarm repeating
            // until it is paused or stopped.
            mPlayer = MediaPlayer.create(this, R.raw.jb);
            mPlayer.setLooping(true);
            mPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private MediaPlayer mPlayer;

    @Override
    public void onDestroy() {
        // Stops any playing alarm before the activity is destroyed.
        if (mPlayer != null) {
            mPlayer.stop();
        }
        super.onDestroy();
    }
}

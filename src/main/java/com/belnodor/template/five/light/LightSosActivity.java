/*
 * Full-brightness screen with two modes chosen by the "type" extra. "1" blinks the screen between
 * a color and black, and any other value shows a steady white screen with the flashlight on. In
 * blink mode, a Runnable on the main-thread Handler reads the "color" extra and flips showColor on
 * every tick, then reposts itself. onDestroy stops that loop and calls lightsOff in either mode.
 */
package com.belnodor.template.five.light;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnodor.template.R;
import com.belnodor.template.five.base.BaseActivity;
import com.belnodor.template.five.utils.FlashlightUtils;

public class LightSosActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_light_sos;
    }

    @Override
    public void initView() {
        // 255 maps to 255 / 255.0F = 1.0, the maximum window brightness.
        setWindowBrightness(255);

        flashlight=new FlashlightUtils();

        // The "type" extra must be present, because a missing one throws NullPointerException
        // here.
        if(getIntent().getStringExtra("type").equals("1")){
            tvSos.setText("SOS");

            // The first tick comes after 500 ms, and run then reposts itself every 200 ms.
            handler.postDelayed(runnable,500);
        }else {
            tvSos.setBackgroundColor(getResources().getColor(R.color.colorFFFFFF));

            flashlight.lightsOn(this);
        }


    }

    @Override
    public void initData() {

    }

    /**
     * Blink phase: true means the next tick paints the color, and false means black.
     */
    private boolean showColor=true;
    TextView tvSos;
    private Camera camera;
    private FlashlightUtils flashlight;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void setWindowBrightness(int brightness) {
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Scales 0..255 to the 0.0..1.0 range of screenBrightness, so 128 gives about 0.5.
        layoutParams.screenBrightness = brightness / 255.0F;
        window.setAttributes(layoutParams);
    }



    Camera.Parameters params;
    /**
     * The Handler is created on the thread that builds the activity, so run executes on the UI
     * thread and may change tvSos.
     */
    Handler handler=new Handler();
    Runnable runnable= new Runnable() {
        @Override
        public void run() {
            String color=getIntent().getStringExtra("color");
            // Only white, red, blue and green are handled. Any other value leaves the background
            // unchanged while the loop keeps running, and a null extra throws
            // NullPointerException.
            switch (color){
                case "white":

                    // For white the screen is white at 500 ms, black at 700 ms and white at 900
                    // ms, so each phase lasts 200 ms.
                    if (showColor){
                        showColor = false;
                        tvSos.setBackgroundColor(getResources().getColor(R.color.colorFFFFFF));

                    }else {
                        showColor = true;
                        tvSos.setBackgroundColor(getResources().getColor(R.color.color000000));

                    }
                    break;
                case "red":
                    if (showColor){
                        showColor = false;
                        tvSos.setBackgroundColor(getResources().getColor(R.color.colorred));

                    }else {
                        showColor = true;
                        tvSos.setBackgroundColor(getResources().getColor(R.color.color000000));

                    }
                    break;
                case "blue":
                    if (showColor){
                        showColor = false;
                        tvSos.setBackgroundColor(getResources().getColor(R.color.colorBlue));

                    }else {
                        showColor = true;
                        tvSos.setBackgroundColor(getResources().getColor(R.color.color000000));

                    }
                    break;
                case "green":
                    if (showColor){
                        showColor = false;
                        tvSos.setBackgroundColor(getResources().getColor(R.color.colorgreen));

                    }else {
                        showColor = true;
                        tvSos.setBackgroundColor(getResources().getColor(R.color.color000000));

                    }
                    break;
            }

            handler.postDelayed(this,200);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the runnable would keep reposting itself after the activity is gone.
        handler.removeCallbacks(runnable);

        // 关闭手电筒
        flashlight.lightsOff(false);
    }
}

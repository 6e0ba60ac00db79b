package com.belnodor.template.view.step.service;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.IBinder;

import com.belnodor.template.view.step.UpdateUiCallBack;

/**
 * Counts the steps of the current walk from the device's step counter sensor and reports each
 * new count to the registered UpdateUiCallBack. initCurrentStep ends the walk: its count is handed
 * to onSave and counting starts again from 0.
 */
public class StepService extends Service implements SensorEventListener {

    private final StepBinder stepBinder = new StepBinder();
    private SensorManager sensorManager;
    private UpdateUiCallBack mCallback;
    /** Sensor total at the start of the current walk; -1 until the first reading. */
    private int baseStep = -1;
    /** Latest sensor total (steps since boot); -1 until the first reading. */
    private int lastTotal = -1;

    public class StepBinder extends Binder {
        public StepService getService() {
            return StepService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor counter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (counter != null) {
            sensorManager.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return stepBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        lastTotal = (int) event.values[0];
        if (baseStep < 0) {
            baseStep = lastTotal;
        }
        if (mCallback != null) {
            mCallback.updateUi(getStepCount());
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** Steps of the current walk. */
    public int getStepCount() {
        return lastTotal - baseStep;
    }

    public void registerCallback(UpdateUiCallBack callback) {
        mCallback = callback;
    }

    /** Ends the current walk: hands its steps to onSave and counts the next walk from 0. */
    public void initCurrentStep() {
        if (mCallback != null) {
            mCallback.onSave(getStepCount());
        }
        baseStep = lastTotal;
    }

    @Override
    public void onDestroy() {
        sensorManager.unregisterListener(this);
        super.onDestroy();
    }
}

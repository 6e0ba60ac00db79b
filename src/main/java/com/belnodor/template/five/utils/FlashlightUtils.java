package com.belnodor.template.five.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.widget.Toast;

/**
 * The camera's flash as a torch, over android.hardware.Camera.
 */
public class FlashlightUtils {

    private Camera camera;

    /**
     * Opens the back camera and turns its flash on as a torch; a device without a flash gets a toast.
     */
    public void lightsOn(Context context) {
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            Toast.makeText(context, "设备不支持闪光灯", Toast.LENGTH_SHORT).show();
            return;
        }
        if (camera == null) {
            camera = Camera.open();
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameters);
        camera.startPreview();
    }

    /**
     * Turns the torch off; unless keepCamera, the camera is released too. Does nothing when it was never on.
     */
    public void lightsOff(boolean keepCamera) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        camera.stopPreview();
        if (!keepCamera) {
            camera.release();
            camera = null;
        }
    }
}

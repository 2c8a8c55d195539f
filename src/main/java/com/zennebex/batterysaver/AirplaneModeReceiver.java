package com.zennebex.batterysaver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.widget.RemoteViews;

/**
 * Toggles the torch on ACTION_FLASH. Whether it is on is read from and written to SharePref, not
 * asked of the camera.
 */
public class AirplaneModeReceiver extends BroadcastReceiver {


    RemoteViews views;
    /**
     * Static, because Android hands each broadcast to a new instance: the next one turns off and
     * releases the camera that was kept open for the torch.
     */
    static Camera camera;
    SharePref sharePref;
    Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        views = new RemoteViews(context.getPackageName(), R.layout.notification_bar);
        this.context=context;
        sharePref=new SharePref(context);
        // On a device with a camera, it is opened before the action is checked, unless the torch
        // still holds it.
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            if (camera == null) {
                camera = Camera.open();
            }
            Camera.Parameters p = camera.getParameters();
            if (intent.getAction().equals(BatterySaverService.ACTION_FLASH)) {
                if (sharePref.getFlashState()) {
                    p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(p);
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                    sharePref.setFlashState(false);
                } else if (!sharePref.getFlashState()) {
                    p = camera.getParameters();
                    p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(p);
                    // The camera is not released on this branch, so it stays open while the torch
                    // is on.
                    camera.startPreview();
                    sharePref.setFlashState(true);
                }
            }
        }
    }
}

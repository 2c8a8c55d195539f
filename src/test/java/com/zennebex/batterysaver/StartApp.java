package com.zennebex.batterysaver;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: Robolectric stands in for Android, sends the sticky battery broadcast (level from
 * -Dlevel, 50 unless given), launches MainActivity and prints what the screen shows.
 * Run with: mvn -q -B test -Dtest=StartApp -Dlevel=57
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, Integer.getInteger("level", 50)));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Date: " + activity.show_date.getText());
        System.out.println("Battery: " + activity.battery_percentage.getText());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Policy dialog: " + ((TextView) dialog.findViewById(R.id.policy_tv)).getText());
        }
    }
}

/*
 * Checks the notification that BatterySaverService posts under id 0, and the torch toggle on it,
 * by feeding the service battery broadcasts under Robolectric. startService sends a sticky level
 * before it creates the service, and broadcast then sends new levels to the running service. Both
 * helpers read notification 0 back once the main looper has run. remaining inflates that
 * notification's RemoteViews to get the level text. The charge flag and torch state are read
 * through SharePref, and the code under test reacts to what is written here.
 */
package com.zennebex.batterysaver;

import static com.zennebex.batterysaver.MainActivityTest.battery;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BatterySaverServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shares the application context with the service and receiver, so flags written here are what
     * they read, and their writes show up here.
     */
    private final SharePref pref = new SharePref(app);
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    /**
     * The sticky broadcast is sent before the service is created so the service already finds a
     * level when it starts; the first assertion expects the 57 sent here.
     */
    private Notification startService(int level) {
        app.sendStickyBroadcast(battery(level));
        Robolectric.buildService(BatterySaverService.class).create().startCommand(0, 1);
        // Idling the main looper delivers pending broadcasts; without it the notification could
        // still show the state from before the broadcast.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(notifications).getNotification(0);
    }

    /**
     * Not sticky: only the already running service has to receive this level.
     */
    private Notification broadcast(int level) {
        app.sendBroadcast(battery(level));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(notifications).getNotification(0);
    }

    private String remaining(Notification notification) {
        // A null parent makes apply inflate the RemoteViews into a plain view tree whose TextView
        // can be read.
        View view = notification.contentView.apply(app, null);
        return ((TextView) view.findViewById(R.id.remaning)).getText().toString();
    }

    @Test
    public void notificationShowsLevelAndFullChargeNoticeWhenFlagIsOn() {
        assertEquals("Remaning\n57 %", remaining(startService(57)));
        assertEquals("Remaning\n80 %", remaining(broadcast(80)));
        // The flag is not set in this test, so level 100 with the flag at its default turns the
        // title into the full-charge notice.
        Notification full = broadcast(100);
        assertEquals("Battery Fully Charged", full.extras.getString(Notification.EXTRA_TITLE));

        // With the flag off, the same level 100 shows the plain level text again.
        pref.setChargeStates(false);
        assertEquals("Remaning\n100 %", remaining(broadcast(100)));
    }

    @Test
    public void notificationToggleTurnsTorchOnThenOff() {
        // Reports a camera so the device looks like it has one for the torch path.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        View view = startService(57).contentView.apply(app, null);

        // Clicking the inflated toggle fires its pending intent, and idling delivers it before the
        // checks.
        view.findViewById(R.id.toggle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pref.getFlashState());
        // The static field keeps the opened Camera across receiver instances, so the later check
        // can find the same object released.
        Camera torch = AirplaneModeReceiver.camera;
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, torch.getParameters().getFlashMode());
        assertTrue(shadowOf(torch).isPreviewing());

        // Android hands each broadcast to a new receiver instance; that one must release the torch.
        new AirplaneModeReceiver().onReceive(app, new Intent(BatterySaverService.ACTION_FLASH));
        assertFalse(pref.getFlashState());
        assertTrue(shadowOf(torch).isReleased());
    }
}

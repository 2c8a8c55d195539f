/*
 * Taps each quick-setting tile on MainActivity and checks the device setting it changes, the flag
 * SharePref stores and the icon it shows. setUp resets MainActivity's static timeout and
 * brightness counters before each start. Static fields outlive one test's activity, and the cycle
 * tests expect to begin at step zero. tapTo bundles the three checks for on/off tiles, and setting
 * reads values back with -1 when a value is absent. Shortcut tiles are checked only by the intent
 * they start.
 */
package com.zennebex.batterysaver;

import static com.zennebex.batterysaver.MainActivityTest.background;
import static com.zennebex.batterysaver.MainActivityTest.battery;
import static com.zennebex.batterysaver.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TilesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharePref pref = new SharePref(app);
    private final ContentResolver resolver = app.getContentResolver();
    private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    private MainActivity activity;

    @Before
    public void setUp() {
        // Without this reset, a counter left by an earlier test would make the timeout test's
        // first tap land on a step other than 15000.
        MainActivity.timeout_counter = 0;
        MainActivity.brightness_counter = 0;
        activity = start(50);
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
    }

    private int setting(String name) {
        return Settings.System.getInt(resolver, name, -1);
    }

    @Test
    public void batteryImageFollowsLevelRangesAndKeepsItBetweenThem() {
        // Levels 3 and 7 both map to empty and 15 and 30 both to low, so each image covers a range
        // of levels.
        int[][] levelAndImage = {
                {3, R.mipmap.level_empty}, {7, R.mipmap.level_empty}, {15, R.mipmap.level_low},
                {30, R.mipmap.level_low}, {55, R.mipmap.level_half}, {75, R.mipmap.level_health},
                {95, R.mipmap.level_full}, {100, R.mipmap.level_fully_charged}};
        for (int[] row : levelAndImage) {
            // A plain broadcast reaches the activity's registered receiver, and idling delivers it
            // before the text and image are read.
            app.sendBroadcast(battery(row[0]));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(row[0] + " %", activity.battery_percentage.getText().toString());
            assertEquals("level " + row[0], row[1], shadowOf(activity.battery_image.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void volumeBarsSetTheirStreams() {
        int[][] barAndStream = {{R.id.seekBar_ringtone, AudioManager.STREAM_RING},
                {R.id.seekBar_media, AudioManager.STREAM_MUSIC},
                {R.id.seekBar_notification, AudioManager.STREAM_NOTIFICATION}};
        for (int[] row : barAndStream) {
            ((SeekBar) activity.findViewById(row[0])).setProgress(2);
            assertEquals(2, audio.getStreamVolume(row[1]));
        }
    }

    /** Taps the tile and checks that the device state, the stored flag and the icon all read on. */
    private void tapTo(boolean on, int tile, BooleanSupplier state, BooleanSupplier flag, View icon,
            int onImage, int offImage) {
        tap(tile);
        assertEquals(on, state.getAsBoolean());
        assertEquals(on, flag.getAsBoolean());
        // on picks which of the two icons is expected.
        assertEquals(on ? onImage : offImage, background(icon));
    }

    @Test
    public void wifiTileToggles() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Starts with Wi-Fi off, so the first tap must turn it on and the second off.
        wifi.setWifiEnabled(false);
        for (boolean on : new boolean[] {true, false}) {
            tapTo(on, R.id.wi_fi, wifi::isWifiEnabled, pref::getWifi, activity.wifi_image,
                    R.mipmap.ic_wifi_enabled, R.mipmap.ic_wifi);
        }
    }

    @Test
    public void bluetoothTileToggles() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Starts disabled so the loop goes on, then off.
        shadowOf(adapter).setEnabled(false);
        for (boolean on : new boolean[] {true, false}) {
            tapTo(on, R.id.bluetooth, adapter::isEnabled, pref::getBluetooth, activity.bluetooth_image,
                    R.mipmap.ic_bluetooth_enabled, R.mipmap.ic_bluetooth);
        }
    }

    @Test
    public void airplaneTileFlipsModeAndBroadcastsIt() {
        for (boolean on : new boolean[] {true, false}) {
            tapTo(on, R.id.airplane_mode, () -> setting(Settings.Global.AIRPLANE_MODE_ON) == 1, pref::getAirplaneMode,
                    activity.airplane, R.mipmap.ic_airplane_enabled, R.mipmap.ic_airplane);
            List<Intent> sent = shadowOf(app).getBroadcastIntents();
            assertEquals(Intent.ACTION_AIRPLANE_MODE_CHANGED, sent.get(sent.size() - 1).getAction());
            // The default !on makes a broadcast that lacks the "state" extra fail the check.
            assertEquals(on, sent.get(sent.size() - 1).getBooleanExtra("state", !on));
        }
    }

    @Test
    public void brightnessTileCyclesLowHalfFullAutoThenLow() {
        int manual = Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
        // Automatic keeps the last level and hands the window's brightness back to the system.
        int[][] valueModeAndImage = {{0, manual, R.mipmap.ic_brightness_low},
                {127, manual, R.mipmap.ic_brightness_half}, {255, manual, R.mipmap.ic_brightness_full},
                {255, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, R.mipmap.ic_brightness_auto},
                {0, manual, R.mipmap.ic_brightness_low}};
        for (int i = 0; i < valueModeAndImage.length; i++) {
            tap(R.id.brightness);
            assertEquals(valueModeAndImage[i][0], setting(Settings.System.SCREEN_BRIGHTNESS));
            assertEquals(valueModeAndImage[i][1], setting(Settings.System.SCREEN_BRIGHTNESS_MODE));
            assertEquals(valueModeAndImage[i][2], background(activity.brightness_image));
            assertEquals(i % 4, pref.getBrightness());
            // The window brightness is value / 255, so 127 gives about 0.498 within 0.01; step 3
            // expects BRIGHTNESS_OVERRIDE_NONE.
            assertEquals(i == 3 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : valueModeAndImage[i][0] / 255f,
                    activity.getWindow().getAttributes().screenBrightness, 0.01f);
        }
    }

    @Test
    public void silentTileSwitchesNormalAndSilentOnly() {
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        for (boolean on : new boolean[] {true, false}) {
            tapTo(on, R.id.silent_mode, () -> audio.getRingerMode() == AudioManager.RINGER_MODE_SILENT, pref::getSilent,
                    activity.silent, R.mipmap.ic_silent_mode_enabled, R.mipmap.ic_silent_mode);
        }
        // From vibrate the silent tile leaves the ringer mode unchanged.
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        tap(R.id.silent_mode);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
    }

    @Test
    public void vibrationTileSwitchesSilentAndVibrateOnly() {
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        for (boolean on : new boolean[] {true, false}) {
            tapTo(on, R.id.vibration, () -> audio.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE, pref::getVibration,
                    activity.vibration_image, R.mipmap.ic_vibration_enabled, R.mipmap.ic_vibration);
        }
        // From normal the vibration tile leaves the ringer mode unchanged.
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        tap(R.id.vibration);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }

    @Test
    public void rotationTileFlipsAccelerometerRotation() {
        // The stored flag is true, with the plain icon, once auto-rotate is switched off.
        Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 1);
        // Rotation starts at 1, so the first tap switches auto-rotate off and the stored flag
        // reads true.
        for (boolean off : new boolean[] {true, false}) {
            tapTo(off, R.id.screen_rotation, () -> setting(Settings.System.ACCELEROMETER_ROTATION) == 0, pref::getRotation,
                    activity.screen_rotate, R.mipmap.ic_screen_rotation, R.mipmap.ic_screen_rotation_enabled);
        }
    }

    @Test
    public void mobileDataTileChangesNothingWhenTheHiddenCallsFail() {
        // Here, as on Android 5 and later, there is no hidden setter, and with no TelephonyManager
        // for the data subscription the getter fails too.
        tap(R.id.mobile_data);
        // No flag is stored and the icon stays the off image.
        assertFalse(pref.getMobileData());
        assertEquals(R.mipmap.ic_mobile_data, background(activity.mobile_data_image));
    }

    @Test
    public void timeoutTileCyclesAndWraps() {
        // Steps are 15 s, 30 s, 1 min, 2 min, 5 min and 10 min, then back to 15 s; the stored
        // index i % 6 is 0 again on the seventh tap.
        int[] millis = {15000, 30000, 60000, 120000, 300000, 600000, 15000};
        for (int i = 0; i < millis.length; i++) {
            tap(R.id.screen_timeout);
            assertEquals(millis[i], setting(Settings.System.SCREEN_OFF_TIMEOUT));
            assertEquals(i % 6, pref.getTimeout());
        }
        // After the wrap the icon is back to the 15-second one.
        assertEquals(R.mipmap.ic_screen_15s, background(activity.time_out));
    }

    @Test
    public void gpsAndShortcutTilesOpenTheirScreens() {
        Object[][] tileAndAction = {
                {R.id.gps, Settings.ACTION_LOCATION_SOURCE_SETTINGS},
                {R.id.calrnder, Intent.ACTION_VIEW},
                {R.id.camera, MediaStore.ACTION_IMAGE_CAPTURE},
                {R.id.calculator, "com.android.calculator2.Calculator"},
                {R.id.alerm, "android.intent.action.SET_ALARM"},
                {R.id.home_button, Intent.ACTION_VIEW},
                {R.id.battery_status, Intent.ACTION_POWER_USAGE_SUMMARY}};
        for (Object[] row : tileAndAction) {
            tap((Integer) row[0]);
            Intent started = shadowOf(activity).getNextStartedActivity();
            // The calculator intent has no action, so its component class is compared instead.
            assertEquals(row[1], started.getAction() != null ? started.getAction() : started.getComponent().getClassName());
        }
        // On a device without that calculator the tap must not crash the app.
        shadowOf(app).checkActivities(true);
        tap(R.id.calculator);
    }
}

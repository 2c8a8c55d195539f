package com.zennebex.batterysaver;

import static com.zennebex.batterysaver.MainActivityTest.background;
import static com.zennebex.batterysaver.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.widget.SeekBar;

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
        MainActivity.counter = 0;
        MainActivity.counter1 = 0;
        activity = start(50);
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
    }

    private int setting(String name) throws Settings.SettingNotFoundException {
        return Settings.System.getInt(resolver, name);
    }

    @Test
    public void batteryImageFollowsLevelRangesAndKeepsItBetweenThem() {
        int[][] levelAndImage = {
                {3, R.mipmap.level_empty}, {7, R.mipmap.level_empty}, {15, R.mipmap.level_low},
                {30, R.mipmap.level_low}, {55, R.mipmap.level_half}, {75, R.mipmap.level_health},
                {95, R.mipmap.level_full}, {100, R.mipmap.level_fully_charged}};
        for (int[] row : levelAndImage) {
            app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, row[0]));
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

    @Test
    public void wifiTileToggles() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        tap(R.id.wi_fi);
        assertTrue(wifi.isWifiEnabled());
        assertTrue(pref.getWifi());
        assertEquals(R.mipmap.ic_wifi_enabled, background(activity.wifii));
        tap(R.id.wi_fi);
        assertFalse(wifi.isWifiEnabled());
        assertFalse(pref.getWifi());
        assertEquals(R.mipmap.ic_wifi, background(activity.wifii));
    }

    @Test
    public void bluetoothTileToggles() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(false);
        tap(R.id.bluetooth);
        assertTrue(adapter.isEnabled());
        assertTrue(pref.getBluetooth());
        assertEquals(R.mipmap.ic_bluetooth_enabled, background(activity.bluetoothhh));
        tap(R.id.bluetooth);
        assertFalse(adapter.isEnabled());
        assertFalse(pref.getBluetooth());
        assertEquals(R.mipmap.ic_bluetooth, background(activity.bluetoothhh));
    }

    @Test
    public void airplaneTileFlipsModeAndBroadcastsIt() throws Exception {
        tap(R.id.airplane_mode);
        assertEquals(1, setting(Settings.Global.AIRPLANE_MODE_ON));
        Intent sent = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_AIRPLANE_MODE_CHANGED, sent.getAction());
        assertTrue(sent.getBooleanExtra("state", false));
        assertTrue(pref.getAirplaneMode());
        assertEquals(R.mipmap.ic_airplane_enabled, background(activity.airplane));
        tap(R.id.airplane_mode);
        assertEquals(0, setting(Settings.Global.AIRPLANE_MODE_ON));
        assertFalse(pref.getAirplaneMode());
        assertEquals(R.mipmap.ic_airplane, background(activity.airplane));
    }

    @Test
    public void brightnessTileCyclesLowHalfFullAutoThenLow() throws Exception {
        int[][] valueAndImage = {{0, R.mipmap.ic_brightness_low}, {127, R.mipmap.ic_brightness_half},
                {255, R.mipmap.ic_brightness_full}, {127, R.mipmap.ic_brightness_auto}, {0, R.mipmap.ic_brightness_low}};
        for (int i = 0; i < valueAndImage.length; i++) {
            tap(R.id.brightness);
            assertEquals(valueAndImage[i][0], setting(Settings.System.SCREEN_BRIGHTNESS));
            assertEquals(valueAndImage[i][1], background(activity.brightness_image));
            assertEquals(i % 4, pref.getBrightness());
        }
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, setting(Settings.System.SCREEN_BRIGHTNESS_MODE));
    }

    @Test
    public void silentTileSwitchesNormalAndSilentOnly() {
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        tap(R.id.silent_mode);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertTrue(pref.getSilent());
        assertEquals(R.mipmap.ic_silent_mode_enabled, background(activity.silent));
        tap(R.id.silent_mode);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertFalse(pref.getSilent());
        assertEquals(R.mipmap.ic_silent_mode, background(activity.silent));

        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        tap(R.id.silent_mode);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
    }

    @Test
    public void vibrationTileSwitchesSilentAndVibrateOnly() {
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        tap(R.id.vibration);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertTrue(pref.getVibration());
        assertEquals(R.mipmap.ic_vibration_enabled, background(activity.vibrationn));
        tap(R.id.vibration);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertFalse(pref.getVibration());
        assertEquals(R.mipmap.ic_vibration, background(activity.vibrationn));

        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        tap(R.id.vibration);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }

    @Test
    public void rotationTileFlipsAccelerometerRotation() throws Exception {
        Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 1);
        tap(R.id.screen_rotation);
        assertEquals(0, setting(Settings.System.ACCELEROMETER_ROTATION));
        assertTrue(pref.getRotation());
        assertEquals(R.mipmap.ic_screen_rotation, background(activity.screen_rotate));
        tap(R.id.screen_rotation);
        assertEquals(1, setting(Settings.System.ACCELEROMETER_ROTATION));
        assertFalse(pref.getRotation());
        assertEquals(R.mipmap.ic_screen_rotation_enabled, background(activity.screen_rotate));
    }

    @Test
    public void mobileDataTileFollowsTargetState() {
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setTelephonyManagerForSubscriptionId(
                SubscriptionManager.getDefaultDataSubscriptionId(), telephony);
        shadowOf(telephony).setDataEnabled(false);
        tap(R.id.mobile_data);
        assertTrue(pref.getMobileData());
        assertEquals(R.mipmap.ic_mobile_data_enabled, background(activity.mobile_dataa));

        shadowOf(telephony).setDataEnabled(true);
        tap(R.id.mobile_data);
        assertFalse(pref.getMobileData());
        assertEquals(R.mipmap.ic_mobile_data, background(activity.mobile_dataa));
    }

    @Test
    public void timeoutTileCyclesAndWraps() throws Exception {
        int[] millis = {15000, 30000, 60000, 120000, 300000, 600000, 15000};
        for (int i = 0; i < millis.length; i++) {
            tap(R.id.screen_timeout);
            assertEquals(millis[i], setting(Settings.System.SCREEN_OFF_TIMEOUT));
            assertEquals(i % 6, pref.getTimeout());
        }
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
            assertEquals(row[1], started.getAction() != null ? started.getAction() : started.getComponent().getClassName());
        }
    }
}

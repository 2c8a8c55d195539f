/*
 * Wraps one private SharedPreferences file with a getter and setter pair for each stored setting:
 * the policy-read flag, the full-charge alert, torch state, brightness, screen timeout and several
 * on/off toggles. Each setter takes a new editor, writes one key and commits. Getters supply a
 * default when a key is absent: true for the full-charge alert, 1 for brightness and timeout, and
 * false for the rest.
 */
package com.zennebex.batterysaver;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePref {
    /**
     * This is static, so all instances share the reference last assigned, and each constructor
     * reassigns it. They all open the same file name, so they get the same preferences.
     */
    private static SharedPreferences sharedPreferences;

    private Context context;
    private final String DATABASE_NAME = "BATTERY_SAVER";
    /**
     * Shared by every setter and instance; each setter replaces it with a new editor before
     * writing.
     */
    public static SharedPreferences.Editor spEditor;

    boolean policyRead;

    public Boolean rotation, silent, wifi, airplane_mode, gps, bluetooth, data_mobile, vibration, flash;
    int brightness, timeout;
    private String SCREEN_ROTATION = "screen_rotation";
    private String SILENT_MODE = "silent_mode";
    private String WI_FI = "wi_fi";
    private String AIRPLANE_MODE = "airplane";
    private String GPS = "gpss";
    private String BLUETOOTH = "bluetooth";
    private String MOBILE_DATA = "mobiledata";
    private String SCREEN_TIMEOUT = "screen_timeout";

    private String VIBRATION = "vibration";
    private String FLASH_STATE = "flash_state";
    private final String FULLY_CHARGED_NOTIFICATION = "fullcharge";
    private String BRIGHTNESS = "brightness";
    private final String POLICY_READ = "policyRead";



    public SharePref(Context context) {
        this.context = context;
        // MODE_PRIVATE makes the file readable only by this app.
        sharedPreferences = context.getSharedPreferences(DATABASE_NAME, Context.MODE_PRIVATE);


    }

    public boolean isPolicyRead() {
        return sharedPreferences.getBoolean(POLICY_READ, false);
    }

    public void setPolicyRead(boolean policyRead) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(POLICY_READ, policyRead);
        // commit writes to disk on the calling thread before returning.
        spEditor.commit();
    }



    public boolean getChargeState() {
        // Defaults to true, so the full-charge notification stays on until false is stored.
        return sharedPreferences.getBoolean(FULLY_CHARGED_NOTIFICATION, true);
    }

    public void setChargeStates(boolean charge) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(FULLY_CHARGED_NOTIFICATION, charge);
        spEditor.commit();
    }


    public boolean getFlashState() {
        // The torch toggle reads this to decide whether to switch the torch on or off, where false
        // means off.
        return sharedPreferences.getBoolean(FLASH_STATE, false);
    }

    public void setFlashState(boolean flash) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(FLASH_STATE, flash);
        spEditor.commit();
    }

    public int getBrightness() {
        // Defaults to 1 when no brightness has been stored.
        return sharedPreferences.getInt(BRIGHTNESS, 1);
    }

    public void setBrightness(int brightness) {
        spEditor = sharedPreferences.edit();
        spEditor.putInt(BRIGHTNESS, brightness);
        spEditor.commit();
    }


    public int getTimeout() {
        // Uses the same default of 1 as brightness.
        return sharedPreferences.getInt(SCREEN_TIMEOUT, 1);
    }

    public void setTimeout(int timeout) {
        spEditor = sharedPreferences.edit();
        spEditor.putInt(SCREEN_TIMEOUT, timeout);
        spEditor.commit();
    }


    public Boolean getVibration() {
        return sharedPreferences.getBoolean(VIBRATION, false);
    }

    /**
     * Takes a Boolean, so passing null throws NullPointerException when it is unboxed for
     * putBoolean.
     */
    public void setVibration(Boolean vibration) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(VIBRATION, vibration);
        spEditor.commit();
    }


    public Boolean getMobileData() {
        return sharedPreferences.getBoolean(MOBILE_DATA, false);
    }

    public void setMobileData(Boolean data_mobile) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(MOBILE_DATA, data_mobile);
        spEditor.commit();
    }

    public Boolean getGps() {
        return sharedPreferences.getBoolean(GPS, false);
    }

    public void setGps(Boolean gps) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(GPS, gps);
        spEditor.commit();
    }


    public Boolean getBluetooth() {
        return sharedPreferences.getBoolean(BLUETOOTH, false);
    }

    public void setBluetooth(Boolean bluetooth) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(BLUETOOTH, bluetooth);
        spEditor.commit();
    }


    public Boolean getWifi() {
        return sharedPreferences.getBoolean(WI_FI, false);
    }

    public void setWifi(Boolean wifi) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(WI_FI, wifi);
        spEditor.commit();
    }


    public Boolean getAirplaneMode() {
        return sharedPreferences.getBoolean(AIRPLANE_MODE, false);
    }

    public void setAirplaneMode(Boolean airplane_mode) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(AIRPLANE_MODE, airplane_mode);
        spEditor.commit();
    }


    public Boolean getRotation() {
        return sharedPreferences.getBoolean(SCREEN_ROTATION, false);

    }

    public void setRotation(Boolean rotation) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(SCREEN_ROTATION, rotation);
        spEditor.commit();
    }


    public Boolean getSilent() {
        return sharedPreferences.getBoolean(SILENT_MODE, false);
    }

    public void setSilent(Boolean silent) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(SILENT_MODE, silent);
        spEditor.commit();
    }

}

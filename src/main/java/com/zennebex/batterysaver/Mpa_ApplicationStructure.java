package com.zennebex.batterysaver;

import android.graphics.drawable.Drawable;

/**
 * One list row: an app's label, icon and process name.
 */
public class Mpa_ApplicationStructure {

    public Drawable appIcons;
    public String appName;
    public String processName;

}

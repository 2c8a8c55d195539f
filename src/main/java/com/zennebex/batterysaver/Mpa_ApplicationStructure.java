package com.zennebex.batterysaver;

import android.graphics.drawable.Drawable;

/**
 * One list row. memory holds the process name, not a size.
 */
public class Mpa_ApplicationStructure {

    public Drawable appIcons;
    public String appName;
    public String memory;

}

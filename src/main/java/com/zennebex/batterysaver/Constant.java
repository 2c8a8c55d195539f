/*
 * Holds one global mutable volume value, starting at zero.
 */
package com.zennebex.batterysaver;

public class Constant {


    public static int volumeValue = 0;


}

/*
 * Reads and writes a few app settings by key in one private preferences file. Each getter falls
 * back to its default while the key is unset. Each setter saves with apply, which updates the
 * in-memory values at once and writes to disk in the background, so a following get sees the new
 * value.
 */
package com.brabevel.yysavedate.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small settings kept in one SharedPreferences file.
 */
public class DataUtil {

    private static SharedPreferences sp(Context context) {
        // Android caches the instance per file name within a process, so repeated calls return the
        // same object.
        return context.getSharedPreferences("yy_data", Context.MODE_PRIVATE);
    }

    public static boolean getFisrtTip(Context context) {
        return sp(context).getBoolean("firstTip", true);
    }

    public static void setFisrtTip(Context context, boolean value) {
        sp(context).edit().putBoolean("firstTip", value).apply();
    }

    public static boolean getFirstNoticTip(Context context) {
        return sp(context).getBoolean("firstNoticTip", true);
    }

    public static void setFirstNoticTip(Context context, boolean value) {
        sp(context).edit().putBoolean("firstNoticTip", value).apply();
    }

    /**
     * Float ball size, 0 to 100.
     */
    public static int getSize(Context context) {
        // Default 50. MyApp turns it into a ball side of (40 + size) dp.
        return sp(context).getInt("size", 50);
    }

    public static void setSize(Context context, int value) {
        sp(context).edit().putInt("size", value).apply();
    }

    /**
     * Float ball alpha, 0 to 100; 100 is opaque.
     */
    public static int getAlpha(Context context) {
        return sp(context).getInt("alpha", 100);
    }

    public static void setAlpha(Context context, int value) {
        sp(context).edit().putInt("alpha", value).apply();
    }

    /**
     * Float ball mode: 0 move, 1 stop, 2 slide.
     */
    public static int getBallType(Context context) {
        // Default 0, so until a type is stored the balls follow the finger.
        return sp(context).getInt("ballType", 0);
    }

    public static void setBallType(Context context, int value) {
        sp(context).edit().putInt("ballType", value).apply();
    }
}

/*
 * Holds shared enums, the shared-preferences file name, and a switch that is on only when the
 * device's reported manufacturer string matches one fixed value, ignoring case.
 */
package com.cyvevio.actionlauncher;

import android.os.Build;

public class Constant {

    public enum Side {
        None, Left, Right
    }

    public enum CellType {
        Workspace, Hotseat, SidePage
    }

    public static String getPreferencesName() {
        return "com.cyvevio.actionlauncher.pro_preferences";
    }

    public static boolean isEnabled() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }
}

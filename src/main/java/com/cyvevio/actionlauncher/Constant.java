package com.cyvevio.actionlauncher;

public class Constant {

    public enum Side {
        None, Left, Right
    }

    public enum CellType {
        Workspace, Hotseat, SidePage
    }

    public static String getPreferencesName() {
        return "com.cyvevio.actionlauncher.pro_preferences"; // TODO skeleton
    }

    public static boolean isEnabled() {
        return false; // TODO skeleton
    }
}

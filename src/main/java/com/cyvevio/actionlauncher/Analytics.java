/*
 * Records an app launch as a debug log line, tagged with where it came from: a cell or the drawer.
 */
package com.cyvevio.actionlauncher;

import unnamed.Logger;

public class Analytics {

    public enum AppLoadMethod {
        Cell, Drawer
    }

    public static void logAppLaunch(AppLoadMethod method) {
        Logger.debug("Analytics", "app launched from " + method);
    }
}

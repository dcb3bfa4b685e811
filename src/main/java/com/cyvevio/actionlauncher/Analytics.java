package com.cyvevio.actionlauncher;

import java.util.EnumMap;

import unnamed.Logger;

public class Analytics {

    public enum AppLoadMethod {
        Cell, Drawer
    }

    private static final EnumMap<AppLoadMethod, Integer> launches = new EnumMap<AppLoadMethod, Integer>(AppLoadMethod.class);

    public static synchronized void logAppLaunch(AppLoadMethod method) {
        Integer count = launches.get(method);
        launches.put(method, count == null ? 1 : count + 1);
        Logger.debug("Analytics", "app launched from " + method + ", " + launches.get(method) + " times");
    }
}

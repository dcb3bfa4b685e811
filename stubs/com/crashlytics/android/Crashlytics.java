package com.crashlytics.android;

public class Crashlytics {

    public static void logException(Throwable throwable) {
        // TODO skeleton
    }
}

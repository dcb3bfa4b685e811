package com.android.launcher2;

import android.app.Application;

import java.lang.ref.WeakReference;

import unnamed.IconCache;

public class LauncherApplication extends Application {

    public WeakReference<ActionLauncherProvider> providerRef = new WeakReference<ActionLauncherProvider>(null);

    public Object application;
    public IconCache iconCache;
    public LauncherModel model;
    // TODO skeleton
}

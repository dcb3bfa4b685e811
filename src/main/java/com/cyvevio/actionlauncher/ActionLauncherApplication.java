package com.cyvevio.actionlauncher;

import com.android.launcher2.LauncherApplication;
import com.android.launcher2.LauncherModel;

import java.util.ArrayList;

import unnamed.AppInfo;
import unnamed.QuickPage;

public class ActionLauncherApplication extends LauncherApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // TODO skeleton
    }

    public LauncherModel getLauncherModel(LauncherModel.Callbacks callbacks) {
        return model; // TODO skeleton
    }

    public void setAllApps(ArrayList<AppInfo> apps) {
        // TODO skeleton
    }

    public void addApps(ArrayList<AppInfo> apps) {
        // TODO skeleton
    }

    public void removeApps(ArrayList<String> packageNames) {
        // TODO skeleton
    }

    public void updateApps(ArrayList<AppInfo> apps) {
        // TODO skeleton
    }

    public QuickPage getQuickPage(int index) {
        return null; // TODO skeleton
    }

    public static void attachHelper(LauncherHelper helper) {
        // TODO skeleton
    }

    public static void detachHelper(LauncherHelper helper) {
        // TODO skeleton
    }

    public static void clearLaunchState() {
        // TODO skeleton
    }

    public static void logDrawerLaunch() {
        // TODO skeleton
    }
}

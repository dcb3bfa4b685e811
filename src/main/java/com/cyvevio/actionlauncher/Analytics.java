package com.cyvevio.actionlauncher;

public class Analytics {

    public enum AppLoadMethod {
        Cell, Drawer
    }
}

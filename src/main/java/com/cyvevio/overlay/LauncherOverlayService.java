package com.cyvevio.overlay;

import com.jawsware.core.share.OverlayService;

public class LauncherOverlayService extends OverlayService {

    public static void ensureRunning() {
        // TODO skeleton
    }

    public static void stop() {
        // TODO skeleton
    }

    public void showContent() {
        // TODO skeleton
    }
}

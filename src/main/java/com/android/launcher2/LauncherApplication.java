/*
 * Process-wide application object. An instance initializer publishes it in a static field before
 * onCreate runs. onCreate builds the shared IconCache and LauncherModel, registers the model for
 * package add, remove and change broadcasts, and asks for the content provider. onTerminate
 * reverses this: it unregisters the receiver, stops the model's worker thread and shuts down the
 * provider if one is held.
 */
package com.android.launcher2;

import android.app.Application;
import android.content.ContentProviderClient;
import android.content.Intent;
import android.content.IntentFilter;

import java.lang.ref.WeakReference;

import unnamed.IconCache;

public class LauncherApplication extends Application {

    public static LauncherApplication instance;

    {
        // Because this is an instance initializer, the field is set while the object is
        // constructed, before any lifecycle call.
        instance = this;
    }

    public WeakReference<ActionLauncherProvider> providerRef = new WeakReference<ActionLauncherProvider>(null);

    public Object application;
    public IconCache iconCache;
    public LauncherModel model;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        iconCache = new IconCache(this);
        model = new LauncherModel(this, iconCache);

        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        // Package broadcasts carry package: data URIs, so without this scheme the filter would not
        // match them.
        filter.addDataScheme("package");
        registerReceiver(model, filter);
        getLauncherProvider();
    }

    @Override
    public void onTerminate() {
        unregisterReceiver(model);
        model.stop();
        ActionLauncherProvider provider = providerRef.get();
        if (provider != null) {
            provider.shutdown();
        }
        super.onTerminate();
    }

    public ActionLauncherProvider getLauncherProvider() {
        if (providerRef.get() == null) {
            // Acquiring and at once releasing a client makes the system create the provider if it
            // is not running. The method still returns only what providerRef holds, which may be
            // null.
            ContentProviderClient client = getContentResolver().acquireContentProviderClient(ActionLauncherProvider.AUTHORITY);
            if (client != null) {
                client.release();
            }
        }
        return providerRef.get();
    }
}

/*
 * Loads a workspace in the background when a broadcast arrives and the launcher's content provider
 * is still referenced. The optional workspace-name extra is resolved to an XML resource id of this
 * package and passed, with the provider, to a WorkspaceLoaderTask on a new thread.
 */
package com.cyvevio.actionlauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.launcher2.ActionLauncherProvider;
import com.android.launcher2.LauncherApplication;

import unnamed.WorkspaceLoaderTask;

public class PreloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ActionLauncherProvider provider = ((LauncherApplication)context.getApplicationContext()).providerRef.get();
        if (provider != null) {
            String workspaceResName = intent.getStringExtra("com.android.launcher.action.EXTRA_WORKSPACE_NAME");
            // An empty or missing name gives 0, as does a name with no matching XML resource,
            // since getIdentifier returns 0 then.
            int workspaceResId = TextUtils.isEmpty(workspaceResName) ? 0 : context.getResources().getIdentifier(workspaceResName, "xml", context.getPackageName());
            new Thread(new WorkspaceLoaderTask(this, provider, workspaceResId)).start();
        }
    }
}

/*
 * Reads a "side" extra and opens OverlayActivity for it, accepting only "left" or "right". If an
 * ActionLauncher instance is live, it registers on the event bus, finishes that instance and waits
 * for ActionLauncherFinishedEvent before starting the overlay and finishing itself. Otherwise it
 * starts the overlay at once and finishes, and with no valid side it just finishes.
 */
package com.cyvevio.actionlauncher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import unnamed.ActionLauncherFinishedEvent;
import unnamed.EventBus;
import unnamed.Logger;
import unnamed.Subscribe;

public class OpenShortcutActivity extends Activity {

    private boolean shortcutPending = false;

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        final String side = this.getSideExtra();

        if( side != null ) {
            if( ActionLauncher.instance != null ) {
                // Registers before finishing the launcher so the finished event is not missed.
                EventBus.getDefault().register( this );

                this.shortcutPending = false;
                ActionLauncher.instance.finish();
                // Returning here keeps this activity alive until the event handler finishes it.
                return;
            }
            else {
                startOverlay( side );
            }
        }

        this.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters on every path, including ones that never registered.
        EventBus.getDefault().unregister( this );
    }

    /**
     * Returns null when there are no extras, no "side" value or any value other than "left" or
     * "right".
     */
    private String getSideExtra() {
        Bundle bundle = this.getIntent().getExtras();
        if( bundle != null ) {
            final String side = bundle.getString( "side" );
            if( side != null && side.equals( "left" ) ) {
                return side;
            }
            if( side != null && side.equals( "right" ) ) {
                return side;
            }
        }

        return null;
    }

    private void startOverlay( String side ) {
        if( side != null ) {
            // Targets the overlay explicitly in a new task with no transition animation and passes
            // the same side on.
            final Intent intent = new Intent();
            intent.setComponent( new ComponentName( this, OverlayActivity.class ) );
            intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
            intent.addFlags( Intent.FLAG_ACTIVITY_NO_ANIMATION );
            intent.putExtra( "side", side );

            this.startActivity( intent );
            Logger.debug( "Lifecycle", "START OVERLAY" );
        }
    }

    @Subscribe
    public void onEventActionLauncherFinished( ActionLauncherFinishedEvent event ) {
        // The side is read again from this activity's intent, since only the event is delivered
        // here.
        final String side = this.getSideExtra();
        this.startOverlay( side );

        this.finish();
    }

}

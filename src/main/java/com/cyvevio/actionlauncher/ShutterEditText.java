/*
 * Name field for Shutter that applies the launcher typeface in each constructor and saves the
 * title when the back key arrives.
 */
package com.cyvevio.actionlauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class ShutterEditText extends EditText {

    /**
     * Set by Shutter.onFinishInflate; onKeyPreIme calls it.
     */
    private Shutter shutter;

    public ShutterEditText( Context context )
    {
        super( context );
        LauncherPreferences.getInstance().applyTypeface( this );
    }

    public ShutterEditText( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        LauncherPreferences.getInstance().applyTypeface( this );
     }

    public ShutterEditText( Context context, AttributeSet attrs, int defStyle )
    {
        super( context, attrs, defStyle );
        LauncherPreferences.getInstance().applyTypeface( this );
    }


    public void setShutter( Shutter shutter ) {
        this.shutter = shutter;
    }


    @Override
    public boolean onKeyPreIme( int keyCode, KeyEvent event ) {

        // The back key is seen here before the keyboard acts on it, so closing the keyboard with
        // back still saves the name; super still runs so the keyboard handles the key normally.
        if ( event.getKeyCode() == KeyEvent.KEYCODE_BACK )
        {
            shutter.finishEditing();
        }

        return super.onKeyPreIme( keyCode, event );
    }
}

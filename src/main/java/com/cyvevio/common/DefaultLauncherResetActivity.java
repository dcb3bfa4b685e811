/*
 * Declares an empty Activity with no behaviour of its own.
 */
package com.cyvevio.common;

import android.app.Activity;

public class DefaultLauncherResetActivity extends Activity {
}

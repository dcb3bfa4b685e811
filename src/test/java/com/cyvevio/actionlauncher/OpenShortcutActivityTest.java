/*
 * Tests how OpenShortcutActivity turns its side extra into an overlay start. A known side starts
 * OverlayActivity and finishes, and any other side just finishes. A running launcher is finished
 * first, and the overlay waits for the event posted once it has finished.
 */
package com.cyvevio.actionlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ActionLauncherFinishedEvent;
import unnamed.EventBus;

@RunWith(RobolectricTestRunner.class)
public class OpenShortcutActivityTest {

    /**
     * ActionLauncher.instance is static, so it is cleared after each test to keep a launcher set
     * by one test from reaching the next.
     */
    @After
    public void tearDown() {
        ActionLauncher.instance = null;
    }

    private OpenShortcutActivity open(String side) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenShortcutActivity.class).putExtra("side", side);
        return Robolectric.buildActivity(OpenShortcutActivity.class, intent).setup().get();
    }

    @Test
    public void leftOpensTheOverlayOnThatSide() {
        OpenShortcutActivity activity = open("left");

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OverlayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("left", started.getStringExtra("side"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anyOtherSideOpensNothing() {
        OpenShortcutActivity activity = open("up");

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRunningLauncherIsFinishedFirstAndTheOverlayOpensWhenItHasFinished() {
        // The launcher is built but not run through its lifecycle; the test only needs it set as
        // the instance.
        ActionLauncher.instance = Robolectric.buildActivity(ActionLauncher.class).get();
        OpenShortcutActivity activity = open("right");

        assertTrue(ActionLauncher.instance.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // Posting the finished event on the default bus releases the waiting start, which must
        // carry the same side.
        EventBus.getDefault().post(new ActionLauncherFinishedEvent());
        assertEquals("right", shadowOf(activity).getNextStartedActivity().getStringExtra("side"));
        assertTrue(activity.isFinishing());

        // After onDestroy a second event must start nothing, so a destroyed activity no longer
        // reacts to the bus.
        activity.onDestroy();
        EventBus.getDefault().post(new ActionLauncherFinishedEvent());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

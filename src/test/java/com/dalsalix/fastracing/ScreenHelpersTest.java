/*
 * Checks three screen helpers. MultiPlayerActivity sets and clears FLAG_KEEP_SCREEN_ON.
 * NativeProgressDialog keeps one static dialog and updates its message and cancelable setting.
 * ToastUtils skips a toast that comes within two seconds of the last one shown. Each helper's
 * static field is reset by reflection first, so one test's leftover state cannot change another's
 * result.
 */
package com.dalsalix.fastracing;

import static com.dalsalix.fastracing.GameCalls.setStatic;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreenHelpersTest {

    @Test
    public void multiplayerKeepsTheScreenOnAndStops() {
        MultiPlayerActivity activity = Robolectric.setupActivity(MultiPlayerActivity.class);

        activity.keepScreenOn();
        // The flag is one bit of the window flags, so it is masked out before the check.
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        activity.stopKeepingScreenOn();
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void progressDialogReusesOneDialogWithTheNewestMessage() throws Exception {
        Robolectric.setupActivity(MainActivity.class);
        // Clearing pd makes the first show build a new dialog instead of reusing a static one.
        setStatic(NativeProgressDialog.class, "pd", null);

        NativeProgressDialog.show("Loading");
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Loading", shadowOf(dialog).getMessage());
        // The one-argument show leaves the dialog not cancelable.
        assertFalse(shadowOf(dialog).isCancelable());

        NativeProgressDialog.show("Joining", true);
        // The second show must update the same dialog, not open another.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals("Joining", shadowOf(dialog).getMessage());
        assertTrue(shadowOf(dialog).isCancelable());
        assertTrue(dialog.isShowing());

        NativeProgressDialog.dismiss();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aToastWithinTwoSecondsOfTheLastIsSkipped() throws Exception {
        Robolectric.setupActivity(MainActivity.class);
        // A last time of 0 is far more than two seconds ago, so the first toast is shown.
        setStatic(ToastUtils.class, "lastToastTime", 0L);

        ToastUtils.showText("Saved", 0);
        ToastUtils.showText("Saved again", 0);
        // The second toast comes within the two seconds and is skipped, so only one is counted.
        assertEquals(1, ShadowToast.shownToastCount());

        // 2100 ms ago is just past the two-second window, so the next toast is shown.
        setStatic(ToastUtils.class, "lastToastTime", System.currentTimeMillis() - 2100);
        ToastUtils.showText("Level up", 0);
        assertEquals("Level up", ShadowToast.getTextOfLatestToast());
    }
}

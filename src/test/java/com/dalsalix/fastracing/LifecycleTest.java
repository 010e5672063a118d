/*
 * Checks what MainActivity does at launch and at close. At launch it adds a hidden loading view,
 * becomes UnityPlayer.currentActivity and registers with the ad library. The ad-free choice is
 * written to the preferences file "IAP_PACK_NAME" and read back by the next launch. Closing must
 * take the ads away and drop a purchase still waiting for an answer. The private field
 * isAdFreeBoolean is read by reflection.
 */
package com.dalsalix.fastracing;

import static com.dalsalix.fastracing.GameCalls.call;
import static com.dalsalix.fastracing.GameCalls.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.itech.fastandfurious.R;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

    @Test
    public void launchAddsTheLoadingLayoutHiddenAndMakesTheAdLibrary() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertEquals(View.GONE, activity.findViewById(R.id.fake_loading).getVisibility());
        // The UnityPlayerActivity stub sets this field in its onCreate.
        assertSame(activity, UnityPlayer.currentActivity);
        // Entry 0 is makeLibItech's first log line, so the ad library is made during launch with
        // this activity.
        assertEquals("made with MainActivity", log("ItechJni").get(0));
        assertFalse(adFree(activity));
    }

    @Test
    public void removingAdsIsStoredAndReadBackByTheNextLaunch() throws Exception {
        call(Robolectric.setupActivity(MainActivity.class), "_iapAddFree");

        // The preference is stored as the string "true", not as a boolean.
        assertEquals("true", RuntimeEnvironment.getApplication()
                .getSharedPreferences("IAP_PACK_NAME", Context.MODE_PRIVATE).getString("IAP_ADD_FREE", null));
        // A second activity in the same application must read the stored flag when it launches.
        assertTrue(adFree(Robolectric.setupActivity(MainActivity.class)));
    }

    @Test
    public void closingTakesTheAdsAwayAndDropsThePendingPurchase() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        call(controller.get(), "internalShowFeatureView");
        // Posts a purchase answer that has not run yet.
        controller.get().callBilling("coins_100");

        // The looper is idled only after destroy; idling first would deliver onPayFail. In the
        // PayController stub, onDestroy clears the listener, so the posted answer returns without
        // calling it.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        // The ControlAllAds stub dismisses the popup, so this expects closing to take the ads
        // away.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(log("ItechJni").stream().noneMatch(line -> line.startsWith("onPayFail")));
    }

    private static boolean adFree(MainActivity activity) throws Exception {
        Field field = MainActivity.class.getDeclaredField("isAdFreeBoolean");
        field.setAccessible(true);
        return field.getBoolean(activity);
    }
}

/*
 * Robolectric tests that launch MainActivity and call its ad, store and popup methods by name
 * through GameCalls.call, as the game's scripts would. Each test then checks what reached the game
 * and the ad library by reading the log tags "Unity" and "ItechJni", which the stubs write to. The
 * stubs post rewarded-video results to the main looper, so a test idles the looper before it reads
 * what those results produced.
 */
package com.dalsalix.fastracing;

import static com.dalsalix.fastracing.GameCalls.call;
import static com.dalsalix.fastracing.GameCalls.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void aCompletedVideoRewardsTheGame() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        // The ItechJni stub's rewarded video posts onReward(1) to the main looper, so idling the
        // looper is what finishes the video.
        call(activity, "internalShowUnityAds");
        shadowOf(Looper.getMainLooper()).idle();

        // An exact list, so the test fails if the game gets any message besides the completed
        // video.
        assertEquals(List.of("GameManager.onVideoCompleted(TRUE)"), log("Unity"));
        assertTrue(log("ItechJni").contains("onReward 1"));
    }

    @Test
    public void aRewardOutsideAVideoIsNotPassedOnAndAFailureIs() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // PurchaseTest shows that callBilling leaves MainActivity.mType at "pay", so the reward
        // that follows comes outside a video. The looper is not idled, so the posted purchase
        // result never arrives.
        activity.callBilling("coins_100");

        activity.onReward(1);
        activity.onFail();

        assertEquals(List.of(), log("Unity"));
        // The stray reward must reach neither the game nor the ad library's log.
        assertFalse(log("ItechJni").contains("onReward 1"));
        assertTrue(log("ItechJni").contains("onFail"));
    }

    @Test
    public void featureViewShowsPopupAndBannerAndHidesTheBanner() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        call(activity, "internalShowFeatureView");
        // The stub's showPopupAds runs on the UI thread at once, so the newest dialog is already
        // the feature popup.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // GameHost.texts collects only views that are shown, and "Ad" is the text of the stub's
        // banner, so this finds the visible banner.
        assertTrue(GameHost.texts(activity.getWindow().getDecorView(), new ArrayList<>()).contains("Ad"));

        call(activity, "internalHideFeatureView");
        // The stub's hideBanner sets the banner to GONE, so texts now leaves it out.
        assertFalse(GameHost.texts(activity.getWindow().getDecorView(), new ArrayList<>()).contains("Ad"));

        call(activity, "internalShowFullScreen");
        // The full-screen call must open a new dialog rather than reuse the feature popup.
        assertNotSame(popup, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void moreGamesAndRatingOpenTheStore() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        call(activity, "internalDirectToMoreGame");
        // getNextStartedActivity takes intents off the queue in the order they were started, so
        // each check reads the next store page.
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("market://search?q=pub:TOMCAT", more.getDataString());

        call(activity, "internalDirectToMarket");
        // The stub builds a RATE page from the package name, which the imported R class puts in
        // com.itech.fastandfurious.
        assertEquals("market://details?id=com.itech.fastandfurious",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void theTotalIsShownInAPopup() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        call(activity, "internalShowTotal", "Total: 1200");

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Total: 1200", shadowOf(dialog).getMessage());
    }

    @Test
    public void playTimeCountsFromLaunchAndVideosCanShow() throws Exception {
        long before = System.currentTimeMillis();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Thread.sleep(50);

        float left = (Float) call(activity, "internalGetLeftTime");

        // before is read ahead of the launch and 50 ms are slept after it. A count from launch is
        // therefore at least 50 and at most the time since before; for example, a 30 ms launch
        // allows 50 to about 80.
        assertTrue(left >= 50 && left <= System.currentTimeMillis() - before);
        // The boolean result comes back boxed from reflection, so it is compared with the boxed
        // true.
        assertEquals(true, call(activity, "canShowUnityAds"));
    }

    @Test
    public void activityResultsGoToTheAdLibrary() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        // -1 is Activity.RESULT_OK.
        activity.onActivityResult(10001, -1, null);

        // Entry 0 is the "made with" line that makeLibItech logs at launch. The stub adds a note
        // after the codes, hence startsWith.
        assertTrue(log("ItechJni").get(1).startsWith("onActivityResult 10001 -1"));
    }
}

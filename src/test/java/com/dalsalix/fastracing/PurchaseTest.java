/*
 * Follows a purchase from MainActivity.callBilling to the ItechJni stub's showPay and the
 * PayController stub. That stub answers on the main looper and says "not paid" unless its private
 * static paid flag is set by reflection. It also checks that an item granted by the ad network
 * through onSuccess is taken from ItechJni.mSku.
 */
package com.dalsalix.fastracing;

import static com.dalsalix.fastracing.GameCalls.log;
import static com.dalsalix.fastracing.GameCalls.setStatic;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.itechviet.itech.ItechJni;
import com.lib.pay.paytech.PayController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    @Test
    public void anUnpaidPurchaseFailsAndGrantsNothing() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        activity.callBilling("coins_100");
        shadowOf(Looper.getMainLooper()).idle();

        // callBilling records the SKU where onSuccess later reads it.
        assertEquals("coins_100", ItechJni.mSku);
        assertEquals("pay", MainActivity.mType);
        assertEquals(List.of(), log("Unity"));
        // Entry 0 is the launch line. The stub's failure text is "not paid: " followed by the SKU.
        assertEquals("onPayFail not paid: coins_100", log("ItechJni").get(1));
    }

    @Test
    public void aPaidPurchaseGrantsTheSku() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The flag is reset in finally so that a failure inside cannot leave the store answering
        // paid.
        setStatic(PayController.class, "paid", true);
        try {
            activity.callBilling("coins_500");
            // The stub reads paid when the posted answer runs, so the looper must be idled before
            // the finally resets the flag; idling after would turn the result into a failure.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            setStatic(PayController.class, "paid", false);
        }

        assertEquals(List.of("GameManager.onConsumeFinished(coins_500)"), log("Unity"));
        assertEquals("onPaySuccess coins_500", log("ItechJni").get(1));
    }

    @Test
    public void anItemGrantedByTheAdNetworkIsTheLastSkuAskedFor() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Stands in for the SKU that an earlier callBilling would have recorded.
        ItechJni.mSku = "gems_10";

        activity.onSuccess(3);

        assertEquals(List.of("GameManager.onConsumeFinished(gems_10)"), log("Unity"));
        // The ItechJni stub logs the source id together with the current mSku.
        assertEquals("onSuccess 3 gems_10", log("ItechJni").get(1));
    }
}

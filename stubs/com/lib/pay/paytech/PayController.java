/*
 * Stand-in for the billing library's PayController (the library and its store are not served).
 * The store answers unpaid; nothing outside the tests sets it to paid.
 */
package com.lib.pay.paytech;

import android.os.Handler;
import android.os.Looper;

public class PayController {

    private static boolean paid = false;
    private static IPayTech listener;

    public static void pay(final String sku, IPayTech payTech) {
        listener = payTech;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (paid) {
                    listener.onPaySuccess(sku);
                } else {
                    listener.onPayFail("not paid: " + sku);
                }
            }
        });
    }

    public static void onDestroy() {
        listener = null;
    }
}

/*
 * Stand-in for the ad library's ItechJni (the library and its ad networks are not served):
 * plain "Ad" views for banner and popup, a rewarded video that completes at once,
 * the store's pages, a message popup, and purchases handed to the billing stand-in.
 */
package com.itechviet.itech;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lib.pay.paytech.IPayTech;
import com.lib.pay.paytech.PayController;

public class ItechJni {

    private static final String TAG = "ItechJni";
    private static final int SOURCE_ID = 1;

    public static String mSku;

    static TextView banner;
    static Dialog popup;

    private static Activity activity;
    private static RewardInterface rewardInterface;
    private static IPayTech payTech;

    public static void makeLibItech(Activity mActivity, RewardInterface mRewardInterface,
                                    TJInterface mTJInterface, IPayTech mPayTech) {
        activity = mActivity;
        rewardInterface = mRewardInterface;
        payTech = mPayTech;
        Log.i(TAG, "made with " + mActivity.getClass().getSimpleName());
    }

    private static TextView adView() {
        TextView view = new TextView(activity);
        view.setText("Ad");
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.YELLOW);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    public static void showBanner(int position) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (banner == null) {
                    banner = adView();
                    activity.addContentView(banner, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, 150, Gravity.BOTTOM));
                }
                banner.setVisibility(View.VISIBLE);
            }
        });
    }

    public static void hideBanner(int position) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (banner != null) {
                    banner.setVisibility(View.GONE);
                }
            }
        });
    }

    public static void showPopupAds() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                popup = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                TextView view = adView();
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                    }
                });
                popup.setContentView(view);
                popup.show();
            }
        });
    }

    public static void showRewardAds() {
        Log.i(TAG, "rewarded video playing");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                rewardInterface.onReward(SOURCE_ID);
            }
        });
    }

    public static void showMore(String type) {
        String page = "RATE".equals(type)
                ? "market://details?id=" + activity.getPackageName()
                : "market://search?q=pub:" + type;
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(page)));
    }

    public static void showPopupMessage(final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity).setMessage(text)
                        .setPositiveButton(android.R.string.ok, null).show();
            }
        });
    }

    public static void showPay(String sku) {
        PayController.pay(sku, payTech);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode + ": no store screen to answer");
    }

    public static void onSuccess(int sourceId) {
        Log.i(TAG, "onSuccess " + sourceId + " " + mSku);
    }

    public static void onReward(int sourceId) {
        Log.i(TAG, "onReward " + sourceId);
    }

    public static void onFail() {
        Log.i(TAG, "onFail");
    }

    public static void onPaySuccess(String id) {
        Log.i(TAG, "onPaySuccess " + id);
    }

    public static void onPayFail(String error) {
        Log.i(TAG, "onPayFail " + error);
    }
}

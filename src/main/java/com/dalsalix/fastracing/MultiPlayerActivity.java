package com.dalsalix.fastracing;

import android.app.Activity;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class MultiPlayerActivity extends UnityPlayerActivity {

	void keepScreenOn() {
		Activity activity = UnityPlayer.currentActivity;
        activity.runOnUiThread(new Runnable() {
            public void run() {
            	try {
    				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
            }
        });		
	}

	void stopKeepingScreenOn() {
		Activity activity = UnityPlayer.currentActivity;
        activity.runOnUiThread(new Runnable() {
            public void run() {
            	try {
    				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    			} catch (Exception e) {
    				e.printStackTrace();	
    			}
            }
        });
		
	}
}

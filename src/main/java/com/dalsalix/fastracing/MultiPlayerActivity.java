/*
 * Lets Unity code keep the screen awake or let it sleep by adding or clearing FLAG_KEEP_SCREEN_ON
 * on this activity's window, with each change posted to the UI thread.
 */
package com.dalsalix.fastracing;

import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class MultiPlayerActivity extends UnityPlayerActivity {

	void keepScreenOn() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
            	try {
    				// getWindow() refers to this activity's window, even though the runnable is
    				// posted through UnityPlayer.currentActivity.
    				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
            }
        });		
	}

	void stopKeepingScreenOn() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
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

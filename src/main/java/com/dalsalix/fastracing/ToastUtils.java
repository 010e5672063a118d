/*
 * Shows a toast on the current Unity activity from any thread, dropping any request that arrives
 * within two seconds of the last toast shown.
 */
package com.dalsalix.fastracing;

import android.app.Activity;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

public class ToastUtils {
	private static long lastToastTime;

	public static void showText(final String text, final int duration) {
		final Activity context = UnityPlayer.currentActivity;
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				long curTime = System.currentTimeMillis();
				long needCheck = 2000;
				long pastTime = curTime - lastToastTime;
				// Skip toasts that come within two seconds of the last one
				if (pastTime > needCheck) {
					Toast toast = Toast.makeText(context, text,
							duration);
					toast.show();
					// The time is reset only when a toast is shown; for example, with one shown at
					// 0 ms, calls at 1500 and 2000 ms are dropped and one at 2100 ms is shown.
					lastToastTime = System.currentTimeMillis();
				}

			}
		});
	}
}

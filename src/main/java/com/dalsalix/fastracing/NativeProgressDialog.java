/*
 * Shows and dismisses a single shared spinner ProgressDialog for Unity callers, running each
 * change on the UI thread of UnityPlayer.currentActivity; the static pd is reused across calls,
 * and dismiss acts only while it is showing.
 */
package com.dalsalix.fastracing;

import android.app.Activity;
import android.app.ProgressDialog;

import com.unity3d.player.UnityPlayer;

public class NativeProgressDialog {

	private static ProgressDialog pd;

	public static void show(final String message) {
		// The one-argument form shows a dialog that the user cannot cancel.
		show(message, false);
	}

	public static void show(final String message, final boolean isCancel) {
		try {
			final Activity context = UnityPlayer.currentActivity;
			context.runOnUiThread(new Runnable() {
				public void run() {
					try {
						// A new dialog is built when none exists or the current Unity activity
						// differs from its owner, because a dialog is tied to its owner's window;
						// otherwise only the message and cancelability are updated.
						if (pd == null || pd.getOwnerActivity() != context) {
							pd = new ProgressDialog(context);
							pd.setOwnerActivity(context);
							pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
							pd.setCanceledOnTouchOutside(false);
						}
						pd.setMessage(message);
						pd.setCancelable(isCancel);
						pd.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void dismiss() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					if (pd != null && pd.isShowing())
						pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}

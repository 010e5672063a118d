/*
 * Stand-in for the Unity engine's UnityPlayer (the engine is not part of this project):
 * a message to the game is written to the log under tag "Unity", as the game would receive it.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String value) {
        Log.i("Unity", gameObject + "." + method + "(" + value + ")");
    }
}

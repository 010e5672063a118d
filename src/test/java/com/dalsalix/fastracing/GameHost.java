/*
 * Acts as a command-line driver rather than a check. It builds the activity named by -Dactivity
 * and runs each call from -Dcalls by name, through GameCalls.find, on that activity or on a named
 * class. It converts the words after the name to int, boolean or String arguments, then idles the
 * main looper so posted callbacks run. After every call, and again after closing, it prints one
 * snapshot line: shown texts, a new toast, the newest dialog, the next started intent and, for
 * MultiPlayerActivity, the keep-screen-on flag.
 */
package com.dalsalix.fastracing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Plays the Unity game's part: starts the activity that -Dactivity names and makes the calls of
 * -Dcalls (split on ';') by name, as the game's scripts do, printing what the player would see.
 * Run: mvn -q test -Dtest=GameHost -Dcalls="callBilling coins_100;internalShowUnityAds"
 */
@RunWith(RobolectricTestRunner.class)
public class GameHost {

    /**
     * getLatestToast keeps returning the same toast, so this remembers the one already printed and
     * each toast appears in one snapshot only.
     */
    private Toast lastToast;

    @Test
    public void play() throws Exception {
        // Sends Log output, including the stubs' "Unity" and "ItechJni" lines, to the console
        // between the snapshots.
        ShadowLog.stream = System.out;
        String name = System.getProperty("activity", "MainActivity");
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName("com.dalsalix.fastracing." + name).asSubclass(Activity.class)).setup();
        Activity activity = controller.get();
        // An empty -Dcalls splits to one empty string, and empty pieces such as ";;" are skipped,
        // so the activity is only launched and closed.
        for (String call : System.getProperty("calls", "").split(";")) {
            if (!call.isBlank()) {
                System.out.println("> " + call.trim());
                // Words are split on whitespace, so an argument cannot contain spaces:
                // "callBilling coins_100" gives the name callBilling and one argument.
                play(activity, call.trim().split("\\s+"));
                // Runs work posted by the call, such as the stubs' rewarded video or purchase
                // answer, before the snapshot.
                shadowOf(Looper.getMainLooper()).idle();
                show(activity);
            }
        }
        // Runs onPause, onStop and onDestroy, and the last snapshot shows what is left on screen
        // after them.
        controller.pause().stop().destroy();
        System.out.println("> closed");
        show(activity);
    }

    private void play(Activity activity, String[] words) throws Exception {
        Object target = activity;
        Class<?> owner = activity.getClass();
        String name = words[0];
        int dot = name.indexOf('.');
        // "Class.method" calls a static method with a null target: "NativeProgressDialog.show
        // Loading" calls show("Loading"). Only the first dot splits the word, and a leading dot
        // (dot 0) is kept as part of a method name on the activity.
        if (dot > 0) {
            target = null;
            owner = Class.forName("com.dalsalix.fastracing." + name.substring(0, dot));
            name = name.substring(dot + 1);
        }
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        // find matches on name and argument count only, so overloads with the same count cannot be
        // chosen between.
        Method method = GameCalls.find(owner, name, args.length);
        if (method == null) {
            // Prints and returns instead of throwing, so the remaining calls still run.
            System.out.println("  no method " + words[0] + " taking " + args.length + " word(s)");
            return;
        }
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            Class<?> param = method.getParameterTypes()[i];
            // A word that is not a number throws NumberFormatException outside the try and ends
            // the run. Boolean.valueOf gives false for anything but "true" in any case. Every
            // other parameter type gets null, which invoke rejects for primitives such as long or
            // float.
            values[i] = param == int.class ? Integer.valueOf(args[i])
                    : param == boolean.class ? Boolean.valueOf(args[i])
                    : param == String.class ? args[i] : null;
        }
        try {
            Object result = method.invoke(target, values);
            if (method.getReturnType() != void.class) {
                // A method that returns null prints "returned null", which tells it apart from a
                // void method.
                System.out.println("  returned " + result);
            }
        } catch (InvocationTargetException e) {
            System.out.println("  failed: " + e.getCause());
        }
    }

    private void show(Activity activity) {
        StringBuilder seen = new StringBuilder("  screen: " + texts(activity.getWindow().getDecorView(), new ArrayList<>()));
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            seen.append(" | toast: ").append(ShadowToast.getTextOfLatestToast());
            lastToast = toast;
        }
        // The newest dialog is reported even after it closes, marked "closed", so a dismissal
        // shows up.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null) {
            seen.append(" | dialog: ").append(texts(dialog.getWindow().getDecorView(), new ArrayList<>()))
                    .append(dialog.isShowing() ? " showing" : " closed");
        }
        // getNextStartedActivity removes the intent from the queue, so each started page is
        // printed once.
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started != null) {
            seen.append(" | started: ").append(started.getData());
        }
        if (activity instanceof MultiPlayerActivity) {
            boolean on = (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
            seen.append(" | keeps screen on: ").append(on);
        }
        System.out.println(seen);
    }

    /**
     * Depth-first walk that adds the non-empty text of each TextView that isShown, meaning it and
     * every ancestor are visible, so a GONE banner is left out. Buttons are TextViews, so their
     * labels count too. The same list is returned, so callers can pass a new one inline.
     */
    static List<CharSequence> texts(View view, List<CharSequence> found) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            found.add(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}

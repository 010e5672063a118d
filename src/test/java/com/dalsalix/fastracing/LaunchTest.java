package com.dalsalix.fastracing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.itech.fastandfurious.R;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchAddsTheLoadingLayoutHiddenAndMakesTheAdLibrary() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertEquals(View.GONE, activity.findViewById(R.id.fake_loading).getVisibility());
        assertSame(activity, UnityPlayer.currentActivity);
        assertEquals("made with MainActivity", ShadowLog.getLogsForTag("ItechJni").get(0).msg);
    }
}

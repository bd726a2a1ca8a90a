package com.jalrazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.jalrazo.sdk.SdkHelper;
import com.quicksdk.QuickSdkSplashActivity;

import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void newProcess() throws Exception {
        // Statics survive from test to test in Robolectric's shared sandbox, so the splash's
        // isRunning flag is cleared by reflection. Without this, a test run after the launch test
        // would see the game as already started and get no intent.
        Field isRunning = SplashActivity.class.getDeclaredField("isRunning");
        isRunning.setAccessible(true);
        isRunning.set(null, false);
    }

    /** Lets the splash run to its end and returns the activity that it started, if any. */
    private static Intent splashUntilStop(SplashActivity splash) {
        // Advances the clock by exactly the splash delay, so the delayed onSplashStop has run
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(QuickSdkSplashActivity.SPLASH_MILLIS));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void launchOpensTheGameOnceAndALaterSplashOnlyCloses() {
        assertSame(RuntimeEnvironment.getApplication(), BaseApplication.bApp);
        Intent launch = BaseApplication.bApp.getPackageManager().getLaunchIntentForPackage("com.obvoria.quick5");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        // The splash's only view carries the colour from getBackgroundColor, which is expected to
        // be white.
        assertEquals(Color.WHITE, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
        assertFalse(splash.isFinishing());

        Intent game = splashUntilStop(splash);
        assertEquals(AppActivity.class.getName(), game.getComponent().getClassName());
        // Starting the game registers it with SdkHelper through AppActivity.onCreate.
        assertSame(Robolectric.buildActivity(AppActivity.class, game).setup().get(), SdkHelper.appActivity);

        // The same launch with the game already started: the splash only finishes and starts
        // nothing.
        SplashActivity later = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertNull(splashUntilStop(later));
    }

    @Test
    public void deepLinkReachesLuaAfterTheGameStarts() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("quick5://open?val1=a&val3=c"));
        assertEquals(SplashActivity.class.getName(),
                BaseApplication.bApp.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, view).setup().get();
        Robolectric.buildActivity(AppActivity.class, splashUntilStop(splash)).setup();

        // The game's start takes a few frames' time: the call is due 2500 ms after the splash ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The values go by position as val1, val2 and val3. The link has no val2, so that slot is
        // JSON null.
        assertEquals("game.deeplink [\"a\",null,\"c\"]", ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge").get(0).msg);
    }
}

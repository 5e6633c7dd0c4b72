package com.ralvovex.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start command (README: mvn test -Dtest=AppStart), not a test. Robolectric is the app's host:
 * with the server running, it starts the launcher activity named in the manifest as Android would,
 * follows the screens the app opens on its own, and prints what the screen then shows.
 */
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        Activity screen = null;
        // Each screen that opens another by itself is followed to the next one. The loop stops at
        // the first screen that starts nothing, and that screen is printed.
        while (intent != null) {
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // 60 rounds of 50 ms looper time plus a 10 ms real sleep. That gives timers about 3 s
            // of app clock, and the server about 0.6 s of wall time to answer, before the next
            // started intent is read.
            for (int i = 0; i < 60; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(10);
            }
            intent = shadowOf(screen).getNextStartedActivity();
        }
        System.out.println("== " + screen.getClass().getSimpleName() + "\n" + screenText(screen.getWindow().getDecorView()));
    }
}

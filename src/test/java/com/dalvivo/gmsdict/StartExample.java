package com.dalvivo.gmsdict;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start example (not part of the normal test run): runs the app as a user starts it, with the
 * stand-in server up, and prints what each of the four tabs shows.
 * Run: mvn -B test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        TestSupport.startServer();
        TestSupport.grantStorage();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("SplashActivity: " + TestSupport.texts(splash));
        // Three seconds covers the splash countdown, after which main is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent main = shadowOf(splash).getNextStartedActivity();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Tab labels are looked up by resource name, so the printed text follows the strings in
        // use.
        for (String tab : new String[]{"tab_dict", "tab_translate", "tab_word", "tab_more"}) {
            String label = activity.getString(activity.getResources().getIdentifier(tab, "string", activity.getPackageName()));
            View tabView = TestSupport.find(activity.getWindow().getDecorView(), label);
            ((View) tabView.getParent()).performClick();
            // home refreshes its banner and articles from the server in the background
            long end = System.currentTimeMillis() + 1500;
            while (System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle();
            System.out.println("MainActivity tab " + label + ": " + TestSupport.texts(activity));
        }
    }
}

/*
 * Robolectric test of the about screen. It checks that the title and version texts are shown.
 * Then, for each link view, it checks that the text starts with http, and that clicking it starts
 * an ACTION_VIEW intent whose data equals that text.
 */
package com.dalvivo.gmsdict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsVersionAndLinksOpenTheBrowser() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(TestSupport.texts(about).containsAll(java.util.Arrays.asList("关于", "版本 3.3")));
        for (int id : new int[]{R.id.tv_about_home, R.id.tv_about_weibo}) {
            TextView link = about.findViewById(id);
            assertTrue(link.getText().toString().startsWith("http://"));
            link.performClick();
            // getNextStartedActivity removes the intent it returns, so each loop pass reads only
            // the intent its own click started.
            Intent browser = shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(link.getText().toString(), browser.getDataString());
        }
    }
}

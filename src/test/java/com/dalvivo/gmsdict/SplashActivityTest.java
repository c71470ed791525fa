package com.dalvivo.gmsdict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivo.service.NativeService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    @Test
    public void withPermissionsCopiesDataShowsAdAndOpensMain() {
        TestSupport.grantStorage();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        SplashActivity splash = controller.get();
        assertTrue(new File(splash.getCacheDir(), "gmsdictv3_ac.gms").length() > 10);
        assertTrue(new File(splash.getCacheDir(), "gmsdictv3_ae.gms").length() > 10);
        assertTrue(new File(splash.getCacheDir(), "base.sql").length() > 10);
        assertEquals(3, NativeService.getAllCategory().size());
        TextView skip = splash.findViewById(R.id.tv_startUp);
        assertEquals("跳过 3s", skip.getText().toString());
        controller.start().resume();
        ImageView ad = splash.findViewById(R.id.iv_startUp);
        TestSupport.waitFor(() -> ad.getDrawable() != null);

        skip.performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}

/*
 * Tests SplashActivity's startup against the stub server. With storage granted, it copies the
 * dictionary and database assets into the cache during create, loads the categories, shows a skip
 * countdown and an ad, and opens MainActivity when skipped. A cut-short copy must be replaced, and
 * a failing copy must not stop startup. Without storage permission the activity requests read and
 * then write, and a denial sends the user to the app's settings page; the answer helper feeds the
 * permission results back through Activity's own dispatch method.
 */
package com.dalvivo.gmsdict;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivo.gmsdict.common.utils.ImageLoader;
import com.dalvivo.service.NativeService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Each test starts the stub server first, since the splash screen fetches its ad from it.
     */
    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    @Test
    public void withPermissionsCopiesDataShowsAdAndOpensMain() throws Exception {
        // With storage already granted, create goes straight to copying the data.
        TestSupport.grantStorage();
        // Only create is run: the copies are checked at once, so they must be finished by the end
        // of create.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        SplashActivity splash = controller.get();
        // More than 10 bytes shows real content was copied, not just an empty file.
        assertTrue(new File(splash.getCacheDir(), "gmsdictv3_ac.gms").length() > 10);
        assertTrue(new File(splash.getCacheDir(), "gmsdictv3_ae.gms").length() > 10);
        assertTrue(new File(splash.getCacheDir(), "base.sql").length() > 10);
        // The three categories are read from the freshly copied data.
        assertEquals(3, NativeService.getAllCategory().size());
        TextView skip = splash.findViewById(R.id.tv_startUp);
        // Before start the countdown still reads its first value, three seconds.
        assertEquals("跳过 3s", skip.getText().toString());
        // The ad image is loaded once the screen starts and resumes.
        controller.start().resume();
        ImageView ad = splash.findViewById(R.id.iv_startUp);
        TestSupport.waitFor(() -> ad.getDrawable() != null);
        // The image caches are cleared from a background thread, as ImageLoader asks.
        Executors.newSingleThreadExecutor().submit(() -> ImageLoader.getInstance().clearMemoryCache(splash)).get();

        // Skip opens MainActivity at once and finishes the splash screen.
        skip.performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aCopyCutShortIsCopiedAgainAndAFailedCopyLetsStartupGoOn() throws Exception {
        TestSupport.grantStorage();
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        File asset = new File("src/main/assets/gmsdictv3_ac.gms");
        // Leaves only the first 4096 bytes, a copy cut short that startup must detect and replace.
        Files.write(new File(cache, asset.getName()).toPath(), Arrays.copyOf(Files.readAllBytes(asset.toPath()), 4096));
        // Writes to /dev/full fail with a no-space error, so the second copy fails.
        Files.createSymbolicLink(new File(cache, "gmsdictv3_ae.gms").toPath(), Paths.get("/dev/full"));
        Robolectric.buildActivity(SplashActivity.class).create();
        // The cut copy now has the asset's full length again.
        assertEquals(asset.length(), new File(cache, asset.getName()).length());
        // Despite the failed copy, startup goes on and the categories still load.
        assertEquals(3, NativeService.getAllCategory().size());
    }

    @Test
    public void withoutPermissionsRequestsReadThenWriteAndADenialOpensSettings() {
        // Without a grant, setup ends with a permission request rather than copying data.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest read = shadowOf(splash).getLastRequestedPermission();
        // Read is requested first, alone.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, read.requestedPermissions);

        // The shadow must also hold the grant, or the activity's own permission check would still
        // see it as missing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        answer(splash, read, PackageManager.PERMISSION_GRANTED);
        // Only after read is granted is write requested, in a separate request.
        ShadowActivity.PermissionsRequest write = shadowOf(splash).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, write.requestedPermissions);
        // Clears earlier starts so the next started intent is the one the denial triggers.
        shadowOf(splash).clearNextStartedActivities();

        answer(splash, write, PackageManager.PERMISSION_DENIED);
        // A denial sends the user to the app's details page in the system settings.
        Intent settings = shadowOf(splash).getNextStartedActivity(); 
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The URI names this app's package.
        assertEquals("package:com.dalvivo.gmsdict", settings.getData().toString());
    }

    /** Delivers the user's answer the way the system does, which also ends the pending request. */
    private static void answer(SplashActivity activity, ShadowActivity.PermissionsRequest request, int result) {
        // The results travel in the same extras the system uses, one result per requested
        // permission.
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        // The dispatch method is not public, so it is called by reflection with the original
        // request code, which lets the activity match it to its pending request.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, request.requestCode),
                ReflectionHelpers.ClassParameter.from(Intent.class, data));
    }
}

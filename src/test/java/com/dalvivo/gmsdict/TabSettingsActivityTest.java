/*
 * Checks that the settings screen writes through to GADConfig, opens the serial screen or a share
 * sheet, and disables buying once a serial is kept. Each test first rebuilds GADConfig on the
 * test's default preferences through initConfig, then builds TabSettingsActivity. It taps rows
 * through click, which finds a preference by key and idles the main looper so the listeners run.
 */
package com.dalvivo.gmsdict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.dalvivo.gmsdict.core.GADConfig;
import com.dalvivo.gmsdict.ui.GAUIVerifySNActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class TabSettingsActivityTest {

    @Test
    public void settingsReachConfigBuyOpensVerifyAndInviteShares() throws Exception {
        // No serial is written, so the rebuilt config is the lite version and the buy entry stays
        // enabled.
        initConfig(null);
        TabSettingsActivity activity = Robolectric.buildActivity(TabSettingsActivity.class).setup().get();
        ListView list = activity.getListView();
        // the change listener must outlive a garbage collection
        System.gc();

        // Each click flips a boolean preference, and the getters read right after show the change
        // has already reached GADConfig.
        assertTrue(GADConfig.getInstance().isShowDesc());
        click(list, "IS_SHOW_DESC");
        assertFalse(GADConfig.getInstance().isShowDesc());
        click(list, "AUTO_GOOGLE_TRANS");
        assertTrue(GADConfig.getInstance().isAutoGoogleTrans());

        click(list, "LANG");
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 2 of the language dialog is the choice that sets the app language to ar. Idling
        // the looper lets the dialog's click handler run before the check.
        choices.performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ar", GADConfig.getInstance().getCurrAppLang());

        Preference buy = activity.findPreference("buy_sn_pref");
        assertTrue(buy.isEnabled());
        click(list, "buy_sn_pref");
        // The buy row must start GAUIVerifySNActivity, and next fails the test if another class
        // starts.
        TestSupport.next(activity, GAUIVerifySNActivity.class);

        click(list, "invite_friends");
        // The invite row starts a send intent whose text is the invite_text string.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(activity.getString(R.string.invite_text), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void fullVersionDisablesTheBuyEntry() throws Exception {
        // The serial is written before the config is rebuilt, so the screen opens in the full
        // version with the buy entry disabled and retitled.
        initConfig("kept");

        TabSettingsActivity activity = Robolectric.buildActivity(TabSettingsActivity.class).setup().get();
        Preference buy = activity.findPreference("buy_sn_pref");
        assertFalse(buy.isEnabled());
        assertEquals(activity.getString(R.string.sn_preference_summary_change), buy.getTitle().toString());
    }

    /** Clicks the row of the preference with this key, as a tap on the list does. */
    private static void click(ListView list, String key) {
        // Walks the adapter rather than the laid-out children, so a preference is found even if
        // its row is not on screen. getView with a null convert view builds a fresh row to click.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached when no row has this key, so a changed key fails the test instead of clicking
        // nothing.
        throw new AssertionError("no preference " + key);
    }

    /**
     * Sets GADConfig up again as GMSApplication does, on this test's settings (its singleton outlives
     * a test); a serial kept from an earlier registration marks the full version, none is checked here.
     */
    static void initConfig(String keptSerial) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(app);
        // commit writes the serial synchronously, so it is stored before initDefault reads the
        // preferences.
        if (keptSerial != null) sp.edit().putString(GADConfig.DEVICE_SN, keptSerial).commit();
        // The private static _instance is cleared by reflection so the earlier singleton is
        // dropped before getInstance and initDefault run again on these preferences.
        Field instance = GADConfig.class.getDeclaredField("_instance");
        instance.setAccessible(true);
        instance.set(null, null);
        GADConfig.getInstance().initDefault(app, sp);
    }
}

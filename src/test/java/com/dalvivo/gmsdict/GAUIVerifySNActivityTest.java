/*
 * Robolectric tests of the serial-number screen. The first test sets a fixed ANDROID_ID, then
 * checks that the screen shows it and copies it to the clipboard. It also checks that an empty
 * serial shows a toast without closing, and that the buy button opens an ACTION_VIEW page ending
 * in that id. The second test sets up the config with a stored serial. The serial field must be
 * prefilled and disabled, and verifying again must show a failure toast and stay open.
 */
package com.dalvivo.gmsdict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvivo.gmsdict.ui.GAUIVerifySNActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GAUIVerifySNActivityTest {

    @Test
    public void showsAndCopiesDeviceIdRefusesEmptySerialAndOpensPayPage() throws Exception {
        String id = "9774d56d682e549c";
        // Set before the config and the screen are created, so the screen reads this value as the
        // device id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, id);
        TabSettingsActivityTest.initConfig(null);
        GAUIVerifySNActivity activity = Robolectric.buildActivity(GAUIVerifySNActivity.class).setup().get();
        assertEquals(id, ((TextView) activity.findViewById(R.id.deviceid_input)).getText().toString());

        activity.findViewById(R.id.copy_deviceid_button).performClick();
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button must put the id into the clipboard's primary clip.
        assertEquals(id, cm.getPrimaryClip().getItemAt(0).getText().toString());

        activity.findViewById(R.id.btn_verify_sn).performClick();
        // Nothing has been entered, so verification stops at the empty check.
        assertEquals(activity.getString(R.string.sn_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.btn_buy_sn).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        // The device id is appended as the deviceid query value.
        assertEquals("http://shop.example/pay/?type=1&deviceid=" + id, pay.getDataString());
    }

    @Test
    public void fullVersionKeepsItsSerialAndRefusesItAgain() throws Exception {
        // The config is set up with a stored serial.
        TabSettingsActivityTest.initConfig("kept");

        GAUIVerifySNActivity activity = Robolectric.buildActivity(GAUIVerifySNActivity.class).setup().get();
        EditText sn = activity.findViewById(R.id.sn_input);
        assertEquals("kept", sn.getText().toString());
        // A disabled field keeps the stored serial from being edited.
        assertFalse(sn.isEnabled());
        activity.findViewById(R.id.btn_verify_sn).performClick();
        // Verifying the stored serial again must fail and leave the screen open.
        assertEquals(activity.getString(R.string.sn_verify_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}

/*
 * Robolectric tests that each build one small screen directly and check it through its views and
 * its side effects. The language test uses the GADConfig singleton and the default shared
 * preferences, and reads back the stored choice from a second instance of the screen. The
 * dictionary test reads the list once the main looper is idle, then renames a header through
 * GADDictMgrDB. The feedback test checks the empty-field toast and then waits for the screen to
 * finish. The translation tab test checks its title.
 */
package com.dalvivo.gmsdict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.RadioButton;

import com.dalvivo.gmsdict.core.GADConfig;
import com.dalvivo.gmsdict.core.GADDictHeader;
import com.dalvivo.gmsdict.core.db.GADDBManager;
import com.dalvivo.gmsdict.core.db.GADDictMgrDB;
import com.dalvivo.gmsdict.ui.GAUIDictManagerActivity;
import com.dalvivo.gmsdict.ui.GAUIFeedbackActivity;
import com.dalvivo.gmsdict.ui.GAUILangSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The small classic screens, each started by its intent: language, dictionaries, feedback, translation. */
@RunWith(RobolectricTestRunner.class)
public class ClassicScreensTest {

    @Test
    public void languageChoiceIsStoredAndShownNextTime() throws Exception {
        // Config is set up before the screen is built; the assertion below expects Chinese to be
        // checked at first.
        TabSettingsActivityTest.initConfig(null);
        GAUILangSettingsActivity activity = Robolectric.buildActivity(GAUILangSettingsActivity.class).setup().get();
        assertTrue(((RadioButton) activity.findViewById(R.id.lang_chinese)).isChecked());
        // One click both stores the choice and closes the screen. The next three assertions check
        // the finish, the in-memory config and the preference value.
        activity.findViewById(R.id.lang_arabic).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("ar", GADConfig.getInstance().getCurrAppLang());
        assertEquals("ar", PreferenceManager.getDefaultSharedPreferences(activity).getString(GADConfig.LANG, null));

        // A fresh instance must show the stored choice and stay open, since nothing has been
        // clicked.
        activity = Robolectric.buildActivity(GAUILangSettingsActivity.class).setup().get();
        assertTrue(((RadioButton) activity.findViewById(R.id.lang_arabic)).isChecked());
        assertFalse(((RadioButton) activity.findViewById(R.id.lang_chinese)).isChecked());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void dictManagerListsTheFreeDictionaries() {
        GAUIDictManagerActivity activity = Robolectric.buildActivity(GAUIDictManagerActivity.class).setup().get();
        // Runs the tasks queued on the main looper so the list is filled before its texts are
        // read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = TestSupport.texts(activity);
        assertTrue(texts.toString(), texts.contains("阿汉词典"));
        assertFalse(texts.toString(), texts.contains("阿英词典"));

        // A header read by getAll and renamed is stored back under its stored (encrypted) id.
        GADDictMgrDB dictmgr = new GADDictMgrDB(GADDBManager.getInstance().getDatabase());
        GADDictHeader header = dictmgr.getAll().get(0);
        header.sName = "阿汉大词典";
        // ReflectionHelpers calls update by name with a GADDictHeader parameter type, whatever its
        // access.
        ReflectionHelpers.callInstanceMethod(dictmgr, "update", ReflectionHelpers.ClassParameter.from(GADDictHeader.class, header));
        // Read again through getAll, so the new name is checked after a full round trip through
        // storage.
        assertEquals("阿汉大词典", dictmgr.getAll().get(0).sName);
    }

    @Test
    public void feedbackNeedsBothFieldsThenPostsAndCloses() {
        // Started before the screen is built, ahead of the submit later in the test.
        TestSupport.startServer();
        GAUIFeedbackActivity activity = Robolectric.buildActivity(GAUIFeedbackActivity.class).setup().get();
        EditText name = activity.findViewById(R.id.name_input);
        EditText content = activity.findViewById(R.id.content_input);
        name.setText("أحمد");
        // Only the name is filled, so the click must show the empty toast and post nothing.
        activity.findViewById(R.id.feedback_submit).performClick();
        assertEquals(activity.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());

        content.setText("词典很好用 شكرا");
        activity.findViewById(R.id.feedback_submit).performClick();
        // The submit can complete off the main thread, so the test polls until the screen finishes
        // instead of asserting at once.
        TestSupport.waitFor(activity::isFinishing);
    }

    @Test
    public void transTabShowsItsScreen() {
        TabTransActivity activity = Robolectric.buildActivity(TabTransActivity.class).setup().get();
        // The title and a visible text must both equal the label_trans string.
        assertEquals(activity.getString(R.string.label_trans), activity.getTitle().toString());
        assertTrue(TestSupport.texts(activity).contains(activity.getString(R.string.label_trans)));
    }
}

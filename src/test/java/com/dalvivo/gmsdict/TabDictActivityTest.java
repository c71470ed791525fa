/*
 * Drives the classic dictionary under Robolectric: the engine the application sets up, the
 * as-you-type search of TabDictActivity and the entry screen GAUIWordDetailActivity. Tests build
 * activities directly, set text in the search box and read back the laid-out rows of resultList
 * through TestSupport.rows. With descriptions on, each entry gives a word row followed by its
 * description row. GADConfig, the user word database and the notebook outlive a single test in
 * this JVM, so a setting a test switches is switched back before it ends. addMyWord and words are
 * package-private so TabNotebookActivityTest can reuse them.
 */
package com.dalvivo.gmsdict;

import static com.dalvivo.gmsdict.TestSupport.next;
import static com.dalvivo.gmsdict.TestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvivo.gmsdict.core.GADConfig;
import com.dalvivo.gmsdict.core.GADDictArray;
import com.dalvivo.gmsdict.core.GADDictHeader;
import com.dalvivo.gmsdict.core.GADNotebookItem;
import com.dalvivo.gmsdict.core.db.GADMywordDB;
import com.dalvivo.gmsdict.core.db.GADNotebookDB;
import com.dalvivo.gmsdict.pub.GADWordItem;
import com.dalvivo.gmsdict.ui.GAUIAddWordActivity;
import com.dalvivo.gmsdict.ui.GAUIListItemText;
import com.dalvivo.gmsdict.ui.GAUIWordDetailActivity;
import com.dalvivo.gmsdict.util.GAUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The classic dictionary: the engine, TabDictActivity and GAUIWordDetailActivity. */
@RunWith(RobolectricTestRunner.class)
public class TabDictActivityTest {

    @Test
    public void applicationSetsUpTheEngine() {
        // A length above zero shows the application has already put the dictionary file at the
        // path GADConfig gives for it before any activity is built.
        assertTrue(new File(GADConfig.getInstance().getDestFilePath("gmsdict.gms")).length() > 0);
        // no serial kept: the lite version, which loads the free dictionary only
        assertTrue(GADConfig.getInstance().isLiteVersion());
        // Collects the display names of the loaded dictionaries. Exactly one name, 阿汉词典, is
        // expected, so any second dictionary loaded in the lite version fails the equality.
        List<String> names = new ArrayList<>();
        for (GADDictHeader dict : GADDictArray.getInstance().getDicts()) names.add(dict.sName);
        assertEquals(Arrays.asList("阿汉词典"), names);
    }

    @Test
    public void searchesAsTypedAndByButtonShowsTipClearsAndOpensDetail() {
        // The server is started before the activity is set up. waitFor then runs the main looper
        // until some dialog exists, and that dialog's texts must include 新版词典已发布.
        TestSupport.startServer();
        TabDictActivity dict = Robolectric.buildActivity(TabDictActivity.class).setup().get();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(TestSupport.texts(TestSupport.dialog()).contains("新版词典已发布"));

        // Setting the text alone triggers the search, with no button press. The two matching
        // entries each give a word row and a description row, so the list has four rows.
        dict.searchBox.setText("مدر");
        assertEquals(Arrays.asList("مدرسة", "学校", "مكتب", "办公室"), rows(dict.resultList));
        // Clicking the first row must start GAUIWordDetailActivity with the row's GAUIListItemText
        // as the serializable index extra, carrying the word and the tag 5 for that entry.
        dict.resultList.performItemClick(dict.resultList.getChildAt(0), 0, 0);
        GAUIListItemText index = (GAUIListItemText) next(dict, GAUIWordDetailActivity.class).getSerializableExtra("index");
        assertEquals("مدرسة", index.getText());
        assertEquals(5, index.getTag());

        // resultWords is emptied first, so the search button has to fill the list again by itself
        // rather than leave earlier rows in place.
        dict.resultWords.clear();
        dict.findViewById(R.id.imageSearchButton).performClick();
        assertEquals(Arrays.asList("مدرسة", "学校", "مكتب", "办公室"), rows(dict.resultList));
        // The clear button empties the search box.
        dict.findViewById(R.id.clearButton).performClick();
        assertEquals("", dict.searchBox.getText().toString());
    }

    @Test
    public void userWordsComeFirstDescsFollowTheSettingAndUnknownWordsAreMissed() {
        TabDictActivity dict = Robolectric.buildActivity(TabDictActivity.class).setup().get();
        // The user words are added after the activity is built, yet the search below lists them,
        // so user words are read at search time.
        addMyWord("كتابة", "写作");
        addMyWord("كتاب", "我的书");
        dict.searchBox.setText("كت");
        // a user word not in the index comes first; one the index has is listed once, as indexed
        assertEquals(Arrays.asList("كتابة", "写作", "كتاب", "书", "كتب", "写、书籍", "مدرسة", "学校", "مكتب", "办公室"),
                rows(dict.resultList));
        // The first row's tag is GAUtil.INDEX_MYWORD, which marks a result taken from the user's
        // own words rather than the index.
        assertEquals(GAUtil.INDEX_MYWORD, dict.resultWords.get(0).getTag());

        // With descriptions off only word rows remain, so three entries give three rows. The
        // setting is restored right after because GADConfig outlives this test.
        GADConfig.getInstance().setShowDesc(false);
        dict.searchBox.setText("كتب");
        assertEquals(Arrays.asList("كتب", "مدرسة", "مكتب"), rows(dict.resultList));
        GADConfig.getInstance().setShowDesc(true);

        // قلم is only in the dictionary that is not free: unknown in the lite version
        dict.searchBox.setText("قلم");
        // An unknown word still yields one row with the typed text. Its tag is Integer.MAX_VALUE,
        // the same tag the detail test below uses to get the not-found screen.
        assertEquals(Arrays.asList("قلم"), rows(dict.resultList));
        assertEquals(Integer.MAX_VALUE, dict.resultWords.get(0).getTag());
        // The missed search records the word in notebook type 3 but not type 1, while the next
        // test shows an opened entry going into type 1.
        assertTrue(words(3).contains("قلم"));
        assertFalse(words(1).contains("قلم"));
    }

    @Test
    public void detailShowsUserWordAndFreeDictionariesAndKeepsHistory() {
        addMyWord("كتاب", "我的书");
        // The entry screen is built straight from an intent with tag 1, as a row click would send
        // it.
        GAUIWordDetailActivity detail = detail("كتاب", 1);
        assertEquals("كتاب", ((TextView) detail.findViewById(R.id.lv_title)).getText().toString());
        // The user's entry comes first under 我的词库, then the free dictionary's heading and its
        // entry lines in layout order.
        assertEquals(Arrays.asList("我的词库", "كتاب", "我的书", "阿汉词典", "كتاب", "kitāb", "n.", "书；书籍", "مؤلف",
                "词根 ك ت ب", "هذا كتاب جديد 这是一本新书"), TestSupport.texts(detail.findViewById(R.id.llayout_worditems)));
        // A found word hides the perfecting button.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_perfect).getVisibility());
        // Opening the entry adds the word to notebook type 1.
        assertTrue(words(1).contains("كتاب"));
    }

    @Test
    public void unknownWordOffersPerfectingAndGoogleRowFollowsWhenOn() throws Exception {
        // Tag Integer.MAX_VALUE, as the search gives an unknown word, makes the screen show only
        // the word and a not-found line.
        GAUIWordDetailActivity detail = detail("قلم", Integer.MAX_VALUE);
        assertEquals(Arrays.asList("قلم", "词库中没有找到该词"), TestSupport.texts(detail.findViewById(R.id.llayout_worditems)));
        Button perfect = detail.findViewById(R.id.btn_perfect);
        assertEquals("完善该词条", perfect.getText().toString());
        // The perfecting button opens GAUIAddWordActivity with the word prefilled in its word
        // extra.
        perfect.performClick();
        assertEquals("قلم", next(detail, GAUIAddWordActivity.class).getStringExtra("word"));
        // Opening the unknown entry leaves the notebooks as the search did: type 3 has the word
        // and type 1 does not.
        assertTrue(words(3).contains("قلم"));
        assertFalse(words(1).contains("قلم"));

        // a word from a list without its index is looked up; the Google row is added after it
        TestSupport.startServer();
        // The flag is written into GADConfig's own preferences through autoGoogleTrans, and it is
        // switched off at the end so later tests see it off.
        autoGoogleTrans(true);
        // Tag 0 gives the screen no index entry, so it looks the word up by its text. With the
        // flag on, a row from the server is appended after the dictionary entry.
        GAUIWordDetailActivity found = detail("بيت", 0);
        // The Google row arrives after the dictionary entry, so the main looper is run until its
        // heading appears before the full list is compared.
        TestSupport.waitFor(() -> TestSupport.texts(found.findViewById(R.id.llayout_worditems)).contains("Google Translate"));
        assertEquals(Arrays.asList("阿汉词典", "بيت", "bayt", "n.", "房子；家", "منزل", "Google Translate", "بيت", "家"),
                TestSupport.texts(found.findViewById(R.id.llayout_worditems)));
        autoGoogleTrans(false);
    }

    /**
     * Adds a user word through GADMywordDB with empty comment and example. The tests read it back
     * as the 我的词库 entry or as a search row.
     */
    static void addMyWord(String word, String desc) {
        GADWordItem item = new GADWordItem();
        item.word = word;
        item.desc = desc;
        item.comment = "";
        item.example = "";
        new GADMywordDB().addMyWord(item, false);
    }

    /**
     * Returns just the words of the given notebook type, in the order GADNotebookDB gives them,
     * for contains checks.
     */
    static List<String> words(int type) {
        List<String> out = new ArrayList<>();
        for (GADNotebookItem item : GADNotebookDB.getInstance().getItems(type)) out.add(item.word);
        return out;
    }

    /**
     * Builds GAUIWordDetailActivity from an intent holding a GAUIListItemText with the word and
     * the given tag, the same extra a result row click sends.
     */
    private static GAUIWordDetailActivity detail(String word, long tag) {
        GAUIListItemText index = new GAUIListItemText(word, null);
        index.setTag(tag);
        Intent intent = new Intent().putExtra("index", index);
        return Robolectric.buildActivity(GAUIWordDetailActivity.class, intent).setup().get();
    }

    // the settings GADConfig keeps (those of the first application of this JVM)
    private static void autoGoogleTrans(boolean on) throws Exception {
        // The private _settings field is read by reflection so the flag lands in the
        // SharedPreferences the singleton reads, not in this test's default preferences. commit
        // writes it synchronously so the screen built next sees it.
        Field settings = GADConfig.class.getDeclaredField("_settings");
        settings.setAccessible(true);
        ((SharedPreferences) settings.get(GADConfig.getInstance())).edit()
                .putBoolean(GADConfig.AUTO_GOOGLE_TRANS, on).commit();
    }
}

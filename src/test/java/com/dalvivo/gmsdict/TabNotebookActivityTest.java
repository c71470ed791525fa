/*
 * Tests the notebook screen and the add-word form under Robolectric. Before each test every
 * notebook type and every user word is deleted. The test then seeds data through keep and
 * addMyWord, builds the activity and reads rows through TestSupport.rows. TabNotebookActivity
 * shows notebook types 1 to 3 on its first three tabs and user words on the fourth, and its
 * context menu deletes only from the tab in view. The add-word form saves through GADMywordDB,
 * which the tests query back.
 */
package com.dalvivo.gmsdict;

import static com.dalvivo.gmsdict.TabDictActivityTest.addMyWord;
import static com.dalvivo.gmsdict.TabDictActivityTest.words;
import static com.dalvivo.gmsdict.TestSupport.next;
import static com.dalvivo.gmsdict.TestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvivo.gmsdict.core.GADNotebookItem;
import com.dalvivo.gmsdict.core.db.GADMywordDB;
import com.dalvivo.gmsdict.core.db.GADNotebookDB;
import com.dalvivo.gmsdict.pub.GADWordItem;
import com.dalvivo.gmsdict.ui.GAUIAddWordActivity;
import com.dalvivo.gmsdict.ui.GAUIListItemText;
import com.dalvivo.gmsdict.ui.GAUIWordDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** GAUIAddWordActivity and TabNotebookActivity. */
@RunWith(RobolectricTestRunner.class)
public class TabNotebookActivityTest {

    // the user database outlives a test in this JVM
    @Before
    public void emptyUserData() {
        // An empty word is passed for notebook types 1 to 3 and for user words, expecting every
        // list to be emptied, so each test starts without data left by earlier tests.
        for (int type = 1; type <= 3; type++) GADNotebookDB.getInstance().deleteNotebookItems("", type);
        new GADMywordDB().deleteMyword("");
    }

    @Test
    public void notebookListsEachTabOpensWordsAndTheAddButtonOpensAddWord() {
        // Each notebook type gets a different word and one user word is added, so each tab's rows
        // show which list that tab reads.
        keep(1, "بيت");
        keep(2, "سلام");
        keep(3, "xyz");
        addMyWord("كتابة", "写作");
        TabNotebookActivity notebook = Robolectric.buildActivity(TabNotebookActivity.class).setup().get();
        ListView list = notebook.notebookList;
        // The first tab shows type 1 only, and with a row present the 暂无单词 text is absent.
        assertEquals(Arrays.asList("بيت"), rows(list));
        assertFalse(TestSupport.texts(notebook).contains("暂无单词"));
        // Clicking a tab hides that tab's own button and shows the others, while the list switches
        // to type 2.
        notebook.secondTab.performClick();
        assertEquals(Arrays.asList("سلام"), rows(list));
        assertEquals(View.INVISIBLE, notebook.secondTab.getVisibility());
        assertEquals(View.VISIBLE, notebook.firstTab.getVisibility());
        notebook.thirdTab.performClick();
        assertEquals(Arrays.asList("xyz"), rows(list));
        notebook.fourthTab.performClick();
        // The user-word tab lists word and description rows, whereas the notebook tabs list words
        // only.
        assertEquals(Arrays.asList("كتابة", "写作"), rows(list));

        // A row on the user-word tab opens GAUIWordDetailActivity with the word in its index
        // extra. The add button opens GAUIAddWordActivity with an empty word extra.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = next(notebook, GAUIWordDetailActivity.class);
        assertEquals("كتابة", ((GAUIListItemText) detail.getSerializableExtra("index")).getText());
        notebook.findViewById(R.id.addWordButton).performClick();
        assertEquals("", next(notebook, GAUIAddWordActivity.class).getStringExtra("word"));
    }

    @Test
    public void contextMenuDeletesFromItsTabOnly() {
        // The same word is kept in types 1 and 2, so deleting it from the first tab can be shown
        // to leave type 2 untouched.
        keep(1, "بيت");
        keep(2, "بيت");
        addMyWord("كتابة", "写作");
        TabNotebookActivity notebook = Robolectric.buildActivity(TabNotebookActivity.class).setup().get();
        ListView list = notebook.notebookList;
        delete(list, 0);
        assertEquals(Arrays.asList(), rows(list));
        assertFalse(words(1).contains("بيت"));
        assertTrue(words(2).contains("بيت"));

        // On the user-word tab the same menu removes the word from GADMywordDB, and the emptied
        // list shows 暂无单词 again.
        notebook.fourthTab.performClick();
        delete(list, 0);
        assertEquals(Arrays.asList(), rows(list));
        assertEquals(0, new GADMywordDB().getAll().size());
        assertTrue(TestSupport.texts(notebook).contains("暂无单词"));
    }

    @Test
    public void addWordPrefillsTheUserWordAndSavesIt() {
        // Every field is filled, so the form must prefill all four from GADMywordDB and keep the
        // ones that are not edited.
        GADWordItem mine = new GADWordItem();
        mine.word = "كتاب";
        mine.desc = "我的书";
        mine.comment = "注";
        mine.example = "例";
        new GADMywordDB().addMyWord(mine, false);
        GAUIAddWordActivity add = addWord("كتاب");
        // For an existing user word the title reads 完善单词. With an empty word it reads 添加单词, as the
        // next test checks.
        assertEquals(Arrays.asList("完善单词", "كتاب", "我的书", "注", "例", "保存"), TestSupport.texts(add));
        ((EditText) add.findViewById(R.id.desc_input)).setText("书本");
        // Saving shows a toast and finishes the form. It replaces the stored word instead of
        // adding a second one: there is one row, with the new description and the old comment.
        add.findViewById(R.id.btn_addword_save).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        List<GADWordItem> saved = new GADMywordDB().searchMyWord("كتاب", true);
        assertEquals(1, saved.size());
        assertEquals("书本", saved.get(0).desc);
        assertEquals("注", saved.get(0).comment);
    }

    @Test
    public void addWordNeedsWordAndDesc() {
        // An empty word extra opens the form in add mode.
        GAUIAddWordActivity add = addWord("");
        assertEquals("添加单词", ((TextView) add.findViewById(R.id.lv_title)).getText().toString());
        View save = add.findViewById(R.id.btn_addword_save);
        // Each empty required field blocks saving with its own toast, the word first and then the
        // description. The form stays open until both are filled.
        save.performClick();
        assertEquals("单词不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.word_input)).setText("قلم");
        save.performClick();
        assertEquals("解释不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        ((EditText) add.findViewById(R.id.desc_input)).setText("pen");
        save.performClick();
        assertTrue(add.isFinishing());
        assertEquals("pen", new GADMywordDB().searchMyWord("قلم", true).get(0).desc);
    }

    /**
     * Adds the word to the given notebook type directly through GADNotebookDB, leaving the item's
     * other fields at their defaults.
     */
    private static void keep(int type, String word) {
        GADNotebookItem item = new GADNotebookItem();
        item.nType = type;
        item.word = word;
        GADNotebookDB.getInstance().addNotebook(item, false);
    }

    // long press on a row, then 删除 in its context menu
    private static void delete(ListView list, int position) {
        // rows lays the list out first so its children exist. The long press then opens the
        // context menu dialog, whose list is laid out too before its first item is clicked.
        rows(list);
        list.showContextMenuForChild(list.getChildAt(position));
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        rows(menu);
        menu.performItemClick(menu.getChildAt(0), 0, 0);
    }

    /**
     * Builds GAUIAddWordActivity with the given word extra, the same extra the notebook's add
     * button and the detail's perfecting button send.
     */
    private static GAUIAddWordActivity addWord(String word) {
        return Robolectric.buildActivity(GAUIAddWordActivity.class, new Intent().putExtra("word", word)).setup().get();
    }
}

/*
 * Robolectric tests of the collect list and the user's word list. Robolectric only records the
 * intents an activity starts, so each next screen is built by hand from the intent that was
 * recorded. The first test adds a word of its own, collects two search hits through each detail
 * screen's menu, and checks the collect list, each opened detail, and a long-press delete. The
 * second test adds, edits and deletes a word through EditWordActivity, which is started for a
 * result. save plays the part of the system by handing the result back to the list.
 */
package com.dalvivo.gmsdict;

import static com.dalvivo.gmsdict.TestSupport.dialog;
import static com.dalvivo.gmsdict.TestSupport.longPress;
import static com.dalvivo.gmsdict.TestSupport.shown;
import static com.dalvivo.gmsdict.TestSupport.startApp;
import static com.dalvivo.gmsdict.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvivo.gmsdict.common.utils.CommonConfig;
import com.dalvivo.service.NativeService;
import com.dalvivo.service.bean.Dcsy;
import com.dalvivo.service.bean.MyWord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CollectAndMyWordActivityTest {

    @Test
    public void collectListsCollectedWordsOpensThemAndDeletesOnLongPress() {
        Activity splash = startApp();
        MyWord own = new MyWord();
        own.setWord("قلم");
        own.setDesc("笔");
        // Added before the searches, so later this word's detail shows this description rather
        // than the dictionary's.
        NativeService.addMyWord(own);
        for (String word : Arrays.asList("قلم", "كتاب")) {
            // get(0) takes the first hit, so each search must return at least one result.
            Dcsy hit = NativeService.searchDcsy(CommonConfig.DictType.DICT_TYPE_CN, word, CommonConfig.SEARCH_LIMIT).get(0);
            WordDetailActivity.openWordDetailActivity(splash, hit, 1);
            Activity detail = Robolectric.buildActivity(WordDetailActivity.class,
                    shadowOf(splash).getNextStartedActivity()).setup().get();
            // "..." opens the detail screen's menu dialog, and "收藏" in it collects the word.
            tap(detail, "...");
            tap(dialog(), "收藏");
        }

        CollectActivity.openCollectActivity(splash);
        Activity collect = Robolectric.buildActivity(CollectActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        // The list fills after setup, so the test polls until both words appear.
        TestSupport.waitFor(() -> shown(collect).containsAll(Arrays.asList("كتاب", "قلم")));
        // Each collected word opens the same detail as its hit did: the user's word and the dictionary's.
        for (String[] word : new String[][]{{"قلم", "笔"}, {"كتاب", "书，书籍"}}) {
            tap(collect, word[0]);
            Activity detail = Robolectric.buildActivity(WordDetailActivity.class,
                    shadowOf(collect).getNextStartedActivity()).setup().get();
            TestSupport.waitFor(() -> shown(detail).contains(word[1]));
        }

        longPress(collect, "كتاب");
        tap(dialog(), "删除");
        TestSupport.waitFor(() -> !shown(collect).contains("كتاب"));
        // The visible texts in order: the screen title, then the only word left.
        assertEquals(Arrays.asList("收藏", "قلم"), shown(collect));
        // Storage agrees with the screen: exactly one favourite remains.
        assertEquals(1, NativeService.getNoteBookItems(CommonConfig.NoteBookType.TYPE_FAVORITES).size());
    }

    @Test
    public void myWordAddsEditsAndDeletesOwnWords() {
        Activity splash = startApp();
        MyWordActivity.openMyWordActivity(splash);
        Activity myWord = Robolectric.buildActivity(MyWordActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        tap(myWord, "添加单词");
        ShadowActivity.IntentForResult add = shadowOf(myWord).getNextStartedActivityForResult();
        // No wordDetail extra means the form opens empty, to add a new word.
        assertNull(add.intent.getSerializableExtra("wordDetail"));
        Activity edit = Robolectric.buildActivity(EditWordActivity.class, add.intent).setup().get();
        ((EditText) edit.findViewById(R.id.et_word)).setText("قلم");
        ((EditText) edit.findViewById(R.id.et_word_desc)).setText("名词");
        ((EditText) edit.findViewById(R.id.et_word_example)).setText("هذا قلم");
        save(myWord, edit, add, "笔");
        TestSupport.waitFor(() -> shown(myWord).contains("قلم"));

        // A tap edits the word (prefilled); saving it again updates it rather than adding one.
        tap(myWord, "قلم");
        ShadowActivity.IntentForResult change = shadowOf(myWord).getNextStartedActivityForResult();
        Activity again = Robolectric.buildActivity(EditWordActivity.class, change.intent).setup().get();
        // Prefilled in order: word, explanation, description, example. The explanation holds what
        // the last save entered.
        assertEquals(Arrays.asList("قلم", "笔", "名词", "هذا قلم"), Arrays.asList(text(again, R.id.et_word),
                text(again, R.id.et_word_explanation), text(again, R.id.et_word_desc), text(again, R.id.et_word_example)));
        save(myWord, again, change, "钢笔");
        // The value entered as the explanation is read back through getDesc.
        TestSupport.waitFor(() -> "钢笔".equals(NativeService.getMyWords().get(0).getDesc()));
        // Still one word, so the second save replaced the entry instead of adding one.
        assertEquals(1, NativeService.getMyWords().size());

        longPress(myWord, "قلم");
        tap(dialog(), "删除");
        TestSupport.waitFor(() -> !shown(myWord).contains("قلم"));
        assertTrue(NativeService.getMyWords().isEmpty());
    }

    /** Saves the form with this explanation, confirms 保存成功 and hands the result back to the list. */
    private static void save(Activity list, Activity edit, ShadowActivity.IntentForResult request, String explanation) {
        ((EditText) edit.findViewById(R.id.et_word_explanation)).setText(explanation);
        // Saving shows a confirm dialog, and "确定" closes it.
        tap(edit, "保存");
        tap(dialog(), "确定");
        // Adding and editing both start the form with request code 1000.
        assertEquals(1000, request.requestCode);
        // Hands the edit screen's result code back to the list, as the system would when the form
        // closes.
        shadowOf(list).receiveResult(request.intent, shadowOf(edit).getResultCode(), null);
    }

    /**
     * Reads the current text of a form field.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

/*
 * Exercises WordDetailActivity and EditWordActivity, which read their data through NativeService.
 * Each test starts the app with startApp, which makes a fresh user folder and runs the splash. It
 * then takes a hit from searchDcsy and opens the detail through openWordDetailActivity from the
 * splash. Robolectric records a started intent without running it, so the test builds each started
 * activity from that intent by hand. Screens are read with shown and driven with tap, so
 * assertions follow the laid-out visible texts in order.
 */
package com.dalvivo.gmsdict;

import static com.dalvivo.gmsdict.TestSupport.dialog;
import static com.dalvivo.gmsdict.TestSupport.shown;
import static com.dalvivo.gmsdict.TestSupport.startApp;
import static com.dalvivo.gmsdict.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvivo.gmsdict.common.utils.CommonConfig;
import com.dalvivo.service.NativeService;
import com.dalvivo.service.bean.Dcsy;
import com.dalvivo.service.bean.MyWord;
import com.dalvivo.service.bean.NoteBook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WordDetailActivityTest {

    @Test
    public void listsDictionaryEntriesCollectsAndOffersEditing() {
        Activity splash = startApp();
        // The first hit for كتاب is opened with third argument 1, which reappears below as the
        // favorite's dict type.
        Dcsy hit = NativeService.searchDcsy(CommonConfig.DictType.DICT_TYPE_CN, "كتاب", CommonConfig.SEARCH_LIMIT).get(0);
        WordDetailActivity.openWordDetailActivity(splash, hit, 1);
        Activity detail = Robolectric.buildActivity(WordDetailActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        // Entries load after creation, so the test waits until the last dictionary heading is laid
        // out before it reads the whole screen.
        TestSupport.waitFor(() -> shown(detail).contains("阿汉常用词"));
        // The word and the menu button head the screen, followed by one block per dictionary: its
        // name, the vowelled word and the entry's lines.
        assertEquals(Arrays.asList("كتاب", "...", "阿汉词典", "كِتَاب", "书，书籍", "复数 كُتُب",
                "هذا كتاب جديد\n这是一本新书", "阿汉常用词", "كِتَاب", "书；本子"), shown(detail));

        // The menu's 收藏 item stores the word in favorites with the shown description, index id 4
        // and dict type 1.
        tap(detail, "...");
        tap(dialog(), "收藏");
        NoteBook collected = NativeService.getNoteBookItems(CommonConfig.NoteBookType.TYPE_FAVORITES).get(0);
        assertEquals(Arrays.asList("كتاب", "كِتَاب", 4, 1), Arrays.asList(collected.getWord(),
                collected.getDesc(), collected.getIdxId(), collected.getDictType()));

        // The 完善该词条 item starts EditWordActivity for a result, passing the word as a MyWord in the
        // wordDetail extra.
        tap(detail, "...");
        tap(dialog(), "完善该词条");
        ShadowActivity.IntentForResult edit = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(EditWordActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals("كتاب", ((MyWord) edit.intent.getSerializableExtra("wordDetail")).getWord());
    }

    @Test
    public void editWordRequiresWordAndExplanationAndDetailReloadsTheSavedWord() {
        Activity splash = startApp();
        // A null word opens an empty form, so the required-field checks run on empty input.
        EditWordActivity.openEditWord(splash, null, 1000);
        Activity edit = Robolectric.buildActivity(EditWordActivity.class,
                shadowOf(splash).getNextStartedActivityForResult().intent).setup().get();
        tap(edit, "保存");
        assertEquals("单词不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_word)).setText(" قلم ");
        // Once a word is entered, the explanation is checked next; each missing field blocks
        // saving with its own toast.
        tap(edit, "保存");
        assertEquals("解释不能为空", ShadowToast.getTextOfLatestToast());
        // save confirms the 保存成功 dialog, after which the form has set RESULT_OK and is finishing.
        save(edit, "笔");
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertTrue(edit.isFinishing());

        // The user's word is a hit; its detail shows it, and an edit through "..." reloads it.
        Dcsy hit = NativeService.searchDcsy(CommonConfig.DictType.DICT_TYPE_CN, "قلم", CommonConfig.SEARCH_LIMIT).get(0);
        WordDetailActivity.openWordDetailActivity(splash, hit, 1);
        Activity detail = Robolectric.buildActivity(WordDetailActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        // For this word only the user's entry is shown, under 我的词库.
        TestSupport.waitFor(() -> shown(detail).contains("笔"));
        assertEquals(Arrays.asList("قلم", "...", "我的词库", "قلم", "笔"), shown(detail));
        tap(detail, "...");
        tap(dialog(), "完善该词条");
        // The edit started from the detail is built from its intent and saved with a new
        // explanation. Passing its result code back through receiveResult makes the detail reload
        // and show the new text.
        ShadowActivity.IntentForResult forResult = shadowOf(detail).getNextStartedActivityForResult();
        Activity again = Robolectric.buildActivity(EditWordActivity.class, forResult.intent).setup().get();
        assertEquals("قلم", ((TextView) again.findViewById(R.id.et_word)).getText().toString());
        save(again, "钢笔");
        shadowOf(detail).receiveResult(forResult.intent, shadowOf(again).getResultCode(), null);
        TestSupport.waitFor(() -> shown(detail).contains("钢笔"));
        // The edit replaced the user word rather than adding one, so exactly one remains.
        assertEquals(1, NativeService.getMyWords().size());
    }

    @Test
    public void onlineWordHitShowsTheOnlineEntry() throws Exception {
        Activity splash = startApp();
        // Signing in needs the server running. logIn registers and logs in with the code the
        // server prints, and syncData is called by hand so the online entries exist for the
        // searches below.
        TestSupport.startServer();
        TestSupport.logIn("wd@example.com");
        NativeService.syncData(); // as the next start does

        // The hit for مكتب opens مكتبة, shown under the online dictionary's heading with its
        // meaning, word class and example.
        Dcsy hit = NativeService.searchDcsy(CommonConfig.DictType.DICT_TYPE_CN, "مكتب", CommonConfig.SEARCH_LIMIT).get(0);
        WordDetailActivity.openWordDetailActivity(splash, hit, 1);
        Activity detail = Robolectric.buildActivity(WordDetailActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        TestSupport.waitFor(() -> shown(detail).contains("图书馆"));
        assertEquals(Arrays.asList("مكتبة", "...", "歌木斯在线词库", "مكتبة", "图书馆", "名词", "ذهبت إلى المكتبة"),
                shown(detail));

        // An entry's image gets its room in the text once it has loaded (32 px high).
        WordDetailActivity.openWordDetailActivity(splash, NativeService.searchDcsy(CommonConfig.DictType.DICT_TYPE_CN, "قطة", CommonConfig.SEARCH_LIMIT).get(0), CommonConfig.DictType.DICT_TYPE_CN);
        // The entry with an image is opened with DICT_TYPE_CN as its third argument. Its text
        // appears first, and the image loads after it.
        Activity withImage = Robolectric.buildActivity(WordDetailActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        TestSupport.waitFor(() -> shown(withImage).contains("عندي قطة"));
        TextView desc = withImage.findViewById(R.id.tv_dict_desc);
        // Each round lays the screen out again, because the second line's height changes only
        // after a new layout once the image has loaded.
        TestSupport.waitFor(() -> {
            shown(withImage);
            return desc.getLayout().getLineBottom(1) - desc.getLayout().getLineTop(1) >= 32;
        });
    }

    /** Saves the form with this explanation and confirms 保存成功. */
    private static void save(Activity edit, String explanation) {
        ((EditText) edit.findViewById(R.id.et_word_explanation)).setText(explanation);
        tap(edit, "保存");
        View dialog = dialog();
        assertTrue(shown(dialog).contains("保存成功"));
        tap(dialog, "确定");
    }
}

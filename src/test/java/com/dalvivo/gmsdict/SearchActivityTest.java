/*
 * Exercises SearchActivity and SearchResultActivity against the dictionaries set up by startApp.
 * Typed text runs an asynchronous search whose hits open WordDetailActivity. Each opened hit is
 * recorded as history, which a fresh search screen shows while the box is empty and which reopens
 * the same detail. The language dialog switches the dictionary type used by later searches and
 * details. The detail helper builds the detail screen from the started intent and returns its
 * texts once loaded, so a hit and its history entry can be compared list for list.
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
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dalvivo.gmsdict.core.GADConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void searchOpensHitsRecordsHistoryAndSwitchesDictionary() throws Exception {
        // Sets up the app and its dictionaries before any search screen is built.
        startApp();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Each test starts with no history, so the history block hides once it has loaded.
        TestSupport.waitFor(() -> search.findViewById(R.id.ll_search_history).getVisibility() == View.GONE);
        ((EditText) search.findViewById(R.id.et_search)).setText("كت");
        TestSupport.waitFor(() -> shown(search).contains("كتب"));
        // The hit list shows both the plain and the vowelled form of each word.
        assertTrue(shown(search).containsAll(Arrays.asList("كتاب", "كِتَاب", "كتب", "كَتَبَ")));
        tap(search, "كتاب");
        // Dictionary type 1 is the Arabic–Chinese dictionary, as the detail shows "阿汉词典".
        List<String> fromHit = detail(shadowOf(search).getNextStartedActivity(), 1);
        assertTrue(fromHit.containsAll(Arrays.asList("كتاب", "阿汉词典", "书，书籍", "阿汉常用词")));

        // A new search screen lists the hit in history; it opens the same detail as the hit did.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TestSupport.waitFor(() -> shown(again).contains("كتاب"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_search_history).getVisibility());
        // In the history, the row after the plain word holds its vowelled form.
        assertTrue(shown(again).get(shown(again).indexOf("كتاب") + 1).contains("كِتَاب"));
        tap(again, "كتاب");
        // The history entry must open exactly the same detail as the original hit.
        assertEquals(fromHit, detail(shadowOf(again).getNextStartedActivity(), 1));

        // The language button switches to ar_en through the bottom dialog; its cancel keeps it.
        tap(again, "阿汉");
        tap(dialog(), "阿英");
        tap(again, "阿英");
        // Reopening the dialog and cancelling must keep the new choice.
        tap(dialog(), "取消");
        // Type 2 is the dictionary labelled "阿英".
        assertEquals(2, GADConfig.getInstance().getCurrentDictType());
        EditText box = again.findViewById(R.id.et_search);
        box.setText("كتاب");
        TestSupport.waitFor(() -> shown(again).contains("كِتَاب"));
        tap(again, "كتاب");
        // The detail is opened with type 2 and shows English content.
        assertTrue(detail(shadowOf(again).getNextStartedActivity(), 2).contains("Arabic-English Basic Words"));

        // Clearing the box brings the history back; cancel closes the screen.
        box.setText("");
        // Clearing the box shows the history at once, without waiting for a search.
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_search_history).getVisibility());
        assertTrue(shown(again).contains("كتاب"));
        // A search reply that lands after the box was cleared leaves the history showing.
        box.setText("كت");
        box.setText("");
        // The sleep lets the background search for "كت" finish, and the idle then delivers its
        // late reply on the main thread.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_search_history).getVisibility());
        // Cancel closes the search screen.
        tap(again, "取消");
        assertTrue(again.isFinishing());
    }

    @Test
    public void searchResultSearchesTheGivenWordAndItsHitReopensFromHistory() {
        // The launched splash activity serves as the context that starts the result screen.
        Activity splash = startApp();
        // The word is passed in the intent, and the result screen searches it at once.
        SearchResultActivity.openSearchResultActivity(splash, "كب");
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        TestSupport.waitFor(() -> shown(result).contains("كبير"));
        tap(result, "كبير");
        List<String> fromHit = detail(shadowOf(result).getNextStartedActivity(), 1);
        assertTrue(fromHit.contains("大的"));

        // A new search screen lists the word opened from the result screen.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TestSupport.waitFor(() -> shown(search).contains("كبير"));
        tap(search, "كبير");
        assertEquals(fromHit, detail(shadowOf(search).getNextStartedActivity(), 1));
    }

    /** Opens WordDetail from the intent, checks its dictionary and returns what it shows once loaded. */
    private static List<String> detail(Intent intent, int dictType) {
        assertEquals(WordDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(dictType, intent.getIntExtra(WordDetailActivity.WORD_DICT_TYPE, 0));
        Activity detail = Robolectric.buildActivity(WordDetailActivity.class, intent).setup().get();
        View root = detail.getWindow().getDecorView();
        // Two texts or fewer means the loaded content is not on screen yet.
        TestSupport.waitFor(() -> shown(root).size() > 2);
        return shown(root);
    }
}

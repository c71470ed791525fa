/*
 * Drives the translate tab inside MainActivity against the server that TestSupport starts, which
 * logs each request it receives to stdout. setUp opens the second tab, keeps its input and output
 * views and starts capturing stdout, and tearDown restores stdout. The tests press the translate
 * button and wait for the output text. They then match the logged request line to check the
 * engine, query and languages used.
 */
package com.dalvivo.gmsdict;

import static com.dalvivo.gmsdict.TestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Arrays;
import java.util.regex.Pattern;

/** The translate tab, with the engine and target-language panels, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TransFragmentTest {
    /**
     * Copy of stdout since setUp, where the server's request lines appear.
     */
    private ByteArrayOutputStream log;
    private View root;
    private EditText input;
    private TextView output;

    @Before
    public void setUp() {
        TestSupport.startServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab bar is found two parents above its 更多 label. Clicking its second child shows the
        // translate tab, which is then the second fragment.
        ViewGroup tabBar = (ViewGroup) find(main.getWindow().getDecorView(), "更多").getParent().getParent();
        tabBar.getChildAt(1).performClick();
        root = main.getSupportFragmentManager().getFragments().get(1).getView();
        input = root.findViewById(R.id.et_trans_input);
        output = root.findViewById(R.id.tv_trans_output);
        // Capture starts only after setup, so the log holds just this test's requests.
        log = TestSupport.captureOut();
    }

    @After
    public void tearDown() {
        TestSupport.restoreOut();
    }

    @Test
    public void translatesTrimmedInputWithChosenEngineAndLanguage() throws Exception {
        assertNotNull(find(root, "百度翻译"));
        // The spaces and newline around the text are trimmed before sending, so the logged query
        // has only the two words. With no choice made yet, both languages are zh.
        input.setText("  مرحبا كتاب \n");
        root.findViewById(R.id.tv_begin_trans).performClick();
        TestSupport.waitFor(() -> "你好 书".equals(output.getText().toString()));
        String q = "q=" + URLEncoder.encode("مرحبا كتاب", "UTF-8") + "&from=zh&to=zh&";
        assertTrue(log.toString("UTF-8"), log.toString("UTF-8").contains("GET api.fanyi.baidu.com/api/trans/vip/translate?" + q));

        // target language: 英语 from the language panel
        root.findViewById(R.id.tv_choose_lang).performClick();
        // Child 2 of the language panel is 英语. Choosing it sets the label and closes the panel at
        // once, unlike the engine panel below.
        PopupWindow panel = shownPanel();
        ((RecyclerView) panel.getContentView().findViewById(R.id.rcv_language)).getChildAt(2).performClick();
        assertEquals("英语", ((TextView) root.findViewById(R.id.tv_choose_lang)).getText().toString());
        assertFalse(panel.isShowing());
        // engine: Google from the panel under the title, which closes after its exit animation
        find(root, "百度翻译").performClick();
        // Clicking the engine title opens a panel listing each engine's name followed by its
        // description.
        panel = shownPanel();
        RecyclerView engines = panel.getContentView().findViewById(R.id.rcv_trans);
        assertEquals(Arrays.asList("百度翻译", "百度翻译引擎，支持中、阿、英、法互译", "谷歌翻译", "谷歌翻译引擎，支持中、阿、英、法互译"),
                TestSupport.texts(engines));
        // Child 1 is the second engine. The title changes at once, but the panel stops showing
        // only after the looper is advanced a second for its exit animation.
        engines.getChildAt(1).performClick();
        assertNotNull(find(root, "谷歌翻译"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(panel.isShowing());

        root.findViewById(R.id.tv_begin_trans).performClick();
        TestSupport.waitFor(() -> "hello book".equals(output.getText().toString()));
        // The second request goes to the other engine with the chosen target en, while the source
        // is still zh.
        assertTrue(log.toString("UTF-8").contains("GET translate.google.com/translate_a/single?client=gtx&sl=zh&tl=en&"));
    }

    @Test
    public void emptyInputSendsNothingAndARefusedRequestShowsFailure() throws Exception {
        // Whitespace-only input must send nothing; the regex check at the end confirms that no
        // request went out with an empty query.
        input.setText(" \n ");
        root.findViewById(R.id.tv_begin_trans).performClick();
        // a request the server refuses: its request line is longer than the HTTP server takes
        char[] longText = new char[70000];
        // After the refused request the output shows 翻译失败, and the normal request that follows
        // still succeeds, so one failure does not block later translations.
        Arrays.fill(longText, 'ب');
        input.setText(new String(longText));
        root.findViewById(R.id.tv_begin_trans).performClick();
        TestSupport.waitFor(() -> "翻译失败".equals(output.getText().toString()));
        input.setText("شكرا");
        root.findViewById(R.id.tv_begin_trans).performClick();
        TestSupport.waitFor(() -> "谢谢".equals(output.getText().toString()));
        String served = log.toString("UTF-8");
        // A logged translate?q= followed by an ampersand or a plus would be a request whose query
        // was empty or began with an encoded space.
        assertFalse(served, Pattern.compile("translate\\?q=[&+]").matcher(served).find());
    }

    /**
     * Idles the looper so the panel opens, then takes Robolectric's latest popup window and
     * asserts it is showing.
     */
    private static PopupWindow shownPanel() {
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(panel.isShowing());
        return panel;
    }
}

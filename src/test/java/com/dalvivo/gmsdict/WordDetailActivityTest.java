package com.dalvivo.gmsdict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvivo.service.NativeCallBack;
import com.dalvivo.service.NativeService;
import com.dalvivo.service.bean.Dcsy;
import com.dalvivo.service.bean.MyWord;
import com.dalvivo.service.bean.NoteBook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class WordDetailActivityTest {

    @Test
    public void listsDictionaryEntriesCollectsAndOffersEditing() {
        Activity splash = startApp();
        Dcsy hit = NativeService.searchDcsy(1, "كتاب", 30).get(0);
        WordDetailActivity.openWordDetailActivity(splash, hit, 1);
        Activity detail = Robolectric.buildActivity(WordDetailActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        TestSupport.waitFor(() -> shown(detail).contains("阿汉常用词"));
        assertEquals(Arrays.asList("كتاب", "...", "阿汉词典", "كِتَاب", "书，书籍", "复数 كُتُب",
                "هذا كتاب جديد\n这是一本新书", "阿汉常用词", "كِتَاب", "书；本子"), shown(detail));

        tap(detail, "...");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "收藏");
        NoteBook collected = NativeService.getNoteBookItems(2).get(0);
        assertEquals(Arrays.asList("كتاب", "كِتَاب", 4, 1), Arrays.asList(collected.getWord(),
                collected.getDesc(), collected.getIdxId(), collected.getDictType()));

        tap(detail, "...");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "完善该词条");
        ShadowActivity.IntentForResult edit = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(EditWordActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals("كتاب", ((MyWord) edit.intent.getSerializableExtra("wordDetail")).getWord());
    }

    @Test
    public void editWordRequiresWordAndExplanationAndDetailReloadsTheSavedWord() {
        Activity splash = startApp();
        EditWordActivity.openEditWord(splash, null, 1000);
        Activity edit = Robolectric.buildActivity(EditWordActivity.class,
                shadowOf(splash).getNextStartedActivityForResult().intent).setup().get();
        tap(edit, "保存");
        assertEquals("单词不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_word)).setText(" قلم ");
        tap(edit, "保存");
        assertEquals("解释不能为空", ShadowToast.getTextOfLatestToast());
        save(edit, "笔");
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertTrue(edit.isFinishing());

        // The user's word is a hit; its detail shows it, and an edit through "..." reloads it.
        Dcsy hit = NativeService.searchDcsy(1, "قلم", 30).get(0);
        WordDetailActivity.openWordDetailActivity(splash, hit, 1);
        Activity detail = Robolectric.buildActivity(WordDetailActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        TestSupport.waitFor(() -> shown(detail).contains("笔"));
        assertEquals(Arrays.asList("قلم", "...", "我的词库", "قلم", "笔"), shown(detail));
        tap(detail, "...");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "完善该词条");
        ShadowActivity.IntentForResult forResult = shadowOf(detail).getNextStartedActivityForResult();
        Activity again = Robolectric.buildActivity(EditWordActivity.class, forResult.intent).setup().get();
        assertEquals("قلم", ((TextView) again.findViewById(R.id.et_word)).getText().toString());
        save(again, "钢笔");
        shadowOf(detail).receiveResult(forResult.intent, shadowOf(again).getResultCode(), null);
        TestSupport.waitFor(() -> shown(detail).contains("钢笔"));
        assertEquals(1, NativeService.getMyWords().size());
    }

    @Test
    public void onlineWordHitShowsTheOnlineEntry() throws Exception {
        Activity splash = startApp();
        TestSupport.startServer();
        // A signed-in user: the server prints the code it gives out to its log (stdout, this JVM).
        PrintStream stdout = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true, "UTF-8"));
        try {
            call(cb -> NativeService.registerUser("wd@example.com", cb));
            call(cb -> NativeService.getCode("wd@example.com", cb));
        } finally {
            System.setOut(stdout);
        }
        Matcher code = Pattern.compile("code for wd@example.com: (\\d+)").matcher(log.toString("UTF-8"));
        assertTrue(log.toString("UTF-8"), code.find());
        call(cb -> NativeService.login("wd@example.com", code.group(1), cb));
        NativeService.syncData(); // as the next start does

        Dcsy hit = NativeService.searchDcsy(1, "مكتب", 30).get(0);
        WordDetailActivity.openWordDetailActivity(splash, hit, 1);
        Activity detail = Robolectric.buildActivity(WordDetailActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        TestSupport.waitFor(() -> shown(detail).contains("图书馆"));
        assertEquals(Arrays.asList("مكتبة", "...", "歌木斯在线词库", "مكتبة", "图书馆", "名词", "ذهبت إلى المكتبة"),
                shown(detail));
    }

    /** Runs an SDK call and waits for its answer on the main thread; a failure fails the test. */
    private static void call(Consumer<NativeCallBack> sdkCall) {
        boolean[] done = {false};
        sdkCall.accept(new NativeCallBack() {
            @Override
            public void onCallFailed(int failCode, String message) {
                throw new AssertionError(message);
            }

            @Override
            public void onCallSuccess(String responseContent) {
                done[0] = true;
            }
        });
        TestSupport.waitFor(() -> done[0]);
    }

    /**
     * A new user (NativeService's static init, run once per class, put the SDK's data in the first
     * test's folder), then the app's start: the splash with storage held copies the data and opens
     * the search DB.
     */
    private static Activity startApp() {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "sdk_dir");
        dir.mkdirs();
        NativeService.initNoteBookDB(dir.getPath());
        TestSupport.grantStorage();
        return Robolectric.buildActivity(SplashActivity.class).create().get();
    }

    /** Saves the form with this explanation and confirms 保存成功. */
    private static void save(Activity edit, String explanation) {
        ((EditText) edit.findViewById(R.id.et_word_explanation)).setText(explanation);
        tap(edit, "保存");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(shown(dialog).contains("保存成功"));
        tap(dialog, "确定");
    }

    private static List<String> shown(Activity activity) {
        return shown(activity.getWindow().getDecorView());
    }

    private static List<String> shown(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return TestSupport.texts(root);
    }

    private static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the view that handles clicks on the shown text, e.g. a list row. */
    private static void tap(View root, String text) {
        shown(root);
        View view = find(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && !(view instanceof EditText) && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}

package com.dalvivo.gmsdict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.dalvivo.service.NativeCallBack;
import com.dalvivo.service.NativeService;
import com.dalvivo.stubs.StubServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What the tests share: the stand-in server, permissions, the app's start, a signed-in user, running the
 * main looper until work is done, and reading and tapping what a screen shows.
 */
final class TestSupport {
    /**
     * A single slot: a second captureOut before restoreOut overwrites it, and System.out is then
     * never restored.
     */
    private static PrintStream stdout;

    private TestSupport() {
    }

    static void startServer() {
        StubServer.start();
    }

    static void grantStorage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * A new user (NativeService's static init, run once per class, put the SDK's data in the first
     * test's folder), then the app's start: the splash with storage held copies the data and opens
     * the search DB.
     */
    static Activity startApp() {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "sdk_dir");
        dir.mkdirs();
        NativeService.initNoteBookDB(dir.getPath());
        grantStorage();
        return Robolectric.buildActivity(SplashActivity.class).create().get();
    }

    /** From now on keeps a copy of stdout, where the stand-in server (same JVM) logs, until restoreOut(). */
    static ByteArrayOutputStream captureOut() {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        stdout = System.out;
        // Autoflush on; every write still reaches the real stdout, so the console output is kept.
        System.setOut(new PrintStream(stdout, true) {
            @Override
            public void write(byte[] b, int off, int len) {
                super.write(b, off, len);
                log.write(b, off, len);
            }
        });
        return log;
    }

    static void restoreOut() {
        System.setOut(stdout);
    }

    /** Registers and logs in through the SDK with the code the stand-in server prints to its log. */
    static void logIn(String email) throws Exception {
        ByteArrayOutputStream log = captureOut();
        try {
            // The code appears only in the server's log, so both calls run while stdout is
            // captured; finally restores it even when a call fails.
            call(cb -> NativeService.registerUser(email, cb));
            call(cb -> NativeService.getCode(email, cb));
        } finally {
            restoreOut();
        }
        // Pattern.quote makes dots and other regex characters in the email match literally; group
        // 1 holds the digits.
        Matcher code = Pattern.compile("code for " + Pattern.quote(email) + ": (\\d+)").matcher(log.toString("UTF-8"));
        // On failure the message is the whole captured log.
        assertTrue(log.toString("UTF-8"), code.find());
        call(cb -> NativeService.login(email, code.group(1), cb));
        assertTrue(NativeService.getUserInfo().isValid());
    }

    /** Runs an SDK call and waits for its answer on the main thread; a failure fails the test. */
    private static void call(Consumer<NativeCallBack> sdkCall) {
        // A one-element array because the callback's inner class can only capture effectively
        // final locals.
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
        waitFor(() -> done[0]);
    }

    /** Runs the main looper (and lets background threads work) until the condition holds, 10 s at most. */
    static void waitFor(Callable<Boolean> condition) {
        // Wall-clock deadline of 10000 ms, so a slow machine has the same limit.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                // Each pass runs the main looper first, then tests the condition; the 20 ms sleep
                // lets background threads progress.
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) return;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception from the condition or an interrupted sleep fails the test at once.
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /** The visible texts under a view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Lays the view out on a 1080x1920 screen and returns its visible texts. */
    static List<String> shown(View root) {
        // EXACTLY specs make the root fill 1080x1920 whatever its layout params; a ListView
        // creates its row views only when laid out.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return texts(root);
    }

    static List<String> shown(Activity activity) {
        return shown(activity.getWindow().getDecorView());
    }

    /** The rows a list shows once the main looper has run. */
    static List<String> rows(ListView list) {
        // Posted adapter updates run before the layout.
        shadowOf(Looper.getMainLooper()).idle();
        return shown(list);
    }

    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The activity started next, which must be of this class. */
    static Intent next(Activity from, Class<?> to) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // With nothing started, next is null and this throws a NullPointerException rather than an
        // assertion.
        assertEquals(to.getName(), next.getComponent().getClassName());
        return next;
    }

    static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the view that handles clicks on the shown text, e.g. a list row. */
    static void tap(View root, String text) {
        assertTrue(handler(root, text).performClick());
    }

    static void longPress(Activity activity, String text) {
        assertTrue(handler(activity.getWindow().getDecorView(), text).performLongClick());
    }

    private static View handler(View root, String text) {
        // Layout first, so list rows exist to be searched.
        shown(root);
        View view = find(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        return view;
    }

    /** The visible TextView (not an input box) with this text, or null. */
    static View find(View view, String text) {
        // INVISIBLE counts as hidden, like GONE, and skips the whole subtree.
        if (view.getVisibility() != View.VISIBLE) return null;
        // Input boxes are skipped so typed text never matches a label; depth-first, the first
        // match wins.
        if (view instanceof TextView && !(view instanceof EditText) && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void collect(View view, List<String> out) {
        // Unlike find(), this keeps EditText contents; empty texts are dropped.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}

package com.dalvivo.gmsdict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvivo.service.NativeCallBack;
import com.dalvivo.service.NativeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {

    @Test
    public void rowsOpenTheirScreens() {
        MainActivity main = openMore(Robolectric.buildActivity(MainActivity.class).setup());
        assertEquals("[更多, 登录, 收藏, 我的词库, 评分, 意见反馈, 关于]",
                TestSupport.texts(main.getSupportFragmentManager().getFragments().get(1).getView()).toString());
        String[] rows = {"登录", "收藏", "我的词库", "意见反馈", "关于"};
        Class<?>[] screens = {LoginActivity.class, CollectActivity.class, MyWordActivity.class,
                FeedbackActivity.class, AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            row(main, rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        row(main, "评分").performClick();
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.dalvivo.gmsdict", market.getDataString());
        // no app store installed
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        row(main, "评分").performClick();
        assertEquals("您的手机没有安装Android应用市场", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginRowFollowsTheUser() {
        TestSupport.startServer();
        logIn("reader@dict.example");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = openMore(controller);
        assertTrue(row(main, "已登录(reader@dict.example)").isShown());

        NativeService.logout();
        controller.pause().resume();
        assertTrue(row(main, "登录").isShown());
    }

    private static MainActivity openMore(ActivityController<MainActivity> controller) {
        MainActivity main = controller.get();
        View tab = find(main.getWindow().getDecorView(), "更多");
        ((View) tab.getParent()).performClick();
        return main;
    }

    private static View row(MainActivity main, String text) {
        return (View) find(main.findViewById(R.id.ll_container), text).getParent();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Registers and logs in through the SDK with the code the stand-in server prints to its log. */
    private static void logIn(String email) {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(log, true));
        Pattern code = Pattern.compile("code for " + Pattern.quote(email) + ": (\\d+)");
        Matcher[] m = new Matcher[1];
        try {
            NativeService.registerUser(email, new Ignored() {
                @Override
                public void onCallSuccess(String responseContent) {
                    NativeService.getCode(email, new Ignored());
                }
            });
            TestSupport.waitFor(() -> (m[0] = code.matcher(log.toString())).find());
        } finally {
            System.setOut(out);
        }
        NativeService.login(email, m[0].group(1), new Ignored());
        TestSupport.waitFor(() -> NativeService.getUserInfo().isValid());
    }

    private static class Ignored extends NativeCallBack<Object> {
        @Override
        public void onCallFailed(int failCode, String message) {
        }

        @Override
        public void onCallSuccess(String responseContent) {
        }
    }
}

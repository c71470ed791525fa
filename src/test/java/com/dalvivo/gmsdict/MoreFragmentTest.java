/*
 * Covers the rows of MoreFragment. Each row must start its own screen, the rating row must send a
 * market view intent, and a toast must appear when no store can handle that intent. The login
 * row's label must follow the session, read again on resume. openMore taps the "更多" tab, and row
 * finds a row by its label inside the fragment's container.
 */
package com.dalvivo.gmsdict;

import static com.dalvivo.gmsdict.TestSupport.find;
import static com.dalvivo.gmsdict.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dalvivo.service.NativeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {

    @Test
    public void rowsOpenTheirScreens() {
        // Tapping the tab adds the More fragment after the home fragment, so it is fragment 1
        // below.
        MainActivity main = openMore(Robolectric.buildActivity(MainActivity.class).setup());
        // The first text is the fragment's header; the rest are the six rows in screen order.
        assertEquals("[更多, 登录, 收藏, 我的词库, 评分, 意见反馈, 关于]",
                TestSupport.texts(main.getSupportFragmentManager().getFragments().get(1).getView()).toString());
        // Rows and screens are paired by index; the rating row is left out because it leaves the
        // app.
        String[] rows = {"登录", "收藏", "我的词库", "意见反馈", "关于"};
        Class<?>[] screens = {LoginActivity.class, CollectActivity.class, MyWordActivity.class,
                FeedbackActivity.class, AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            row(main, rows[i]).performClick();
            next(main, screens[i]);
        }

        row(main, "评分").performClick();
        // The rating row asks for the app's own page in a store, with an ACTION_VIEW intent.
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.dalvivo.gmsdict", market.getDataString());
        // no app store installed
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        row(main, "评分").performClick();
        assertEquals("您的手机没有安装Android应用市场", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginRowFollowsTheUser() throws Exception {
        TestSupport.startServer();
        // The user is logged in before MainActivity is built, so the first showing already has the
        // session.
        TestSupport.logIn("reader@dict.example");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = openMore(controller);
        assertTrue(row(main, "已登录(reader@dict.example)").isShown());

        // Logout alone does not change the row; the pause and resume make the fragment read the
        // state again.
        NativeService.logout();
        controller.pause().resume();
        assertTrue(row(main, "登录").isShown());
    }

    /**
     * Taps the "更多" tab; the label's parent is the clickable tab view.
     */
    private static MainActivity openMore(ActivityController<MainActivity> controller) {
        MainActivity main = controller.get();
        View tab = find(main.getWindow().getDecorView(), "更多");
        ((View) tab.getParent()).performClick();
        return main;
    }

    /**
     * Finds the row whose label matches text within the More container and returns the label's
     * clickable parent.
     */
    private static View row(MainActivity main, String text) {
        return (View) find(main.findViewById(R.id.ll_container), text).getParent();
    }
}

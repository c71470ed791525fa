/*
 * Runs the email login flow of LoginActivity against the stub server. The first test goes from the
 * More tab through get-code, register, a second get-code, login with the code read back from the
 * server's log, and logout, and checks after each resume that the More row shows the session. The
 * second test checks the refusals: missing privacy consent, blank email, empty code and wrong
 * code. setUp starts the server before capturing stdout, and tearDown restores stdout, so the
 * server's printed codes end up in the log field for the test to read.
 */
package com.dalvivo.gmsdict;

import static com.dalvivo.gmsdict.TestSupport.find;
import static com.dalvivo.gmsdict.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvivo.service.NativeService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Get code, register, login with the code the server printed, logout; the More row follows. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Holds everything printed to stdout during a test, including the codes the server hands out.
     */
    private ByteArrayOutputStream log;

    /**
     * The server is started first and stdout captured second, so the capture covers the codes
     * printed during the test.
     */
    @Before
    public void setUp() {
        TestSupport.startServer();
        // the server prints the codes it gives out to its log (stdout, same JVM): keep a copy
        log = TestSupport.captureOut();
    }

    /**
     * Restores stdout so later tests and the runner print normally.
     */
    @After
    public void tearDown() {
        TestSupport.restoreOut();
    }

    @Test
    public void registerLoginWithPrintedCodeAndLogout() throws Exception {
        // The controller is kept so the activity can be paused and resumed, which refreshes the
        // More row's label.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ((View) find(main.getWindow().getDecorView(), "更多").getParent()).performClick();
        // While logged out the row reads "登录".
        LoginActivity login = openLogin(main, "登录");

        ((CheckBox) login.findViewById(R.id.cb_login_private)).setChecked(true);
        ((EditText) login.findViewById(R.id.et_login_email)).setText(" ann@example.com ");
        click(login, R.id.btn_login_getcode);
        // not registered yet: the server refuses a code and register is offered
        TestSupport.waitFor(() -> login.findViewById(R.id.btn_login_register).getVisibility() == View.VISIBLE);
        // The description line explains why the register button appeared.
        assertEquals("邮箱未注册", ((TextView) login.findViewById(R.id.tv_login_desc)).getText().toString());
        // Registering does not log in; a code still has to be fetched.
        click(login, R.id.btn_login_register);
        TestSupport.waitFor(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        // A second request for the now registered address succeeds.
        click(login, R.id.btn_login_getcode);
        TestSupport.waitFor(() -> "验证码获取成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful code request reveals the login button.
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_login_login).getVisibility());
        // The code is the run of digits the server printed after the address.
        Matcher code = Pattern.compile("code for ann@example.com: (\\d+)").matcher(log.toString("UTF-8"));
        // On failure the whole log is printed as the message.
        assertTrue(log.toString("UTF-8"), code.find());

        ((EditText) login.findViewById(R.id.et_login_code)).setText(code.group(1));
        // Login completes asynchronously and closes the screen.
        click(login, R.id.btn_login_login);
        TestSupport.waitFor(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // Pausing and resuming makes the More tab reread the login state.
        controller.pause().resume();
        // The row now reads the logged-in label with the address.
        LoginActivity session = openLogin(main, "已登录(ann@example.com)");
        assertEquals(View.VISIBLE, session.findViewById(R.id.btn_login_logout).getVisibility());
        // While a session is active, the screen offers logout instead of requesting a code.
        assertEquals(View.GONE, session.findViewById(R.id.btn_login_getcode).getVisibility());
        assertTrue(((TextView) session.findViewById(R.id.tv_login_desc)).getText().toString().contains("ann@example.com"));

        // Logout closes the screen at once, so no wait is needed.
        click(session, R.id.btn_login_logout);
        assertTrue(session.isFinishing());
        // After another resume the row falls back to the logged-out label.
        controller.pause().resume();
        openLogin(main, "登录");
    }

    @Test
    public void codeNeedsPrivacyAndEmailAndLoginNeedsTheRightCode() throws Exception {
        // Built on its own, with no MainActivity in front.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The consent box is checked before the email, so an empty form reports the missing
        // consent first.
        click(login, R.id.btn_login_getcode);
        assertEquals("请勾选用户注册及使用APP隐私协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.cb_login_private)).setChecked(true);
        ((EditText) login.findViewById(R.id.et_login_email)).setText("   ");
        // An address of only spaces counts as empty.
        click(login, R.id.btn_login_getcode);
        assertEquals("邮箱不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.et_login_email)).setText("bob@example.com");
        // bob is unknown to the server, so register must come first.
        click(login, R.id.btn_login_getcode);
        TestSupport.waitFor(() -> login.findViewById(R.id.btn_login_register).getVisibility() == View.VISIBLE);
        click(login, R.id.btn_login_register);
        TestSupport.waitFor(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        // With no code typed, login is refused synchronously with a toast.
        click(login, R.id.btn_login_login);
        assertEquals("邮箱,验证码不能为空", ShadowToast.getTextOfLatestToast());
        click(login, R.id.btn_login_getcode);
        TestSupport.waitFor(() -> "验证码获取成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.et_login_code)).setText("x");
        click(login, R.id.btn_login_login);
        TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code keeps the screen open and leaves no session.
        assertFalse(login.isFinishing());
        assertFalse(NativeService.getUserInfo().isValid());
    }

    /** Taps the More tab's login row, which must read rowText, and opens the screen it starts. */
    private static LoginActivity openLogin(MainActivity main, String rowText) {
        ((View) find(main.getWindow().getDecorView(), rowText).getParent()).performClick();
        // Builds the screen from the intent the row started, so it sees the same extras as the
        // real launch.
        return Robolectric.buildActivity(LoginActivity.class, next(main, LoginActivity.class)).setup().get();
    }

    /**
     * Taps the view with the given id on the login screen.
     */
    private static void click(LoginActivity login, int id) {
        login.findViewById(id).performClick();
    }
}

/*
 * Runs an email-and-verification-code sign-in screen whose every account action goes through
 * NativeService. onCreateView reads the stored UserInfo once. A valid user sees only the logout
 * button and an account summary. Anyone else sees the get-code button, while the input fields keep
 * the visibility the layout gives them. The intended path is getCode, then login once a code
 * arrives. If getCode fails, the register button appears, and a successful register shows the code
 * field and login button and re-enables get-code. Button visibility is the only thing carrying
 * progress between steps, and the privacy checkbox gates getCode and register but not login.
 */
package com.dalvivo.gmsdict;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvivo.gmsdict.common.base.BaseTitleActivity;
import com.dalvivo.gmsdict.common.view.Header;
import com.dalvivo.service.NativeCallBack;
import com.dalvivo.service.NativeService;
import com.dalvivo.service.bean.CGDArticle;
import com.dalvivo.service.bean.UserInfo;

public class LoginActivity extends BaseTitleActivity {
    private EditText mEtEmail;
    private Button btnPrivate;
    private Button btnLogin;
    private Button btnGetCode;
    private Button btnRegister;
    private Button btnLogout;
    private EditText mEtCode;
    private TextView tvLoginDesc;
    private CheckBox chkPrivate;

    /**
     * Starts the screen with a bare Intent and no extras, so each launch decides its layout from
     * NativeService alone.
     */
    public static void openLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.login);
        builder.setBackIcon(R.drawable.header_back_icon, v -> finish());

        return builder.build();
    }

    /**
     * Snapshot of the stored user. It is set in onCreateView and again after a successful code
     * request, and logout reads it.
     */
    private UserInfo userInfo;

    @Override
    protected View onCreateView() {
        View view = View.inflate(LoginActivity.this, R.layout.activity_login, null);
        mEtEmail = view.findViewById(R.id.et_login_email);
        mEtCode = view.findViewById(R.id.et_login_code);
        tvLoginDesc = view.findViewById(R.id.tv_login_desc);
        btnPrivate = view.findViewById(R.id.btn_login_private);
        chkPrivate = view.findViewById(R.id.cb_login_private);
        // Opens the privacy page through openUrl, which reuses the article detail screen rather
        // than an external browser.
        btnPrivate.setOnClickListener(view1 -> {
            openUrl("http://www.privacy-policy.example/private.html");
        });

        btnLogin = view.findViewById(R.id.btn_login_login);
        btnLogin.setOnClickListener(v -> login());
        btnGetCode = view.findViewById(R.id.btn_login_getcode);
        btnGetCode.setOnClickListener(v -> getCode());
        btnRegister = view.findViewById(R.id.btn_login_register);
        btnRegister.setOnClickListener(v -> register());
        btnLogout = view.findViewById(R.id.btn_login_logout);
        btnLogout.setOnClickListener(v -> logout());
        // Read once when the view is built, so the logged-in or logged-out layout is fixed for
        // this view until it is created again.
        userInfo = NativeService.getUserInfo();
        Log.d("login", "onCreateView:" + userInfo);
        // The user counts as logged in only when both checks pass: a non-null object with
        // isValid() true. Otherwise the sign-up and login path is shown.
        if (userInfo != null && userInfo.isValid()) {
            btnLogout.setVisibility(View.VISIBLE);
            btnRegister.setVisibility(View.GONE);
            btnLogin.setVisibility(View.GONE);
            btnGetCode.setVisibility(View.GONE);
            mEtEmail.setVisibility(View.GONE);
            mEtCode.setVisibility(View.GONE);
            // Builds three lines: the login_ok text, the email, then name and id as in "Ann(42)".
            String msg = getString(R.string.login_ok) + "\n" + userInfo.getEmail() + "\n" + userInfo.getUserName() + "(" + userInfo.getUserId() + ")" ;
            tvLoginDesc.setText(msg);
        } else {
            // Register and login stay hidden until a getCode callback decides which one applies.
            btnRegister.setVisibility(View.GONE);
            btnLogin.setVisibility(View.GONE);
            btnLogout.setVisibility(View.GONE);

            btnGetCode.setEnabled(true);
            btnGetCode.setVisibility(View.VISIBLE);
            tvLoginDesc.setText(R.string.login_desc);
        }
        return view;
    }

    private void getCode() {
        // The agreement check comes before the email check, so with both missing only the
        // agreement toast appears.
        if (!chkPrivate.isChecked()) {
            Toast.makeText(this, "请勾选用户注册及使用APP隐私协议", Toast.LENGTH_LONG).show();
            return;
        }
        // Trimmed first, so an email of only spaces is treated as empty.
        String sEmail = mEtEmail.getEditableText().toString().trim();
        if (TextUtils.isEmpty(sEmail)) {
            Toast.makeText(this, "邮箱不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        NativeService.getCode(sEmail, new NativeCallBack<String>() {
            @Override
            public void onCallSuccess(String result) {
                Log.d("login", "get code success:" + result);
                Toast.makeText(LoginActivity.this, "验证码获取成功", Toast.LENGTH_LONG).show();
                // Re-reads the user after the code request, though the buttons below do not depend
                // on it.
                userInfo = NativeService.getUserInfo();
                btnRegister.setVisibility(View.GONE);
                btnLogout.setVisibility(View.GONE);
                // Get-code is disabled after success, so another code needs a new screen or a
                // successful register, which re-enables it.
                btnGetCode.setEnabled(false);
                btnLogin.setVisibility(View.VISIBLE);
                tvLoginDesc.setVisibility(View.VISIBLE);
                tvLoginDesc.setText(R.string.getcode_ok);
            }

            @Override
            public void onCallFailed(int type, String err) {
                Log.d("login", "get code failed:" + type + " err:" + err);
                // A failed code request is treated as the cue to offer registration. The code
                // field and login button are hidden and the error text is shown as given.
                btnRegister.setVisibility(View.VISIBLE);
                btnLogin.setVisibility(View.GONE);
                btnGetCode.setEnabled(false);
                btnLogout.setVisibility(View.GONE);
                mEtCode.setVisibility(View.GONE);
                tvLoginDesc.setVisibility(View.VISIBLE);
                tvLoginDesc.setText(err);
            }
        });
    }

    /**
     * Wraps the URL in a CGDArticle because ArticleDetailActivity.openProtocol takes an article,
     * not a string.
     */
    void openUrl(String Url) {
        CGDArticle article = new CGDArticle();
        article.setUrl(Url);
        ArticleDetailActivity.openProtocol(this, article);
    }

    /**
     * Sends email plus code to NativeService.login. There is no checkbox check here; that gate
     * sits on getCode and register.
     */
    private void login() {
        String sEmail = mEtEmail.getEditableText().toString().trim();
        String sCode = mEtCode.getEditableText().toString().trim();
        Log.d("login", "login:" + sEmail);
        // Both fields are trimmed and both are required; either one empty stops before any service
        // call.
        if (TextUtils.isEmpty(sEmail) || TextUtils.isEmpty(sCode)) {
            Toast.makeText(this, "邮箱,验证码不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        NativeService.login(sEmail, sCode, new NativeCallBack<String>() {
            @Override
            public void onCallSuccess(String result) {
                Log.d("login", "login success:" + result);
                Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_LONG).show();
                // Closes the screen on success. MoreFragment re-reads the user in onResume and so
                // relabels its login row.
                LoginActivity.this.finish();
            }

            @Override
            public void onCallFailed(int type, String err) {
                Log.d("login", "login failed:" + err);
                // A null or empty error falls back to a generic retry message so the toast is
                // never blank.
                if(null == err || err.isEmpty()) {
                    err = "登录失败，请重试！";
                }

                Toast.makeText(LoginActivity.this, err, Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Same checkbox and email gates as getCode, in the same order, before asking NativeService to
     * register the email.
     */
    private void register() {
        if (!chkPrivate.isChecked()) {
            Toast.makeText(this, "请勾选用户注册及使用APP隐私协议", Toast.LENGTH_LONG).show();
            return;
        }
        String sEmail = mEtEmail.getEditableText().toString().trim();
        Log.d("login", "register:" + sEmail);
        if (TextUtils.isEmpty(sEmail)) {
            Toast.makeText(this, "邮箱不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        NativeService.registerUser(sEmail, new NativeCallBack<String>() {
            @Override
            public void onCallSuccess(String result) {
                Log.d("login", "registerUser result success:" + result);
                Toast.makeText(LoginActivity.this, "注册成功", Toast.LENGTH_LONG).show();
                btnRegister.setVisibility(View.GONE);
                btnLogout.setVisibility(View.GONE);
                btnLogin.setVisibility(View.VISIBLE);
                // After registering, the code field and login button appear and get-code is
                // re-enabled, so a code can be requested for the new account.
                mEtCode.setVisibility(View.VISIBLE);
                btnGetCode.setEnabled(true);
                tvLoginDesc.setVisibility(View.VISIBLE);
                tvLoginDesc.setText("注册成功");
            }

            @Override
            public void onCallFailed(int type, String err) {
                Log.d("login", "registerUser failed:" + err);

                // The toast is always the generic failure text. The server's message replaces the
                // description only when it is non-empty; otherwise the earlier description stays.
                Toast.makeText(LoginActivity.this, "提交失败", Toast.LENGTH_LONG).show();
                tvLoginDesc.setVisibility(View.VISIBLE);
                if (null != err && !err.isEmpty()) {
                    tvLoginDesc.setText(err);
                }
            }
        });
    }

    private void unregister() {
        Log.d("login", "unregister" );
        NativeService.unregister();
        finish();
    }

    private void logout() {
        // Reached only from the logout button, which onCreateView shows only for a non-null valid
        // userInfo, and which every callback hides. So userInfo is non-null here.
        Log.d("login", "logout" + userInfo.toString());
        NativeService.logout();
        finish();
    }
}

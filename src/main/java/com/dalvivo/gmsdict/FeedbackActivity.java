/*
 * Collects a name and a feedback text and sends them with NativeService.submitFeedback when the
 * header's submit action is pressed. Both fields are trimmed and must be non-empty. The outcome
 * arrives through a NativeCallBack: success shows a toast and closes the screen, while failure
 * only shows a toast and keeps the input in place.
 */
package com.dalvivo.gmsdict;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dalvivo.gmsdict.common.base.BaseTitleActivity;
import com.dalvivo.gmsdict.common.view.Header;
import com.dalvivo.service.NativeCallBack;
import com.dalvivo.service.NativeService;

public class FeedbackActivity extends BaseTitleActivity {

    private EditText mEtFeedBackName;

    private EditText mEtFeedBackContent;

    public static void openFeedback(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected Header onCreateHeader(RelativeLayout parent) {
        Header.Builder builder = new Header.Builder(this, parent);
        builder.setTitle(R.string.feedback);
        builder.setBackIcon(R.drawable.header_back_icon, v -> {
            finish();
        });

        // The header's right text triggers commit, the only path that sends feedback.
        builder.setRightText("提交", v -> {
            commit();
        });
        return builder.build();
    }

    @Override
    protected View onCreateView() {
        View view = View.inflate(this, R.layout.activity_feedback, null);
        mEtFeedBackName = view.findViewById(R.id.et_feedback_name);
        mEtFeedBackContent = view.findViewById(R.id.et_feedback_content);

        return view;
    }

    /**
     * Validation runs before any call, so an empty name or content never reaches the service, and
     * one toast covers both cases.
     */
    private void commit() {
        String name = mEtFeedBackName.getEditableText().toString().trim();
        String content = mEtFeedBackContent.getEditableText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(content)) {
            Toast.makeText(this, "内容不能为空", Toast.LENGTH_LONG).show();
            return;
        }

        // On success the screen shows a toast and closes. On failure it only shows a toast, so the
        // typed text stays and the user can submit again.
        NativeService.submitFeedback(name, content, new NativeCallBack<String>() {
            @Override
            public void onCallSuccess(String result) {
                Toast.makeText(FeedbackActivity.this, "提交成功", Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void onCallFailed(int reason, String message) {
                Toast.makeText(FeedbackActivity.this, "提交失败", Toast.LENGTH_LONG).show();
            }
        });
    }

}

/*
 * Builds the whole layout in code in the constructor, using the dialog_normal style. Top to
 * bottom: the title, the content text, then a row of two equal-width buttons with cancel on the
 * left and confirm on the right. The content is added only when it is neither null nor empty. The
 * listener must not be null, since each button calls it after dismissing. This dialog only ever
 * calls OnDialogListener; OnDialogOperateListener, which passes back a text and a position, is
 * declared here for other callers.
 */
package com.dalvivo.gmsdict.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivo.gmsdict.R;
import com.dalvivo.gmsdict.common.utils.ScreenUtils;

/**
 * Centred dialog with a title, an optional content text and cancel / confirm buttons. Either
 * button closes the dialog before its listener runs.
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context, String title, String content, final OnDialogListener listener) {
        super(context, R.style.dialog_normal);
        int padding = ScreenUtils.dp2px(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Keeps the dialog at least 260dp wide even when the title is short.
        root.setMinimumWidth(ScreenUtils.dp2px(260));

        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setTextSize(18);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(padding, padding, padding, padding);
        root.addView(tvTitle);

        // TextUtils.isEmpty treats null and an empty string alike, so either one leaves out the
        // content view.
        if (!TextUtils.isEmpty(content)) {
            TextView tvContent = new TextView(context);
            tvContent.setText(content);
            tvContent.setPadding(padding, 0, padding, padding);
            root.addView(tvContent);
        }

        LinearLayout buttons = new LinearLayout(context);
        root.addView(buttons);
        buttons.addView(createButton(context, R.string.base_cancel, v -> {
            // Dismissing before calling the listener means the dialog is already closing if the
            // listener opens another one.
            dismiss();
            listener.onCancelListener();
        }), new LinearLayout.LayoutParams(0, -2, 1));
        buttons.addView(createButton(context, R.string.base_confirm, v -> {
            dismiss();
            listener.onConfirmListener();
        }), new LinearLayout.LayoutParams(0, -2, 1));
        setContentView(root);
    }

    /**
     * Gives both buttons the same look; text is a string resource id, not a literal.
     */
    private TextView createButton(Context context, int text, View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, ScreenUtils.dp2px(12), 0, ScreenUtils.dp2px(12));
        button.setOnClickListener(listener);
        return button;
    }

    public interface OnDialogListener {
        void onConfirmListener();

        void onCancelListener();
    }

    public interface OnDialogOperateListener {
        void onConfirmListener(String content, int position);

        void onCancelListener();
    }
}

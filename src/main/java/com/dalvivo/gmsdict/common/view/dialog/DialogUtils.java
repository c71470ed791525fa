/*
 * Creates one shared instance on first use and shows three kinds of dialog through it. showDialog
 * wraps a CommonDialog. The two list methods build an OperateDialogView, passing mode 0 for the
 * centred list or 1 for the bottom list, and route a cancel to the listener's onCancelListener.
 * The bottom list sets the window's gravity before show() and its size after.
 */
package com.dalvivo.gmsdict.common.view.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;

import java.util.List;

/**
 * Shows the app's dialogs: a confirm / cancel dialog, a centred list and a bottom list. Closing a
 * list without choosing calls the listener's onCancelListener.
 */
public class DialogUtils {
    private static DialogUtils sInstance;

    /**
     * Synchronized, so two threads calling this for the first time cannot each create their own
     * instance.
     */
    public static synchronized DialogUtils getInstance() {
        if (sInstance == null) {
            sInstance = new DialogUtils();
        }
        return sInstance;
    }

    public void showDialog(Activity activity, String title, String content, CommonDialog.OnDialogListener listener) {
        new CommonDialog(activity, title, content, listener).show();
    }

    public void showOperateDialog(Activity activity, String title, List<String> list,
                                  final CommonDialog.OnDialogOperateListener listener) {
        OperateDialogView dialog = new OperateDialogView(activity, title, list, null, 0, listener);
        // The lambda calls listener on every cancel, such as back or an outside touch, so listener
        // must not be null.
        dialog.setOnCancelListener(d -> listener.onCancelListener());
        dialog.show();
    }

    public void showOperateBottomDialog(Activity activity, List<String> list,
                                        final CommonDialog.OnDialogOperateListener listener) {
        OperateDialogView dialog = new OperateDialogView(activity, list, null, 1, listener);
        dialog.setOnCancelListener(d -> listener.onCancelListener());
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        // Sized after show(): full screen width, and a height that wraps the list's content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}

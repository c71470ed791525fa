/*
 * Uses the platform DialogFragment, not the AndroidX one, and ignores the inflater and container.
 * The subclass hook alone supplies the view each time the framework asks for it.
 */
package com.dalvivo.gmsdict.common.view.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Dialog fragment whose content comes from onCreateDialogView.
 */
public abstract class BaseDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateDialogView();
    }

    protected abstract View onCreateDialogView();
}

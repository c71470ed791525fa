/*
 * Shows a caller-supplied view inside the shared dialog frame; setCustomView must be called before
 * the dialog builds its view, because onCreateDialogView adds mCustomView to the container only if
 * it is set by then.
 */
package com.dalvivo.gmsdict.common.view.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.dalvivo.gmsdict.R;

public class CustomDialog extends BaseDialog {

	private View mCustomView;
	@Override
	protected View onCreateDialogView() {
		View rootView = View.inflate(getActivity(), R.layout.dialog_custom_view_group, null);
		FrameLayout container = (FrameLayout) rootView.findViewById(R.id.fl_dialog_container);

		if (mCustomView != null) {
			container.addView(mCustomView);
		}
		return rootView;
	}

	public void setCustomView(View pView) {
		mCustomView = pView;
	}

	public void showDialog(Activity pActivity) {
		show(pActivity.getFragmentManager(), "CommonDialog");
	}

}

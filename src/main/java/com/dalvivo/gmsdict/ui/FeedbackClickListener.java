package com.dalvivo.gmsdict.ui;

import android.view.View;

import com.dalvivo.gmsdict.R;

/**
 * Checks that name and content are filled in, then posts the feedback off the main thread.
 */
class FeedbackClickListener implements View.OnClickListener {
	private GAUIFeedbackActivity activity;

	FeedbackClickListener(GAUIFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only empty fields are refused; a name or content made only of spaces passes.
		if (activity.nameInput.getText().length() == 0 || activity.contentInput.getText().length() == 0) {
			activity.showToast(R.string.feedback_empty);
			return;
		}
		// Each click that passes starts its own thread, so submitFeedback must send any view work
		// back to the main thread.
		new Thread() {
			public void run() {
				activity.submitFeedback();
			}
		}.start();
	}
}

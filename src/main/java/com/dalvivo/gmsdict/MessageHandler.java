/*
 * Shows a text carried in a message's Bundle as an alert with only an OK button, on the main
 * looper, so background threads can post it. The text is parsed as HTML.
 */
package com.dalvivo.gmsdict;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/*
 * 消息提示：在主线程中显示消息及其链接
 */
class MessageHandler extends Handler {
	private TabDictActivity activity;

	MessageHandler(TabDictActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Only messages whose what is 1 carry the text; all others are ignored.
		if (msg.what != 1)
			return;
		TextView tipView = new TextView(activity);
		tipView.setText(Html.fromHtml(msg.getData().getString("message")));
		// Without this movement method, links in the HTML would render but not respond to taps.
		tipView.setMovementMethod(LinkMovementMethod.getInstance());
		new AlertDialog.Builder(activity).setView(tipView).setPositiveButton(android.R.string.ok, null).show();
	}
}

/*
 * Runs the dictionary screen's fetchMessageTips on its own thread, off the main thread, once
 * started.
 */
package com.dalvivo.gmsdict;

/*
 * 在后台获取消息提示
 */
class TipsFetchThread extends Thread {
	private TabDictActivity activity;

	TipsFetchThread(TabDictActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.fetchMessageTips();
	}
}

/*
 * Reaches into the dictionary screen's searchBox field and sets it to an empty string, so that box
 * must exist before any tap.
 */
package com.dalvivo.gmsdict;

import android.view.View;

/*
 * 清除按钮：清空输入框
 */
class ClearButtonClickListener implements View.OnClickListener {
	private TabDictActivity activity;

	ClearButtonClickListener(TabDictActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchBox.setText("");
	}
}

/*
 * On a tap, reads the current text of the dictionary screen's searchBox and runs searchWords with
 * it.
 */
package com.dalvivo.gmsdict;

import android.view.View;

/*
 * 查询按钮：查输入框中的词
 */
class SearchButtonClickListener implements View.OnClickListener {
	private TabDictActivity activity;

	SearchButtonClickListener(TabDictActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchWords(activity.searchBox.getText().toString());
	}
}

/*
 * Forwards a tap to the notebook screen's openAddWord, passing an empty string as the word.
 */
package com.dalvivo.gmsdict;

import android.view.View;

/*
 * 添加按钮：打开添加单词页面
 */
class AddWordButtonClickListener implements View.OnClickListener {
	private TabNotebookActivity activity;

	AddWordButtonClickListener(TabNotebookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openAddWord("");
	}
}

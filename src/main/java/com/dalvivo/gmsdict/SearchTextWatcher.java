/*
 * Runs the dictionary screen's searchWords with the field's full new text after every edit. The
 * other two callbacks are left empty, so only the text after the change matters.
 */
package com.dalvivo.gmsdict;

import android.text.Editable;
import android.text.TextWatcher;

/*
 * 输入时查词
 */
class SearchTextWatcher implements TextWatcher {
	private TabDictActivity activity;

	SearchTextWatcher(TabDictActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.searchWords(s.toString());
	}
}

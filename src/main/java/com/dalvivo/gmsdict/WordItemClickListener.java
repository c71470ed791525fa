/*
 * Looks up the tapped candidate in the list adapter and hands it to openWordDetail. The cast
 * assumes every item in that list is a GAUIListItemText.
 */
package com.dalvivo.gmsdict;

import android.view.View;
import android.widget.AdapterView;

import com.dalvivo.gmsdict.ui.GAUIListItemText;

/*
 * 点击候选词打开单词详情
 */
class WordItemClickListener implements AdapterView.OnItemClickListener {
	private TabDictActivity activity;

	WordItemClickListener(TabDictActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.openWordDetail((GAUIListItemText)parent.getItemAtPosition(position));
	}
}

/*
 * Looks up the tapped row's item in the list adapter and hands it to the notebook screen's
 * openWordDetail. The cast assumes every item in that list is a GAUIListItemText.
 */
package com.dalvivo.gmsdict;

import android.view.View;
import android.widget.AdapterView;

import com.dalvivo.gmsdict.ui.GAUIListItemText;

/*
 * 点击生词本中的词打开单词详情
 */
class NotebookItemClickListener implements AdapterView.OnItemClickListener {
	private TabNotebookActivity activity;

	NotebookItemClickListener(TabNotebookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.openWordDetail((GAUIListItemText)parent.getItemAtPosition(position));
	}
}

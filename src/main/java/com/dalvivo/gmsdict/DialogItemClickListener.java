/*
 * Looks up the tapped row's item in the list adapter and hands it to the dialog screen's
 * openWordDetail. The cast assumes every item in that list is a GAUIListItemText.
 */
package com.dalvivo.gmsdict;

import android.view.View;
import android.widget.AdapterView;

import com.dalvivo.gmsdict.ui.GAUIListItemText;

/*
 * 点击对话分类打开对话列表
 */
class DialogItemClickListener implements AdapterView.OnItemClickListener {
	private TabDialogActivity activity;

	DialogItemClickListener(TabDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.openWordDetail((GAUIListItemText)parent.getItemAtPosition(position));
	}
}

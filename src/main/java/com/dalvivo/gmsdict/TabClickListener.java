/*
 * Maps the tapped view to a category number, makes all four tabs visible, hides the tapped one and
 * asks the notebook screen to show that category.
 */
package com.dalvivo.gmsdict;

import android.view.View;

/*
 * 生词本标签：历史 1、生词 2、未找到 3、自定义单词 5；选中的标签隐藏，其余显示
 */
class TabClickListener implements View.OnClickListener {
	private TabNotebookActivity activity;

	TabClickListener(TabNotebookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Any view other than the second, third or fourth tab, the first tab included, falls back
		// to 1.
		int tab = 1;
		if (v == activity.secondTab)
			tab = 2;
		else if (v == activity.thirdTab)
			tab = 3;
		else if (v == activity.fourthTab)
			tab = 5;
		// Showing all four first brings back the tab hidden by the previous tap.
		activity.firstTab.setVisibility(View.VISIBLE);
		activity.secondTab.setVisibility(View.VISIBLE);
		activity.thirdTab.setVisibility(View.VISIBLE);
		activity.fourthTab.setVisibility(View.VISIBLE);
		v.setVisibility(View.INVISIBLE);
		activity.showCategory(tab, false);
	}
}

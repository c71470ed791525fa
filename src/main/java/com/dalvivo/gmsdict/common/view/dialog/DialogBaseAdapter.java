/*
 * Binds a list of strings to operation rows for a dialog, setting each row's margins, padding and
 * dividers by a layout mode fixed at construction: 0 for a centered list, 1 for a bottom sheet.
 */
package com.dalvivo.gmsdict.common.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvivo.gmsdict.R;
import com.dalvivo.gmsdict.common.utils.ScreenUtils;
import com.dalvivo.gmsdict.common.view.recyclerview.BaseRecyclerAdapter;
import com.dalvivo.gmsdict.common.view.recyclerview.BaseViewHolder;

import java.util.List;
import java.util.Map;

public class DialogBaseAdapter extends BaseRecyclerAdapter<String> {
	private Map<Integer, String> mDecMap;
	/**
	 * Layout mode: 0 or 1 as handled in onBindHolder; any other value leaves the row margins and
	 * padding as inflated.
	 */
	private int mPosition;

	/**
	 * Margins are converted from dp to pixels once, when the adapter is created.
	 */
	private int middle_margin_top = ScreenUtils.dp2px(12f);
	private int middle_margin_bottom = ScreenUtils.dp2px(11f);
	private int bottom_margin_top = ScreenUtils.dp2px(17f);
	private int bottom_margin_bottom = ScreenUtils.dp2px(16f);

	public DialogBaseAdapter(Context context, List<String> list, Map<Integer, String> decMap, @ItemPosition int position) {
		super(context, list);

		mDecMap = decMap;
		mPosition = position;
	}

	@Override
	protected int onCreateViewById(int viewtype) {
		return R.layout.item_dialog_operate;
	}

	@Override
	protected void onBindHolder(BaseViewHolder holder, int position, int viewtype) {
		RelativeLayout layout = holder.findViewById(R.id.dialog_operate_text_layout);
		TextView tv = holder.findViewById(R.id.dialog_operateTv);
		View divider = holder.findViewById(R.id.dialog_operator_divider);
		View topDivider = holder.findViewById(R.id.dialog_operator_top);
		tv.setText(mList.get(position));
		// The last row drops its bottom divider so the list does not end with a line.
		if (position == getItemCount() - 1) {
			divider.setVisibility(View.GONE);
		} else {
			divider.setVisibility(View.VISIBLE);
		}

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
		if (mPosition == 0) {
			layoutParams.topMargin = middle_margin_top;
			layout.setPadding(0, 0, 0, middle_margin_bottom);
			layout.setLayoutParams(layoutParams);
		} else if (mPosition == 1) {
			// In bottom mode only the last row shows its top divider; the null checks allow a row
			// layout without that view.
			if (position == getItemCount() - 1) {
				if (topDivider != null) {
					topDivider.setVisibility(View.VISIBLE);
				}
			} else {
				if (topDivider != null) {
					topDivider.setVisibility(View.GONE);
				}
			}
			layoutParams.topMargin = bottom_margin_top;
			layout.setLayoutParams(layoutParams);
			layout.setPadding(0, 0, 0, bottom_margin_bottom);
		}
	}

	/**
	 * Marker annotation with no members or retention, so it documents the accepted values but does
	 * not restrict them.
	 */
	public @interface ItemPosition {
	}
}

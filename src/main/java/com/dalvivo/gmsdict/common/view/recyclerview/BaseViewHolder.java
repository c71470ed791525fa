/*
 * Item view holder that remembers child views by id after their first lookup.
 */
package com.dalvivo.gmsdict.common.view.recyclerview;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> mViews;
    private View mView;

    public BaseViewHolder(View itemView) {
        super(itemView);
        mView = itemView;
        mViews = new SparseArray<>();
    }
	
	/**
	 * Caches each found child by id; a missing id stores null and is searched again on the next
	 * call. The unchecked cast fails at the caller if T is wrong.
	 */
	public <T extends View> T findViewById(int resId) {
        View view = mViews.get(resId);
        if (null == view) {
            view = mView.findViewById(resId);
            mViews.put(resId, view);
        }
        return (T) view;
	}
    
    public View getView() {
    	return mView;
    }
}

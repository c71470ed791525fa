/*
 * Puts header views before the data rows. Each header gets its own view type, TYPE_HEADER plus its
 * index, so onCreateViewHolder can find the View again. Data rows use type 0. onBindViewHolder
 * skips headers and passes data rows to bindHolder with the position shifted back by the header
 * count. Header rows therefore get no click handlers.
 */
package com.dalvivo.gmsdict.common.view.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseRecyclerAdapter with header views above the rows. getItem, the click listeners and
 * onBindHolder's position count data rows only; onBindHolder's last argument is the row's position
 * in the whole list.
 */
public abstract class RecyclerWithHFAdapter<T> extends BaseRecyclerAdapter<T> {
    /**
     * The lowest int, so header types TYPE_HEADER + index stay far below the data type 0. Header
     * 2, for example, has type Integer.MIN_VALUE + 2.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private List<View> mHeaderViews = new ArrayList<>();

    public RecyclerWithHFAdapter(Context context) {
        super(context);
    }

    /**
     * The same View object becomes the holder for its view type. Each header exists once and is
     * not inflated again.
     */
    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // With two headers, position 1 gives MIN_VALUE + 1 and position 2 gives 0, the first data
        // row.
        return position < mHeaderViews.size() ? TYPE_HEADER + position : 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type below MIN_VALUE plus the header count is a header. Type 0 is never below that
        // value.
        if (viewType < TYPE_HEADER + mHeaderViews.size()) {
            // Subtracting TYPE_HEADER gives back the header's index: MIN_VALUE + 1 minus MIN_VALUE
            // is 1.
            View header = mHeaderViews.get(viewType - TYPE_HEADER);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, content height.
            header.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            return new BaseViewHolder(header);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position >= mHeaderViews.size()) {
            // With two headers, adapter position 5 binds data index 3, and 5 is passed as the
            // third argument.
            bindHolder(holder, position - mHeaderViews.size(), position);
        }
    }
}

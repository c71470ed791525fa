/*
 * Adapts a list to a RecyclerView, with subclasses supplying the row layout and the binding.
 * onCreateViewHolder inflates the layout id returned by onCreateViewById for the view type.
 * bindHolder sets the click and long-click handlers for the row and then calls onBindHolder. Each
 * handler calls the listener stored at click time, so listeners can be set or replaced after rows
 * are bound. mList holds the list reference passed in: replaceList swaps it and redraws every row,
 * and a null list counts as empty.
 */
package com.dalvivo.gmsdict.common.view.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list: subclasses give the row layout and bind each row. Clicks and
 * long clicks reach AdapterView-style listeners with the item's position (the AdapterView is null).
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected Context mContext;
    protected List<T> mList;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private AdapterView.OnItemLongClickListener mOnItemLongClickListener;

    public BaseRecyclerAdapter(Context context) {
        // Starts with an empty list, so the adapter shows zero rows until replaceList is called.
        this(context, new ArrayList<T>());
    }

    public BaseRecyclerAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
    }

    /**
     * No bounds check: an out-of-range position throws IndexOutOfBoundsException, and a null list
     * throws NullPointerException.
     */
    public T getItem(int position) {
        return mList.get(position);
    }

    /**
     * A null list shows no rows.
     */
    public void replaceList(List<T> list) {
        // Keeps the caller's list rather than a copy, then rebinds every row.
        mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes parent so the row gets proper layout params, and false because RecyclerView
        // attaches the view itself.
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(onCreateViewById(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindHolder(holder, position, getItemViewType(position));
    }

    /**
     * Package-private so RecyclerWithHFAdapter can pass a data position shifted past its headers.
     * third reaches onBindHolder as its last argument.
     */
    void bindHolder(BaseViewHolder holder, final int position, int third) {
        // Set again on each bind, so the captured position always belongs to the row now in this
        // holder. The position is passed as both the position and the id.
        holder.getView().setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(null, v, position, position);
            }
        });
        // Returns false when no long-click listener is set, so the long press is not consumed.
        holder.getView().setOnLongClickListener(v ->
                mOnItemLongClickListener != null && mOnItemLongClickListener.onItemLongClick(null, v, position, position));
        onBindHolder(holder, position, third);
    }

    protected abstract int onCreateViewById(int viewType);

    protected abstract void onBindHolder(BaseViewHolder holder, int position, int viewType);
}

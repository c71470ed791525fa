/*
 * Shows a full-screen, dimmed popup that lists the language names from a string array resource and
 * reports the one the user taps. showPop reloads the list each time and creates the adapter on
 * first use. It fades the content in and places the window at the top-left of the activity's decor
 * view. Tapping a row passes its text to the caller's OnClickListener and then closes the popup.
 * Tapping above the title or tapping the bottom text also closes it.
 */
package com.dalvivo.gmsdict.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvivo.gmsdict.R;
import com.dalvivo.gmsdict.common.view.recyclerview.BaseRecyclerAdapter;
import com.dalvivo.gmsdict.common.view.recyclerview.BaseViewHolder;
import com.dalvivo.gmsdict.common.view.recyclerview.DividerItemDecoration;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

/**
 * 切换语言列表选择的pop
 */
public class LanguageListPanel extends PopupWindow {

    /**
     * Held weakly so the popup does not keep the activity alive; most uses call get() without a
     * null check, so those paths assume the activity still exists.
     */
    private WeakReference<Activity> activityWeakReference;

    //popview
    private View view;

    //title
    private TextView mTvTitle;
    //底部关闭
    private TextView mTvBottom;
    private RecyclerView mRecyclerView;
    private LanguageAdapter mAdapter;
    private OnClickListener onClickListener;
    /**
     * Re-entry guard for showPop: it is cleared at the start and restored at the end of the same
     * call, so only a call arriving while one is still running returns early.
     */
    private boolean isClickFinish = true;
    public LanguageListPanel(Activity mContext, OnClickListener onClickListener) {
        super(mContext);
        this.onClickListener=onClickListener;
        this.activityWeakReference = new WeakReference<Activity>(mContext);
        init();
    }

    private void init() {
        initView();
        // Width and height are both MATCH_PARENT, so the window covers the whole screen and the
        // dimmed background shows around the panel.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.AppTheme);
        // ARGB colour: alpha 0x50 (80 of 255, about 31%) over black, which dims whatever lies
        // behind the popup.
        ColorDrawable color = new ColorDrawable(0x50000000);
        setBackgroundDrawable(color);
        // With clipping off, the window may extend beyond the screen bounds instead of being
        // squeezed inside them.
        setClippingEnabled(false);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Must come after initView, because view is only assigned there.
        setContentView(view);
        update();
    }


    private void initView() {
        view = View.inflate(activityWeakReference.get(), R.layout.panel_language_list, null);
        //popview
        view.findViewById(R.id.v_parent).setOnTouchListener(mTouchListener);
        mTvTitle = (TextView) view.findViewById(R.id.tv_language_title);
        mTvBottom = (TextView) view.findViewById(R.id.tv_language_bottom);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rcv_language);
        // Divider colour comes from R.color.guide_divider, and rows are stacked vertically by the
        // linear layout manager.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(activityWeakReference.get(), R.color.guide_divider));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activityWeakReference.get()));
        //popfoot
        mTvBottom.setOnClickListener(v -> dismiss());

    }



    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * The Y coordinate is relative to v_parent, which fills the popup, so a press above the
     * title's top edge lands in the dimmed area over the panel and closes it. Returning false lets
     * the touch continue to child views.
     */
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (event.getY() < mTvTitle.getTop()) {
                    dismiss();
                }
            }
            return false;
        }
    };


    /**
     * Re-read from resources on every show; the returned list is fixed-size and backed by the
     * array.
     */
    private List<String> initData(){
        String[] language = activityWeakReference.get().getResources().getStringArray(R.array.array_language);
        return Arrays.asList(language);
    }


    public void showPop(View anchor) {
        if(!isClickFinish){
            return;
        }
        isClickFinish = false;
        List<String> dataList = initData();
        // The adapter and its click listener are attached once and reused; later shows only swap
        // the data.
        if (mAdapter == null) {
            mAdapter = new LanguageAdapter(activityWeakReference.get());
            mAdapter.setOnItemClickListener(onItemClickListener);
            mRecyclerView.setAdapter(mAdapter);
        }
        mAdapter.replaceList(dataList);
        // The fade-in is skipped when the device manufacturer string matches this one, ignoring
        // case.
        if (!"Meizu".equalsIgnoreCase(Build.MANUFACTURER)) {
            Animation animation = AnimationUtils.loadAnimation(activityWeakReference.get(), R.anim.alphashow);
            getContentView().startAnimation(animation);
        }
        // Both branches show the window at (0, 0) over the decor view. On API 25 and above the
        // height is first reset to MATCH_PARENT. On that path, the window is not shown if the
        // activity has been collected.
        if (Build.VERSION.SDK_INT >= 24) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            if (Build.VERSION.SDK_INT >= 25) {
                setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            }
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                showAtLocation(activityWeakReference.get().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
            }
        }else {
            showAtLocation(activityWeakReference.get().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        }
        isClickFinish = true;
    }

    /**
     * Reads the tapped string from the adapter by position, hands it to the callback if there is
     * one, then closes the popup whether or not a callback exists.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (onClickListener != null) {
                onClickListener.onClick(mAdapter.getItem(position));
            }
            dismiss();
        }
    };




    /**
     * Binds each string into the content_info text of an item_language row.
     */
    class LanguageAdapter extends BaseRecyclerAdapter<String> {

        public LanguageAdapter(Context context) {
            super(context);
        }

        @Override
        protected int onCreateViewById(int viewType) {
            return R.layout.item_language;
        }

        @Override
        protected void onBindHolder(BaseViewHolder holder, int position, int viewType) {
            TextView contentView = (TextView) holder.findViewById(R.id.content_info);
            String item = getItem(position);
            contentView.setText(item);
        }
    }

    /**
     * Receives the exact text of the chosen row from array_language.
     */
    public interface OnClickListener {
        void onClick(String language);
    }
}

/*
 * Shows a full-screen, dimmed popup whose list of translation options is built from three parallel
 * resource arrays. The popup reports the option the user taps. showTransPop fills the list, slides
 * the list's scroll view in and places the window just under the anchor view. Closing works in two
 * phases through the isShowAnimation flag. The first close plays the fade and slide-out
 * animations. The slide-out's end listener clears the flag and posts a second dismiss, which then
 * closes the window for real.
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvivo.gmsdict.R;
import com.dalvivo.gmsdict.bean.TransBean;
import com.dalvivo.gmsdict.common.utils.ScreenUtils;
import com.dalvivo.gmsdict.common.view.recyclerview.BaseRecyclerAdapter;
import com.dalvivo.gmsdict.common.view.recyclerview.BaseViewHolder;
import com.dalvivo.gmsdict.common.view.recyclerview.DividerItemDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 切换语言翻译列表选择的pop
 */
public class TransListPanel extends PopupWindow {

    private WeakReference<Activity> activityWeakReference;

    //popview
    private View view;

    private RecyclerView mRecyclerView;
    private ScrollView mScrollView;
    private TransAdapter mAdapter;
    private OnClickListener onClickListener;
    private boolean isClickFinish = true;
    /**
     * True means a dismiss request should animate first. It is set true on each show and false
     * only when the exit animation ends.
     */
    private boolean isShowAnimation = true;
    private Animation mShowAnimation;
    private Animation mCancelAnimation;

    public TransListPanel(Activity mContext, OnClickListener onClickListener) {
        super(mContext);
        this.onClickListener=onClickListener;
        this.activityWeakReference = new WeakReference<Activity>(mContext);
        init();
    }

    private void init() {
        initView();
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.AppTheme);
        ColorDrawable color = new ColorDrawable(0x50000000);
        setBackgroundDrawable(color);
        setClippingEnabled(false);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(view);
        update();
    }


    private void initView() {
        view = View.inflate(activityWeakReference.get(), R.layout.panel_trans_list, null);
        //popview
        view.findViewById(R.id.v_parent).setOnTouchListener(mTouchListener);
        // The scroll view wraps the list; the show and hide animations run on it, and its bottom
        // edge marks where outside taps begin.
        mScrollView = (ScrollView)view.findViewById(R.id.sv_trans);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rcv_trans);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(activityWeakReference.get(), R.color.guide_divider));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activityWeakReference.get()));

        // Loaded once and reused for every show and hide; only the exit animation has a listener,
        // and that listener performs the real dismissal.
        mShowAnimation = AnimationUtils.loadAnimation(activityWeakReference.get(), R.anim.trans_pop_window_in);
        mCancelAnimation = AnimationUtils.loadAnimation(activityWeakReference.get(), R.anim.trans_pop_window_out);
        mCancelAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the list, then flips the flag so the coming dismiss() call goes straight
                // to PopupWindow.dismiss instead of animating again.
                mScrollView.setVisibility(View.GONE);
                isShowAnimation = false;
                // Posted rather than called inline, so the window closes after this animation
                // callback has returned.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        TransListPanel.this.dismiss();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }


    /**
     * Every close goes through here, including back presses and outside touches handled by
     * PopupWindow. While isShowAnimation is true, the close only starts the exit animation. The
     * posted call that follows the animation's end reaches super.dismiss.
     */
    @Override
    public void dismiss() {
        if(isShowAnimation) {
            dismissPop();
        }else{
            super.dismiss();
        }
    }

    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // A press below the scroll view's bottom edge, in the dimmed area under the list,
                // starts the animated close; returning false lets the touch continue.
                if (event.getY() > mScrollView.getBottom()) {
                    dismissPop();
                }
            }
            return false;
        }
    };


    /**
     * The three arrays are read by the same index, so array_trans_desc and array_trans_type need
     * at least as many entries as array_trans, or the loop throws. For example, index 1 builds
     * TransBean(title[1], decs[1], type[1]).
     */
    private List<TransBean> initData(){
        String[] title = activityWeakReference.get().getResources().getStringArray(R.array.array_trans);
        String[] decs = activityWeakReference.get().getResources().getStringArray(R.array.array_trans_desc);
        int[] type = activityWeakReference.get().getResources().getIntArray(R.array.array_trans_type);
        List<TransBean> list = new ArrayList<>();
        if(title != null && title.length > 0){
            for(int i=0;i<title.length;i++){
                list.add(new TransBean(title[i],decs[i],type[i]));
            }
        }
        return list;
    }


    public void showTransPop(View anchor) {
        if(!isClickFinish){
            return;
        }
        isClickFinish = false;
        // Re-arms the animated close, since the previous exit animation left the flag false.
        isShowAnimation = true;
        List<TransBean> dataList = initData();
        mScrollView.setVisibility(View.VISIBLE);
        // With more than 7 options, the scroll view's height is fixed at 380 dp so the list
        // scrolls; with 7 or fewer, the layout's own height is kept. The height is never set back,
        // so after one long list it stays at 380 dp.
        if(dataList != null && dataList.size() > 7){
            ViewGroup.LayoutParams lp = mScrollView.getLayoutParams();
            lp.height = ScreenUtils.dp2px(380);
            mScrollView.setLayoutParams(lp);
        }
        if (mAdapter == null) {
            mAdapter = new TransAdapter(activityWeakReference.get());
            mAdapter.setOnItemClickListener(onItemClickListener);
            mRecyclerView.setAdapter(mAdapter);
        }
        mAdapter.replaceList(dataList);
        if (!"Meizu".equalsIgnoreCase(Build.MANUFACTURER)) {
            Animation animation = AnimationUtils.loadAnimation(activityWeakReference.get(), R.anim.alphashow);
            getContentView().startAnimation(animation);
        }
        // Clearing first removes any animation still attached to the scroll view, so the slide-in
        // starts from its beginning.
        mScrollView.clearAnimation();
        mScrollView.startAnimation(mShowAnimation);
        // On API 24 and above, the window is placed at x = 0 and y = anchor's screen top plus its
        // height. For example, an anchor at y = 200 with height 120 puts the window at y = 320.
        // Older versions use showAsDropDown under the anchor.
        if (Build.VERSION.SDK_INT >= 24) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            if (Build.VERSION.SDK_INT >= 25) {
                setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            }
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                showAtLocation(activityWeakReference.get().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0,   location[1]+anchor.getHeight());
            }
        }else {
            showAsDropDown(anchor);
        }
        isClickFinish = true;
    }

    /**
     * Passes the tapped TransBean to the callback if there is one, then starts the animated close.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (onClickListener != null) {
                onClickListener.onClick(mAdapter.getItem(position));
            }
            dismissPop();
        }
    };

    /**
     * Fades the whole content out and slides the list out; the window itself closes only when
     * mCancelAnimation ends.
     */
    public void dismissPop() {
        //关闭pop
        Animation animation = AnimationUtils.loadAnimation(activityWeakReference.get(), R.anim.alphacancel);
        getContentView().startAnimation(animation);
        mScrollView.clearAnimation();
        mScrollView.startAnimation(mCancelAnimation);
    }


    /**
     * Binds each TransBean's title and description into the two text views of an item_trans row.
     */
    class TransAdapter extends BaseRecyclerAdapter<TransBean> {

        public TransAdapter(Context context) {
            super(context);
        }

        @Override
        protected int onCreateViewById(int viewType) {
            return R.layout.item_trans;
        }

        @Override
        protected void onBindHolder(BaseViewHolder holder, int position, int viewType) {
            TextView titleView = (TextView) holder.findViewById(R.id.title_info);
            TextView contentView = (TextView) holder.findViewById(R.id.content_info);
            TransBean bean = getItem(position);
            titleView.setText(bean.getTitle());
            contentView.setText(bean.getDesc());
        }
    }

    /**
     * Receives the TransBean built from the chosen row's title, description and type.
     */
    public interface OnClickListener {
        void onClick(TransBean transBean);
    }
}

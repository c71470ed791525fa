/*
 * Builds a title bar in code and wraps it. The Builder collects a title, an optional back icon
 * with its listener and an optional right-hand text with its listener. build creates the bar on
 * the main_blue background, attaches it to the container given to the Builder, and returns a
 * Header that keeps the title view for later changes. Parts that were never set are left out,
 * except the title view, which is always created.
 */
package com.dalvivo.gmsdict.common.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvivo.gmsdict.R;
import com.dalvivo.gmsdict.common.utils.ScreenUtils;

/**
 * Title bar placed in a screen's header container: a centred title, an optional back icon on the
 * left and an optional text action on the right.
 */
public class Header implements IBaseItemView {
    /**
     * The whole bar, returned through IBaseItemView.getView.
     */
    private View mView;
    /**
     * Kept so setTitle can change the text after build.
     */
    private TextView mTvTitle;

    /**
     * Private, so only Builder.build creates instances, after the bar is attached.
     */
    private Header(View view, TextView title) {
        mView = view;
        mTvTitle = title;
    }

    public TextView getTitleText() {
        return mTvTitle;
    }

    @Override
    public View getView() {
        return mView;
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public static class Builder {
        private Context mContext;
        private RelativeLayout mRoot;
        private String mTitle;
        /**
         * 0 means no back icon, since 0 is never a valid resource id.
         */
        private int mBackIcon;
        private View.OnClickListener mBackListener;
        private String mRightText;
        private View.OnClickListener mRightListener;

        public Builder(Context context, RelativeLayout root) {
            mContext = context;
            mRoot = root;
        }

        /**
         * Resolves the string at once, using the Builder's context.
         */
        public Builder setTitle(int resId) {
            return setTitle(mContext.getString(resId));
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setBackIcon(int resId, View.OnClickListener listener) {
            mBackIcon = resId;
            mBackListener = listener;
            return this;
        }

        public Builder setRightText(int resId, View.OnClickListener listener) {
            return setRightText(mContext.getString(resId), listener);
        }

        public Builder setRightText(String text, View.OnClickListener listener) {
            mRightText = text;
            mRightListener = listener;
            return this;
        }

        /**
         * Builds the bar and adds it to the root container.
         */
        public Header build() {
            // ScreenUtils.init must have run first, or every size comes out 0; at density 3.0,
            // 12dp gives (int)(36 + 0.5) = 36 px.
            int padding = ScreenUtils.dp2px(12);
            RelativeLayout view = new RelativeLayout(mContext);
            // getColor with a theme argument needs API 23 or later.
            view.setBackgroundColor(mContext.getResources().getColor(R.color.main_blue, null));

            TextView title = new TextView(mContext);
            title.setText(mTitle);
            title.setTextColor(Color.WHITE);
            title.setTextSize(18);
            title.setGravity(Gravity.CENTER);
            // Wrap width, full height, centred on the whole bar rather than between the side
            // views.
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -1);
            titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            view.addView(title, titleParams);

            // Skipped when setBackIcon was never called or was given 0; a listener on its own adds
            // nothing.
            if (mBackIcon != 0) {
                ImageView back = new ImageView(mContext);
                back.setImageResource(mBackIcon);
                back.setPadding(padding, padding, padding, padding);
                back.setOnClickListener(mBackListener);
                RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(-2, -1);
                backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                view.addView(back, backParams);
            }

            // Added only when setRightText was called with non-null text.
            if (mRightText != null) {
                TextView right = new TextView(mContext);
                right.setText(mRightText);
                right.setTextColor(Color.WHITE);
                right.setTextSize(16);
                right.setGravity(Gravity.CENTER);
                right.setPadding(padding, 0, padding, 0);
                right.setOnClickListener(mRightListener);
                RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(-2, -1);
                rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                view.addView(right, rightParams);
            }

            // Match-parent width and a fixed 48dp height; each call to build adds another bar to
            // the container.
            mRoot.addView(view, new RelativeLayout.LayoutParams(-1, ScreenUtils.dp2px(48)));
            return new Header(view, title);
        }
    }
}

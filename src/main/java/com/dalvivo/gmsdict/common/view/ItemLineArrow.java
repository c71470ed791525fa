/*
 * Creates the row in the Builder's constructor: a text that takes all spare width, then a
 * right-arrow image, at least 50dp tall with 16dp padding on each side. The setters change that
 * one row in place, and build returns the same view every time, so one Builder yields one row,
 * never copies.
 */
package com.dalvivo.gmsdict.common.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivo.gmsdict.R;
import com.dalvivo.gmsdict.common.utils.ScreenUtils;

/**
 * Clickable row with a text at the start and an arrow at the end.
 */
public class ItemLineArrow {

    public static class Builder {
        private LinearLayout mView;
        private TextView mTvStart;

        public Builder(Context context) {
            mView = new LinearLayout(context);
            mView.setGravity(Gravity.CENTER_VERTICAL);
            mView.setMinimumHeight(ScreenUtils.dp2px(50));
            mView.setPadding(ScreenUtils.dp2px(16), 0, ScreenUtils.dp2px(16), 0);
            mTvStart = new TextView(context);
            mTvStart.setTextSize(16);
            mTvStart.setTextColor(context.getResources().getColor(R.color.text_main, null));
            // Width 0 with weight 1 pushes the arrow to the end of the row.
            mView.addView(mTvStart, new LinearLayout.LayoutParams(0, -2, 1));
            ImageView arrow = new ImageView(context);
            arrow.setImageResource(R.drawable.base_arrow_right);
            mView.addView(arrow);
        }

        /**
         * Also changes the text of a row already built.
         */
        public Builder setStartContent(String content) {
            mTvStart.setText(content);
            return this;
        }

        /**
         * Taps anywhere on the row reach the listener, not just taps on the arrow.
         */
        public Builder setOnItemClickListener(View.OnClickListener listener) {
            mView.setOnClickListener(listener);
            return this;
        }

        public View build() {
            return mView;
        }
    }
}

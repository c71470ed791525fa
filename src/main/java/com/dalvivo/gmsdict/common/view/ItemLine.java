package com.dalvivo.gmsdict.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvivo.gmsdict.R;

/**
 * Thin divider for a list of rows, inset by the given left and right margins.
 */
public class ItemLine {

    public static class Builder {
        private Context mContext;
        private ViewGroup mParent;
        private int mMarginLeft;
        private int mMarginRight;

        public Builder(Context context, ViewGroup parent) {
            mContext = context;
            mParent = parent;
        }

        public Builder setMarginLeft(int margin) {
            mMarginLeft = margin;
            return this;
        }

        public Builder setMarginRight(int margin) {
            mMarginRight = margin;
            return this;
        }

        /**
         * The line gets the parent's layout params, so the caller adds it to that parent.
         */
        public View build() {
            // attachToRoot is false: the parent only supplies matching layout params, and the line
            // is not added to it.
            View line = LayoutInflater.from(mContext).inflate(R.layout.base_item_line, mParent, false);
            // The cast needs params that hold margins, which the parent type decides.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) line.getLayoutParams();
            // Margins are in pixels; convert dp with ScreenUtils.dp2px first.
            params.leftMargin = mMarginLeft;
            params.rightMargin = mMarginRight;
            return line;
        }
    }
}

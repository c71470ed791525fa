/*
 * Draws a one-pixel horizontal line in a gap it reserves under each item. getItemOffsets adds 1
 * pixel below every item. onDraw fills that pixel row under each visible child, from the left
 * padding plus mMargin to the width minus the right padding and mMargin. For example, a width of
 * 1080 with no padding and a margin of 16 gives a line from 16 to 1064.
 */
package com.dalvivo.gmsdict.common.view.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One-pixel line of the given colour under each row, inset on both sides by the margin.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private Paint mPaint = new Paint();
    /**
     * Zero until setMargin is called; a new value is used on the next draw.
     */
    private int mMargin;

    public DividerItemDecoration(Context context, int colorRes) {
        mPaint.setColor(ContextCompat.getColor(context, colorRes));
    }

    public void setMargin(int margin) {
        mMargin = margin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The 1-pixel bottom offset matches the 1-pixel rectangle drawn in onDraw, so the line
        // sits in the gap and not on the row.
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + mMargin;
        int right = parent.getWidth() - parent.getPaddingRight() - mMargin;
        for (int i = 0; i < parent.getChildCount(); i++) {
            int top = parent.getChildAt(i).getBottom();
            c.drawRect(left, top, right, top + 1, mPaint);
        }
    }
}

/*
 * Draws the page indicator for a banner: a row of circles with the current page shown as a wider
 * bar with rounded ends. All sizes, colours, the page count and the current page come from the
 * base class's config. onMeasure sizes the view from that config and refreshes the radius and bar
 * width, and onDraw places the shapes using those fields. The one- and two-argument constructors
 * do not set the fields, so there they only get values once onMeasure runs with two or more pages.
 */
package com.dalvivo.gmsdict.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.youth.banner.indicator.BaseIndicator;

public class BannerIndicator extends BaseIndicator {

    private float mNormalRadius;
    private float mSelectedWidth;
    private RectF mRectF;

    public BannerIndicator(Context context) {
        super(context);
    }

    public BannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mNormalRadius = config.getNormalWidth() / 2.0f;
        mSelectedWidth = config.getSelectedWidth();
        mRectF = new RectF();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int count = config.getIndicatorSize();
        // With zero or one page, the size from the base class is kept and the fields are left as
        // they are.
        if (count <= 1) return;

        mNormalRadius = config.getNormalWidth() / 2.0f;
        mSelectedWidth = config.getSelectedWidth();
        // The width is the unselected dots, plus one selected bar, plus the gaps between them.
        // Example: 3 pages, normal width 10 (radius 5), selected width 20 and spacing 8 give 10*2
        // + 20 + 8*2 = 56 wide and 10 high.
        int width = (int) (mNormalRadius * 2 * (count - 1) + mSelectedWidth + config.getIndicatorSpace() * (count - 1));
        int height = (int) (mNormalRadius * 2);

        setMeasuredDimension(width, height);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mRectF = new RectF();
        int count = config.getIndicatorSize();
        if (count <= 1) return;

        mPaint.setColor(config.getNormalColor());
        int currentPosition = config.getCurrentPosition();
        for (int i = 0; i < count; i++) {
            if (i < currentPosition) {
                // A dot before the selected page is centred at radius + (normal width + spacing) *
                // i. With the numbers above, i = 1 gives 5 + 18 = 23.
                canvas.drawCircle(mNormalRadius + (config.getNormalWidth() + config.getIndicatorSpace()) * i, mNormalRadius, mNormalRadius, mPaint);
            } else if (i > currentPosition) {
                // A dot after the selected page is moved right by the bar's width instead of one
                // dot width. With current page 1, i = 2 gives 5 + 16 + 20 + 10 = 51, which is 8
                // past the bar's right edge at 38.
                canvas.drawCircle(mNormalRadius + config.getIndicatorSpace() * i + mSelectedWidth + config.getNormalWidth() * (i - 1), mNormalRadius, mNormalRadius, mPaint);
            }

        }

        // 绘制被选中的指示器
        mPaint.setColor(config.getSelectedColor());
        // The bar starts where the dot for that index would start. For page 1 that is 18, so it
        // spans 18 to 38.
        float left = (config.getNormalWidth() + config.getIndicatorSpace()) * config.getCurrentPosition();
        mRectF.top = 0;
        mRectF.bottom = mNormalRadius * 2;
        mRectF.left = left;
        mRectF.right = left + mSelectedWidth;
        // A corner radius equal to half the height makes both ends fully round.
        canvas.drawRoundRect(mRectF, mNormalRadius, mNormalRadius, mPaint);
    }

}

/*
 * Lays out children left to right in rows, wrapping to a new row when the next child would pass
 * the right edge or the previous child asked for a break. onMeasure computes each child's
 * position, stores it in the child's LayoutParams (posX, posY) and sizes the layout. onLayout only
 * places children at those stored positions, so it depends on a measure pass having run first. A
 * child may override the layout-wide horizontal gap through its own params.
 */
package com.example.tagdisplay4.activity.template;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.example.tagdisplay4.activity.Styleable;

/**
 * 文字的ViewGroup 以流式布局 
 * 实现Tags的显示
 */
public class FlowLayout extends ViewGroup {

    /**
     * Gap in pixels after each child in a row, used when the child's params give no gap of their
     * own; defaults to 0.
     */
    private int horizontalSpacing;
    private int verticalSpacing;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.FlowLayout);
        try {
            horizontalSpacing = a.getDimensionPixelSize(Styleable.FlowLayout_horizontalSpacing, 0);
            verticalSpacing = a.getDimensionPixelSize(Styleable.FlowLayout_verticalSpacing, 0);
        } finally {
            a.recycle();
        }
    }

    /**
     * Children added without params wrap their content and get horizontalSpacing -1, so the
     * layout-wide spacing applies to them.
     */
    protected LayoutParams createDefaultParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public LayoutParams createParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    protected LayoutParams createParams(android.view.ViewGroup.LayoutParams params) {
        // Only width and height are kept from foreign params, and horizontalSpacing becomes -1.
        return new LayoutParams(params.width, params.height);
    }

    @Override
    protected boolean checkLayoutParams(android.view.ViewGroup.LayoutParams p) {
        // Rejecting other params types makes addView convert them through generateLayoutParams, so
        // the casts in onMeasure and onLayout hold.
        return p instanceof LayoutParams;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    protected android.view.ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return createDefaultParams();
    }

    @Override
    public android.view.ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return createParams(attrs);
    }

    @Override
    protected android.view.ViewGroup.LayoutParams generateLayoutParams(android.view.ViewGroup.LayoutParams p) {
        return createParams(p);
    }

    // 按测量时算好的位置布局每一个子View
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int viewCount = getChildCount();
        for (int i = 0; i < viewCount; i++) {
            View view = getChildAt(i);
            LayoutParams params = (LayoutParams) view.getLayoutParams();
            // posX and posY already include padding, so the l and t arguments are not added.
            int mLeft = params.posX;
            int mTop = params.posY;
            int mRight = mLeft + view.getMeasuredWidth();
            int mBottom = mTop + view.getMeasuredHeight();
            view.layout(mLeft, mTop, mRight, mBottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //获取宽度测量规范
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // The right padding is taken off the available width so a child wraps before it would
        // enter the padding.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight();
        int mWidth = 0;
        int mHeight = 0;
        int cHeight = 0;

        // 上一个子View设置了newLine时为true, 表示当前子View需要换行
        boolean placeNextView = false;
        // 最后处理的子View是否换到了新的一行
        boolean lastLineBroken = false;

        int paddingTop = getPaddingTop();
        int paddingLeft = getPaddingLeft();
        //宽度模式不是UNSPECIFIED时才允许换行
        boolean isNewLine = widthMode != MeasureSpec.UNSPECIFIED;
        //设置子view点位点,布局行首点
        int widthX = paddingLeft;
        int heightY = paddingTop;
        // Ends up holding the gap of the last child handled, which is taken off the final row
        // width after the loop.
        int horizontalSpacing1 = 0;

        int viewCount = getChildCount();

        for (int i = 0; i < viewCount; i++) {
            View view = getChildAt(i);
            measureChild(view, widthMeasureSpec, heightMeasureSpec);
            LayoutParams params = (LayoutParams) view.getLayoutParams();
            horizontalSpacing1 = this.horizontalSpacing;
            if (params.horizontalSpacing >= 0) {
                horizontalSpacing1 = params.horizontalSpacing;
            }
            // 如果 换行 而且 本行 已用完
            if (isNewLine && (placeNextView || widthX + view.getMeasuredWidth() > widthSize)) {
                lastLineBroken = true;

                heightY += cHeight + verticalSpacing;
                cHeight = 0;
                mWidth = Math.max(mWidth, widthX - horizontalSpacing1);
                widthX = getPaddingLeft();
            } else {
                lastLineBroken = false;
            }

            params.posX = widthX;
            params.posY = heightY;
            widthX += view.getMeasuredWidth() + horizontalSpacing1;
            cHeight = Math.max(cHeight, view.getMeasuredHeight());
            // A child with newLine set forces the next child onto a new row even if it would fit.
            placeNextView = params.newLine;
        }
        // The last row is always counted, also when the last child started it.
        heightY += cHeight;
        mWidth = Math.max(mWidth, widthX - horizontalSpacing1);
        // The left padding is already inside widthX; only the right padding is added here.
        mWidth += getPaddingRight();
        mHeight = heightY + getPaddingBottom();
        // resolveSize caps the wanted size at an AT_MOST limit and takes the given size for
        // EXACTLY.
        mWidth = resolveSize(mWidth, widthMeasureSpec);
        mHeight = resolveSize(mHeight, heightMeasureSpec);
        setMeasuredDimension(mWidth, mHeight);

    }

    public static class LayoutParams extends ViewGroup.LayoutParams {

        /**
         * When true, the child after this one starts a new row.
         */
        public boolean newLine;
        /**
         * Gap after this child in pixels; a negative value means the layout's horizontalSpacing is
         * used.
         */
        public int horizontalSpacing;

        /**
         * Position relative to this layout, written by onMeasure and read by onLayout.
         */
        int posX;
        int posY;

        public LayoutParams(int w, int h) {
            super(w, h);
            // Not set, so the parent's horizontal spacing is used.
            horizontalSpacing = -1;
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);

            TypedArray a = c.obtainStyledAttributes(attrs, Styleable.FlowLayout_LayoutParams);

            try {
                horizontalSpacing = a.getDimensionPixelSize(Styleable.FlowLayout_LayoutParams_layout_horizontalSpacing, -1);
                newLine = a.getBoolean(Styleable.FlowLayout_LayoutParams_layout_breakLine, false);
            } finally {
                a.recycle();
            }
        }
    }
}

/*
 * Measures a RecyclerView by measuring every adapter item before layout. onMeasure asks
 * measureScrapChild for each position's size with margins, sums the sizes along the list's
 * orientation, takes the largest across it and adds padding. An EXACTLY spec from the parent still
 * wins on its axis. mMeasuredDimension carries each result from measureScrapChild back to
 * onMeasure.
 */
package com.sydenex.www.dingdinghospital.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * A LinearLayoutManager that measures every item, so a RecyclerView inside a ScrollView takes the
 * full size of its content and shows all rows.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    /**
     * Scratch pair written by measureScrapChild, width at 0 and height at 1, and read right after
     * each call.
     */
    private int[] mMeasuredDimension = new int[2];

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * Off, so the RecyclerView takes the size onMeasure works out below.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        final int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        int width = 0;
        int height = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            if (getOrientation() == HORIZONTAL) {
                // Along a horizontal list each item is measured with no width limit, so the width
                // is the sum of the items and the height is the tallest one.
                measureScrapChild(recycler, i, unspecified, heightSpec, mMeasuredDimension);
                width += mMeasuredDimension[0];
                height = Math.max(height, mMeasuredDimension[1]);
            } else {
                measureScrapChild(recycler, i, widthSpec, unspecified, mMeasuredDimension);
                // Example: three rows 40 px tall with 4 px of top and bottom margin give a height
                // of 3 × 48 = 144 before padding.
                height += mMeasuredDimension[1];
                width = Math.max(width, mMeasuredDimension[0]);
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();

        // With AT_MOST or UNSPECIFIED the summed size is kept as it is.
        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        }
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        }
        setMeasuredDimension(width, height);
    }

    private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                                   int heightSpec, int[] measuredDimension) {
        View view = recycler.getViewForPosition(position);
        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                getPaddingLeft() + getPaddingRight() + p.leftMargin + p.rightMargin, p.width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                getPaddingTop() + getPaddingBottom() + p.topMargin + p.bottomMargin, p.height);
        view.measure(childWidthSpec, childHeightSpec);
        measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
        measuredDimension[1] = view.getMeasuredHeight() + p.topMargin + p.bottomMargin;
        // The view goes back to the recycler so the layout pass can reuse it.
        recycler.recycleView(view);
    }
}

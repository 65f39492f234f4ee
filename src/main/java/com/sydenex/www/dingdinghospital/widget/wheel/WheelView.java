/*
 * Shows a vertical wheel as one child view per visible slot. The views come from a
 * WheelViewAdapter, and all children are rebuilt whenever the adapter, the current item or the
 * slot count changes. onMeasure gives every slot an equal share of the height, onLayout stacks the
 * slots top to bottom, and dispatchDraw paints the foreground drawable over the middle slot.
 * Vertical drags become whole-item steps that go through setCurrentItem, which is also where the
 * registered change listeners are told the old and new index.
 */
package com.sydenex.www.dingdinghospital.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sydenex.www.dingdinghospital.widget.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮
 * Shows the current item with visibleItems/2 items above and below it; a vertical drag changes
 * the current item.
 */
public class WheelView extends ViewGroup {

    /**
     * Five slots: the current item with two above it and two below it.
     */
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    // Used for a drag before the wheel has been laid out.
    private static final int DEFAULT_ITEM_HEIGHT = 40;

    private WheelViewAdapter viewAdapter;
    /**
     * An index into the adapter's items; it is not re-clamped when the adapter changes.
     */
    private int currentItem = 0;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private Drawable centerDrawable;

    private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    /**
     * Advanced only by whole item heights, so the part of a drag shorter than one item carries
     * over to the next move event.
     */
    private float lastTouchY;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        rebuildItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * An index outside the adapter's items is ignored. The wheel does not animate, so animated
     * only exists for the callers. Listeners hear about a change of value only.
     */
    public void setCurrentItem(int index, boolean animated) {
        // Also refuses every index before an adapter is set.
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount()) {
            return;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Rebuilding before notifying means listeners already see the new getCurrentItem and
            // the new child views.
            rebuildItems();
            notifyChangingListeners(old, currentItem);
        }
    }

    /**
     * With an even count the current item sits in slot count/2. For example, 4 slots put items
     * current-2 to current+1 in slots 0 to 3.
     */
    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuildItems();
    }

    /**
     * The drawable is drawn over the centre (current) item.
     */
    public void setWheelForeground(int resource) {
        centerDrawable = getContext().getResources().getDrawable(resource);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void notifyChangingListeners(int oldValue, int newValue) {
        // Iterates over a copy, so a listener may add listeners during its callback without a
        // ConcurrentModificationException.
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    /**
     * One child per visible slot, the current item in the middle slot. Slots above the first
     * item or below the last stay empty.
     */
    private void rebuildItems() {
        // Every child is dropped and the adapter is passed a null cachedView, so each rebuild
        // creates new item views.
        removeAllViews();
        if (viewAdapter != null) {
            // For example, with current 0 and 5 slots, first is -2. The adapter is then asked for
            // -2 and -1, which fall outside its items.
            int first = currentItem - visibleItems / 2;
            for (int i = 0; i < visibleItems; i++) {
                View item = viewAdapter.getItem(first + i, null, this);
                // An empty View fills each slot that has no item, so the current item stays in the
                // middle slot.
                if (item == null) {
                    item = new View(getContext());
                }
                addView(item);
            }
        }
        // A layout pass is requested because the new children may have other heights.
        requestLayout();
        invalidate();
    }

    private int getItemHeight() {
        if (getHeight() > 0 && visibleItems > 0) {
            // For example, a height of 200 px with 5 slots gives 40 px per item.
            return getHeight() / visibleItems;
        }
        return DEFAULT_ITEM_HEIGHT;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // In the first pass each child is measured at its natural size, with the width capped by
        // the parent's size unless the width is unspecified.
        int childWidthSpec = widthMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int maxWidth = 0;
        int itemHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, unspecified);
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
            itemHeight = Math.max(itemHeight, child.getMeasuredHeight());
        }
        int width = resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        // The wanted height is the tallest item times the slot count, unless the parent's spec
        // fixes or caps it.
        int height = resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);

        // every slot gets the same height and the full width
        int slotHeight = visibleItems > 0 ? (height - getPaddingTop() - getPaddingBottom()) / visibleItems : 0;
        int slotWidth = width - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(Math.max(slotWidth, 0), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(slotHeight, 0), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are placed one under the next at their measured heights; there is no scroll
            // offset, so the wheel jumps from one item to the next.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // With no adapter there are no children, and the check skips the drawing.
        if (centerDrawable != null && getChildCount() > visibleItems / 2) {
            View center = getChildAt(visibleItems / 2);
            // The drawable spans the full width and exactly the middle slot's height.
            centerDrawable.setBounds(0, center.getTop(), getWidth(), center.getBottom());
            centerDrawable.draw(canvas);
        }
    }

    /**
     * Dragging up by one item height moves to the next item, dragging down to the previous one.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (viewAdapter == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                if (getParent() != null) {
                    // Stops a parent such as a scroll container from taking over the vertical
                    // drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int itemHeight = getItemHeight();
                // The cast truncates toward zero. For example, with 40 px items a drag of +95 px
                // gives 2 steps: lastTouchY advances 80 px and the current item moves back by 2,
                // while the remaining 15 px carries over. A drag of -45 px gives -1 step, which
                // moves forward one item.
                int steps = (int) ((event.getY() - lastTouchY) / itemHeight);
                if (steps != 0) {
                    lastTouchY += steps * itemHeight;
                    int index = currentItem - steps;
                    // The index is clamped to the first or last item. At either end,
                    // setCurrentItem then sees an unchanged index and tells no listener.
                    index = Math.max(0, Math.min(viewAdapter.getItemsCount() - 1, index));
                    setCurrentItem(index);
                }
                break;
        }
        // Every action is consumed, including ACTION_DOWN, so the view keeps receiving the move
        // events of the gesture.
        return true;
    }
}

// Stand-in for the PullBackLayout widget (not served by any registry): a FrameLayout whose children
// follow a vertical drag; it reports start, progress, cancel and completion to its Callback.
package ooo.oxo.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class PullBackLayout extends FrameLayout {

    public interface Callback {

        void onPullStart();

        /** progress: the distance pulled over the layout's height, 0 to 1. */
        void onPull(float progress);

        void onPullCancel();

        void onPullComplete();
    }

    private final int touchSlop;
    private Callback callback;
    private float downX;
    private float downY;
    private boolean dragging;

    public PullBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Takes the gesture from the children once it moves further vertically than horizontally and
     * beyond the touch slop; horizontal moves stay with the children (the pager).
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (!dragging && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    startDrag();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!dragging && Math.abs(dy) > touchSlop) {
                    startDrag();
                }
                if (dragging) {
                    moveChildren(dy);
                    if (callback != null) {
                        callback.onPull(progress(dy));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    float pulled = ev.getY() - downY;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP
                            && Math.abs(pulled) > getHeight() / 3f) {
                        if (callback != null) {
                            callback.onPullComplete();
                        }
                    } else {
                        moveChildren(0);
                        if (callback != null) {
                            callback.onPull(0);
                            callback.onPullCancel();
                        }
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void startDrag() {
        dragging = true;
        getParent().requestDisallowInterceptTouchEvent(true);
        if (callback != null) {
            callback.onPullStart();
        }
    }

    private void moveChildren(float translationY) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(translationY);
        }
    }

    private float progress(float dy) {
        return Math.min(1f, Math.abs(dy) / getHeight());
    }
}

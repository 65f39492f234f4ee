/*
 * Builds a banner from a ViewPager and a row of dot views it creates itself. addPages appends
 * pages, rebuilds one dot per page and repaints them; the page listener repaints them on each page
 * change. nextPage moves the pager one step on the shared handler and posts itself again, so once
 * setInterval starts it, it repeats until removed; attaching to a window restarts it and detaching
 * stops it.
 */
package com.sydenex.www.dingdinghospital.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import cn.lightsky.infiniteindicator.page.Page;

/**
 * 轮播图
 * A ViewPager shows each Page's image and a row of dots marks the current page. After
 * setInterval the pages turn by themselves, from the last back to the first. Child 0 is the
 * ViewPager, child 1 the row of dots.
 */
public class InfiniteIndicator extends FrameLayout {

    private static final int COLOR_DOT = 0x88ffffff;
    private static final int COLOR_DOT_SELECTED = 0xffFE8F7D;

    private ViewPager viewPager;
    private LinearLayout dotLayout;
    private List<Page> pages = new ArrayList<Page>();
    private BannerAdapter adapter;

    private long interval;
    private Handler handler = new Handler();

    /**
     * Example with three pages: from page 2, (2 + 1) % 3 = 0 turns back to the first page. With no
     * pages it only reposts itself.
     */
    private Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 0) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size());
            }
            // Reposting keeps the cycle going until handler.removeCallbacks removes it.
            handler.postDelayed(this, interval);
        }
    };

    public InfiniteIndicator(Context context) {
        super(context);
        init(context);
    }

    public InfiniteIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InfiniteIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        viewPager = new ViewPager(context);
        adapter = new BannerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots();
            }
        });
        // Added first so it is child 0 and the dot row, added later, draws over it.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        dotLayout = new LinearLayout(context);
        dotLayout.setOrientation(LinearLayout.HORIZONTAL);
        // 8 dp converted to pixels by the screen density.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        dotLayout.setPadding(padding, padding, padding, padding);
        addView(dotLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    /**
     * Adds the pages after the ones already shown.
     */
    public void addPages(List<Page> pageList) {
        pages.addAll(pageList);
        adapter.notifyDataSetChanged();

        float density = getResources().getDisplayMetrics().density;
        int size = (int) (6 * density);
        int margin = (int) (3 * density);
        // Old dots go first so each page has exactly one dot after repeated calls.
        dotLayout.removeAllViews();
        for (int i = 0; i < pages.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            dotLayout.addView(dot, params);
        }
        // Paints the new dots at once; the page listener only repaints on a page change.
        updateDots();
    }

    /**
     * Starts turning to the next page every interval milliseconds, from now on.
     */
    public void setInterval(long interval) {
        this.interval = interval;
        // Removing the pending run first keeps repeated calls from stacking several cycles on the
        // handler.
        handler.removeCallbacks(nextPage);
        handler.postDelayed(nextPage, interval);
    }

    private void updateDots() {
        int current = viewPager.getCurrentItem();
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            // Each dot gets a fresh oval; the one matching the pager's current item takes the
            // selected colour.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == current ? COLOR_DOT_SELECTED : COLOR_DOT);
            dotLayout.getChildAt(i).setBackgroundDrawable(dot);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the cycle after a reattach only when setInterval has set a positive interval.
        if (interval > 0) {
            handler.removeCallbacks(nextPage);
            handler.postDelayed(nextPage, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // no turning while off screen, so a closed screen does not keep the handler busy
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself, so identity is the match.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // getRes is used as a drawable resource id and getData as the accessibility
            // description.
            imageView.setImageResource(pages.get(position).getRes());
            imageView.setContentDescription(pages.get(position).getData());
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view keeps the pager from holding pages it has dropped.
            container.removeView((View) object);
        }
    }
}

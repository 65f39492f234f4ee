/*
 * Shows one or more pictures full screen in a swipeable pager, entered and left through a
 * shared-element transition. Callers use one of the two launch methods, which put the urls,
 * matching transition names and an optional start index into the Intent; onCreate reads them back
 * and loads the start picture into both imgShow and the pager. The page listener keeps imgShow's
 * picture and transition name on the current page. Back, a photo tap or a finished pull-down all
 * end in closeAct.
 */
package com.sydenex.www.dingdinghospital.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sydenex.www.dingdinghospital.R;

import java.util.ArrayList;
import java.util.List;

import ooo.oxo.library.widget.PullBackLayout;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Full-screen image viewer with a shared-element transition. The image list, transition names and
 * start index travel in the Intent, so a recreated viewer shows its own pictures.
 */
public class PictureActivity extends AppCompatActivity implements PullBackLayout.Callback
{
    /**
     * The transition name of each picture, in the order of pictureUrls.
     */
    private List<String> mNames;
    /**
     * Black backdrop of the pull layout; its alpha follows the pull progress so the screen behind
     * shows through as the picture is dragged away.
     */
    private ColorDrawable background;
    private List<String> pictureUrls;
    /**
     * Index into pictureUrls and mNames of the first page; 0 when the Intent carries no position,
     * as with the single-view launch.
     */
    private int startPosition;


    /**
     * Opens the viewer on a single picture, with the given view as the shared element that
     * animates into imgShow.
     */
    public static void launch(Activity activity, View view, String url)
    {
        Pair<View, String> pair = Pair.create(view, url);
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, pair);
        Intent intent = new Intent(activity, PictureActivity.class);
        ArrayList<String> urls = new ArrayList<>();
        urls.add(url);
        // The one picture's url is its transition name too; the start index stays 0.
        intent.putStringArrayListExtra("pictures", urls);
        intent.putStringArrayListExtra("names", urls);

        ActivityCompat.startActivity(activity, intent, options.toBundle());


    }

    /**
     * Opens the viewer on a list at the given position, pairing each item's iv_bingli image with a
     * name made of its url plus its index: url u at index 2 gets u2, so equal urls still get
     * distinct names.
     */
    public static void launch(Activity activity, RecyclerView.LayoutManager layoutManager, ArrayList<String> picUrls, int position)
    {

        Pair<View, String>[] viewPair = new Pair[picUrls.size()];
        ArrayList<String> names = new ArrayList<>();

        for (int i = 0; i < picUrls.size(); i++)
        {

            Pair<View, String> pair = Pair.create(layoutManager.findViewByPosition(i).findViewById(R.id.iv_bingli), picUrls.get(i) + i);
            viewPair[i] = pair;
            names.add(pair.second);
        }
        // All pairs go into the options, so the transition can match whichever name imgShow
        // carries back to its source view.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, viewPair);
        Intent intent = new Intent(activity, PictureActivity.class);
        intent.putStringArrayListExtra("pictures", picUrls);
        intent.putStringArrayListExtra("names", names);
        intent.putExtra("position", position);

        ActivityCompat.startActivity(activity, intent, options.toBundle());

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture);
        ButterKnife.bind(this);
        // The two lists are read by the same index, so a launch must put them in the same order
        // and length.
        pictureUrls = getIntent().getStringArrayListExtra("pictures");
        mNames = getIntent().getStringArrayListExtra("names");
        startPosition = getIntent().getIntExtra("position", 0);

        Glide.with(PictureActivity.this).load(pictureUrls.get(startPosition)).into(imgShow);
        ViewCompat.setTransitionName(imgShow, mNames.get(startPosition));

        viewPager.setAdapter(new MyPagerAdapter());
        viewPager.setCurrentItem(startPosition);
        viewPager.addOnPageChangeListener(new MyPagerListener());

        puller.setCallback(this);

        background = new ColorDrawable(Color.BLACK);
        puller.setBackground(background);

        // The pager is made visible only after 300 ms, leaving imgShow, which carries the shared
        // name, to play the enter transition.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                viewPager.setVisibility(View.VISIBLE);
            }
        }, 300);


    }

    @Override
    public void onBackPressed()
    {
        closeAct();
    }

    @Override
    public void onPullStart()
    {

    }

    @Override
    public void onPull(float progress)
    {
        // Alpha is 255 × (1 − progress), cut to an int: progress 0.25 gives 191 and progress 1
        // gives 0.
        background.setAlpha((int) (255 * (1 - progress)));
    }

    @Override
    public void onPullCancel()
    {

    }

    @Override
    public void onPullComplete()
    {
        closeAct();
    }

    @Bind(R.id.viewPager)
    ViewPager viewPager;

    @Bind(R.id.imgShow)
    ImageView imgShow;

    @Bind(R.id.puller)
    PullBackLayout puller;

    /**
     * Shared exit path for back, a photo tap and a finished pull; hiding the pager first leaves
     * imgShow, already showing the current page, to animate back to its source view.
     */
    private void closeAct()
    {
        viewPager.setVisibility(View.INVISIBLE);
        ActivityCompat.finishAfterTransition(PictureActivity.this);
    }

    /**
     * Each page is a new PhotoView that is also its own key, which is why isViewFromObject
     * compares identity and destroyItem removes the key as a view.
     */
    class MyPagerAdapter extends PagerAdapter
    {

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }

        @Override
        public int getCount()
        {
            return pictureUrls.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            container.removeView((View) object);
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position)
        {
            PhotoView imageView = new PhotoView(PictureActivity.this);
            Glide.with(PictureActivity.this).load(pictureUrls.get(position)).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A tap on the picture closes the viewer; taps outside it do nothing.
            imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener()
            {
                @Override
                public void onPhotoTap(View view, float x, float y)
                {
                    closeAct();
                }

                public void onOutsidePhotoTap()
                {

                }
            });
            return imageView;

        }
    }

    class MyPagerListener implements ViewPager.OnPageChangeListener
    {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {

        }

        @Override
        public void onPageSelected(int position)
        {
            // Keeps imgShow and its transition name in step with the current page, so closing
            // animates back to that page's source view.
            Glide.with(PictureActivity.this).load(pictureUrls.get(position)).into(imgShow);
            ViewCompat.setTransitionName(imgShow, mNames.get(position));
        }

        @Override
        public void onPageScrollStateChanged(int state)
        {

        }
    }
}

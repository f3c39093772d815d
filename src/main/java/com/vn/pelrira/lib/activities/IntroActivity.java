/*
 * Shows three intro slides in a ViewPager that advances on its own every six seconds, and lets the
 * user sign in, sign up, book, book a hotel or skip from the slides. onCreate builds the slide
 * models. init then wires the adapter and circle indicator and starts a Timer whose background
 * task posts a page-advance Runnable to a main-thread Handler. The static currentPage is shared by
 * that Runnable and the page-change listener, so timed advances continue from wherever a manual
 * swipe left off. onDestroy stops the timer and any queued posts before the activity goes away.
 */
package com.vn.pelrira.lib.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;
import com.vn.pelrira.core.activities.GTActivity;
import com.vn.pelrira.core.introScreen.ImageModel;
import com.vn.pelrira.core.utils.AdjustTrackerUtils;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.lib.ActivityLogin;
import com.vn.pelrira.lib.AppState;
import com.vn.pelrira.lib.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class IntroActivity extends GTActivity {
    /**
     * These static fields outlive the activity instance. mPager is cleared in onDestroy so the
     * static reference does not hold the destroyed view.
     */
    private static ViewPager mPager;
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;
    private ArrayList<ImageModel> imageModelArrayList;
    private Timer swipeTimer;
    private Handler handler;
    /**
     * Three entries, matching the three iterations in populateList and the three layouts in the
     * adapter.
     */
    private int[] myImageList = new int[]{R.drawable.back_ground_slide_intro, R.drawable.back_ground_slide_intro, R.drawable.back_ground_slide_intro};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        View decorView = findViewById(R.id.lnMain);
        // Lays the content out full-screen behind the system bars while keeping insets stable.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        imageModelArrayList = new ArrayList<>();
        imageModelArrayList = populateList();
        init();
    }

    @Override
    protected void onDestroy() {
        // Cancel the timer first so no new posts arrive, then drop any Update already queued.
        // Otherwise a queued Update would call setCurrentItem on the nulled mPager.
        swipeTimer.cancel();
        handler.removeCallbacksAndMessages(null);
        mPager = null;
        super.onDestroy();
    }

    private ArrayList<ImageModel> populateList() {

        ArrayList<ImageModel> list = new ArrayList<>();

        // The loop count must not exceed myImageList's length of 3, or indexing throws. The
        // adapter also reads one layout per list item.
        for (int i = 0; i < 3; i++) {
            ImageModel imageModel = new ImageModel();
            imageModel.setImage_drawable(myImageList[i]);
            list.add(imageModel);
        }

        return list;
    }

    private void init() {
        mPager = findViewById(R.id.pager);
        IntroViewAdapter mAdapter = new IntroViewAdapter(IntroActivity.this, imageModelArrayList);
        mPager.setAdapter(mAdapter);
        CirclePageIndicator indicator = findViewById(R.id.indicator);

        indicator.setViewPager(mPager);

        final float density = getResources().getDisplayMetrics().density;

        // Converts 5 dp to pixels, for example density 2.0 gives a 10 px radius.
        indicator.setRadius(5 * density);

        // The list size of 3 becomes the wrap point for the auto-advance.
        NUM_PAGES = imageModelArrayList.size();
        handler = new Handler();

        //noinspection Convert2Lambda
        final Runnable Update = new Runnable() {
            public void run() {
                // With 3 pages, the ticks show 0, 1, 2. On the fourth tick currentPage is 3, so it
                // resets to 0 and the slides loop. setCurrentItem uses the value and then
                // increments it.
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                mPager.setCurrentItem(currentPage++, true);
            }
        };
        swipeTimer = new Timer();
        //noinspection Convert2Lambda
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 6000, 6000);

        // Pager listener over indicator
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Keeps the shared index in step with manual swipes. The next tick passes this
                // position to setCurrentItem and then moves past it.
                currentPage = position;

            }

            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int pos) {

            }
        });

    }

    /**
     * Pager adapter that inflates a different layout per slide and attaches the intro's action
     * buttons to each page.
     */
    class IntroViewAdapter extends com.vn.pelrira.core.introScreen.IntroViewAdapter {
        private ArrayList<ImageModel> imageModelArrayList;
        private LayoutInflater inflater;
        private Context context;
        /**
         * One layout per position. getCount comes from the model list, so that list must not be
         * longer than this array.
         */
        int[] layoutViews = new int[]{com.vn.pelrira.core.R.layout.slidingimages_layout_home, com.vn.pelrira.core.R.layout.slidingimages_layout_air, com.vn.pelrira.core.R.layout.slidingimages_layout_hotel};
        View imageLayout = null;

        public IntroViewAdapter(Context context, ArrayList<ImageModel> imageModelArrayList) {
            this.context = context;
            this.imageModelArrayList = imageModelArrayList;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return imageModelArrayList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // Each position inflates its own layout and returns the view itself as the page key,
            // which isViewFromObject compares by equality.
            imageLayout = inflater.inflate(layoutViews[position], view, false);
            view.addView(imageLayout);
            new ViewHelper.ViewBuilder(imageLayout)
                    .sTap(com.vn.pelrira.core.R.id.txtSignIn, v -> {
                        AdjustTrackerUtils.trackEvent("dge1gs");
                        ActivityLogin.startPage(IntroActivity.this);
                        finish();
                    })
                    .sTap(com.vn.pelrira.core.R.id.txtCreateAcount, v -> {
                        AdjustTrackerUtils.trackEvent("k0x233");
                        ActivityLogin.startSignUp(IntroActivity.this);
                        finish();
                    })
                    .sTap(com.vn.pelrira.core.R.id.txtBookNow, v -> {
                        AdjustTrackerUtils.trackEvent("fe72pv");
                        finish();
                    })
                    .sTap(com.vn.pelrira.core.R.id.txtBookRoomNow, v -> {
                        AdjustTrackerUtils.trackEvent("4yjeey");
                        AppState.getIns().notifyHotelBook();
                        finish();
                    }).sTap(com.vn.pelrira.core.R.id.txtSkip, v -> {
                AdjustTrackerUtils.trackEvent("nyrpm3");
                finish();
            });
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view.equals(object));
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null saves no adapter state, and restoreState above ignores whatever it is
            // given.
            return null;
        }
    }
}

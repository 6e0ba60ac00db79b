/*
 * Hosts a ViewPager built in code. setImages, setImageLoader and setOnBannerListener only store
 * their values and return this for chaining. start() installs an adapter that reads those values
 * when it builds pages: one ImageView per image, filled by the ImageLoader, with its tap sent to
 * the listener. A single Runnable posted on this view turns the page every DELAY ms and
 * reschedules itself until it is removed.
 */
package com.belnodor.dev.lib_uiframework.view.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belnodor.dev.lib_uiframework.view.banner.listener.OnBannerListener;
import com.belnodor.dev.lib_uiframework.view.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of image pages the user swipes through; after start() it also turns to the next page
 * every few seconds. A tap on a page reports its index to the OnBannerListener.
 */
public class Banner extends FrameLayout {
    private static final int DELAY = 3000;

    private final ViewPager viewPager;
    private final List<Object> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener listener;

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setImages(List<?> imageUrls) {
        // Copies the elements into the banner's own list; the caller's list itself is not kept.
        images.clear();
        images.addAll(imageUrls);
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public Banner start() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // With no images there are no pages, and the turn Runnable only reschedules
                // itself.
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is its own key object, because instantiateItem returns the ImageView
                // it adds.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Without a loader the page stays an empty ImageView.
                if (imageLoader != null) {
                    imageLoader.displayImage(getContext(), images.get(position), imageView);
                }
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // position is fixed when the page is built, so it is the page's index
                            // in images.
                            listener.OnBannerClick(position);
                        }
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Removing first keeps a single timer running when start() is called more than once.
        removeCallbacks(turn);
        postDelayed(turn, DELAY);
        return this;
    }

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                // Wraps to the first page, e.g. with 3 images page 2 goes to 0; with 0 or 1 image
                // the page does not move.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % images.size());
            }
            // Reposts every time, so the cycle goes on until removeCallbacks stops it.
            postDelayed(this, DELAY);
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        // Stops the cycle when the view leaves the window; nothing here restarts it on reattach
        // unless start() is called again.
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}

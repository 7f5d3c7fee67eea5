/*
 * Stand-in for the BannerViewPager of com.lzj.gallery (not served). Called members only, under
 * the names the app calls (the listener is d_2 with a(position)). A pager of images loaded with
 * Glide, with page margins, rounded corners, an auto-advance timer, and a tap listener.
 */
package com.lzj.gallery.library.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager extends ViewPager {

    public interface d_2 {
        void a(int position);
    }

    private final List<String> urls = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int corners;
    private int intervalSeconds;
    private d_2 listener;
    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            if (!urls.isEmpty()) {
                setCurrentItem((getCurrentItem() + 1) % urls.size(), true);
            }
            handler.postDelayed(this, intervalSeconds * 1000L);
        }
    };

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerViewPager initBanner(List<String> list, boolean gallery) {
        urls.clear();
        urls.addAll(list);
        setClipChildren(!gallery);
        return this;
    }

    public BannerViewPager addPageMargin(int pageMargin, int sidePadding) {
        setPageMargin(pageMargin);
        int px = (int) (sidePadding * getResources().getDisplayMetrics().density);
        setPadding(px, 0, px, 0);
        setClipToPadding(false);
        return this;
    }

    public BannerViewPager addRoundCorners(int radius) {
        corners = radius;
        return this;
    }

    public BannerViewPager addStartTimer(int seconds) {
        intervalSeconds = seconds;
        return this;
    }

    public BannerViewPager finishConfig() {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (corners > 0) {
                    Glide.with(image).load(urls.get(position)).transform(new RoundedCorners(corners)).into(image);
                } else {
                    Glide.with(image).load(urls.get(position)).into(image);
                }
                image.setOnClickListener(v -> {
                    if (listener != null) listener.a(position);
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        handler.removeCallbacks(advance);
        if (intervalSeconds > 0) {
            handler.postDelayed(advance, intervalSeconds * 1000L);
        }
        return this;
    }

    public BannerViewPager addBannerListener(d_2 l) {
        listener = l;
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(advance);
        super.onDetachedFromWindow();
    }
}

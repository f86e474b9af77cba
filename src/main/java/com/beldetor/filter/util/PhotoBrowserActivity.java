/*
 * Shows a swipeable full-screen gallery of the images named in a comma-separated URL extra, with a
 * title bar above it. onCreate reads the intent extras, then builds a vertical layout holding the
 * title and a ViewPager. The pager's adapter makes one ImageView per page and fills it
 * asynchronously through the shared image loader. onPageSelected rewrites the title counter on
 * every swipe and once at start-up. Tapping the title or any image finishes the activity.
 */
package com.beldetor.filter.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.library.img.AsyncImageLoader;
import com.beldetor.library.img.AsyncImageLoaderFactory;

/**
 * 大图浏览：左右滑动查看多张图片
 * <p>
 * 参数：tag 标题，imgUrls 以逗号分隔的图片地址，selectedIndex 初始显示第几张
 */
public class PhotoBrowserActivity extends Activity implements ViewPager.OnPageChangeListener {

    private String tag;
    private String[] imgUrls;
    private TextView tvTitle;
    private AsyncImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tag = getIntent().getStringExtra("tag");
        String urls = getIntent().getStringExtra("imgUrls");
        // A null or empty extra gives zero pages rather than one blank URL, since "".split(",")
        // would return [""]. Entries are not trimmed here: "a, b" gives "a" and " b", and the
        // spaces are removed only when loading.
        imgUrls = urls == null || urls.length() == 0 ? new String[0] : urls.split(",");
        int selectedIndex = getIntent().getIntExtra("selectedIndex", 0);
        // An out-of-range index falls back to the first page. With no images, 0 is kept and the
        // title reads "(0/0)".
        if (selectedIndex < 0 || selectedIndex >= imgUrls.length) {
            selectedIndex = 0;
        }
        // Created before the adapter is attached, because instantiateItem uses it for every page.
        imageLoader = AsyncImageLoaderFactory.getImageLoader(this);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.BLACK);
        tvTitle = new TextView(this);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(0, 30, 0, 30);
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layout.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ViewPager viewPager = new ViewPager(this);
        viewPager.setAdapter(new PhotoAdapter());
        viewPager.addOnPageChangeListener(this);
        // Zero height with weight 1 makes the pager take all the height left under the title.
        layout.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);

        viewPager.setCurrentItem(selectedIndex);
        // Called directly so the title is set even when setCurrentItem reports no page change, as
        // with index 0, which is already current.
        onPageSelected(selectedIndex);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // 标题显示当前张数，如“车辆照片(2/5)”
        tvTitle.setText((tag == null ? "" : tag) + "(" + (imgUrls.length == 0 ? 0 : position + 1) + "/" + imgUrls.length + ")");
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Each page is a fresh ImageView that also serves as the page's key object, which
     * isViewFromObject matches by identity.
     */
    private class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imgUrls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final ImageView imageView = new ImageView(PhotoBrowserActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // The URL is trimmed before loading. The drawable is applied only when non-null, so a
            // failed load leaves the page blank.
            imageLoader.loadDrawable(imgUrls[position].trim(), new AsyncImageLoader.ImageCallback() {
                @Override
                public void imageLoaded(Drawable imageDrawable, String imageUrl) {
                    if (imageDrawable != null) {
                        imageView.setImageDrawable(imageDrawable);
                    }
                }
            }, null);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added and returned as the key.
            container.removeView((View) object);
        }
    }
}

/*
 * Shows template images in a swipeable pager. When the header's use button is tapped, it returns
 * the template type and the page on screen to the caller with RESULT_OK. The image list comes from
 * one string extra split on "|", and the selectedIndex extra picks the opening page when it is in
 * range.
 */
package com.beldetor.markettool;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.util.Utils;
import com.beldetor.markettool.base.CWMTCommonActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板浏览（extras: typeId, tag 标题, selectedIndex, imgUrls 以"|"分隔）：左右翻看，
 * "使用"返回 typeId 和当前的 selectedIndex
 */
public class CWMTBeautifulPicturePhotoBrowserActivity extends CWMTCommonActivity {
    private ViewPager viewPager;
    private int typeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_mt_activity_beautifulpicture_photobrowser);
        Intent intent = getIntent();
        typeId = intent.getIntExtra("typeId", 0);
        final List<String> urls = new ArrayList<String>();
        // The bar is escaped because split takes a regular expression, where a bare "|" would
        // split between every character. Empty pieces are dropped, so "a||b|" yields a and b.
        for (String url : Utils.toString(intent.getStringExtra("imgUrls")).split("\\|")) {
            if (Utils.stringIsValid(url)) {
                urls.add(url);
            }
        }
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so identity is the match;
                // destroyItem removes that same view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                SimpleDraweeView view = new SimpleDraweeView(CWMTBeautifulPicturePhotoBrowserActivity.this);
                view.setImageURI(urls.get(position));
                container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        int selectedIndex = intent.getIntExtra("selectedIndex", 0);
        // An out-of-range index, including any index when the list is empty, leaves the pager on
        // its first page.
        if (selectedIndex >= 0 && selectedIndex < urls.size()) {
            viewPager.setCurrentItem(selectedIndex);
        }
        new ActivityHeaderHelper(this).initHeader(Utils.toString(intent.getStringExtra("tag")), true, "使用", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent()
                        .putExtra("typeId", typeId)
                        .putExtra("selectedIndex", viewPager.getCurrentItem()));
                finish();
            }
        });
    }
}

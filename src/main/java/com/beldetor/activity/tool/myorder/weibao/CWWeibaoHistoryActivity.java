/*
 * Hosts four copies of the same history list fragment in a ViewPager, one for each status value
 * ("", "1", "2", "3"), with four radio buttons mirroring the current page. Radio button taps and
 * page swipes both go through changeFragment. It moves the pager, marks the fragment open and
 * checks the matching button, so indexes 0–3 must stay aligned between fragmentList, the buttons
 * and the switch. The search header starts the screening activity with the typed keyword and the
 * status of the checked button.
 */
package com.beldetor.activity.tool.myorder.weibao;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.tool.myorder.weibao.fragment.WeibaoHistoryFragmeng;
import com.beldetor.library.adapter.HomeFragmentAdapter;
import com.beldetor.library.helper.title.ActivitySearchHeaderHelper;
import com.beldetor.library.util.SearchEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 维保的历史入口
 */
public class CWWeibaoHistoryActivity extends BaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener {

    private ViewPager viewpager;

    /**
     * Each button's position in onClick matches the fragment index with the same status value; for
     * example, rbGenerated is page 2 with status "2".
     */
    private RadioButton rbAll,rbPay,rbGenerated,rbGenerate;

    private List<Fragment> fragmentList = new ArrayList<>();

    private HomeFragmentAdapter homeFragmentAdapter;

    /**
     * Used only as a temporary while building the list; after onCreate it refers to the last
     * fragment added.
     */
    private WeibaoHistoryFragmeng weibaoHistoryFragment;

    private SearchEditText etSeach;
    /**
     * Overwritten with the search box text on every search; it is passed on and never used to
     * filter the pages here.
     */
    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_weibao_history);

        // Views must be bound before the listeners below are attached, otherwise the buttons are
        // null.
        initLayout();
        rbAll.setOnClickListener(this);
        rbPay.setOnClickListener(this);
        rbGenerated.setOnClickListener(this);
        rbGenerate.setOnClickListener(this);
        weibaoHistoryFragment = new WeibaoHistoryFragmeng();
        Bundle bundle = new Bundle();
        // Only the first fragment gets isOpen in its arguments; the others are marked open later
        // through setIsOpen when their page is shown.
        bundle.putBoolean("isOpen",true);
        bundle.putString("newStatus","");
        weibaoHistoryFragment.setArguments(bundle);
        fragmentList.add(weibaoHistoryFragment);


        weibaoHistoryFragment = new WeibaoHistoryFragmeng();
        Bundle bundle1 = new Bundle();
        bundle1.putString("newStatus","1");
        weibaoHistoryFragment.setArguments(bundle1);
        fragmentList.add(weibaoHistoryFragment);

        weibaoHistoryFragment = new WeibaoHistoryFragmeng();
        Bundle bundle2 = new Bundle();
        bundle2.putString("newStatus","2");
        weibaoHistoryFragment.setArguments(bundle2);
        fragmentList.add(weibaoHistoryFragment);

        weibaoHistoryFragment = new WeibaoHistoryFragmeng();
        Bundle bundle3 = new Bundle();
        bundle3.putString("newStatus","3");
        weibaoHistoryFragment.setArguments(bundle3);
        fragmentList.add(weibaoHistoryFragment);

        // Each fragment's adapter index is its order of addition here, which changeFragment and
        // onClick rely on.
        homeFragmentAdapter = new HomeFragmentAdapter(getSupportFragmentManager(), fragmentList);
        viewpager.setAdapter(homeFragmentAdapter);
        viewpager.setOnPageChangeListener(this);

        // 标题栏初始化
        new ActivitySearchHeaderHelper(CWWeibaoHistoryActivity.this).initHeader(true,false,"输入VIN/发动机号查询", new SearchEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                keyword = etSeach.getText().toString();
                // 跳转到查询页面
                Intent intent = new Intent(CWWeibaoHistoryActivity.this, CWWeibaoScreeningActivity.class);
                intent.putExtra("keyword", keyword);
                // If no button is checked, no newStatus extra is sent and the screening activity
                // keeps its default empty status.
                if (rbAll.isChecked()){
                    intent.putExtra("newStatus","");
                }else if (rbPay.isChecked()){
                    intent.putExtra("newStatus","1");
                }else if (rbGenerated.isChecked()){
                    intent.putExtra("newStatus","2");
                }else if (rbGenerate.isChecked()){
                    intent.putExtra("newStatus","3");
                }
                startActivity(intent);

            }
        }, null);
    }

    private void initLayout() {
        rbAll = findViewById(R.id.rbAll);
        rbPay = findViewById(R.id.rbPay);
        rbGenerated = findViewById(R.id.rbGenerated);
        rbGenerate = findViewById(R.id.rbGenerate);
        viewpager = findViewById(R.id.viewpager);
        etSeach = findViewById(R.id.etSeach);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Called when the pager settles on a page. changeFragment then calls setCurrentItem for
        // that same page and checks the matching button, which keeps the radio group in step with
        // swipes.
        Fragment fragment = homeFragmentAdapter.getItem(position);
        if (fragment instanceof WeibaoHistoryFragmeng) {
            ((WeibaoHistoryFragmeng) homeFragmentAdapter.getItem(position)).setIsOpen(true);
        }
        changeFragment(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rbAll) {
            changeFragment(0);
        } else if (view.getId() == R.id.rbPay) {
            changeFragment(1);
        } else if (view.getId() == R.id.rbGenerated) {
            changeFragment(2);
        } else if (view.getId() == R.id.rbGenerate) {
            changeFragment(3);
        }
    }

    /**
     * A position outside 0–3 checks no button.
     */
    private void changeFragment(int position) {
        viewpager.setCurrentItem(position, true);
        Fragment fragment = homeFragmentAdapter.getItem(position);
        if (fragment instanceof WeibaoHistoryFragmeng) {
            ((WeibaoHistoryFragmeng) homeFragmentAdapter.getItem(position)).setIsOpen(true);
            //设置切换的内容
            switch (position) {
                case 0:
                    rbAll.setChecked(true);
                    break;
                case 1:
                    rbPay.setChecked(true);
                    break;
                case 2:
                    rbGenerated.setChecked(true);
                    break;
                case 3:
                    rbGenerate.setChecked(true);
                    break;
            }
        }
    }
}

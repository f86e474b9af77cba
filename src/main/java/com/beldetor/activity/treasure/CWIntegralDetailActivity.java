/*
 * Shows a two-tab screen in which a ViewPager is paired with two title radio buttons: index 0
 * holds the top-up detail fragment and index 1 the consumption fragment. Both fragments start with
 * an "isOpen" argument set to true. Tab clicks and page swipes both go through changeFragment,
 * which moves the pager, calls setIsOpen(true) on the shown fragment and checks the matching title
 * button. The back icon calls onBackPressed, and the right title icon is hidden.
 */
package com.beldetor.activity.treasure;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.fragment.weibao.CWConsumptionFragment;
import com.beldetor.fragment.weibao.CWTopUpDetailFragment;
import com.beldetor.library.adapter.HomeFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:  我的积分
 */
public class CWIntegralDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private CWTopUpDetailFragment cwTopUpDetailFragment;
    private CWConsumptionFragment cwConsumptionFragment;
    /**
     * The order of insertion fixes the positions used by onClick: 0 is top-up detail and 1 is
     * consumption.
     */
    private List<Fragment> list = new ArrayList<>();
    private HomeFragmentAdapter homeFragmentAdapter;
    private RadioButton rbTitle, rbTitleRight;
    private ViewPager viewpager;
    private ImageView ivTitleBack, ivTitleRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_integral_detail);
        // Must run first, because the code below uses viewpager and the title buttons.
        initLayout();


        //充值明细fragment
        cwTopUpDetailFragment = new CWTopUpDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isOpen", true);
        cwTopUpDetailFragment.setArguments(bundle);
        list.add(cwTopUpDetailFragment);

        //消费记录fragment
        cwConsumptionFragment = new CWConsumptionFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putBoolean("isOpen", true);
        cwConsumptionFragment.setArguments(bundle1);
        list.add(cwConsumptionFragment);


        // The adapter serves fragments from the same list, so getItem(position) returns the
        // instances created above.
        homeFragmentAdapter = new HomeFragmentAdapter(getSupportFragmentManager(), list);

        viewpager.setAdapter(homeFragmentAdapter);
        viewpager.setOnPageChangeListener(this);

        rbTitle.setOnClickListener(this);
        rbTitleRight.setOnClickListener(this);
        ivTitleBack.setOnClickListener(this);

        // Opens on the top-up detail tab and checks its title button.
        changeFragment(0);
    }

    /**
     * 初始化布局
     */
    private void initLayout() {
        rbTitle = (RadioButton) findViewById(R.id.rbTitle);
        rbTitleRight = (RadioButton) findViewById(R.id.rbTitleRight);

        rbTitle.setText("充值明细");
        rbTitleRight.setText("消费记录");

        viewpager = (ViewPager) findViewById(R.id.viewpager);
        ivTitleBack = (ImageView) findViewById(R.id.ivTitleBack);
        ivTitleRight = (ImageView) findViewById(R.id.ivTitleRight);
        // Hidden and given no click listener, so only the back icon responds.
        ivTitleRight.setVisibility(View.GONE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Fragment fragment=homeFragmentAdapter.getItem(position);
        if(fragment instanceof CWTopUpDetailFragment){
            ((CWTopUpDetailFragment) homeFragmentAdapter.getItem(position)).setIsOpen(true);
        }else if(fragment instanceof CWConsumptionFragment){
            ((CWConsumptionFragment) homeFragmentAdapter.getItem(position)).setIsOpen(true);
        }
        // Keeps the title buttons in step when the user swipes instead of tapping.
        changeFragment(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        // Each title button maps to a fixed pager position that matches the list order.
        if (v.getId() == R.id.rbTitle) {
            changeFragment(0);

        } else if (v.getId() == R.id.rbTitleRight) {
            changeFragment(1);

        } else if (v.getId() == R.id.ivTitleBack) {//返回上一层
            onBackPressed();

        }
    }

    /**
     * 切换fragment刷新
     */
    private void changeFragment(int position) {
        // When the position differs from the current page, the ViewPager also reports
        // onPageSelected, which enters this method again for the same position.
        viewpager.setCurrentItem(position, true);
        Fragment fragment=homeFragmentAdapter.getItem(position);
        if(fragment instanceof CWTopUpDetailFragment){
            ((CWTopUpDetailFragment) homeFragmentAdapter.getItem(position)).setIsOpen(true);
            // The instanceof check ties the checked button to the fragment type rather than to the
            // raw position.
            rbTitle.setChecked(true);
        }else if(fragment instanceof CWConsumptionFragment){
            ((CWConsumptionFragment) homeFragmentAdapter.getItem(position)).setIsOpen(true);
            rbTitleRight.setChecked(true);
        }
    }
}

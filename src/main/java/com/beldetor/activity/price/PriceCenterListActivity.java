/*
 * Shows purchase pricing and sales pricing as pages of a ViewPager, including each page only when
 * the user holds the matching permission. onCreate fills fragmentList (purchase first, then
 * sales), builds the adapter from it and may jump to a page given by the "position" extra. Title
 * radio clicks, swipes and that extra all go through changeFragment, which moves the pager, marks
 * the fragment open and checks the radio button matching the fragment type. The right title icon
 * forwards to the current page's SelectorWindowListener, and onRestart asks the current page to
 * refresh.
 */
package com.beldetor.activity.price;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.fragment.common.BaseFragment;
import com.beldetor.fragment.pricecenter.BuyPriceFragment;
import com.beldetor.fragment.pricecenter.SalePriceFragment;
import com.beldetor.library.adapter.HomeFragmentAdapter;
import com.beldetor.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 定价管理列表界面
 */
public class PriceCenterListActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	/**
	 * Each page fragment is created only when its permission check passes, so either field can
	 * stay null.
	 */
	private BuyPriceFragment buyPriceFragment;
	private SalePriceFragment salePriceFragment;
	
	private ImageView ivTitleBack, ivTitleRight;
	private RadioButton rbTitle; // 采购定价
	private RadioButton rbTitleRight; // 销售定价
	private ViewPager viewpager;
	/**
	 * Page order is fixed by onCreate: the purchase page is index 0 when permitted, so the sales
	 * page is index 1, or index 0 when it is the only page.
	 */
	private List<Fragment> fragmentList = new ArrayList<Fragment>();
	private HomeFragmentAdapter homeFragmentAdapter;

    /**
     * Implemented by the page fragments so the activity can toggle their selector window from the
     * title icon without knowing the concrete type.
     */
    public interface SelectorWindowListener{
        public void showOrDismiss();
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_price_center_list);
		init();
		
		// The purchase page is always first when present, so it gets "isOpen" in its arguments to
		// start open.
		if (checkBuyPriceBtn()) {
			buyPriceFragment = new BuyPriceFragment();
			Bundle bundle = new Bundle();
			bundle.putBoolean("isOpen", true);
			buyPriceFragment.setArguments(bundle);
			fragmentList.add(buyPriceFragment);
			rbTitle.setVisibility(View.VISIBLE);
		} else {
			rbTitle.setVisibility(View.GONE);
		}

		if (PermissionUtils.checkPermission(this, new String[]{"销售定价", "0302"})) {
			salePriceFragment = new SalePriceFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("type", 4);
			// Without the purchase permission the sales page becomes page 0, so it takes the
			// checked radio and the "isOpen" flag itself.
			if(!checkBuyPriceBtn()){
				rbTitleRight.setChecked(true);
				bundle.putBoolean("isOpen", true);
			}
			salePriceFragment.setArguments(bundle);
			fragmentList.add(salePriceFragment);
			rbTitleRight.setVisibility(View.VISIBLE);
		} else {
			rbTitleRight.setVisibility(View.GONE);
		}
		
		// The adapter is built only after both permission checks, so it sees the final list of
		// zero, one or two pages.
		homeFragmentAdapter = new HomeFragmentAdapter(getSupportFragmentManager(), fragmentList);
		viewpager.setAdapter(homeFragmentAdapter);
		viewpager.setOnPageChangeListener(this);
		
		ivTitleRight.setImageDrawable(getResources().getDrawable(R.mipmap.icon_screen));

		rbTitle.setOnClickListener(this);
		rbTitleRight.setOnClickListener(this);
		ivTitleRight.setOnClickListener(this);
		ivTitleBack.setOnClickListener(this);

		Intent intent = getIntent();
		// The requested page is reduced modulo the page count: a request for 1 with only the sales
		// page present gives 1 % 1 = 0.
		if(intent != null && intent.hasExtra("position")){
			int position = intent.getIntExtra("position", 0);
			changeFragment(position % homeFragmentAdapter.getCount());
		}
	}

	/**判断是否有采购估价权限*/
	private boolean checkBuyPriceBtn(){
		return PermissionUtils.checkPermission(this, new String[]{"采购估价", "0301"});
	}
	
	private void init() {
		rbTitle = (RadioButton) findViewById(R.id.rbTitle);
		rbTitleRight = (RadioButton) findViewById(R.id.rbTitleRight);
		ivTitleBack = (ImageView) findViewById(R.id.ivTitleBack);
		ivTitleRight = (ImageView) findViewById(R.id.ivTitleRight);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
	}

	/**
	 * Pages must implement SelectorWindowListener, since the right-icon branch casts the current
	 * fragment to it before calling showOrDismiss.
	 */
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.rbTitle){
			changeFragment(0);
		}else if(v.getId()==R.id.rbTitleRight){
			// The sales page sits at index 0 when the purchase page is absent and at index 1
			// otherwise.
			if(!checkBuyPriceBtn()){
				changeFragment(0);
			}else{
				changeFragment(1);
			}
		}else if(v.getId() == R.id.ivTitleRight){
			((SelectorWindowListener)fragmentList.get(viewpager.getCurrentItem())).showOrDismiss();
		}else if(v.getId() == R.id.ivTitleBack){
			onBackPressed();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// 采购定价、销售定价切换
		Fragment fragment = homeFragmentAdapter.getItem(position);
		// A swipe marks the newly shown fragment open before changeFragment syncs the title radio.
		if(fragment instanceof BuyPriceFragment){
			((BuyPriceFragment) homeFragmentAdapter.getItem(position)).setIsOpen(true);
		}else if(fragment instanceof SalePriceFragment){
			((SalePriceFragment) homeFragmentAdapter.getItem(position)).setIsOpen(true);
		}
		
		// changeFragment sets the pager to the page it is already on; ViewPager does not report a
		// selection again for the current page, so this does not loop back into onPageSelected.
		changeFragment(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * The radio to check is chosen by the fragment's type, not its index, so the title stays
	 * correct whichever pages are present.
	 */
	private void changeFragment(int position){
		viewpager.setCurrentItem(position, true);
		Fragment fragment = homeFragmentAdapter.getItem(position);
		if(fragment instanceof BuyPriceFragment){
			((BuyPriceFragment) homeFragmentAdapter.getItem(position)).setIsOpen(true);
			rbTitle.setChecked(true);
		}else if(fragment instanceof SalePriceFragment){
			((SalePriceFragment) homeFragmentAdapter.getItem(position)).setIsOpen(true);
			rbTitleRight.setChecked(true);
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Guards against an activity whose adapter was never built.
		if(homeFragmentAdapter == null || homeFragmentAdapter.getCount()<0){
			return;
		}
		
		// 刷新当前页面
		Fragment currFragment = homeFragmentAdapter.getItem(viewpager.getCurrentItem());
		// When the user comes back to this screen, only the visible page is refreshed, and only if
		// it is a BaseFragment.
		if(currFragment!=null && currFragment instanceof BaseFragment){
			((BaseFragment)currFragment).refreshAll();
		}
	}
}

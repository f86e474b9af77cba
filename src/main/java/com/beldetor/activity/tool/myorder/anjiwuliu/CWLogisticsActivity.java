/*
 * Logistics order screen with two pages of LogisticsFragment, all orders and status "1", kept in
 * step with two radio buttons. A radio click and a swipe both end in changeFragment, which moves
 * the pager, marks the page's fragment as open, and checks the matching button. A search opens a
 * screening screen with the keyword and the status of the checked tab. When the launching intent
 * sets "flags", leaving the screen by either back path opens a logistics web page instead and
 * finishes this activity.
 */
package com.beldetor.activity.tool.myorder.anjiwuliu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.tool.myorder.anjiwuliu.fragment.LogisticsFragment;
import com.beldetor.activity.tool.myorder.anjiwuliu.html.AnJiWuLiuModel;
import com.beldetor.library.adapter.HomeFragmentAdapter;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivitySearchHeaderHelper;
import com.beldetor.library.util.SearchEditText;

import java.util.ArrayList;
import java.util.List;

public class CWLogisticsActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
		View.OnClickListener {
	private ViewPager viewpager;
	private RadioButton rbAll;
	private RadioButton rbPay;
	private SearchEditText etSeach;
	private ImageView ivTitleBack;
	/**
	 * Reused while building the pages, so after onCreate it refers to the second page's fragment.
	 */
	private LogisticsFragment logisticsFragment;
	private HomeFragmentAdapter homeFragmentAdapter;
	private List<Fragment> fragmentList = new ArrayList<Fragment>();

	private String keyword = "";
	/**
	 * Read from the "flags" extra in initLayout; it stays false when the extra is absent.
	 */
	private boolean flags;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cw_activity_logistics);

		// Must run first, because the views it finds are used just below.
		initLayout();

		rbAll.setOnClickListener(this);
		rbPay.setOnClickListener(this);

		logisticsFragment = new LogisticsFragment();
		//全部列表的展开
		Bundle bundle1 = new Bundle();
		// Index 0 is the all-orders page: an empty status, opened from the start.
		bundle1.putBoolean("isOpen", true);
		bundle1.putString("newStatus", "");
		logisticsFragment.setArguments(bundle1);
		fragmentList.add(logisticsFragment);
		//运输中列表
		logisticsFragment = new LogisticsFragment();
		Bundle bundle2 = new Bundle();
		// Index 1 filters on status "1" and, without "isOpen", starts closed until it is selected.
		bundle2.putString("newStatus", "1");
		logisticsFragment.setArguments(bundle2);
		fragmentList.add(logisticsFragment);

		homeFragmentAdapter = new HomeFragmentAdapter(
				getSupportFragmentManager(), fragmentList);
		viewpager.setAdapter(homeFragmentAdapter);
		viewpager.setOnPageChangeListener(this);

		new ActivitySearchHeaderHelper(this).initHeader(true, false,
				"输入单号/发布城市/收车城市查询", new SearchEditText.OnSearchClickListener() {
					@Override
					public void onSearchClick(View v) {
						keyword = etSeach.getText().toString();
						Intent intent = new Intent(CWLogisticsActivity.this,
								CWScreeningActivity.class);
						intent.putExtra("keyword", keyword);
						// The status sent matches the checked tab; if neither button is checked,
						// no "newStatus" extra is added.
						if(rbAll.isChecked()){
							intent.putExtra("newStatus","");
						}else if(rbPay.isChecked()){
							intent.putExtra("newStatus","1");
						}
						startActivity(intent);
					}
				}, null);

		ivTitleBack.setVisibility(View.VISIBLE);
		ivTitleBack.setOnClickListener(this);

	}

	private void initLayout() {
		Intent intent = getIntent();
		if (intent != null && intent.hasExtra("flags")) {
			flags = intent.getBooleanExtra("flags", false);
		}
		rbAll = (RadioButton) findViewById(R.id.rbAll);
		rbPay = (RadioButton) findViewById(R.id.rbPay);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		etSeach = (SearchEditText) findViewById(R.id.etSeach);
		ivTitleBack = (ImageView) findViewById(R.id.ivTitleBack);
	}

	@Override
	public void onBackPressed() {
		if (flags) {
			// The system back button and the title back arrow both take this route, so the two
			// exits behave the same.
			sendQiCheWuLiu();
		} else {
			super.onBackPressed();
		}
	}

	// 跳转到汽车物流的详情
	private void sendQiCheWuLiu() {
		Account account = LoginService.getCurrentUser(CWLogisticsActivity.this);
		// The page URL is built from the current account's merchant id and handed to
		// CWOrderLogisticsActivity in the "url" extra.
		String url = new AnJiWuLiuModel(CWLogisticsActivity.this)
				.getWorkTaskLogisticsHtmlURL(account
						.getBeldetorPersonMerchantID());
		Intent intent = new Intent(CWLogisticsActivity.this,
				CWOrderLogisticsActivity.class);
		intent.putExtra("url", url);
		startActivity(intent);
		// Finishing keeps this list off the back stack once the web page is opened.
		finish();
	}

	@Override
	public void onPageSelected(int position) {
		Fragment fragment = homeFragmentAdapter.getItem(position);
		if (fragment instanceof LogisticsFragment) {
			((LogisticsFragment) homeFragmentAdapter.getItem(position)).setIsOpen(true);
		}
		// A swipe also passes through changeFragment so that the radio button follows the page.
		changeFragment(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rbAll) {
			changeFragment(0);
		} else if (v.getId() == R.id.rbPay) {
			changeFragment(1);
		} else if (v.getId() == R.id.ivTitleBack) {
			if (flags) {
				sendQiCheWuLiu();
			} else {
				finish();
			}
		}
	}

	/**
	 * Index 0 checks rbAll and index 1 checks rbPay. Any other index still moves the pager but
	 * changes no button.
	 */
	private void changeFragment(int i) {
		viewpager.setCurrentItem(i, true);
		Fragment fragment = homeFragmentAdapter.getItem(i);
		if (fragment instanceof LogisticsFragment) {
			((LogisticsFragment) homeFragmentAdapter.getItem(i)).setIsOpen(true);
			switch (i) {
			case 0:
				rbAll.setChecked(true);
				break;
			case 1:
				rbPay.setChecked(true);
				break;
			default:
				break;
			}
		}
	}

}

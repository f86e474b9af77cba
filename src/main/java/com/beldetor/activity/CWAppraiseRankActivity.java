/*
 * Shows a paged ranking of appraisers for a time window taken from the launching intent, with an
 * optional header row for the signed-in user's own rank. onCreate wires the list, the adapter, the
 * pull-to-refresh view and a DynamicBox status overlay, then loads the first page. A header pull,
 * the box's click handler and onRestart reload page one, while a footer pull asks for the next
 * page. A single request object is built on the first load and reused afterwards, with only its
 * page number changed. Each response either replaces or extends the adapter rows and refills the
 * header.
 */
package com.beldetor.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.adapter.CWAppraiseRankAdapter;
import com.beldetor.dto.AppraiseRankRequest;
import com.beldetor.entity.AppraiseRankData;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.img.AsyncImageLoader;
import com.beldetor.library.img.AsyncImageLoaderFactory;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.CircleTextImageView;
import com.beldetor.library.view.DynamicBox;
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.service.sale.SaleRankService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;

public class CWAppraiseRankActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
	
	private CWAppraiseRankAdapter adapter;
	private Account userNameInfo;
	private SaleRankService service;
	/**
	 * Built once, on the first loadData call, and then kept, so the user ID, time window and page
	 * size stay as first set and later calls change only the page number.
	 */
	private AppraiseRankRequest request;
	private ListView lvRecordsList;
	/**
	 * Inflated and added to the list at most once, on the first successful load that has a rank to
	 * show; later loads only refill its views.
	 */
	private View headView;
	private DynamicBox box;
	private PullToRefreshView refreshView;

	private void bindView(){
		lvRecordsList = (ListView) findViewById(R.id.lvRecordsList);
		refreshView = (PullToRefreshView) findViewById(R.id.refreshView);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apraise_ranking);
		bindView();
		new ActivityHeaderHelper(this).initHeader("评估师排名", true);
		userNameInfo = LoginService.getCurrUser(this);
		service = ServiceUtils.getService(this, SaleRankService.class);
		adapter = new CWAppraiseRankAdapter(this, R.layout.item_sale_rank, new ArrayList<>());
		lvRecordsList.setAdapter(adapter);
		// Clicking the box runs a full header refresh, so it reloads page one.
		box = new DynamicBox(this, refreshView, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onHeaderRefresh(refreshView);
			}
		});

		lvRecordsList.setOnItemClickListener(this);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		// On this first call the request is still null, so the action is not checked and page one
		// is requested.
		loadData(PullToRefreshView.FreshActionType.NONE);
	}

	public void loadData(PullToRefreshView.FreshActionType action) {
		loadData(action, 10);
	}

	/**
	 * pageSize is read only while the request is first built. The paging arithmetic below uses a
	 * literal 10 instead.
	 */
	protected void loadData(final PullToRefreshView.FreshActionType action, int pageSize){
		if (request == null) {
			request = new AppraiseRankRequest();
			request.setUserID(LoginService.getUserId(CWAppraiseRankActivity.this));
			// Both extras are copied into the request unchanged, so a missing extra leaves that
			// bound null.
			String fristTime = getIntent().getStringExtra("FIRST_TIME");
			String lastTime = getIntent().getStringExtra("LAST_TIME");
			request.setTime_F(fristTime);
			request.setTime_T(lastTime);
			request.setPageNo(1);
			request.setPageSize(pageSize);
		} else {
			// A row count that is not a multiple of 10 means the last page came back short, so no
			// request is sent. With 25 rows the remainder is 5, so the code toasts, reverts the
			// pull and returns.
			if (action == PullToRefreshView.FreshActionType.LOAD_MORE) {
				int num = adapter.getCount() % 10;
				if (num != 0) {
					Utils.toast(this, "没有更多......");
					refreshView.revert(PullToRefreshView.FreshActionType.NONE);
					return;
				}
				// With 20 rows, 20 / 10 + 1 gives page 3.
				request.setPageNo((adapter.getCount() / 10) + 1);
			}else if (action == PullToRefreshView.FreshActionType.REFRESH) {
				request.setPageNo(1);
			}
		}
		// The box is updated here before the call, again on a business error and again on success,
		// each time with the current row count and a different pair of flags.
		box.show(adapter.getCount(), true, false);
		service.getPGSPMDetailData(request, new BussinessCallBack<AppraiseRankData>() {

			@Override
			public void onBussinessException(int errorCode, String errorMessage) {
				Utils.toast(CWAppraiseRankActivity.this, errorMessage);
				box.show(adapter.getCount(), false, true);
			}

			@Override
			public void onSuccess(ResponseInfo<AppraiseRankData> responseInfo) {
				// A null result leaves the rows and the box as they were. The pull is still
				// reverted in onFinish.
				if (responseInfo.result != null){
					// NONE and REFRESH replace the rows, and LOAD_MORE appends to them. Clearing
					// waits for the response, so the old rows stay visible while the reload runs.
					if (action != PullToRefreshView.FreshActionType.LOAD_MORE) {
						adapter.clear();
					}
					addHeadView(responseInfo.result);
					adapter.addRows(responseInfo.result.getPgspmList());
					adapter.notifyDataSetChanged();
					box.show(adapter.getCount(), false, false);
				}
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				// Runs after both success and error, so the pull indicator is always reset.
				refreshView.revert(PullToRefreshView.FreshActionType.NONE);
			}
		});
		
	}
	
	/**
	 * The header is shown only when the intent's "rank" extra is not "-1" and the response's user
	 * rank is non-null and, after Utils.isNull, not "-1". If those checks fail and the header was
	 * already added, it keeps its old content.
	 */
	private void addHeadView (AppraiseRankData row){
		String rank = getIntent().getStringExtra("rank");
		if (!"-1".equals(rank) && row.getUserPM() != null && !"-1".equals(Utils.isNull(row.getUserPM()))) {
			if (headView == null) {
				headView = LayoutInflater.from(this).inflate(R.layout.item_head_sale_rank, null);
				lvRecordsList.addHeaderView(headView);
			}
			TextView tvName = (TextView)headView.findViewById(R.id.tvName);
			TextView tvCollectionNumber = (TextView)headView.findViewById(R.id.tvCollectionNumber);
			TextView tvSort = (TextView)headView.findViewById(R.id.tvSort);
			tvSort.setText(Utils.isNull(row.getUserPM()));
			// Region, sub name and user name are joined with four spaces, and empty parts are
			// skipped. Region "A", an empty sub name and name "B" give "A    B".
			String tvStr = "";
			if (!TextUtils.isEmpty(row.getUserRegionName())) {
				tvStr += Utils.isNull(row.getUserRegionName()) + "    ";
			}
			if (!TextUtils.isEmpty(row.getUserSubName())) {
				tvStr += Utils.isNull(row.getUserSubName()) + "    ";
			}
			tvStr += Utils.isNull(row.getUserName());
			tvName.setText(tvStr);
			tvCollectionNumber.setText("收购数：" + Utils.isNullNumber(row.getUserPurchaseNum()));
			
			// The portrait comes from the locally stored account, not from the response. Its URL
			// is the configured image path string followed by the portrait value.
			Account account = LoginService.getCurrentUser(this);
			AsyncImageLoader imageLoader = AsyncImageLoaderFactory.getImageLoader(this);
			final CircleTextImageView ivPic = (CircleTextImageView) headView.findViewById(R.id.ivHeadPic);
			String imageUrl = headView.getResources().getString(R.string.image_mobile_path) + account.getPortrait();
			ivPic.setText(account.getUserName());
			// The tag records which URL the view is waiting for. The callback applies a drawable
			// only while the tag still matches, so a late image from an earlier load cannot
			// overwrite a newer one. A null drawable leaves the name text in place.
			ivPic.setTag(imageUrl);
			imageLoader.loadDrawable(imageUrl, new AsyncImageLoader.ImageCallback() {
				@Override
				public void imageLoaded(Drawable imageDrawable, String imageUrl) {
					if (imageDrawable == null) return;
					if (imageUrl.equals(ivPic.getTag())) {
						ivPic.setImageDrawable(imageDrawable);
						ivPic.setText("");
					}
				}
			}, null);
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		loadData(PullToRefreshView.FreshActionType.LOAD_MORE);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		loadData(PullToRefreshView.FreshActionType.REFRESH);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	/**
	 * Coming back to this activity reloads page one.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		loadData(PullToRefreshView.FreshActionType.REFRESH);
	}
}

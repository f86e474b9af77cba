/*
 * Lists auction sessions page by page for one car and lets the user add that car to a selected
 * session. The car id comes from the launching intent, and the screen closes at once unless it is
 * positive. Every load goes through loadData, which keeps one request object and picks its page
 * from the refresh action and the rows already shown. A sequence counter makes it ignore responses
 * from all but the newest call. Pull-to-refresh, search, the retry view and onRestart all reload
 * through it, while the header's second button submits the checked session via
 * auctionSessionJoinCarInfo.
 */
package com.beldetor.activity.car.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.adapter.car.CWCarAuctionListAdapter;
import com.beldetor.dto.newcar.CarAuctionSessionJoinCarInfoRequest;
import com.beldetor.dto.newcar.CarAuctionSessions;
import com.beldetor.dto.newcar.CarAuctionSessionsRequest;
import com.beldetor.entity.newcar.CarAuctionSession;
import com.beldetor.library.helper.title.ActivitySearchHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.SearchEditText;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DynamicBox;
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.library.view.PullToRefreshView.FreshActionType;
import com.beldetor.service.car.VehicleDetectionService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍卖场次列表
 */
public class CWCarAuctionListActivity extends BaseActivity implements
		PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener {

	private PullToRefreshView refreshView;
	private ListView lvAuctionList;
	private CWCarAuctionListAdapter cwCarAuctionListAdapter;
	private VehicleDetectionService vehicleDetectionService;
	private CarAuctionSessionsRequest carAuctionSessionsRequest;
	private CarAuctionSessions carAuctionSessions;
	private ImageView ivAdd;
	private SearchEditText etSeach;
	private int carId = 0;// 车辆ID

	private DynamicBox box;

	/**
	 * Keyword of the last search; reused by pull-to-refresh, load-more and refreshAll.
	 */
	private String keyword = ""; // 搜索词
	private boolean canLoadData = false;
	/**
	 * Incremented by each loadData call; a callback whose captured number no longer matches
	 * belongs to a superseded request.
	 */
	private int requestSeq = 0; // 当前请求序号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_auction_list);

		Intent intent = getIntent();
		if (intent != null) {
			if (intent.hasExtra("carId")) {
				carId = intent.getIntExtra("carId", 0);
			}
		}
		// Returning here leaves the adapter and services unset, so nothing else in the screen is
		// set up.
		if (carId <= 0) {
			finish();
			return;
		}

		initUI();
		vehicleDetectionService = ServiceUtils.getService(this,
				VehicleDetectionService.class);

		cwCarAuctionListAdapter = new CWCarAuctionListAdapter(this,
				R.layout.item_car_auction, new ArrayList<CarAuctionSession>());
		lvAuctionList.setAdapter(cwCarAuctionListAdapter);

		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);

		// Tapping the status view reloads the first page.
		box = new DynamicBox(this, refreshView, new OnClickListener() {
			@Override
			public void onClick(View v) {
				onHeaderRefresh(refreshView);
			}
		});

		etSeach.setText(keyword);

		// This first call creates the request and starts on page 1.
		loadData(FreshActionType.NONE, keyword);
		setTitle();
	}

	/**
	 * 初始化UI
	 */
	private void initUI() {
		ivAdd = (ImageView) findViewById(R.id.ivAdd);
		etSeach = (SearchEditText) findViewById(R.id.etSeach);
		lvAuctionList = (ListView) findViewById(R.id.lvAuctionList);
		refreshView = (PullToRefreshView) findViewById(R.id.refreshView);
	}

	/**
	 * 设置title
	 */
	private void setTitle() {
		new ActivitySearchHeaderHelper(this)
				.initHeader(true, false, "场次名称/地点/开始时间",
						new SearchEditText.OnSearchClickListener() {
							@Override
							public void onSearchClick(View v) {
								// Stored in the field so later pulls and load-more keep the same
								// search.
								keyword = etSeach.getText().toString();
								loadData(FreshActionType.REFRESH, keyword);
							}
						}, new OnClickListener() {
							@Override
							public void onClick(View v) {
								auctionSessionJoinCarInfo();
							}
						}, true);
	}

	/**
	 * 初始化数据
	 * 
	 */
	protected void loadData(FreshActionType action, String searchName) {
		// Fixes the page size at 10, the size the load-more arithmetic below assumes.
		loadData(action, 10, searchName);
	}

	/**
	 * 加载数据
	 * 
	 * @param action
	 *            刷新状态
	 * @param pageSize
	 *            每页大小
	 * @param searchName
	 *            搜索词
	 */
	protected void loadData(final FreshActionType action, int pageSize,
			String searchName) {
		// 分页设置
		if (carAuctionSessionsRequest == null) {
			// Only the first call creates the request and filter objects; later calls reuse them
			// and change only page and keyword.
			carAuctionSessionsRequest = new CarAuctionSessionsRequest();
			carAuctionSessions = new CarAuctionSessions();
			carAuctionSessionsRequest.setPageNo(1);
		} else if (action == FreshActionType.LOAD_MORE) {
			// A full last page means more may exist: 20 rows give 20 % 10 = 0 and page 20 / 10 + 1
			// = 3, while 23 rows leave 3, so the user is told there is no more and the pull
			// indicator is reset.
			int num = cwCarAuctionListAdapter.getCount() % 10;
			if (num != 0) {
				Utils.toast(this, "没有更多......");
				refreshView.revert(FreshActionType.NONE);
				return;
			} else {
				carAuctionSessionsRequest
						.setPageNo((cwCarAuctionListAdapter.getCount() / 10) + 1);
			}
		} else if (action == FreshActionType.REFRESH) {
			// A refresh restarts from page 1; a NONE call after the first keeps the page last set.
			carAuctionSessionsRequest.setPageNo(1);
		}
		carAuctionSessions.setKeyWords(searchName);
		carAuctionSessionsRequest.setAppAuctionSessionWhere(carAuctionSessions);

		carAuctionSessionsRequest.setPageSize(pageSize);

		canLoadData = false;
		// seq is captured so the callbacks can tell whether a newer call has started since.
		final int seq = ++requestSeq;
		// Passes the current row count; the second flag is true only on this pre-request call and
		// the third only on the error path.
		box.show(cwCarAuctionListAdapter.getCount(), true, false);
		vehicleDetectionService.getAuctionSession(carAuctionSessionsRequest,
				new BussinessCallBack<List<CarAuctionSession>>() {

					@Override
					public void onSuccess(
							ResponseInfo<List<CarAuctionSession>> responseInfo) {
						// A newer call is pending, so this response is dropped, as on the error
						// path; onFinish is not guarded and still runs.
						if (seq != requestSeq) {
							return;
						}
						// A null result leaves the current rows as they are.
						if (responseInfo.result != null) {
							if (action == FreshActionType.LOAD_MORE) {
								cwCarAuctionListAdapter.addRows(responseInfo.result);
							} else {
								// Any action other than load-more replaces the rows.
								cwCarAuctionListAdapter.clear();
								cwCarAuctionListAdapter.addRows(responseInfo.result);
							}
							cwCarAuctionListAdapter.notifyDataSetChanged();
						}
						box.show(cwCarAuctionListAdapter.getCount(), false,
								false);
					}

					@Override
					public void onBussinessException(int errorCode,
							String errorMessage) {
						if (seq != requestSeq) {
							return;
						}
						box.show(cwCarAuctionListAdapter.getCount(), false,
								true);
						Utils.toast(CWCarAuctionListActivity.this,
								errorMessage);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						canLoadData = true;
						refreshView.revert(FreshActionType.NONE);
					}
				});
	}

	/**
	 * 将车辆加入所选场次
	 */
	private void auctionSessionJoinCarInfo() {

		// With no rows and nothing checked, say size 0 and index -1, the size test passes (0 <= -1
		// is false) and the next check asks the user to pick a session.
		int selIndex = cwCarAuctionListAdapter.getCheck();
		if (cwCarAuctionListAdapter.getData() == null
				|| cwCarAuctionListAdapter.getData().size() <= selIndex) {
			Utils.toast(this, "提交失败！");
			return;
		}

		if (selIndex < 0) {
			Utils.toast(this, "请先选择一个场次！");
			return;
		}

		CarAuctionSession carAuctionSession = cwCarAuctionListAdapter.getData()
				.get(selIndex);
		if (carAuctionSession == null) {
			Utils.toast(this, "提交失败！");
			return;
		}

		// Built once as a dialog the user cannot cancel; onFinish dismisses it after either
		// outcome.
		if (progressDialog == null) {
			progressDialog = Utils
					.createNotCanceledDialog(this, "提交中...");
		}
		progressDialog.show();

		CarAuctionSessionJoinCarInfoRequest request = new CarAuctionSessionJoinCarInfoRequest();
		request.setAuctionCarID(carId);
		request.setAuctionSessionID(carAuctionSession.getSessionID());
		vehicleDetectionService.auctionSessionJoinCarInfo(request,
				new BussinessCallBack<Integer>() {

					@Override
					public void onSuccess(ResponseInfo<Integer> responseInfo) {
						// The service answers with a number; only a value above 0 counts as
						// success and closes the screen.
						if (responseInfo.result != null
								&& responseInfo.result > 0) {
							Utils.toast(CWCarAuctionListActivity.this,
									"提交成功");
							finish();
						} else {
							Utils.toast(CWCarAuctionListActivity.this,
									"提交失败，请重试！");
						}
					}

					@Override
					public void onBussinessException(int errorCode,
							String errorMessage) {
						Utils.toast(CWCarAuctionListActivity.this,
								errorMessage);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						progressDialog.dismiss();
					}
				});
	}

	/**
	 * 加载更多数据
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		loadData(FreshActionType.LOAD_MORE, keyword);
	}

	/**
	 * 刷新数据
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		loadData(FreshActionType.REFRESH, keyword);
	}

	/**
	 * Reloads the first page with the current keyword; the adapter is null only when onCreate
	 * returned early.
	 */
	public void refreshAll() {
		if (cwCarAuctionListAdapter != null) {
			if (cwCarAuctionListAdapter.getCount() < 0)
				return;
			loadData(FreshActionType.REFRESH, keyword);
		}
	}

	@Override
	protected void onRestart() {
		// Returning to this screen reloads the list from page 1.
		super.onRestart();
		refreshAll();
	}
}

/*
 * Lets the user pick one follow-up person from a searchable list filtered by region, then assigns
 * the record named by the "pid" extra to that person. onCreate wires the views and services, loads
 * the list once and registers the listeners. Every reload, whether from the search key, a
 * pull-down or a region change, goes through loadData, which empties the adapter and fetches
 * people for the current search text, regionId and subId. Tapping a row only marks it checked in
 * the adapter. The header confirm button, handled by onClick, sends a payout request for the
 * checked row and closes the screen once the success alert is dismissed.
 */
package com.beldetor.activity.sale.workorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.adapter.sale.SaleDistributedAdapter;
import com.beldetor.dto.sale.PayoutRequest;
import com.beldetor.filter.dto.common.FollowUpPeopleRequest;
import com.beldetor.filter.entity.CarRegionSub;
import com.beldetor.filter.entity.common.FollowUpPeople;
import com.beldetor.filter.help.SelectorHelper;
import com.beldetor.filter.service.common.CommonService;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.service.sale.SaleOrderManageService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class SaleWorkDistributedActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener, PullToRefreshView.OnHeaderRefreshListener {
	private EditText etSeach;
	private ListView listView;
	private TextView tvRegion;
	private PullToRefreshView refreshView;
	private SaleDistributedAdapter adapter;
	private CommonService commonService;
	private SaleOrderManageService soService;
	/**
	 * Region and sub filters sent with every load. They start from the intent and are replaced by
	 * the region chosen in tvRegion.
	 */
	private String regionId, subId;
	/**
	 * Trimmed search text from etSeach. It stays null until the first search, so the first load
	 * sends it as null.
	 */
	private String search;
	private Account account;
	/**
	 * Record to distribute. It stays 0 when the intent has no "pid" extra, and onClick then sends
	 * it as the string "0".
	 */
	private int pid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_distributed);

		progressDialog = Utils.createNotCanceledDialog(this, "加载中...");

		etSeach = (EditText) findViewById(R.id.etSeach);
		listView = (ListView) findViewById(R.id.listView);
		tvRegion = (TextView) findViewById(R.id.tvRegion);
		refreshView = (PullToRefreshView) findViewById(R.id.refreshView);
		tvRegion.setVisibility(View.VISIBLE);

		Intent intent = getIntent();
		if (intent != null) {
			if (intent.hasExtra("pid")) {
				pid = getIntent().getIntExtra("pid", 0);
			}
			// Both extras are required. If only one is present, neither is read and both filters
			// stay null.
			if (intent.hasExtra("subId") && intent.hasExtra("regionId")) {
				subId = intent.getStringExtra("subId");
				regionId = intent.getStringExtra("regionId");
			}
		}

		account = LoginService.getCurrentUser(this);
		etSeach.setOnEditorActionListener(this);
		soService = ServiceUtils.getService(this, SaleOrderManageService.class);
		commonService = ServiceUtils.getService(this, CommonService.class);

		adapter = new SaleDistributedAdapter(this, R.layout.item_common_distribute, new ArrayList<FollowUpPeople>());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setCanPullFooter(false);

		// Binds a region chooser to tvRegion. The watcher below reads the chosen region back from
		// tvRegion's tag.
		SelectorHelper.userRegionChoiceDialog(this, tvRegion, false);

		loadData(PullToRefreshView.FreshActionType.NONE);

		new ActivityHeaderHelper(this).initHeader("销售线索派发", true, "确定", true, this);

		// Registered after the first loadData call, so only text changes made after this point can
		// trigger a reload.
		tvRegion.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// A text change without a tag is ignored and does not reload.
				if (tvRegion.getTag() != null) {
					CarRegionSub carRegionSub = (CarRegionSub) tvRegion.getTag();
					if (carRegionSub != null) {
						regionId = Utils.toString(carRegionSub.getRegionId());
						subId = Utils.toString(carRegionSub.getSubId());
					}
					loadData(PullToRefreshView.FreshActionType.REFRESH);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// -1 means no row is checked, so nothing is sent.
		if (adapter.getCheckedPos() == -1) {
			Utils.toast(this, "请选择派发人！");
		} else {

			progressDialog.show();
			FollowUpPeople distributedList = adapter.getItem(adapter.getCheckedPos());
			PayoutRequest payoutRequest = new PayoutRequest();
			payoutRequest.setpId(String.valueOf(pid));
			payoutRequest.setAccessFollowUpPeopleID(distributedList.getUserId());
			// The logged-in account read once in onCreate is recorded as the operator.
			payoutRequest.setOperator(account.getUserId());
			soService.setPayout(payoutRequest, new BussinessCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Utils.alert(SaleWorkDistributedActivity.this, "派发成功", new Utils.AlertCallback() {
						@Override
						public void afterAlert() {
							finish();
						}
					});

				}

				@Override
				public void onBussinessException(int errorCode, String errorMessage) {
					Utils.alert(SaleWorkDistributedActivity.this, errorMessage);
				}

				@Override
				public void onFinish() {
					super.onFinish();
					// Closes the dialog shown before the request, whether the request succeeded or
					// failed.
					progressDialog.dismiss();
				}
			});

		}

	}

	protected void loadData(final PullToRefreshView.FreshActionType action) {
		progressDialog.show();
		// The adapter is emptied before the request is sent, so a failed request leaves an empty
		// list rather than the previous results.
		adapter.clear();
		FollowUpPeopleRequest request = new FollowUpPeopleRequest();
		request.setOpt("4");
		request.setFollowupPeople(search);
		request.setRegionId(regionId);
		request.setSubId(subId);
		commonService.getFollowUpPeople(request, new BussinessCallBack<List<FollowUpPeople>>() {

			@Override
			public void onSuccess(ResponseInfo<List<FollowUpPeople>> responseInfo) {
				List<FollowUpPeople> followUpPeoples = responseInfo.result;
				// When the result fails listIsValid, no rows are added, but notifyDataSetChanged
				// still runs so the cleared list is redrawn.
				if (Utils.listIsValid(followUpPeoples)) {
					adapter.addRows(followUpPeoples);
				}
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onBussinessException(int errorCode, String errorMessage) {
				Utils.toast(SaleWorkDistributedActivity.this, errorMessage);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Ends the pull-to-refresh state after every load, including loads that a pull did
				// not start.
				refreshView.revert(PullToRefreshView.FreshActionType.NONE);
				progressDialog.dismiss();
			}
		});
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			search = etSeach.getText().toString().trim();
			loadData(PullToRefreshView.FreshActionType.REFRESH);
		}
		// Returning false lets the default handling of the IME action go on after the search
		// starts.
		return false;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		loadData(PullToRefreshView.FreshActionType.REFRESH);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		adapter.setCheckedPos(position);
	}

}

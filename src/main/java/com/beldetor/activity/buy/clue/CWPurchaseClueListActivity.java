/*
 * Paged, searchable list of purchase clues with drop-down filters, sorting and an optional create
 * button. initData reads the "position" and "keyword" extras, then bindView runs init, which
 * builds the filter menu, fetches the user and service and loads the first page, followed by
 * filterData, which registers the menu callbacks. Every callback edits the one shared
 * ClueQueryModel and reloads from page 1, so filters, sort order and keyword add up across
 * requests. loadData creates the request and query model on its first call, computes the page
 * number from the adapter's item count, and hands the response to the base class for filling.
 */
package com.beldetor.activity.buy.clue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseListActivity;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.adapter.CluesListAdapter;
import com.beldetor.dto.buy.clue.ClueQueryModel;
import com.beldetor.dto.buy.clue.ClueRequest;
import com.beldetor.entity.Clues;
import com.beldetor.filter.entity.AscriptionDatas;
import com.beldetor.filter.entity.FollowUpTimes;
import com.beldetor.filter.util.selector.SelectHelper;
import com.beldetor.filter.util.selector.Selector;
import com.beldetor.filter.view.DropDownMenu;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivitySearchHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.SearchEditText;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.service.buy.BuyCluesService;
import com.beldetor.util.AppCustomerUtils;
import com.beldetor.util.PermissionUtils;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class CWPurchaseClueListActivity extends BaseListActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private BuyCluesService cluesListService;
	private Account account;
	private ClueRequest request;
	private ClueQueryModel clueQueryModel;
	private SearchEditText etSeach;
	private DropDownMenu mDropDownMenu;
	/**
	 * Initial follow-status filter taken from the intent; empty string when the extra is absent.
	 */
	private String position = "";
	private String keyword = "";

	@Override
	protected int getContentView() {
		return R.layout.cw_activity_purchase_clue_list;
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			if (intent.hasExtra("position"))
				position = intent.getStringExtra("position");
			if (intent.hasExtra("keyword"))
				keyword = intent.getStringExtra("keyword");
		}
	}

	@Override
	protected void initAdapter() {
		adapter = new CluesListAdapter(this, R.layout.item_clues_list,
				new ArrayList<Clues>());
	}

	@Override
	protected void bindView() {
		init();
		filterData();
	}

	@Override
	protected void setTitle() {
		// With the permission, the header gets the second flag set and this activity as click
		// listener, so onClick can open the clue form; without it both are off.
		if (PermissionUtils.hasPermission(this, "0101_btn01")) {
			new ActivitySearchHeaderHelper(this).initHeader(true, true,
					new SearchEditText.OnSearchClickListener() {
						@Override
						public void onSearchClick(View v) {
							// The keyword is only picked up when search is pressed; typing alone
							// does not change the query.
							keyword = etSeach.getText().toString();
							loadData(PullToRefreshView.FreshActionType.REFRESH);
						}
					}, this);
		}else{
			new ActivitySearchHeaderHelper(this).initHeader(true, false,
					new SearchEditText.OnSearchClickListener() {
						@Override
						public void onSearchClick(View v) {
							keyword = etSeach.getText().toString();
							loadData(PullToRefreshView.FreshActionType.REFRESH);
						}
					}, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		mDropDownMenu.closeMenuByPopupWindows();
		return super.onTouchEvent(event);
	}

	@Override
	public void onBackPressed() {
		// An open menu is only closed and the screen stays; otherwise the screen goes back as
		// usual.
		if(!mDropDownMenu.isShowing()){
			super.onBackPressed();
		}
		mDropDownMenu.closeMenuByPopupWindows();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(CWPurchaseClueListActivity.this, AppCustomerUtils.check(BuyClueFormActivity.class));
		startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, CluesDetailActivity.class)
				.putExtra("id", ((Clues) adapter.getmDatas().get(position)).getPid())
				.putExtra("followUpPeopleUserID", ((Clues) adapter.getmDatas().get(position)).getFollowUpPeopleUserID());
		startActivity(intent);
	}

	private void init() {
		mDropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);
		etSeach= (SearchEditText) findViewById(R.id.etSeach);

		List<SelectHelper.SelectorType> selectorTypeList = new ArrayList<>();
		selectorTypeList.add(SelectHelper.SelectorType.FOLLOW_DATES);
		selectorTypeList.add(SelectHelper.SelectorType.PURCHASE_CLASS);
		selectorTypeList.add(SelectHelper.SelectorType.PURCHASE_FOLLOWUP);
		selectorTypeList.add(SelectHelper.SelectorType.USER_REGION_SUB);
		mDropDownMenu.setDropDownMenuByPopupWindows(this, DropDownMenu.AscriptionType.BUY_CLUE_LIST, selectorTypeList);

		// Must be set before the loadData call below, because the first loadData reads the user id
		// into the new query model.
		account = LoginService.getCurrentUser(this);
		cluesListService = ServiceUtils
				.getService(this, BuyCluesService.class);

		if (Utils.stringIsValid(keyword)) {
			etSeach.setText(keyword);
			etSeach.setSelection(keyword.length());
		}

		// This first load also creates clueQueryModel, which the filter callbacks registered
		// afterwards in filterData rely on being non-null.
		loadData(PullToRefreshView.FreshActionType.NONE);
	}

	private void filterData() {
		mDropDownMenu.setOnClickFilter(new DropDownMenu.IFilterCallBack() {
			@Override
			public void onClickFilter(SelectHelper selectHelper) {
				List<Selector> selectors = selectHelper.getSelectors();
				for (int i = 0; i < selectors.size(); i++) {
					Selector selector;
					switch (selectors.get(i).getType()) {
					case PURCHASE_CLASS:
						clueQueryModel.setpClassID(selectHelper.computeNoEditedSelector(selectors.get(i)));
						break;
					case PURCHASE_FOLLOWUP:
						clueQueryModel.setFollowStatus(selectHelper.computeNoEditedSelector(selectors.get(i)));
						break;
					case USER_REGION_SUB:
						// A null selection leaves region and sub unchanged. The value is
						// "region,sub": "12,34" sets region 12 and sub 34, while "12" sets region
						// 12 and clears sub.
						if (selectHelper.computeNoEditedSelector(selectors
								.get(i)) != null) {
							String[] str = selectHelper.computeNoEditedSelector(
									selectors.get(i)).split(",");
							clueQueryModel.setRegionID(IsNullString
									.isNull(str[0]));
							if (str.length > 1)
								clueQueryModel.setSubID(IsNullString
										.isNull(str[1]));
							else
								clueQueryModel.setSubID("");
						}
						break;
					case FOLLOW_DATES:
						selector = selectors.get(i);
						// For any other value the two dates are split on a comma, passed through
						// Utils.breakUpAaray, and its first two entries become the start and end
						// dates and the selector's range; empty or that fixed value clears both
						// dates.
						if (Utils.stringIsValid(selector.getValue()) && !"不限".equals(selector.getValue())) {
							String[] fromAndTo = selector.getValue().split(",");
							String[] data = Utils.breakUpAaray(fromAndTo);
							clueQueryModel.setNextCallDateS(data[0]);
							clueQueryModel.setNextCallDateE(data[1]);
							selector.setRanges(new Object[] { data[0], data[1] });
						}else{
							clueQueryModel.setNextCallDateS("");
							clueQueryModel.setNextCallDateE("");
						}
						break;
					default:
						break;
					}
				}

				// The list is emptied before reloading so rows from the old filter don't stay
				// visible.
				adapter.clear();
				loadData(PullToRefreshView.FreshActionType.REFRESH);
			}});

		mDropDownMenu.setOnClickFollowUpTimes(new DropDownMenu.IFollowUpTimesCallBack() {
			@Override
			public void onClickFollowUpTimes(FollowUpTimes followUpTimes) {
				clueQueryModel.setOrderStyle(followUpTimes.getOrderStyle());
				clueQueryModel.setOrderName(followUpTimes.getOrderName());
				loadData(PullToRefreshView.FreshActionType.REFRESH);	//order改变后重新加载数据。
			}
		});

		mDropDownMenu.setOnClickAscription(new DropDownMenu.IAscriptionCallBack() {
			@Override
			public void onClickAscription(int selectIndex, AscriptionDatas.Ascription ascription, String dataType) {
				// Follow user and follow status are cleared on every ascription choice, so only
				// the branch picked below sets one of them again.
				clueQueryModel.setFollowUserID("");
				clueQueryModel.setFollowStatus("");

				if (selectIndex == 0) {       //全部线索
					clueQueryModel.setRegionID("");
					clueQueryModel.setSubID("");
				}else if(selectIndex == 1){
					clueQueryModel.setFollowStatus(ascription.getDataKey());
				}else{
					// From index 2 on, dataType decides which filter gets the key: "1" follow
					// user, "2" region, "3" sub; any other or empty value sets nothing.
					if (Utils.stringIsValid(dataType)) {
						if ("1".equals(dataType)) {
							clueQueryModel.setFollowUserID(ascription.getDataKey());
						} else if ("2".equals(dataType)) {
							clueQueryModel.setRegionID(ascription.getDataKey());
						} else if ("3".equals(dataType)) {
							clueQueryModel.setSubID(ascription.getDataKey());
						}
					}
				}

				adapter.clear();
				loadData(PullToRefreshView.FreshActionType.REFRESH);
			}

		});
	}

	@Override
	protected void loadData(final PullToRefreshView.FreshActionType action) {
		// Default page size is 10.
		loadData(action, 10);
	}

	@Override
	protected void loadData(final PullToRefreshView.FreshActionType action, final int pageSize) {
		if (request == null)
			request = new ClueRequest();
		// Built only once; later calls keep every filter and sort set by the menu callbacks.
		// Defaults are sort field 1 in descending order and the follow status from the "position"
		// extra.
		if (clueQueryModel == null) {
			clueQueryModel = new ClueQueryModel();
			clueQueryModel.setCurrentUserID(account.getUserId());
			clueQueryModel.setOrderName(1);
			clueQueryModel.setOrderStyle("desc");
			clueQueryModel.setFollowStatus(position);
		}

		if (action == PullToRefreshView.FreshActionType.LOAD_MORE) {
			// Next page is derived from items already shown, divided by a fixed 10: with 25 items
			// loaded it requests page 3. Every other action restarts at page 1.
			request.setPageNo((adapter.size() / 10) + 1);
		} else {
			request.setPageNo(1);
		}

		// The keyword is trimmed and copied in on every request, so an empty search box clears the
		// keyword filter.
		clueQueryModel.setKeyWord(Utils.toString(keyword).trim());
		request.setQueryModel(clueQueryModel);
		request.setPageSize(pageSize);
		// Captured as final so the callbacks report the page this request asked for, even if
		// another load changes request before the reply.
		final int pageNo = request.getPageNo();

		noMoreData = false;
		box.show(adapter.size(), true, false);
		cluesListService.getCluesData(request,
				new BussinessCallBack<List<Clues>>() {
					@Override
					public void onSuccess(ResponseInfo<List<Clues>> responseInfo) {
						fillAdapter(action, this, responseInfo, pageNo, pageSize);
					}

					@Override
					public void onBussinessException(int errorCode, String errorMessage) {
						// Shows the error state for the current item count before the error
						// message toast.
						box.show(adapter.size(), false, true);
						Utils.toast(CWPurchaseClueListActivity.this, errorMessage);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						fillFinish(pageNo);
					}
				});
	}
}

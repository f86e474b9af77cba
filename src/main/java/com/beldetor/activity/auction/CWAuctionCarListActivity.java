/*
 * Shows a paged list of auction cars and lets the user narrow it by keyword, status and a popup of
 * date and region filters. Every filter change writes into one shared query object and calls
 * loadData, which asks the auction service for a page of 10 rows. A header refresh, a status
 * change or a search replaces the rows, and a footer pull appends the next page. Tapping a row
 * opens the detail screen, and returning to this screen reloads page 1.
 */
package com.beldetor.activity.auction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.adapter.auction.CWAuctionListAdapter;
import com.beldetor.dto.auction.CWAuctionListRequest;
import com.beldetor.dto.auction.CWAuctionQuery;
import com.beldetor.entity.auction.CWAuctionData;
import com.beldetor.entity.auction.SelectData;
import com.beldetor.filter.util.selector.SelectHelper;
import com.beldetor.filter.util.selector.Selector;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.helper.title.ActivitySearchHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.SearchEditText;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DynamicBox;
import com.beldetor.library.view.NoScrollGridView;
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.service.auction.AuctionService;
import com.beldetor.util.html.local.impl.CWAuctionHtmlModel;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞拍车辆列表
 */
public class CWAuctionCarListActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener, AdapterView.OnItemClickListener, View.OnClickListener {
	
    private AuctionService service;

	private ListView lvCluesList;
	private DynamicBox box;
	private CWAuctionListAdapter adapter;
	private PullToRefreshView refreshView;
	/**
	 * False while a request is in flight; onFooterRefresh reads it to refuse a second load-more.
	 */
	private boolean canLoadData = false;
	/**
	 * Created lazily by the first loadData call, together with cwAuctionQuery; later calls reuse
	 * both, so filters set in onClick persist across reloads.
	 */
	private CWAuctionListRequest request;
	private CWAuctionQuery cwAuctionQuery;

	private ImageView ivAdd;
	private SearchEditText etSeach;
	private LinearLayout layoutSort; //筛选项的布局
	private TextView tvAll, tvProcessed, tvBidding, tvOver; //全部,待处理,竞价中,中标
	private NoScrollGridView noScrollGridView;
	private SelectAdapter selectAdapter;

	private String keyword = "";
	/**
	 * init overwrites this with the launching intent's extra, which is null when the extra is
	 * absent.
	 */
	private String allianceAuctionStatus = ""; //拍卖状态，空值是不限
	private SelectHelper selectHelper;

	/**
	 * The same list instance backs selectAdapter, so addSelectData refills it in place instead of
	 * replacing it.
	 */
	private List<SelectData> allSelectData = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cw_activity_auction_car_list);

		init();

		service = ServiceUtils.getService(this, AuctionService.class);

		adapter = new CWAuctionListAdapter(this, R.layout.item_auction_list, new ArrayList<>());
		lvCluesList.setAdapter(adapter);

		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		lvCluesList.setOnItemClickListener(this);

		// Must exist before the first loadData call below, which calls box.show; tapping the box
		// reruns a page-1 refresh.
		box = new DynamicBox(this, refreshView, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onHeaderRefresh(refreshView);
			}
		});

		// First call always sees request == null, so it builds the query and asks for page 1 with
		// an empty keyword.
		loadData(PullToRefreshView.FreshActionType.NONE);
		ivAdd.setImageDrawable(getResources().getDrawable(R.mipmap.icon_screen));

		setTitle();

		// Passing this as listener routes the popup's commit button (btnCommit) into onClick.
		selectHelper = new SelectHelper(this, layoutSort, this);
		selectHelper.add(SelectHelper.SelectorType.AUCTION_DATES)
				.add(SelectHelper.SelectorType.USER_REGION_SUB);
		selectHelper.init(layoutSort);

		selectAdapter = new SelectAdapter(this, R.layout.item_select, allSelectData);
		selectAdapter.setCheck(0);
		noScrollGridView.setAdapter(selectAdapter);

		// Runs after the adapter exists because it calls notifyDataSetChanged on it.
		addSelectData(true);

		noScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectAdapter.setCheck(position);
				selectAdapter.notifyDataSetChanged();

				// Keys come from addSelectData; the "  不限  " entry has an empty key, which means
				// no status filter.
				allianceAuctionStatus = selectAdapter.getItem(position).getKey();
				loadData(PullToRefreshView.FreshActionType.REFRESH, keyword);
			}
		});

		//有传入的拍卖状态时，初始选中第六项
		if(Utils.stringIsValid(allianceAuctionStatus)){
			// Index 5 in the full list built by addSelectData(true) is the entry keyed "5".
			selectAdapter.setCheck(5);
		}
	}

    @Override
    public void onClick(View v) {
        // Commit from the filter popup: copy each selector's value into cwAuctionQuery, close the
        // popup, then reload page 1.
        if(v.getId() == R.id.btnCommit){
			List<Selector> selectors = selectHelper.getSelectors();
			for (int i = 0; i < selectors.size(); i++) {
				Selector selector;
				switch (selectors.get(i).getType()) {
					case AUCTION_DATES:
						selector = selectors.get(i);
						if(Utils.stringIsValid(selector.getValue()) && !"不限".equals(selector.getValue())){
							// Date ranges may use an ASCII or a full-width comma, so a second
							// split is tried when the first does not give exactly two parts.
							String str[] = selector.getValue().split(",");
							if(str.length!=2){
								str = selector.getValue().split("，");;
							}
							str = Utils.breakUpAaray(str);
							cwAuctionQuery.setPublishBeginDate(str[0]);
							cwAuctionQuery.setPublishEndDate(str[1]);

							selector.setRanges(new Object[]{str[0], str[1]});
						}else{
							cwAuctionQuery.setPublishBeginDate("");
							cwAuctionQuery.setPublishEndDate("");
						}
						break;
					case USER_REGION_SUB:
						// A result such as "12,34" gives regionID 12 and subID 34; "12" alone
						// gives regionID 12 and clears subID.
						String[] str = selectHelper.computeNoEditedSelector(selectors.get(i)).toString().split(",");
						// split can return an empty array (for an input of only commas), in which
						// case region and sub ids keep their previous values.
						if (str.length > 0) {
							cwAuctionQuery.setRegionID(IsNullString.isNull(str[0]));
							if (str.length > 1) {
								cwAuctionQuery.setSubID(IsNullString.isNull(str[1]));
							} else {
								cwAuctionQuery.setSubID("");
							}
						}
						break;
					default:
						break;
				}
			}

			selectHelper.showOrDismiss(false);
			loadData(PullToRefreshView.FreshActionType.REFRESH, keyword);
		}else if(v.getId() == R.id.tvAll){//全部
			setTextColor(true, false, false, false);
			allianceAuctionStatus = "";
            addSelectData(true);
            selectAdapter.setCheck(0);
			loadData(PullToRefreshView.FreshActionType.REFRESH, keyword);
		} else if (v.getId() == R.id.tvProcessed) { //待处理，5
			// Pending and bidding tabs fix the status, so the sub-status grid is hidden for them.
			noScrollGridView.setVisibility(View.GONE);
			setTextColor(false, true, false, false);
			allianceAuctionStatus = "5";
			loadData(PullToRefreshView.FreshActionType.REFRESH, keyword);
		} else if (v.getId() == R.id.tvBidding) { //竞价中，6
			noScrollGridView.setVisibility(View.GONE);
			setTextColor(false, false, true, false);
			allianceAuctionStatus = "6";
			loadData(PullToRefreshView.FreshActionType.REFRESH, keyword);
		} else if (v.getId() == R.id.tvOver) { //中标，7
			// Reduced grid: index 0 is the entry keyed "7", so checking 0 matches the status set
			// below.
			addSelectData(false);
			setTextColor(false, false, false, true);
            selectAdapter.setCheck(0);
            allianceAuctionStatus = "7";
            loadData(PullToRefreshView.FreshActionType.REFRESH, keyword);
		}
    }

	/**
	 *
	 * @param isAll
	 * true，全部的拍卖状态，包括不限，流拍，待处理，中标
	 * false，只有中标，流拍
	 */
	private void addSelectData(boolean isAll){
		// Any call makes the grid visible again after the pending or bidding tabs hid it.
		noScrollGridView.setVisibility(View.VISIBLE);
		//刷新选项卡
		allSelectData.clear();
		if(isAll){
			allSelectData.add(new SelectData("  不限  ", ""));
			allSelectData.add(new SelectData(" 待入场 ", "1"));//1
			allSelectData.add(new SelectData("  流拍  ", "2"));//2
			allSelectData.add(new SelectData("发拍失败", "3"));//3
			allSelectData.add(new SelectData("交易成功", "4"));//4
			allSelectData.add(new SelectData(" 待处理 ", "5"));//5
			allSelectData.add(new SelectData(" 竞价中 ", "6"));//6
			allSelectData.add(new SelectData("  中标  ", "7"));//7
		}else{
			allSelectData.add(new SelectData("  中标  ", "7"));//7
			allSelectData.add(new SelectData("  流拍  ", "2"));//2
		}

		selectAdapter.notifyDataSetChanged();
	}

	/**
	 * Exactly one tab is expected to be true; it turns dark red and the others use the normal font
	 * color.
	 */
	private void setTextColor(boolean all, boolean processed, boolean bidding, boolean over) {
		tvAll.setTextColor(all ? getResources().getColor(R.color.dark_red) : getResources().getColor(R.color.font_color_blank));
		tvProcessed.setTextColor(processed ? getResources().getColor(R.color.dark_red) : getResources().getColor(R.color.font_color_blank));
		tvBidding.setTextColor(bidding ? getResources().getColor(R.color.dark_red) : getResources().getColor(R.color.font_color_blank));
		tvOver.setTextColor(over ? getResources().getColor(R.color.dark_red) : getResources().getColor(R.color.font_color_blank));
	}

	private void setTitle(){
		ActivitySearchHeaderHelper helper = new ActivitySearchHeaderHelper(CWAuctionCarListActivity.this);
		helper.initHeader(true, true, new SearchEditText.OnSearchClickListener() {
			@Override
			public void onSearchClick(View view) {
				// The typed text becomes the stored keyword, so later refreshes and filter changes
				// keep searching with it.
				keyword = etSeach.getText().toString();
				loadData(PullToRefreshView.FreshActionType.REFRESH, keyword);
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the filter popup based on its current visibility.
				selectHelper.showOrDismiss(!selectHelper.window.isShowing());
			}
		});
	}

	private void init() {
		ivAdd = (ImageView) findViewById(R.id.ivAdd);
		lvCluesList = (ListView) findViewById(R.id.lvCluesList);
		refreshView = (PullToRefreshView) findViewById(R.id.refreshView);
		etSeach = (SearchEditText) findViewById(R.id.etSeach);
		layoutSort = (LinearLayout) findViewById(R.id.layoutSort);
		tvAll = (TextView) findViewById(R.id.tvAll);
		tvProcessed = (TextView) findViewById(R.id.tvProcessed);
		tvBidding = (TextView) findViewById(R.id.tvBidding);
		tvOver = (TextView) findViewById(R.id.tvOver);
		noScrollGridView = (NoScrollGridView) findViewById(R.id.noScrollGridView);

		allianceAuctionStatus = getIntent().getStringExtra("allianceAuctionStatus");

		tvAll.setOnClickListener(this);
		tvProcessed.setOnClickListener(this);
		tvBidding.setOnClickListener(this);
		tvOver.setOnClickListener(this);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Blocks load-more while a request is running and reverts the footer so it does not stay
		// spinning.
		if (!canLoadData) {
			refreshView.revert(PullToRefreshView.FreshActionType.NONE);
			return;
		}
		loadData(PullToRefreshView.FreshActionType.LOAD_MORE, keyword);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		loadData(PullToRefreshView.FreshActionType.REFRESH, keyword);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(CWAuctionCarListActivity.this, CWAuctionDetailActivity.class);

		// The detail screen gets both a web URL built from the car id and the raw id, which it
		// uses for its own service calls.
		String messageUrl = new CWAuctionHtmlModel(CWAuctionCarListActivity.this).getAllianceAuctionDetail(Utils.toString(adapter.getItem(position).getCarId()));
		intent.putExtra("url", messageUrl);
		intent.putExtra("carId", adapter.getItem(position).getCarId());
		intent.putExtra("title", "出价记录");

		startActivity(intent);
	}

	protected void loadData(PullToRefreshView.FreshActionType action) {
		loadData(action, 10, "");
	}
	
	protected void loadData(PullToRefreshView.FreshActionType action, String searchName) {
		loadData(action, 10, searchName);
	}

	/**
	 * Page math assumes 10 rows per page, matching the size every caller passes. Example: 20 rows
	 * loaded gives page 3; 23 rows means the last page was short, so it toasts and stops.
	 */
	private void loadData(final PullToRefreshView.FreshActionType action, int pageSize, String searchName) {
		if (request == null) {
			request = new CWAuctionListRequest();
			cwAuctionQuery = new CWAuctionQuery();

			request.setPageNo(1);
		} else if (action == PullToRefreshView.FreshActionType.LOAD_MORE) {
			int num = adapter.getCount() % 10;
			if (num != 0) {
				Utils.toast(this, "没有更多......");
				refreshView.revert(PullToRefreshView.FreshActionType.NONE);
				return;
			} else {
				request.setPageNo(adapter.getCount() / 10 + 1);
			}
		} else if (action == PullToRefreshView.FreshActionType.REFRESH) {
			// Any other action (NONE) keeps the previous page number.
			request.setPageNo(1);
		}

		// Cleared here and set again only in onFinish, so load-more stays disabled until the
		// response completes.
		canLoadData = false;
		cwAuctionQuery.setKeyWords(searchName);
		cwAuctionQuery.setAllianceAuctionStatus(allianceAuctionStatus);

		request.setQuery(cwAuctionQuery);
		request.setPageSize(pageSize);

		box.show(adapter.getCount(), true, false);
		
		service.getMobileAllianceAuctionCarList(request, new BussinessCallBack<List<CWAuctionData>>() {
			@Override
			public void onSuccess(ResponseInfo<List<CWAuctionData>> arg0) {
				// A null result leaves the current rows untouched.
				if (arg0.result != null) {
					if (action == PullToRefreshView.FreshActionType.LOAD_MORE) {
						adapter.addRows(arg0.result);
					} else {
						// Refresh and the initial load replace the rows; only LOAD_MORE appends.
						adapter.clear();
						adapter.addRows(arg0.result);
					}
					adapter.notifyDataSetChanged();
				}

				box.show(adapter.getCount(), false, false);
			}

			@Override
			public void onBussinessException(int errorCode, String errorMessage) {
				box.show(adapter.getCount(), false, true);
				Utils.toast(CWAuctionCarListActivity.this, errorMessage);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Runs after success or error, so the footer is re-enabled and the pull view
				// reverted in both cases.
				canLoadData = true;
				refreshView.revert(PullToRefreshView.FreshActionType.NONE);
			}
		});
	}

	public void refreshAll(){
		// getCount() is never negative, so this reloads page 1 whenever the adapter exists.
		if (adapter != null && adapter.getCount() >= 0) {
			loadData(PullToRefreshView.FreshActionType.REFRESH, keyword);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning from the detail screen, where a status may have changed, reloads the list.
		refreshAll();
	}

	private class SelectAdapter extends AbstractBaseAdapter<SelectData> {
		/**
		 * Index of the highlighted grid cell; -1 highlights none.
		 */
		private int check = -1;

		public SelectAdapter(Context context, int viewResourceId, List<SelectData> data) {
			super(context, viewResourceId, data);
		}

		@Override
		protected void fillInView(int position, View convertView, SelectData row) {
			TextView tvName = (TextView) convertView.findViewById(R.id.tvName);

			// Only the checked position gets the red background and white text.
			if (getCheck() == position) {
				tvName.setBackgroundResource(R.drawable.cw_bg_red_border_gray);
				tvName.setTextColor(convertView.getResources().getColor(R.color.picker_white));
			} else {
				tvName.setBackgroundResource(R.drawable.cw_bg_gray_border_gray);
				tvName.setTextColor(convertView.getResources().getColor(R.color.font_color_blank));
			}

			tvName.setText(Utils.toString(row.getName()));
		}

		public int getCheck() {
			return check;
		}

		public void setCheck(int check) {
			this.check = check;
		}
	}
}

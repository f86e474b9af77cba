/*
 * Lists inventory vehicles that match a sales clue's demand, fetched 10 per page from
 * SaleManageService.getInventoryMatchData. The sort bar and the filter panel both write into the
 * shared queryWhere, clear the adapter and reload from page 1. The pull-to-refresh header reloads
 * page 1, and the footer requests the next page. The request is first built in loadData during
 * onCreate, with pid, selectType and demandSelectID from the intent; later calls reuse it and only
 * change the page number and the query. canLoadData blocks footer loads while a request is in
 * flight.
 */
package com.beldetor.activity.sale.clue;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.beldetor.R;
import com.beldetor.activity.car.vehicle.VehicleDetailActivity;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.adapter.sale.InventoryMatchAdapter;
import com.beldetor.dto.sale.clue.CWInventoryMatchRequest;
import com.beldetor.entity.sale.InventoryMatchData;
import com.beldetor.filter.util.selector.SelectHelper;
import com.beldetor.filter.util.selector.Selector;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DynamicBox;
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.service.sale.SaleManageService;
import com.beldetor.util.sorter.SortHelper;
import com.beldetor.util.sorter.Sorter;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.List;

/**
 * 库存匹配车辆
 * 
 */
public class CWInventoryMatchActivity extends BaseActivity implements
		PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener, View.OnClickListener,
		SortHelper.OnItemSortListener, AdapterView.OnItemClickListener {
	
	/**动态加载**/
	protected DynamicBox box;
	
	private SaleManageService soService;
	private ProgressDialog progressDialog;
	
	private SelectHelper selectHelper;
	private SortHelper sortHelper; 

    private PullToRefreshView refreshView;
    private ListView listView;
    private LinearLayout layoutSort;

    private CWInventoryMatchRequest request;
    private CWInventoryMatchRequest.QueryWhere queryWhere;
    
    private InventoryMatchAdapter adapter;
    /**
     * These three intent values are copied into the request only in the branch of loadData that
     * creates it.
     */
    private int pid = 0;
    private int selectType;
    private int demandSelectID;

	/**
	 * Starts false, is cleared when each request is sent and set again in the callback's onFinish,
	 * so footer pulls during a pending load are rejected.
	 */
	private boolean canLoadData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_inventory_match);
        
        getIntentData();
        
        bindLayout();
        setTitle();
    }
    
    private void bindLayout() {
    	listView = (ListView) findViewById(R.id.listView);
    	refreshView = (PullToRefreshView) findViewById(R.id.refreshView);
    	layoutSort = (LinearLayout) findViewById(R.id.layoutSort);
    	
    	soService = ServiceUtils.getService(this, SaleManageService.class);
    	selectHelper = new SelectHelper(this, layoutSort, this); 
		selectHelper
				.add(SelectHelper.SelectorType.CAR_MODEL)
				.add(SelectHelper.SelectorType.CAR_COLOR)
				.add(SelectHelper.SelectorType.CAR_YEAR)
				.add(SelectHelper.SelectorType.LI_CHENG)
				.add(SelectHelper.SelectorType.PAIFANG)
				.add(SelectHelper.SelectorType.REGION_SUB)
				.init();
		// The codes "0" to "3" become queryWhere's orderName; the fifth entry, SELECT at position
		// 4, toggles the filter panel instead of sorting.
		sortHelper = new SortHelper(this, this)
				.add(Sorter.SorterType.DEFAULT, "0")
				.add(Sorter.SorterType.PRICE, "1")
				.add(Sorter.SorterType.CAR_YEAR, "2")
				.add(Sorter.SorterType.LI_CHENG, "3")
				.add(Sorter.SorterType.SELECT)
				.init();
		layoutSort.addView(sortHelper.gridView);
    	
        adapter = new InventoryMatchAdapter(this, R.layout.item_inventory_match);
        listView.setAdapter(adapter);
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        listView.setOnItemClickListener(this);
        
        // The box's click listener retries by running a header refresh, which reloads page 1.
        box = new DynamicBox(this, refreshView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	onHeaderRefresh(refreshView);
            }
        });
        
        // This first call finds request null, so it builds the request from the intent values with
        // page 1.
        loadData(PullToRefreshView.FreshActionType.NONE);
    }
    
    private void getIntentData(){
    	Intent intent = getIntent();
		if (intent != null) {
			if(intent.hasExtra("pid")){
				pid = intent.getIntExtra("pid", 0);
			}
			if(intent.hasExtra("selectType")){
				selectType = intent.getIntExtra("selectType", 0);
			}
			if(intent.hasExtra("demandSelectID")){
				demandSelectID = intent.getIntExtra("demandSelectID", 0);
			}
		}
    }
    
	@Override
	public void sort(Sorter sorter, int position) {
		if (request ==null) {
			request = new CWInventoryMatchRequest();
			queryWhere = new CWInventoryMatchRequest.QueryWhere();
		}
		
		// Position 4 is the SELECT entry; toggling the panel still falls through to clearing the
		// list and reloading.
		if(position == 4) {
			selectHelper.showOrDismiss(!selectHelper.window.isShowing());
		} else {
			// With no default sort, orderType is sent empty; otherwise the enum name is
			// lowercased, giving "asc" or "desc".
			if(sorter.getDefaultSort() == null) {
				queryWhere.setOrderType("");
				queryWhere.setOrderName(sorter.getCode());
			} else {
				queryWhere.setOrderType(sorter.isAsc() ? Sorter.SortStatus.ASC.name().toLowerCase() : Sorter.SortStatus.DESC.name().toLowerCase());
				queryWhere.setOrderName(sorter.getCode());
			}
		}
		
		adapter.clear();
		loadData(PullToRefreshView.FreshActionType.REFRESH);
	}

	@Override
	public void onClick(View v) {
		// This listener was passed to SelectHelper, so the commit button applies every selector's
		// current value to queryWhere and then reloads from page 1.
		if(v.getId() == R.id.btnCommit){ //点击了确定按钮
			selectHelper.showOrDismiss(false);
			
			if (request ==null) {
				request = new CWInventoryMatchRequest();
				queryWhere = new CWInventoryMatchRequest.QueryWhere();
			}
			
			List<Selector> selectors = selectHelper.getSelectors();
			for (int i = 0; i < selectors.size(); i++) {
				Selector selector = selectors.get(i);
				switch (selector.getType()) {
				case CAR_MODEL: {
					queryWhere.setCarTypeID(selectHelper.computeNoEditedSelector(selector, getResources().getStringArray(R.array.car_model)));
				}
					break;
				case CAR_COLOR: {
					queryWhere.setColorID(selectHelper.computeNoEditedSelector(selector));
				}
					break;
				case CAR_YEAR: {
					// Range selectors return a [start, end] pair; each bound goes through
					// Utils.floatIsNull before being stored.
					Float[] floats = selectHelper.computeEditedSelector(selector);
					queryWhere.setStrYear(Utils.floatIsNull(floats[0]));
					queryWhere.setEndYear(Utils.floatIsNull(floats[1]));
				}
					break;
				case LI_CHENG: {
					Float[] licheng = selectHelper.computeEditedSelector(selector);
					queryWhere.setStrKM(Utils.floatIsNull(licheng[0]));
					queryWhere.setEndKM(Utils.floatIsNull(licheng[1]));
				}
					break;
				case PAIFANG: {
					queryWhere.setEmissionStdID(selectHelper.computeNoEditedSelector(selector));
				}
					break;
				case REGION_SUB: {
					// The region value has the form "region,sub": "12,34" sets regionID "12" and
					// subID "34", while "12" sets subID "". A null value leaves both fields as
					// they were.
					if(selectHelper.computeNoEditedSelector(selectors.get(i))!= null){
						String[] str = selectHelper.computeNoEditedSelector(selectors.get(i)).split(","); 
						queryWhere.setRegionID(IsNullString.isNull(str[0]));
						if(str.length > 1)
							queryWhere.setSubID(IsNullString.isNull(str[1]));
						else{
							queryWhere.setSubID("");
						}
					}
					
				}
					break;
				}
			}
			
			adapter.clear();
			loadData(PullToRefreshView.FreshActionType.REFRESH);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only rows with isBelongStore == 1 open the vehicle detail; taps on other rows do
		// nothing.
		if(adapter.getItem(position).getIsBelongStore() == 1){
			Intent intent = new Intent(this, VehicleDetailActivity.class);
			intent.putExtra("id",adapter.getItem(position).getCarID());
			startActivity(intent);
		}
	}
	
	/**
	 * 设置标题
	 */
	private void setTitle(){
		new ActivityHeaderHelper(this).initHeader("库存匹配车辆",true);
	}
	
	private void loadData(final PullToRefreshView.FreshActionType action){
		if (request ==null) {
			request = new CWInventoryMatchRequest();
			queryWhere = new CWInventoryMatchRequest.QueryWhere();
			request.setPageNo(1);
			request.setPid(pid);
			request.setSelectType(selectType);
			request.setDemandSelectID(demandSelectID);
		} else {
			if (action == PullToRefreshView.FreshActionType.LOAD_MORE) {  //加载更多
				// A full page is 10 rows, so a count that is not a multiple of 10 means the last
				// page was short and there is nothing more. For example, 20 rows requests page 3,
				// while 25 rows shows "no more". NONE on an existing request keeps the current
				// page number.
				int num = adapter.getCount() % 10;
				if (num != 0) {
					Utils.toast(this, "没有更多......");
					refreshView.revert(PullToRefreshView.FreshActionType.NONE);
					return;
				}
				request.setPageNo((adapter.getCount() / 10) + 1);
			}else if (action == PullToRefreshView.FreshActionType.REFRESH){ //刷新数据
				request.setPageNo(1);
			} 
		}
		// queryWhere is reattached on every load, so sort and filter changes take effect on the
		// next page requested; the page size must stay 10 to match the paging math above.
		request.setQueryWhere(queryWhere);
		request.setPageSize(10);
		canLoadData = false;
		box.show(adapter.getCount(), true, false);
		soService.getInventoryMatchData(request, new BussinessCallBack<List<InventoryMatchData>>(){

			@Override
			public void onSuccess(ResponseInfo<List<InventoryMatchData>> responseInfo) {
				// A null result leaves the list untouched. Any action other than LOAD_MORE
				// replaces the rows rather than appending them.
				if(responseInfo.result != null){
					if (action == PullToRefreshView.FreshActionType.LOAD_MORE) {  //加载更多
						adapter.addRows(responseInfo.result);
					} else {
						adapter.clear();
						adapter.addRows(responseInfo.result);
					}
					adapter.notifyDataSetChanged();
				}
				
				box.show(adapter.getCount(), false, false);
			}

			@Override
			public void onBussinessException(int errorCode, String errorMessage) {
				Utils.toast(CWInventoryMatchActivity.this, errorMessage);
				box.show(adapter.getCount(), false, true);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Re-enables footer loading and collapses the refresh indicator once the request
				// ends.
				canLoadData = true;
				refreshView.revert(PullToRefreshView.FreshActionType.NONE);
			}
		});
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		if (!canLoadData) {
			refreshView.revert(PullToRefreshView.FreshActionType.NONE);
			return;
		}
		loadData(PullToRefreshView.FreshActionType.LOAD_MORE);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		loadData(PullToRefreshView.FreshActionType.REFRESH);
	}

}

/*
 * Lists in-stock cars page by page, with sorting and a filter panel, and returns the user's choice
 * to the calling screen with result code 113. The intent's "type" sets the selection mode:
 * "order", "saleorder" and "SaleWorkOrderFollowup" keep one checked row, while "Sale" keeps a
 * multi-selection in the adapter's selectedArr, which maps row position to car ID. initAdapter and
 * loadData depend on the extras that initData reads, so initData has to run first. Sorting, the
 * filter commit and paging all edit the shared request and selectCarQuery, then reload through
 * loadData. The confirm button returns one car's details for "order" and "saleorder", or
 * comma-joined lists of positions and car IDs for "Sale", in the same format initAdapter parses
 * back in.
 */
package com.beldetor.activity.sale.workorder;

import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.beldetor.R;
import com.beldetor.activity.car.vehicle.VehicleDetailActivity;
import com.beldetor.activity.common.BaseListActivity;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.adapter.sale.SelectCarAdapter;
import com.beldetor.dto.car.SelectCarQuery;
import com.beldetor.dto.car.SelectCarRequest;
import com.beldetor.entity.sale.SaleWorkSelectCar;
import com.beldetor.filter.util.selector.SelectHelper;
import com.beldetor.filter.util.selector.Selector;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.service.sale.SaleOrderManageService;
import com.beldetor.util.sorter.SortHelper;
import com.beldetor.util.sorter.Sorter;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class SelectCarActivity extends BaseListActivity implements AdapterView.OnItemClickListener, View.OnClickListener, SelectCarAdapter.OnItemCheckedChangedListener, SortHelper.OnItemSortListener {

	private SelectCarRequest request;
	private SelectCarQuery selectCarQuery;
	private LinearLayout llSort;
	private SortHelper sortHelper;
	private SelectHelper selectHelper;
	private SaleOrderManageService soService;

	private Account account;

	private String type;
	private String carId;
	/**
	 * Row position of the single check to restore, -1 for none. onClick returns it under the same
	 * "selectId" key.
	 */
	private int selectId = -1;
	/**
	 * Comma-separated row positions and their matching car IDs from an earlier multi-selection, as
	 * built by the "Sale" branch of onClick.
	 */
	private String keyString;
	private String valString;

	private Integer brandID;
	private Integer seriesID;
	private Integer modelID;
	private Integer catalogID;
	private Integer year;

	/**
	 * Brand, series and model names from the intent. loadData writes them into the query on every
	 * load, after any filter-panel values, so they take precedence.
	 */
	private String carname, carseries, carmodel;
	private boolean ifConfirmPrice=false;

	@Override
	protected int getContentView() {
		return R.layout.activity_select_car;
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		if (intent != null) {

			if (intent.hasExtra("key"))
				keyString = intent.getStringExtra("key");
			
			if (intent.hasExtra("val"))
				valString = intent.getStringExtra("val");
			
			if (intent.hasExtra("type"))
				type = intent.getStringExtra("type");
			
			if (intent.hasExtra("ifConfirmPrice"))
				ifConfirmPrice = intent.getBooleanExtra("ifConfirmPrice", false);
			
			if (intent.hasExtra("selectId"))
				selectId = intent.getIntExtra("selectId", -1);
			
			if (intent.hasExtra("carname"))
				carname = intent.getStringExtra("carname");
			
			if (intent.hasExtra("carseries"))
				carseries = intent.getStringExtra("carseries");
			
			if (intent.hasExtra("carmodel"))
				carmodel = intent.getStringExtra("carmodel");
		}
	}

	@Override
	protected void initAdapter() {
		adapter = new SelectCarAdapter(this, R.layout.item_select_car, new ArrayList<SaleWorkSelectCar>());
		if(selectId != -1) {
			((SelectCarAdapter) adapter).setCheck(selectId);
		}
		// Restores a multi-selection. For key "0,3" and val "101,205", row 0 maps to car 101 and
		// row 3 to car 205. The strings are ignored unless both split into the same number of
		// parts, and each part must parse as an integer.
		if (Utils.stringIsValid(keyString) && Utils.stringIsValid(valString)) {
			String[] key = keyString.split(",");
			String[] val = valString.split(",");
			if (key != null && val != null && key.length > 0 && key.length == val.length) {
				for (int i = 0; i < key.length; i++) {
					((SelectCarAdapter) adapter).selectedArr.append(Integer.parseInt(key[i]), Integer.parseInt(val[i]));
				}
			}
		}
		((SelectCarAdapter) adapter).setOnItemCheckedChangedListener(this);
	}

	@Override
	protected void bindView() {
		llSort = (LinearLayout) findViewById(R.id.llSort);

		// Filter panel opened from the sort bar. Its values reach selectCarQuery only when
		// btnCommit is pressed.
		selectHelper = new SelectHelper(SelectCarActivity.this, llSort, SelectCarActivity.this).add(SelectHelper.SelectorType.CAR_BRAND).add(SelectHelper.SelectorType.CAR_MODEL).add(SelectHelper.SelectorType.CAR_COLOR)
				.add(SelectHelper.SelectorType.CAR_YEAR).add(SelectHelper.SelectorType.LI_CHENG).add(SelectHelper.SelectorType.PAIFANG).add(SelectHelper.SelectorType.SALE_PRICE).add(SelectHelper.SelectorType.PRICE_STATUS)
				.add(SelectHelper.SelectorType.REGION_SUB).init();

		// Sort codes 0 to 3 become orderName. SELECT has no code and, as the fifth entry, is the
		// position 4 that sort treats as the filter toggle.
		sortHelper = new SortHelper(this, this).add(Sorter.SorterType.DEFAULT, "0").add(Sorter.SorterType.PRICE, "1")
		.add(Sorter.SorterType.CAR_YEAR, "2").add(Sorter.SorterType.LI_CHENG, "3").add(Sorter.SorterType.SELECT).init();

		llSort.addView(sortHelper.gridView);

		// account must be set before loadData below, because loadData copies its user ID into a
		// newly created query.
		account = LoginService.getCurrentUser(this);
		soService = ServiceUtils.getService(this, SaleOrderManageService.class);

		loadData(PullToRefreshView.FreshActionType.NONE);
	}

	@Override
	public void sort(Sorter sorter, int position) {
		// Builds the query the same way loadData does, with queryType 1 for "saleorder" and 2 for
		// every other type.
		if (request == null) {
			request = new SelectCarRequest();
			selectCarQuery = new SelectCarQuery();
			if("saleorder".equals(type)){
				selectCarQuery.setQueryType(Integer.valueOf(1));
			}else{
				selectCarQuery.setQueryType(Integer.valueOf(2));
			}
			selectCarQuery.setCurrentUserID(account.getUserId());
			request.setCarSelectWhereQuery(selectCarQuery);
		}
		// Position 4 only opens or closes the filter panel, but the steps after this if chain
		// still clear the list and reload page 1. Handling it first also keeps parseInt away from
		// SELECT's missing code.
		if (position == 4) {
			boolean show = selectHelper.window.isShowing() ? false : true;
			selectHelper.showOrDismiss(show);
		} else if (sorter.getDefaultSort() == null) {
			selectCarQuery.setOrderStyle("");
			selectCarQuery.setOrderName(Integer.parseInt(sorter.getCode()));
		} else {
			// A sorter with a direction sends "asc" or "desc", lower-cased from the enum names.
			selectCarQuery.setOrderStyle(sorter.isAsc() ? Sorter.SortStatus.ASC.name().toLowerCase() : Sorter.SortStatus.DESC.name().toLowerCase());
			selectCarQuery.setOrderName(Integer.parseInt(sorter.getCode()));
		}
		// a single check is a row position: the reloaded rows drop it
		((SelectCarAdapter) adapter).setCheck(-1);
		adapter.clear();
		loadData(PullToRefreshView.FreshActionType.REFRESH);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A row tap opens the vehicle detail screen with type 1. Selection goes through the
		// adapter's check listener instead.
		SaleWorkSelectCar item = (SaleWorkSelectCar) adapter.getItem(position);
		if (item != null) {
			Intent intent = new Intent(this, VehicleDetailActivity.class).putExtra("id", item.getFldCarID()).putExtra("type", 1);
			startActivity(intent);
		}
	}

	@Override
	protected void setTitle() {
		new ActivityHeaderHelper(this).initHeader("在库车辆", true, "确认", true, this);
	}

	@Override
	public void onClick(View v) {
		// btnCommit applies the filter panel. Any other view id, the header confirm button
		// included, is handled as confirming the selection.
		if (v.getId() == R.id.btnCommit) {
			selectHelper.showOrDismiss(false);

			if (request == null) {
				request = new SelectCarRequest();
				selectCarQuery = new SelectCarQuery();
			}

			List<Selector> selectors = selectHelper.getSelectors();
			for (int i = 0; i < selectors.size(); i++) {
				Selector selector = selectors.get(i);
				switch (selector.getType()) {
				case CAR_BRAND:
					selectCarQuery.setBrandName(selectHelper.computeNoEditedSelector(selector));
					break;
				case CAR_MODEL:
					selectCarQuery.setModelName(selectHelper.computeNoEditedSelector(selector, getResources().getStringArray(R.array.car_model)));
					break;
				case CAR_COLOR:
					selectCarQuery.setColorID(selectHelper.computeNoEditedSelector(selector));
					break;
				case CAR_YEAR:
					// Range selectors return a two-element array of start and end. Each value
					// passes through Utils.floatIsNull before it is set.
					Float[] floats = selectHelper.computeEditedSelector(selector);
					selectCarQuery.setCarAgeStart(Utils.floatIsNull(floats[0]));
					selectCarQuery.setCarAgeEnd(Utils.floatIsNull(floats[1]));
					break;
				case LI_CHENG:
					Float[] licheng = selectHelper.computeEditedSelector(selector);
					selectCarQuery.setKmStart(Utils.floatIsNull(licheng[0]));
					selectCarQuery.setKmEnd(Utils.floatIsNull(licheng[1]));
					break;
				case PAIFANG:
					selectCarQuery.setEmissionStdID(selectHelper.computeNoEditedSelector(selector));
					break;
				case SALE_PRICE:
					floats = selectHelper.computeEditedSelector(selector);
					selectCarQuery.setPriceStart(Utils.floatIsNull(floats[0]));
					selectCarQuery.setPriceEnd(Utils.floatIsNull(floats[1]));
					break;
				case PRICE_STATUS:
					selectCarQuery.setPriceStatus(selectHelper.computeNoEditedSelector(selector));
					break;
				case REGION_SUB:
					// The region value has the form "regionId,subId". "12,5" gives region "12" and
					// sub "5", and "12" alone gives region "12" with an empty sub. A null value
					// leaves both fields unchanged.
					if (selectHelper.computeNoEditedSelector(selectors.get(i)) != null) {
						String[] str = selectHelper.computeNoEditedSelector(selectors.get(i)).split(",");
						selectCarQuery.setRegionID(IsNullString.isNull(str[0]));
						if (str.length > 1) {
							selectCarQuery.setSubID(IsNullString.isNull(str[1]));
						} else {
							selectCarQuery.setSubID("");
						}
					}
				default:
					break;

				}
			}

			((SelectCarAdapter) adapter).setCheck(-1);
			// Clears the rows before reloading. The REFRESH action resets the request to page 1.
			adapter.clear();
			loadData(PullToRefreshView.FreshActionType.REFRESH);
		} else if (type != null && ("order".equals(type) || "saleorder".equals(type))) {
			// Three checks come before returning: the list is not empty, a row is checked, and the
			// checked position still holds an item.
			if (adapter.size() <= 0) {
				Utils.toast(this, "没有车辆可以选择");
				return;
			}
			if (((SelectCarAdapter) adapter).getCheck() == -1) {
				Utils.toast(this, "请挑选车辆！");
				return;
			}
			final SaleWorkSelectCar item = (SaleWorkSelectCar) adapter.getItem(((SelectCarAdapter) adapter).getCheck());

			if (item == null) {
				Utils.toast(this, "请挑选车辆！");
				return;
			}

			// Returned under the key initData reads, so a caller that passes it back reopens this
			// screen with the same row checked.
			int selectId = ((SelectCarAdapter) adapter).getCheck();
			Intent intent = new Intent().putExtra("carId", item.getFldCarID())
					.putExtra("selectId", selectId)
					.putExtra("brand", item.getFldCarName())
					.putExtra("plate", item.getFldPlate())
					.putExtra("vin", item.getFldVin())
					.putExtra("price", Utils.toString(item.getFldSalesPrice()))
					.putExtra("state", item.getIsSaled())
					.putExtra("FldPic1", Utils.toString(item.getFldPic1()))
					.putExtra("payStatus", Utils.toString(item.getPayStatus()))
					.putExtra("RegionName", Utils.toString(item.getFldRegionName()))
					.putExtra("FldSubName", Utils.toString(item.getFldSubName()))
					.putExtra("IsSaled", Utils.toString(item.getIsSaled()))
					.putExtra("fldReservedPrice", Utils.toString(item.getFldReservedPrice()))
					.putExtra("realStatus", Utils.toString(item.getRealStatus()))
					// 将车辆的信息传递回去
					.putExtra("SaleWorkSelectCar",item);

			setResult(113, intent);
			finish();
		} else if (type != null && type.equals("Sale")) {
			// selectedArr keeps its keys in ascending order, so both strings follow row position.
			// Entries 2 to car 101 and 5 to car 205 give key "2,5" and val "101,205".
			SparseArray<Integer> sparseArray = ((SelectCarAdapter) adapter).selectedArr;
			StringBuilder key = new StringBuilder();
			StringBuilder val = new StringBuilder();

			ArrayList<SaleWorkSelectCar> list = new ArrayList<SaleWorkSelectCar>();

			for (int i = 0; i < sparseArray.size(); i++) {
				if (i < sparseArray.size() - 1) {
					key.append(sparseArray.keyAt(i) + ",");
					val.append(String.valueOf(sparseArray.valueAt(i)) + ",");
				} else {
					key.append(sparseArray.keyAt(i));
					val.append(sparseArray.valueAt(i));
				}
				// Items are looked up by their stored car ID in the current list, as sorting and
				// filtering move the positions.
				int position = indexOfCar(sparseArray.valueAt(i));
				if (position >= 0) {
					list.add((SaleWorkSelectCar) adapter.getItem(position));
				}
			}

			// An empty key means nothing is selected. carList can be shorter than key when a
			// stored car is not among the loaded rows.
			if ("".equals(key.toString())) {
				Utils.toast(SelectCarActivity.this, "请挑选车辆！");
				return;
			}

			Intent intent = new Intent().putExtra("key", key.toString())
					.putExtra("val", val.toString())
					.putExtra("carList", list);
			setResult(113, intent);
			finish();
		}
	}

	@Override
	public void onItemCheckedChanged(int position) {
		// Single-check types replace the checked position. In "Sale" mode a tap toggles the row in
		// selectedArr and stores its car ID, so onClick can find the car again after positions
		// change.
		if (type != null && ("order".equals(type) || "saleorder".equals(type) || "SaleWorkOrderFollowup".equals(type))) {
			((SelectCarAdapter) adapter).setCheck(position);
		} else if (type != null && "Sale".equals(type)) {
			if (((SelectCarAdapter) adapter).selectedArr.indexOfKey(position) >= 0) {
				((SelectCarAdapter) adapter).selectedArr.remove(position);
			} else {
				SaleWorkSelectCar item = (SaleWorkSelectCar) adapter.getItem(position);
				if (item != null) {
					((SelectCarAdapter) adapter).selectedArr.append(position, item.getFldCarID());
				}
			}
		}
		// Redraws in every mode so the check marks show the new state.
		adapter.notifyDataSetChanged();
	}

	/**
	 * Scans the loaded rows in order for the given car ID. A null ID, or a car that is not loaded,
	 * returns -1.
	 */
	private int indexOfCar(Integer fldCarId) {
		for (int i = 0; i < adapter.size(); i++) {
			SaleWorkSelectCar car = (SaleWorkSelectCar) adapter.getItem(i);
			if (car != null && fldCarId != null && fldCarId.equals(car.getFldCarID())) {
				return i;
			}
		}
		return -1;
	}

	@Override
	protected void loadData(final PullToRefreshView.FreshActionType action) {
		// Every load uses a page size of 10.
		loadData(action, 10);
	}

	@Override
	protected void loadData(final PullToRefreshView.FreshActionType action, int pageSize) {
		if (request == null) {
			request = new SelectCarRequest();
		}
		// Builds the query only if no earlier sort call built one. queryType and the current user
		// ID are set only here and in sort.
		if (selectCarQuery == null) {
			selectCarQuery = new SelectCarQuery();
			selectCarQuery.setCurrentUserID(account.getUserId());
			if("saleorder".equals(type)){
				selectCarQuery.setQueryType(1);
			}else{
				selectCarQuery.setQueryType(2);
			}
		}
		// LOAD_MORE works out the page from the row count: 20 rows give page 3, and 25 rows also
		// give page 3, which fetches the partial page again. REFRESH restarts at page 1, and NONE
		// keeps the page the request already holds.
		if (action == PullToRefreshView.FreshActionType.LOAD_MORE) {
			int pageNo = adapter.size() / 10 + 1;
			request.setPageNo(pageNo);
		} else if (action == PullToRefreshView.FreshActionType.REFRESH) {
			request.setPageNo(1);
		}

		//条件查询
		if (carname != null) {
			selectCarQuery.setBrandName(carname);
		}
		if (carseries != null) {
			selectCarQuery.setSeriesName(carseries);
		}
		if (carmodel != null) {
			selectCarQuery.setModelName(carmodel);
		}
		request.setCarSelectWhereQuery(selectCarQuery);

		noMoreData = false;
		box.show(adapter.size(), true, false);
		// Read after the page is set, so both callbacks, which run later, use this request's page
		// even if another load changes request in the meantime.
		final int pageNo = request.getPageNo();
		soService.getSelectCarData(request, new BussinessCallBack<List<SaleWorkSelectCar>>() {
			@Override
			public void onSuccess(ResponseInfo<List<SaleWorkSelectCar>> responseInfo) {
				// The page number is the one this request was sent with.
				fillAdapter(action, this, responseInfo, pageNo, 10);
			}

			@Override
			public void onBussinessException(int errorCode, String errorMessage) {
				box.show(adapter.size(), false, true);
				Utils.toast(SelectCarActivity.this, errorMessage);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				fillFinish(pageNo);
			}

		});
	}
}

/*
 * Shows a paged list of in-stock cars and lets the user tick one, returning its car ID and list
 * position to the caller under result code 121. The filter panel and the sort bar both write into
 * one shared SelectCarQuery. loadData attaches that query to a SelectCarRequest and asks
 * SaleOrderManageService for a page, and each filter or sort change reloads from page 1. Tapping a
 * row opens the vehicle detail screen, while ticking its check control marks it as the choice.
 * bindView sets the account and service before its first loadData call, because loadData reads
 * both.
 */
package com.beldetor.activity.sale.workorder;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.beldetor.R;
import com.beldetor.activity.car.vehicle.VehicleDetailActivity;
import com.beldetor.activity.common.BaseListActivity;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.adapter.sale.SaleSelectCarAdapter;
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

/**
 * 销售工单 选择车辆
 */
public class SaleSelectCarActivity extends BaseListActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener,
		SaleSelectCarAdapter.OnItemCheckedChangedListener,
		SortHelper.OnItemSortListener {

	private LinearLayout llSort;
	private Account account;
	private SaleOrderManageService soService;
	private SelectCarRequest request;
	private SelectCarQuery selectCarQuery;
	private int carID;
	/**
	 * -1 means no row is preselected; initAdapter only marks a row when this is above -1.
	 */
	private int position = -1;
	/**
	 * Handed to the adapter; when it equals "salework", the first query created in loadData gets
	 * query type 1.
	 */
	private String type;

	// 筛选
	private SelectHelper selectHelper;
	// 排序
	private SortHelper sortHelper;
	

	@Override
	protected int getContentView() {
		return R.layout.activity_select_car;
	}

	@Override
	protected void initData() {
		// Each extra is read only when present, so a missing "position" keeps the -1 default.
		Intent intent = getIntent();
		if (intent != null) {
			if (intent.hasExtra("carID")) {
				carID = intent.getIntExtra("carID", 0);
			}
			if (intent.hasExtra("position")) {
				position = intent.getIntExtra("position", -1);
			}
			if (intent.hasExtra("type")) {
				type = intent.getStringExtra("type");
			}
		}
	}

	@Override
	protected void initAdapter() {
		adapter = new SaleSelectCarAdapter(this, R.layout.item_select_car, type,
				new ArrayList<SaleWorkSelectCar>());
		
		// Restores the check on the row passed in, so reopening with the position returned earlier
		// shows the same pick.
		if(position > -1){
			((SaleSelectCarAdapter)adapter).setCheck(position);
		}
		((SaleSelectCarAdapter) adapter)
				.setOnItemCheckedChangedListener(this);
	}

	@Override
	protected void bindView() {		
		llSort = (LinearLayout) findViewById(R.id.llSort);

		account = LoginService.getCurrentUser(this);
		soService = ServiceUtils.getService(this, SaleOrderManageService.class);

		// Runs before the filter and sort helpers are built; loadData uses neither, but it needs
		// the account set just above.
		this.loadData(PullToRefreshView.FreshActionType.NONE);

		selectHelper = new SelectHelper(this, llSort, this)
				.add(SelectHelper.SelectorType.CAR_BRAND)
				.add(SelectHelper.SelectorType.CAR_MODEL)
				.add(SelectHelper.SelectorType.CAR_COLOR)
				.add(SelectHelper.SelectorType.CAR_YEAR)
				.add(SelectHelper.SelectorType.LI_CHENG)
				.add(SelectHelper.SelectorType.PAIFANG)
				.add(SelectHelper.SelectorType.SALE_PRICE)
				.add(SelectHelper.SelectorType.PRICE_STATUS)
				.add(SelectHelper.SelectorType.USER_REGION_SUB).init();

		// 默认排序0、价格1、车龄2、里程3
		sortHelper = new SortHelper(this, this)
				.add(Sorter.SorterType.DEFAULT, "0")
				.add(Sorter.SorterType.PRICE, "1")
				.add(Sorter.SorterType.CAR_YEAR, "2")
				.add(Sorter.SorterType.LI_CHENG, "3")
				.add(Sorter.SorterType.SELECT).init();

		// The sort grid goes into the same llSort container that the filter helper was given.
		llSort.addView(sortHelper.gridView);
	}

	@Override
	protected void setTitle() {
		new ActivityHeaderHelper(this).initHeader("在库车辆", true, "确认", true, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int selectPosition = ((SaleSelectCarAdapter) adapter).getCheck();
				
				// An empty list or a check index outside 0..size-1 (for example -1 when nothing is
				// ticked) stops here with a prompt.
				if (!Utils.listIsValid(adapter.getmDatas()) || selectPosition >= adapter.size() || selectPosition < 0) {
					Utils.toast(SaleSelectCarActivity.this, "请挑选一款车型！");
					return;
				}

				SaleWorkSelectCar item = (SaleWorkSelectCar) adapter
						.getItem(selectPosition);

				if (item == null) {
					Utils.toast(SaleSelectCarActivity.this, "请挑选一款车型！");
				} else {
					Intent intent = new Intent()
							.putExtra("carID", item.getFldCarID()).putExtra(
									"position", selectPosition);

					// Returns both the car ID and the row index; passing the index back as the
					// "position" extra re-checks that row.
					setResult(121,
							intent);
					finish();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the filter commit button acts here: it closes the panel, then copies every
		// selector's value into the shared query.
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
					selectCarQuery
							.setBrandName(selectHelper
									.computeNoEditedSelector(selector));
					break;
				case CAR_MODEL:
					selectCarQuery
							.setModelName(selectHelper
									.computeNoEditedSelector(
											selector,
											getResources().getStringArray(
													R.array.car_model)));
					break;
				case CAR_COLOR:
					selectCarQuery
							.setColorID(selectHelper
									.computeNoEditedSelector(selector));
					break;
				case CAR_YEAR:
					// Range selectors yield a two-element array of start and end; each bound goes
					// through Utils.floatIsNull before being set.
					Float[] floats = selectHelper
							.computeEditedSelector(selector);
					selectCarQuery.setCarAgeStart(Utils.floatIsNull(floats[0]));
					selectCarQuery.setCarAgeEnd(Utils.floatIsNull(floats[1]));
					break;
				case LI_CHENG:
					Float[] licheng = selectHelper
							.computeEditedSelector(selector);
					selectCarQuery.setKmStart(Utils.floatIsNull(licheng[0]));
					selectCarQuery.setKmEnd(Utils.floatIsNull(licheng[1]));
					break;
				case PAIFANG:
					selectCarQuery
							.setEmissionStdID(selectHelper
									.computeNoEditedSelector(selector));
					break;
				case SALE_PRICE:
					floats = selectHelper
							.computeEditedSelector(selector);
					selectCarQuery.setPriceStart(Utils.floatIsNull(floats[0]));
					selectCarQuery.setPriceEnd(Utils.floatIsNull(floats[1]));
					break;
				case PRICE_STATUS:
					selectCarQuery.setPriceStatus(selectHelper
							.computeNoEditedSelector(selector));
					break;
				case USER_REGION_SUB:
					// The value is a comma-separated region and sub ID: "3,7" sets region 3 and
					// sub 7, while "3" sets region 3 and an empty sub. A null value leaves both
					// untouched.
					if (selectHelper
							.computeNoEditedSelector(selectors.get(i)) != null) {
						String[] str = selectHelper.computeNoEditedSelector(
								selectors.get(i)).split(",");
						selectCarQuery.setRegionID(IsNullString.isNull(
								str[0]));
						if (str.length > 1) {
							selectCarQuery.setSubID(IsNullString.isNull(
									str[1]));
						} else {
							selectCarQuery.setSubID("");
						}
					}
					break;
				}
			}
			// REFRESH makes loadData request page 1 with the new conditions.
			loadData(PullToRefreshView.FreshActionType.REFRESH);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A row tap only opens the detail screen with type 1; ticking a row arrives through
		// onItemCheckedChanged instead.
		SaleWorkSelectCar item = (SaleWorkSelectCar) adapter
				.getItem(position);
		
		if (item != null) {			
			Intent intent = new Intent(this, VehicleDetailActivity.class).	
					putExtra("id", item.getFldCarID()).
					putExtra("type", 1);
			
			startActivity(intent);
		}
	}

	@Override
	public void onItemCheckedChanged(int position) {
		((SaleSelectCarAdapter) adapter).setCheck(position);
		// The adapter keeps one checked index, so redrawing all rows moves the mark from the old
		// row to the new one.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void sort(Sorter sorter, int position) {
		if (request == null) {
			request = new SelectCarRequest();
			selectCarQuery = new SelectCarQuery();			
			selectCarQuery.setCurrentUserID(account.getUserId());
		}
		// Position 4 is the fifth entry, SELECT, which was added without a code. It toggles the
		// filter window instead of sorting, so it never reaches parseInt.
		if (position == 4) {
			selectHelper.showOrDismiss(!selectHelper.window.isShowing());
			return;
		} else {
			// A sorter without a default sort sends an empty style. Otherwise the style is "asc"
			// or "desc", and the code string becomes the order number, e.g. "1" orders by price.
			if (sorter.getDefaultSort() == null) {
				selectCarQuery.setOrderStyle("");
				selectCarQuery.setOrderName(Integer.parseInt(sorter.getCode()));
			} else {
				selectCarQuery
						.setOrderStyle(sorter.isAsc() ? Sorter.SortStatus.ASC
								.name().toLowerCase()
								: Sorter.SortStatus.DESC.name().toLowerCase());
				selectCarQuery.setOrderName(Integer.parseInt(sorter.getCode()));
			}
		}
		loadData(PullToRefreshView.FreshActionType.REFRESH);
	}

	@Override
	protected void loadData(PullToRefreshView.FreshActionType action) {		
		// Pages are fixed at 10 items, and the LOAD_MORE page arithmetic depends on that size.
		this.loadData(action, 10);
	}

	@Override
	protected void loadData(final PullToRefreshView.FreshActionType action, int pageSize) {
		// The dialog is built once and reused on every later load.
		if (progressDialog == null) {
			progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
		}
		progressDialog.show();

		if (request == null) {
			request = new SelectCarRequest();
		}
		// The query is built on the first load only, carrying the current user's ID and, for
		// "salework", query type 1.
		if (selectCarQuery == null) {
			selectCarQuery = new SelectCarQuery();
			if("salework".equals(type)) {
				selectCarQuery.setQueryType(1);
			}			
			selectCarQuery.setCurrentUserID(account.getUserId());
		}

		if (action == PullToRefreshView.FreshActionType.LOAD_MORE) {			
			// The next page comes from the items already shown: 25 items gives 25/10+1 = 3, and 20
			// items also gives 3. Every other action restarts at page 1.
			request.setPageNo(((adapter.size() / 10) + 1));
		} else {
			request.setPageNo(1);
		}

		request.setCarSelectWhereQuery(selectCarQuery);
		// Captured as final so the callbacks work with the page this call requested.
		final int pageNo = request.getPageNo();
		noMoreData = false;
		box.show(adapter.size(), true, false);
		soService.getSelectCarData(request,
				new BussinessCallBack<List<SaleWorkSelectCar>>() {
					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(
							ResponseInfo<List<SaleWorkSelectCar>> responseInfo) {
						// Hands the page number and size 10 to the base class, which places the
						// results according to the action.
						fillAdapter(action, this, responseInfo,
								pageNo, 10);
					}

					@Override
					public void onBussinessException(int errorCode,
							String errorMessage) {
						// On a business error the status box is redrawn with its error flag, and
						// the server message is shown.
						box.show(adapter.size(), false, true);
						Utils.toast(SaleSelectCarActivity.this, errorMessage);
					}

					@Override
					public void onFinish() {
						// Dialog dismissal and fillFinish sit in the shared finish hook rather
						// than in the success or error handler.
						super.onFinish();
						progressDialog.dismiss();
						fillFinish(pageNo);
					}
				});
	}
}

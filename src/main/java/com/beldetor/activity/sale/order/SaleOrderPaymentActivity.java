/*
 * Lets the user apply for finance collection on a sold car. On start it loads the sale order
 * detail for the car id and shows the sale amount and collection status. If the order is closed,
 * already collected, being returned or already applied for, it alerts and closes the screen. The
 * user adds payment items one at a time through PayAmountActivity, which returns each item via
 * onActivityResult, and can swipe an item away to delete it. The title bar's submit button sends
 * all items plus their total in one ReceiverPaymentTotalRequest.
 */
package com.beldetor.activity.sale.order;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.buy.order.PayAmountActivity;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.adapter.PaymentAdapter;
import com.beldetor.dto.sale.ReceiverPaymentRequest;
import com.beldetor.dto.sale.ReceiverPaymentTotalRequest;
import com.beldetor.dto.sale.SalesOrderDetailRequest;
import com.beldetor.entity.OrderPaymentList;
import com.beldetor.entity.sale.SaleOrderDetail;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.swipemenulistview.SwipeMenu;
import com.beldetor.library.view.swipemenulistview.SwipeMenuCreator;
import com.beldetor.library.view.swipemenulistview.SwipeMenuItem;
import com.beldetor.library.view.swipemenulistview.SwipeMenuListView;
import com.beldetor.service.sale.SalesOrderService;
import com.lidroid.xutils.http.ResponseInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 申请收款
 */
public class SaleOrderPaymentActivity extends BaseActivity implements View.OnClickListener {

	private TextView tvOrderPrice, tvAmount, tvState;
	private PaymentAdapter mAdapter;
	private SwipeMenuListView mListView;
	
	/**
	 * Both extras are optional: carId defaults to 0 and opt stays null, and opt is only forwarded
	 * to PayAmountActivity.
	 */
	private Intent intent;
	private int carId;
	private String opt;
	private Account account;
	
	private RelativeLayout rlPayment;
	/**
	 * Request code shared by startActivityForResult in onClick and the check in onActivityResult.
	 */
	private final int ACTION_ADD_COST = 120;
	private OrderPaymentList orderPaymentList;//费用信息
	/**
	 * Backing list of PaymentAdapter, so it must be changed before notifyDataSetChanged.
	 */
	private List<OrderPaymentList> orderPayList = new ArrayList<OrderPaymentList>();//费用集合
	
	private SalesOrderService salesOrderService;
	private SalesOrderDetailRequest request;
	/**
	 * Null until the detail call succeeds; applyPayment and onClick both check it before use.
	 */
	private SaleOrderDetail saleOrderInfo;//订单信息
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sale_order_payment);
		
		intent = getIntent();
		if (intent.hasExtra("carId")) carId = intent.getIntExtra("carId", 0);
		if (intent.hasExtra("opt")) opt = intent.getStringExtra("opt");
		
		new ActivityHeaderHelper(this).initHeader("申请财务收款", true, "提交", true, this);
		progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
		
		account = LoginService.getCurrentUser(this);
		salesOrderService = ServiceUtils.getService(this, SalesOrderService.class);
		
		initLayout();
		getSaleOrderInfo();
	}

	private void initLayout() {
		mListView = (SwipeMenuListView) findViewById(R.id.listView);
		
		tvOrderPrice = (TextView) findViewById(R.id.tvOrderPrice);
		tvAmount = (TextView) findViewById(R.id.tvAmount);
		tvState = (TextView) findViewById(R.id.tvState);
		
		rlPayment = (RelativeLayout) findViewById(R.id.rlPayment);
		rlPayment.setOnClickListener(this);
		
		// A row built from the item layout, with column titles, serves as a fixed header above the
		// payment items.
		View headerView = getLayoutInflater().inflate(R.layout.item_payment, null);
		TextView tvName = (TextView) headerView.findViewById(R.id.tvName);
		TextView tvMoney = (TextView) headerView.findViewById(R.id.tvAmount);
		TextView tvDate = (TextView) headerView.findViewById(R.id.tvDate);
		tvName.setText("收款项目名称");
		tvMoney.setText("金额(元)");
		tvDate.setText("日期");
		
		mListView.addHeaderView(headerView);
		
		mAdapter = new PaymentAdapter(SaleOrderPaymentActivity.this,orderPayList);
		mListView.setAdapter(mAdapter);
		
		// 侧滑删除
		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
						0x3F, 0x25)));
				// set item width
				deleteItem.setWidth(dp2px(50));
				// set a icon
				deleteItem.setIcon(R.mipmap.ic_delete);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		mListView.setMenuCreator(creator);

		// step 2. listener item click event
		mListView
				.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(int position, SwipeMenu menu,
							int index) {
						OrderPaymentList item = orderPayList.get(position);
						switch (index) {
						// Index 0 is the only menu item, the delete button added by the creator
						// above.
						case 0:// 删除
							orderPayList.remove(position);
							mAdapter.notifyDataSetChanged();
							break;
						}
						return false;
					}
				});
	}
	
	/** 车辆订单详情 */
	private void getSaleOrderInfo() {
		progressDialog.show();
		// The request object is created once and then reused, with only the car id set.
		if(request == null) request = new SalesOrderDetailRequest();
		request.setCarID(carId);
		
		salesOrderService.getSalesOrderDetail(request, new BussinessCallBack<SaleOrderDetail>() {
			@Override
			public void onBussinessException(int errCode, String errMessage) {
				Utils.toast(SaleOrderPaymentActivity.this, errMessage);
			}
			
			@Override
			public void onSuccess(ResponseInfo<SaleOrderDetail> responseInfo) {
				saleOrderInfo = responseInfo.result;
				updateViewByData();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				progressDialog.dismiss();
			}
		
		});
	}
	
	private void updateViewByData(){
		if (saleOrderInfo != null) {
			tvOrderPrice.setText("销售价格：" + Utils.toString(saleOrderInfo.getCarSaleAmount()) + "元");
			// Both labels show the car sale amount; the amount due is not computed separately
			// here.
			tvAmount.setText("应收金额：" + Utils.toString(saleOrderInfo.getCarSaleAmount()) + "元");
			tvState.setText("收款状态：" + Utils.toString(saleOrderInfo.getSaleStatus()));
			
			// The checks run in order and only the first match alerts, and each alert closes the
			// screen once it is dismissed.
			if ("1".equals(saleOrderInfo.getStockStatus())) {
				Utils.alert(SaleOrderPaymentActivity.this, "已经结案，禁止申请收款", new Utils.AlertCallback() {
					public void afterAlert() {
						SaleOrderPaymentActivity.this.finish();
					}
				});
			} else if ("已收款".equals(saleOrderInfo.getSaleStatus()) || "部分收款".equals(saleOrderInfo.getSaleStatus())) {
				Utils.alert(SaleOrderPaymentActivity.this, "已经收过款，禁止申请收款", new Utils.AlertCallback() {
					public void afterAlert() {
						SaleOrderPaymentActivity.this.finish();
					}
				});
			} else if ("2".equals(saleOrderInfo.getApplicationReturnStatus())) {
				Utils.alert(SaleOrderPaymentActivity.this, "卖家退车中，禁止申请收款", new Utils.AlertCallback() {
					public void afterAlert() {
						SaleOrderPaymentActivity.this.finish();
					}
				});
			} else if ("1".equals(saleOrderInfo.getApplicationSellStatus())) {
				Utils.alert(SaleOrderPaymentActivity.this, "已经申请收过款，禁止申请收款", new Utils.AlertCallback() {
					public void afterAlert() {
						SaleOrderPaymentActivity.this.finish();
					}
				});
			} 
		}
	}
	
	/** 申请收款 */
	private void applyPayment() {
		// An empty item list stops here before any request is built.
		if (Utils.listIsValid(orderPayList) == false) {
			Utils.alert(this, "没有收款项目");
			return;
		}
		List<ReceiverPaymentRequest> receiverPaymentRequests = new ArrayList<ReceiverPaymentRequest>();
		BigDecimal totalPrice = BigDecimal.ZERO;
		for (OrderPaymentList orderPaymentList : orderPayList) {
			ReceiverPaymentRequest applyPaymentRequest = new ReceiverPaymentRequest();
			applyPaymentRequest.setCarId(carId + "");
			applyPaymentRequest.setCreator(account.getUserId());
			applyPaymentRequest.setPrice1(orderPaymentList.getPriceValue()+"");
			applyPaymentRequest.setDate1(orderPaymentList.getPriceDate());
			applyPaymentRequest.setPriceName(orderPaymentList.getPriceName());
			applyPaymentRequest.setPriceTypeId(orderPaymentList.getPriceTypeId());
			receiverPaymentRequests.add(applyPaymentRequest);
			// Items whose price text is not numeric add zero to the total. For example, "1000",
			// "250.5" and "abc" give a total of 1250.5.
			String price = Utils.toString(orderPaymentList.getPriceValue()).trim();
			totalPrice = totalPrice.add(Utils.isNumeric(price) ? new BigDecimal(price) : BigDecimal.ZERO);
		}
		// This check runs after the per-item requests are built; when the order detail never
		// loaded, nothing is sent and the screen closes.
		if (saleOrderInfo == null || saleOrderInfo.getCarSaleAmount() == null) {
			Utils.alert(this, "订单应收信息不能为空", new Utils.AlertCallback() {
				@Override
				public void afterAlert() {
					SaleOrderPaymentActivity.this.finish();
				}
			});
			return;
		}
		
		ReceiverPaymentTotalRequest totalRequest = new ReceiverPaymentTotalRequest();
		totalRequest.setCarId(String.valueOf(carId));
		totalRequest.setCreator(account.getUserId());
		totalRequest.setOpt("sale");
		// toPlainString keeps the total free of exponent notation when it is sent as text.
		totalRequest.setPrice1(totalPrice.toPlainString());
		totalRequest.setPaySalePirceLogList(receiverPaymentRequests);
		progressDialog.show();
		salesOrderService.applyTotalReceivePayment(totalRequest, new BussinessCallBack<Integer>() {

			@Override
			public void onBussinessException(int errCode, String errMessage) {
				Utils.toast(SaleOrderPaymentActivity.this, errMessage);
			}

			@Override
			public void onSuccess(ResponseInfo<Integer> responseInfo) {
				// Anything other than a positive integer result counts as failure, and the screen
				// stays open so the user can retry.
				if (responseInfo.result == null || !(responseInfo.result instanceof Integer) || responseInfo.result <= 0) {
					Utils.alert(SaleOrderPaymentActivity.this, "申请收款失败");
				} else {
					Utils.alert(SaleOrderPaymentActivity.this, "申请收款成功", new Utils.AlertCallback() {
						
						@Override
						public void afterAlert() {
							SaleOrderPaymentActivity.this.finish();
						}
					});
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				progressDialog.dismiss();
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.rlPayment) {
			// Passes the adapter's price type ids to the picker screen, which receives them under
			// "price_type_ids".
			Intent intent = new Intent(SaleOrderPaymentActivity.this,PayAmountActivity.class).putExtra("opt", opt).putExtra("price_type_ids", mAdapter.priceTypeIds);
			// The sale amount is forwarded only when it is known and positive.
			if (saleOrderInfo != null && saleOrderInfo.getCarSaleAmount() != null && saleOrderInfo.getCarSaleAmount() > 0) {
				intent.putExtra("carSaleAmount", saleOrderInfo.getCarSaleAmount());
			}
			startActivityForResult(intent,
					ACTION_ADD_COST);
		} else if (id == R.id.tvTitleRight) {
			applyPayment();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == ACTION_ADD_COST && resultCode == RESULT_OK){
			if(data != null){
				// Each successful return appends exactly one item, read from the serializable
				// "cost_info" extra.
				if(data.hasExtra("cost_info")){
					orderPaymentList = (OrderPaymentList) data.getSerializableExtra("cost_info");
					orderPayList.add(orderPaymentList);
					mAdapter.notifyDataSetChanged();
				}
			}
		} 
	}
	
	private int dp2px(int dp) {
		// Converts dp to pixels using the screen density and truncates the result, so 50 dp at
		// density 2.0 gives 100 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}
}

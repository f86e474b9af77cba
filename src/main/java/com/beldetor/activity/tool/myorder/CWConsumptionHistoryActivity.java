/*
 * Shows the signed-in merchant's consumption totals and one row per product. initLayout looks up
 * the current account and the history service, attaches the adapter, and makes the first request.
 * getHistoryData sends that request under a progress dialog. setTextVal fills in the totals, gives
 * the adapter its image URL prefix, and appends the rows. Tapping a row opens a detail screen
 * chosen by its product number.
 */
package com.beldetor.activity.tool.myorder;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.tool.myorder.adapter.ConsumptionHistoryAdapter;
import com.beldetor.activity.tool.myorder.anjiwuliu.CWLogisticsActivity;
import com.beldetor.activity.tool.myorder.dto.MyHistoryRequest;
import com.beldetor.activity.tool.myorder.entity.MyHistoryData;
import com.beldetor.activity.tool.myorder.service.HistoryService;
import com.beldetor.activity.tool.myorder.weibao.CWWeibaoHistoryActivity;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class CWConsumptionHistoryActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView tvTotalAmount,tvOrderNum;
	private ListView lvList;

	private ConsumptionHistoryAdapter adapter;
	/**
	 * This list is handed to the adapter's constructor; rows actually reach the adapter through
	 * addRows in setTextVal.
	 */
	private List<MyHistoryData.ProductList> list = new ArrayList<MyHistoryData.ProductList>();
	private HistoryService service;
	private MyHistoryRequest request;
	private Account userNameInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cw_activity_consumption_history);
		initLayout();
		new ActivityHeaderHelper(this).initHeader("消费历史记录", true);
	}
	
	private void initLayout(){
		lvList = (ListView) findViewById(R.id.lvList);
		tvTotalAmount = (TextView) findViewById(R.id.tvTotalAmount);
		tvOrderNum = (TextView) findViewById(R.id.tvOrderNum);


		// The current user must be loaded before getHistoryData, because the request is built from
		// this account's merchant id.
		userNameInfo = LoginService.getCurrentUser(this);
		service = ServiceUtils.getService(this, HistoryService.class);

		adapter = new ConsumptionHistoryAdapter(this, R.layout.item_consumption_history, list);
		lvList.setAdapter(adapter);

		getHistoryData();
		lvList.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {

	}

	private void getHistoryData(){
		// The request is built once and reused on every reload. It asks for page 1 with a page
		// size of 100, so only the first 100 records are ever requested.
		if(request == null){
			request = new MyHistoryRequest();
			request.setMemberShipID(String.valueOf(userNameInfo.getBeldetorPersonMerchantID()));
			request.setPageSize(100);
			request.setPageNo(1);
		}

		// The dialog is created on first use and shown again on later reloads; it cannot be
		// cancelled by the user.
		if(progressDialog == null){
			progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
		}
		progressDialog.show();
		service.getProductOrderHistoryList(request, new BussinessCallBack<MyHistoryData>() {
			@Override
			public void onBussinessException(int errorCode, String errorMessage) {
				Utils.toast(CWConsumptionHistoryActivity.this, errorMessage);
			}

			@Override
			public void onSuccess(ResponseInfo<MyHistoryData> responseInfo) {
				// A null result leaves the totals and the list as they were.
				if(responseInfo.result!=null)setTextVal(responseInfo.result);
			}

			@Override
			public void onFinish(){
				super.onFinish();
				// The dialog is dismissed in onFinish so that it closes after either a success or
				// a business error.
				progressDialog.dismiss();
			}
		});
	}

	private void setTextVal(MyHistoryData data){
		tvTotalAmount.setText(Utils.floatIsNull(data.getTotalAmount()));
		tvOrderNum.setText(Utils.floatIsNull(data.getTotalNotPayOrderNum()));
		// The prefix must be set before the rows are drawn, because the adapter builds each image
		// URL from it.
		adapter.setImgUrl(Utils.isNull(data.getImgUrl()));
		if(data.getProductList() != null){
			adapter.addRows(data.getProductList());
			adapter.notifyDataSetChanged();
		}
	}

	protected void onRestart() {
		super.onRestart();
		// Clearing first is required: setTextVal appends with addRows, so without this every
		// return to the screen would duplicate the rows.
		adapter.clear();
		getHistoryData();
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Product number "2" opens the maintenance history and "3" opens logistics. Any other
		// number, including an empty one, does nothing.
		if ("2".equals(Utils.isNull(adapter.getItem(position).getProductNo())))
			Utils.startActivity(CWConsumptionHistoryActivity.this, CWWeibaoHistoryActivity.class);
		else if ("3".equals(Utils.isNull(adapter.getItem(position).getProductNo())))
			Utils.startActivity(CWConsumptionHistoryActivity.this, CWLogisticsActivity.class);
	}

}

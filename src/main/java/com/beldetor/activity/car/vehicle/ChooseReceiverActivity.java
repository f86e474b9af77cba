/*
 * Lets the user search for and pick one receiver from a list loaded through
 * CarService.getReceivers, and hands the choice back to the caller. The first load builds a
 * CarReceiverRequest from the intent extras. Later refreshes reuse that request and change only
 * its search keyword. The canLoadData flag lets only one request run at a time. The async
 * callback's onFinish clears the flag, hides the dialog and resets the pull header, and tapping a
 * row only marks it until the header button confirms it.
 */
package com.beldetor.activity.car.vehicle;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.adapter.car.CarReceiverAdapter;
import com.beldetor.dto.car.CarReceiverRequest;
import com.beldetor.entity.car.CarReceiver;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.library.view.PullToRefreshView.FreshActionType;
import com.beldetor.service.car.CarService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class ChooseReceiverActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
	private EditText etSeach;
	private ListView listView;
	private PullToRefreshView refreshView;
	
	private CarService service;

	/**
	 * Title shown in the header by initHeader.
	 */
	private final String tag = "选择接收人";
	
	/**
	 * Built lazily on the first load and kept for the activity's life. Region, sub, menu and
	 * button codes are fixed at that point, and only the search name is updated on a refresh.
	 */
	private CarReceiverRequest req;
	private List<CarReceiver> list = new ArrayList<CarReceiver>();
	private CarReceiverAdapter adapter;
	
    private String menuCode;
	private String buttonCode;
	private String subId;
	private String regionId;
	private String search;//搜索关键字
	
	/*
	 * Control Data
	 */
	private ProgressDialog progressDialog;
	/**
	 * Set to false when a request starts and back to true only in the callback's onFinish. If
	 * onFinish is never reached, every later load just shows the busy toast.
	 */
	private boolean canLoadData = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_distributed);
		findViewById();
		
		Intent intent = getIntent();
        if (intent.hasExtra("menuCode")) {
            menuCode = getIntent().getStringExtra("menuCode");
        }
        if (intent.hasExtra("buttonCode")) {
            buttonCode = getIntent().getStringExtra("buttonCode");
        }
        // subId and regionId are read only as a pair. If either extra is missing, both stay null
        // and go into the request as null.
        if (intent.hasExtra("subId") && intent.hasExtra("regionId")) {
            subId = intent.getStringExtra("subId");
            regionId = intent.getStringExtra("regionId");
        }
        
		initLayout();
	}
	
	private void findViewById() {
		etSeach = (EditText) findViewById(R.id.etSeach);
		listView = (ListView) findViewById(R.id.listView);
		refreshView = (PullToRefreshView) findViewById(R.id.refreshView);
	}
	
	private void initLayout() {
		// Registers this activity as the listener for the "确定" right button, which onClick matches
		// by R.id.tvTitleRight.
		new ActivityHeaderHelper(this).initHeader(tag, true, "确定", true, this);
		
		etSeach.setOnEditorActionListener(this);
		
		service = ServiceUtils.getService(this, CarService.class);
		
		adapter = new CarReceiverAdapter(this, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		// With footer pulling off, loads come from this first call, a header pull and the search
		// key.
		refreshView.setCanPullFooter(false);
		// req is still null here, so this call builds the request and clears the list.
		loadData(FreshActionType.NONE);
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tvTitleRight) {// 确认
			// The checked position must be a real row index. With 5 rows, only 0 to 4 pass, and
			// any value outside that range, such as a negative one, gets the alert.
			if ((adapter.getCheckedPos() >= 0 && adapter.getCheckedPos() <= adapter.getCount() -1)) {
				CarReceiver receiver = adapter.getItem(adapter.getCheckedPos());
				// Result code 109 and the "receiver" extra are what the calling screen reads back
				// in onActivityResult.
				setResult(109, new Intent().putExtra("receiver", receiver));
				finish();
			} else {
				Utils.alert(this, "亲，你没有选择派发人");
			}
		}
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Both the unspecified action and the search action run a search. The keyword goes into
		// the field so that building or refreshing the request picks it up.
		if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
			search = etSeach.getText().toString().trim();
			// 搜索
			loadData(FreshActionType.REFRESH);
		}
		// Returning false does not consume the action, so the editor's default handling still
		// runs.
		return false;
	}
	
	protected void loadData(final FreshActionType action) {
		// A call made while a request is in flight is dropped after a toast. It is not queued.
		if (canLoadData) {
			canLoadData = false;
			// The dialog is created once and reused for every later load.
			if (progressDialog == null) {
				progressDialog = Utils.createProgressDialog(this, "查询中...");
			}
			
			progressDialog.show();
			
			if (req == null) {
				adapter.clear();
				adapter.notifyDataSetChanged();
				
				LoginService.getCurrentUser(this);
				req = new CarReceiverRequest();
				req.setRegionId(regionId);
				req.setSubId(subId);
				req.setSearchName(search);
				
				req.setMenuCode(menuCode);
				req.setButtonCode(buttonCode);
			} else if (action == FreshActionType.REFRESH) {
				adapter.clear();
				adapter.notifyDataSetChanged();
				req.setSearchName(search);
			}
			
			service.getReceivers(req, new BussinessCallBack<List<CarReceiver>>() {
				public void onSuccess(ResponseInfo<List<CarReceiver>> responseInfo) {
					List<CarReceiver> result = responseInfo.result;
					if (result != null) {
						// LOAD_MORE appends the returned rows, and every other action replaces the
						// list. A null result leaves the current rows untouched.
						if (action == FreshActionType.LOAD_MORE) {
							adapter.addRows(result);
						} else {
							adapter.clear();
							adapter.addRows(result);
						}
						adapter.notifyDataSetChanged();
					}
				}

				public void onBussinessException(int code, String message) {
					Utils.alert(ChooseReceiverActivity.this, message);
				}

				@Override
				public void onFinish() {
					// Runs once the call ends. Re-enabling loads here, not in onSuccess, keeps a
					// failed call from locking the screen.
					super.onFinish();
					progressDialog.dismiss();
					canLoadData = true;
					refreshView.revert(FreshActionType.NONE);
				}
			});
		} else {
			Utils.toast(this, "加载中，请稍后...");
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		loadData(FreshActionType.LOAD_MORE);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		loadData(FreshActionType.REFRESH);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only records the selection. The choice is returned when the header button is pressed.
		adapter.setCheckedPos(position);
	}
}

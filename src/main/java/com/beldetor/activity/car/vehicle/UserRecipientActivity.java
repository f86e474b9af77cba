/*
 * Lists the users who can act as receivers, lets one be checked, and returns that user's name and
 * id to the caller with result code 107. onCreate reads optional subId and regionId, binds the
 * list to UserRecipientAdapter and starts loading users from VehicleDetectionService at once.
 * Tapping a row stores its position in the adapter, and the header's 确定 action reads that position
 * in onClick. The search field is hidden and its editor action does nothing.
 */
package com.beldetor.activity.car.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.adapter.car.UserRecipientAdapter;
import com.beldetor.dto.car.GetUserListRequest;
import com.beldetor.entity.car.UserList;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.car.VehicleDetectionService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class UserRecipientActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {

	private EditText etSeach;
	private ListView listView;
	private UserRecipientAdapter userRecipientAdapter;
	private List<UserList> list = new ArrayList<UserList>();
	private Intent intent;

	private VehicleDetectionService vdService;
	private GetUserListRequest getUserListRequest;
	private Account account;
	private String subId;
	private String regionId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_recipient);

		// Non-cancelable dialog shown while the user list loads.
		progressDialog = Utils.createNotCanceledDialog(this, "加载中...");

		etSeach = (EditText) findViewById(R.id.etSeach);
		listView = (ListView) findViewById(R.id.listView);

		account = LoginService.getCurrentUser(this);
		intent = getIntent();
		
		// Both extras must be present or neither field is set; they are then sent as null in the
		// request.
		if (intent.hasExtra("subId") && intent.hasExtra("regionId")) {
			this.subId = intent.getStringExtra("subId");
			this.regionId = intent.getStringExtra("regionId");
		}
		etSeach.setVisibility(View.GONE);

		vdService = ServiceUtils.getService(this, VehicleDetectionService.class);
		userRecipientAdapter = new UserRecipientAdapter(this,
				R.layout.item_common_distribute, list);
		listView.setAdapter(userRecipientAdapter);
		listView.setOnItemClickListener(this);

		loadData();

		new ActivityHeaderHelper(this).initHeader("选择接收人", true, "确定", true, this);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}

	@Override
	public void onClick(View v) {
		// -1 means no row has been tapped yet.
		if (userRecipientAdapter.getCheckedPos() == -1) {
			Utils.toast(this, "请选择接收人");
			return;
		}
		
		UserList userList = userRecipientAdapter.getItem(userRecipientAdapter.getCheckedPos());
		
		Intent intent = new Intent();
		intent.putExtra("username", userList.getUserName());
		intent.putExtra("userId", userList.getUserId());
		// The caller must expect result code 107 and the extras "username" and "userId".
		setResult(107, intent);
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		userRecipientAdapter.setCheckedPos(position);
	}

	protected void loadData() {
		// The request is built once with fixed menu and button codes, so later calls reuse the
		// subId and regionId captured here.
		if (getUserListRequest == null) {
			getUserListRequest = new GetUserListRequest();
			getUserListRequest.setButtonCode("btn19");
			getUserListRequest.setMenuCode("0202");
			getUserListRequest.setRegionId(regionId);
			getUserListRequest.setSubId(subId);
		}

		progressDialog.show();
		vdService.getUserList(getUserListRequest,
				new BussinessCallBack<List<UserList>>() {
					@Override
					public void onSuccess(
							ResponseInfo<List<UserList>> responseInfo) {
						// A null result leaves the list unchanged.
						if (responseInfo.result != null) {
							userRecipientAdapter.addRows(responseInfo.result);
							userRecipientAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onBussinessException(int errorCode,
							String errorMessage) {
						Utils.toast(UserRecipientActivity.this, errorMessage);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						progressDialog.dismiss();
					}
				});
	}

}

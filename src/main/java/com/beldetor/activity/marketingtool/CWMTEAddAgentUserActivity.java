/*
 * Provides a form for adding or editing a broker user with name, phone and per-order commission.
 * When the intent carries a "BrokerUserModel" extra, the fields are prefilled and the header reads
 * as an edit; otherwise the header reads as an add and brokerUserModel stays null. On confirm, the
 * input is checked, a request is built, and either updateBrokerUser or addBrokerUser is called
 * through MarketingToolService, with a progress dialog shown until the callback's onFinish. A
 * successful edit returns RESULT_OK to the caller, while a successful add opens the QR code
 * screen. The address book button fills name and phone from a picked contact.
 */
package com.beldetor.activity.marketingtool;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.dto.marketingtool.AddBrokerUserRequest;
import com.beldetor.entity.marketingtool.AddBrokerUser;
import com.beldetor.entity.marketingtool.BrokerUserModel;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.marketingtool.MarketingToolService;
import com.lidroid.xutils.http.ResponseInfo;

public class CWMTEAddAgentUserActivity extends BaseActivity{
	//经纪人名称，手机号，每单佣金输入编辑框
	private EditText etPassword,etNewPassword,etConfirm;
	private TextView tvConfirm;
	private ImageView ivAddressBook;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cw_mt_activity_add_agent_user);
		
		initView();


		// Only this branch sets brokerUserModel, and the confirm handler uses it later to choose
		// between update and add.
		if(getIntent().hasExtra("BrokerUserModel")){
			brokerUserModel = (BrokerUserModel) getIntent().getSerializableExtra("BrokerUserModel");

			etPassword.setText(brokerUserModel.getBrokerUserName());
			etNewPassword.setText(brokerUserModel.getBrokerPhone());
			etConfirm.setText(""+brokerUserModel.getCommission());

			new ActivityHeaderHelper(this).initHeader("修改经纪人", true);
		}else{
			new ActivityHeaderHelper(this).initHeader("添加经纪人", true);
		}

		LoginService.getCurrentUser(this);


		tvConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddBrokerUserRequest adBrokerUserRequest = new AddBrokerUserRequest();
				// Fields are checked in order name, phone, commission; only the first empty one is
				// reported, and nothing is sent until all three pass.
				if(etPassword.getText().toString().equals("")){
					Utils.toast(CWMTEAddAgentUserActivity.this, "请输入经纪人名称");
				}else{
					adBrokerUserRequest.setBrokerUserName(etPassword.getText().toString().trim());
					if(etNewPassword.getText().toString().equals("")){
						Utils.toast(CWMTEAddAgentUserActivity.this, "请输入手机号");
					}else{
						adBrokerUserRequest.setBrokerPhone(etNewPassword.getText().toString().trim());
						if(etConfirm.getText().toString().equals("")){
							Utils.toast(CWMTEAddAgentUserActivity.this, "请输入每单佣金");
						}else{
							String commission = etConfirm.getText().toString().trim();
							// A value such as "12.5" parses to 12.5f, while "abc" throws, shows
							// the format toast and returns before any dialog or request.
							try{
								Float commissionF = Float.parseFloat(commission);
								adBrokerUserRequest.setCommission(commissionF);
							}catch (Exception e){
								Utils.toast(CWMTEAddAgentUserActivity.this, "每单佣金格式不正确");
								return;
							}

							MarketingToolService changePwdService = ServiceUtils.getService(CWMTEAddAgentUserActivity.this, MarketingToolService.class);

							// The dialog is created on the first confirm and reused on later ones;
							// both callbacks dismiss it in onFinish, whatever the outcome.
							if(progressDialog == null){
								progressDialog = Utils.createNotCanceledDialog(CWMTEAddAgentUserActivity.this, "添加中...");
							}
							progressDialog.show();


							//修改经纪人信息
							if(brokerUserModel != null && brokerUserModel.getId() > 0){
								adBrokerUserRequest.setId(brokerUserModel.getId());

								changePwdService.updateBrokerUser(adBrokerUserRequest, new BussinessCallBack<Integer>() {
									@Override
									public void onBussinessException(int errorCode, String errorMessage) {
										Utils.toast(CWMTEAddAgentUserActivity.this, errorMessage);
									}

									@Override
									public void onSuccess(ResponseInfo<Integer> responseInfo) {
										// With a null result, no alert is shown and the screen
										// stays open; onFinish still dismisses the dialog.
										if(responseInfo.result != null){
											Utils.alert(CWMTEAddAgentUserActivity.this, "修改成功", new Utils.AlertCallback() {
												@Override
												public void afterAlert() {
													Intent intent = new Intent();
													// The returned extra is the model as it was
													// received, not the values typed into the form.
													intent.putExtra("brokerUserModel", brokerUserModel);
													setResult(RESULT_OK, intent);
													finish();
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
							}else{
								changePwdService.addBrokerUser(adBrokerUserRequest, new BussinessCallBack<AddBrokerUser>() {
									@Override
									public void onBussinessException(int errorCode, String errorMessage) {
										Utils.toast(CWMTEAddAgentUserActivity.this, errorMessage);
									}

									@Override
									public void onSuccess(ResponseInfo<AddBrokerUser> responseInfo) {
										if(responseInfo.result != null){
											final AddBrokerUser addBrokerUser = responseInfo.result;
											// The name is taken from the untrimmed name field so
											// the QR screen can use it for the saved file name and
											// the share extra.
											addBrokerUser.setBrokerUserName(etPassword.getText().toString());

											Utils.alert(CWMTEAddAgentUserActivity.this, "添加成功", new Utils.AlertCallback() {
												@Override
												public void afterAlert() {
													// The form is finished after the QR screen starts,
													// so going back from that screen skips the form.
													Intent intent = new Intent(CWMTEAddAgentUserActivity.this,CWMTEMyQrCodeShowActvity.class);
													intent.putExtra("AddBrokerUser", addBrokerUser);
													startActivity(intent);
													finish();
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

						}
					}
				}
			}
		});
	}
	//	初始化控件，通讯录按钮用于从联系人中选择经纪人
	private void initView() {
		etPassword=(EditText) findViewById(R.id.etPassword);
		etNewPassword=(EditText) findViewById(R.id.etNewPassword);
		etConfirm=(EditText) findViewById(R.id.etConfirm);
		tvConfirm = (TextView) findViewById(R.id.tvConfirm);
		ivAddressBook = (ImageView) findViewById(R.id.ivAddressBook);

		ivAddressBook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 0; onActivityResult checks only the result code, not this code.
				Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 0);
			}
		});
	}

	private BrokerUserModel brokerUserModel;


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if(resultCode == RESULT_OK){
			ContentResolver reContentResolverol = getContentResolver();
			Uri contactData = data.getData();
			// The picked contact URI yields one contact row, from which the display name and the
			// id used for the phone lookup are read.
			Cursor cursor = managedQuery(contactData, null, null, null, null);
			cursor.moveToFirst();
			String username = cursor.getString(cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME));
			String contactId = cursor.getString(cursor.getColumnIndex(PhoneLookup._ID));

			//获取联系人的电话号码
			Cursor phone = reContentResolverol.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
			// Each phone row writes both fields, so for a contact with several numbers the last
			// row wins; with no phone rows neither field changes.
			while (phone.moveToNext()) {
				String usernumber = phone.getString(phone.getColumnIndex(Phone.NUMBER));
				if(Utils.stringIsValid(username)) etPassword.setText(username);
				if(Utils.stringIsValid(usernumber)) etNewPassword.setText(usernumber);

			}
			phone.close();
		}

	}


}

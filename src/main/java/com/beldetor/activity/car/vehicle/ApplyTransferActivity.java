/*
 * Collects a vehicle transfer request from a four-row form and sends it through the vehicle
 * detection service. onCreate reads the car id and the store and region ids from the launching
 * intent. initLayout then binds a store picker, a recipient picker and two date fields to the
 * LinearLayout rows of layoutBody, in that order. Pickers report back through onActivityResult. A
 * store pick rewrites the first row's text, and that row's text watcher clears a stale recipient
 * and points the recipient picker at the chosen store. The header submit button calls onClick,
 * which validates the fields, fills the shared request and sends it, closing the screen on
 * success.
 */
package com.beldetor.activity.car.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.form.ActivityInput;
import com.beldetor.dto.car.MoveCarApplicationRequest;
import com.beldetor.filter.constant.EnumConst;
import com.beldetor.filter.entity.common.SubsidiaryRegionByKeyword;
import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.filter.help.form.DateInput;
import com.beldetor.filter.help.form.InputResult;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.car.VehicleDetectionService;
import com.lidroid.xutils.http.ResponseInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 移库申请
 */
public class ApplyTransferActivity extends BaseActivity implements View.OnClickListener {
	
	private String userId;
	private String username;
	/**
	 * Car id from the "id" extra, sent as the request's cid; stays 0 when the extra is absent.
	 */
	private int id;
	private String subId;

	/**
	 * Origin store id from the "startSubId" extra, passed to the request unchanged.
	 */
	private String startSubId;
	private String regionId;
	private Account account;

	private VehicleDetectionService vdService;

	private CommonInputItem commonItem;
	private List<CommonInputItem> items = new ArrayList<CommonInputItem>();
	private LinearLayout layoutBody;
	/**
	 * Last store returned by the store picker; null until one is picked, and submit refuses to go
	 * on while it is null.
	 */
	private SubsidiaryRegionByKeyword subsidiaryRegionByKeyword;

	/**
	 * Created on the first submit and reused afterwards; every field is overwritten on each
	 * attempt.
	 */
	private MoveCarApplicationRequest request;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_transfer);
		layoutBody = (LinearLayout) findViewById(R.id.layoutBody);
		vdService = ServiceUtils.getService(this,VehicleDetectionService.class);
		
		Intent intent = getIntent();
		if (intent != null) {
			if (intent.hasExtra("id")) {
				this.id = intent.getIntExtra("id", 0);
			}
			if (intent.hasExtra("subId")
					&& intent.hasExtra("regionId")) {

				this.subId = intent.getStringExtra("subId");
				this.regionId = intent.getStringExtra("regionId");
			}
			if (intent.hasExtra("startSubId")) {
				this.startSubId = intent.getStringExtra("startSubId");
			}
		}

		// Must come after the intent reads, because initLayout copies subId and regionId into the
		// recipient picker's intent, and before the watcher below, which needs items.get(0).
		initLayout();
		setTitle(this);

        items.get(0).getCtrlView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every text change of the store row, including the one made in
                // onActivityResult; before any store is picked nothing happens.
                if(editable != null && subsidiaryRegionByKeyword != null){
                    // Picking a different store clears the recipient's id, name and displayed
                    // text; picking the same store again keeps them.
                    if(!TextUtils.equals(subId, subsidiaryRegionByKeyword.getSubId())){
                        userId = null;
                        username = null;
                        items.get(1).getCtrlView().setText("");
                    }
                    regionId = subsidiaryRegionByKeyword.getRegionId();
                    subId = subsidiaryRegionByKeyword.getSubId();

                    // Item 1 is the recipient picker; replacing its intent extras makes the next
                    // launch search recipients of the new store and region.
                    ActivityInput activityInput = (ActivityInput) items.get(1);
                    Intent intent = activityInput.getIntent();
                    if(intent.hasExtra("regionId")){
                        intent.removeExtra("regionId");
                    }
                    if(intent.hasExtra("subId")){
                        intent.removeExtra("subId");
                    }
                    intent.putExtra("regionId",regionId);
                    intent.putExtra("subId",subId);
                }
            }
        });
	}

	private List<View> views = new ArrayList<View>();
	/**
	 * layoutBody初始化
	 */
	private void initLayout(){
		// Only LinearLayout children are collected, in layout order; the i-th one becomes the i-th
		// item's row, so the layout needs at least four or views.get fails.
		int count = layoutBody.getChildCount();
		for(int i=0;i<count;i++){
			View view = layoutBody.getChildAt(i);
			if(view instanceof LinearLayout){
				views.add(view);
			}
		}

        // Request code 1010 must match onActivityResult; actions is already filled because field
        // initializers run at construction, before onCreate.
        commonItem = new ActivityInput(this, actions[0],true,new Intent(this, CWSearchRegionalStoreActivity.class),1010);
		items.add(commonItem);
		// The subId and regionId passed here come from the launching intent, possibly null, until
		// the store watcher replaces them.
		commonItem = new ActivityInput(this, actions[1],true, new Intent(ApplyTransferActivity.this, UserRecipientActivity.class).putExtra("subId",subId).putExtra("regionId", regionId), 107);
		items.add(commonItem);
		commonItem = new DateInput(actions[2],true,false,true);
		items.add(commonItem);
		commonItem = new DateInput(actions[3],true,false,true);
		items.add(commonItem);

		int i=0;
		for (CommonInputItem item : items) {
			item.setLayoutView(views.get(i));
			item.initCtrlView(this);
			i++;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(data == null){
			return;
		}
		
		// Recipient results are matched on the result code alone; missing extras keep the previous
		// values.
		if(resultCode == 107){
			if(data.hasExtra("userId")){
				userId = data.getExtras().getString("userId");
			}
			if(data.hasExtra("username")){
				username = data.getExtras().getString("username");
			}

			items.get(1).getCtrlView().setText(Utils.toString(username));

		}else if(requestCode == 1010
				&& resultCode == 1010){
			if(data.hasExtra("SubsidiaryRegionByKeyword")){
				// The selection is stored before setText so the text watcher, fired by setText,
				// sees the new store.
				subsidiaryRegionByKeyword = (SubsidiaryRegionByKeyword) data.getSerializableExtra("SubsidiaryRegionByKeyword");
                items.get(0).getCtrlView().setText(subsidiaryRegionByKeyword.getRegionName() + "  "+ subsidiaryRegionByKeyword.getSubName());
			}
		}
	}

	/**
	 * 初始化header
	 */
	private void setTitle(View.OnClickListener cll){
		// This activity is the click listener, so the submit button lands in onClick.
		new ActivityHeaderHelper(this, true).initHeader("移库申请", true, "提交", true,cll);
	}
	
	@Override
	public void onClick(View view) {
		account = LoginService.getCurrentUser(this);
		
		if(request == null){
			request = new MoveCarApplicationRequest();
		}
		
		// getValue runs for every item, but only the date rows can abort here, on an ERROR result;
		// the pickers are checked below.
		for(int i=0; i<items.size(); i++){
			commonItem = items.get(i);
			InputResult value = commonItem.getValue(this);
			if(commonItem instanceof ActivityInput){
				// activity控件不做验证。
				continue;
			}
			
			if (value.getType() == EnumConst.ResultType.ERROR) {
				return ;
			} else if(value.getType() == EnumConst.ResultType.DEFAULT){
			}
		}

		// The store must come from the picker; text alone in the row is not accepted.
		if(subsidiaryRegionByKeyword ==null || TextUtils.isEmpty(subsidiaryRegionByKeyword.getSubId())){
			Utils.toast(this, "请选择专卖店！");
			return;
		}else{
			request.setEndFldSubID(subsidiaryRegionByKeyword.getSubId());
		}

		if(userId == null){
			Utils.toast(this, "接收人不能为空！");
			return;
		}

		String strStartTime = items.get(2).getCtrlView().getText().toString().trim();
		String strEndTime = items.get(3).getCtrlView().getText().toString().trim();
		if(!Utils.stringIsValid(strStartTime) || !Utils.stringIsValid(strEndTime)){
			// If the departure text is valid the arrival one must be empty, so the arrival field
			// is named; otherwise the departure field is.
			Utils.toast(this, new StringBuilder().append("亲，").append(Utils.stringIsValid(strStartTime) ? "计划到达时间" : "计划发车时间").append("不能为空!").toString());
			return;
		}

		// Both date rows must hold year-month-day hour:minute text; a parse failure stops the
		// submit.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date startTime = null;
		Date endTime = null;
		try {
			startTime = sdf.parse(strStartTime);
			endTime = sdf.parse(strEndTime);
		} catch (Exception e) {
			Utils.toast(this, "亲,时间格式错误，请重新选择！");
			return;
		}

		// Equal times pass; only an arrival strictly before departure is rejected.
		if(endTime.before(startTime)){
			Utils.toast(this, "亲,计划发车时间应该早于计划到达时间!");
			return;
		}

		// Formatting the parsed dates back sends normalized strings in the same pattern.
		request.setpStartTime(sdf.format(startTime));
		request.setpEndTime(sdf.format(endTime));

		request.setEndSellManager(userId);
		request.setCid(id);
		request.setStartSellManager(account.getUserId());
		request.setStartFldSubID(startSubId);
		
		// Built once and reused; onFinish dismisses it after either outcome.
		if(progressDialog == null){
			progressDialog = Utils.createProgressDialog(this, "移库申请中...");
		}
		progressDialog.show();
		vdService.moveCar(request,new BussinessCallBack<String>(){

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Utils.toast(ApplyTransferActivity.this, "移库申请成功！");
				finish();
			}

			@Override
			public void onBussinessException(int errorCode, String errorMessage) {
				Utils.toast(ApplyTransferActivity.this, errorMessage);
			}
			
			@Override
			public void onFinish(){
				super.onFinish();
				progressDialog.dismiss();
			}
		});
	}

	/**
	 * Row labels, in the same order as the items built in initLayout.
	 */
	private String[] actions = {"专卖店", "接收人", "计划发车时间", "计划到达时间"};
}

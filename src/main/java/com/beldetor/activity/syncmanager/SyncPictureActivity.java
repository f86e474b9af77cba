/*
 * Publishes one car to external platforms. On create it reads carId, originalCertificate and a
 * CarPublishRetailModel from the intent, then loads a car summary and, from that request's
 * onFinish, the platform list, so both loads run one after the other under one progress dialog.
 * The platform rows held by platformListAdapter are the shared state: row taps may open a picker
 * that stores a contact account on a row, and the upload button turns the checked rows into one
 * create-task request. A non-empty reply sets RESULT_OK and closes the screen. The platform list
 * is loaded again whenever the activity restarts.
 */
package com.beldetor.activity.syncmanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.common.CommonHasTitleViewX5WebActivity;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.adapter.vehiclesync.PlatformListAdapter;
import com.beldetor.dto.vehiclesync.CarModelRequest;
import com.beldetor.dto.vehiclesync.OtherParmsRequest;
import com.beldetor.dto.vehiclesync.PlateParmsRequest;
import com.beldetor.dto.vehiclesync.PublishPlatformListRequest;
import com.beldetor.dto.vehiclesync.PuhlisCarCreateTaskRequest;
import com.beldetor.entity.vehiclesync.CarPublishRetailModel;
import com.beldetor.entity.vehiclesync.PublishPlatformList;
import com.beldetor.entity.vehiclesync.PuhlisCarCreateTask;
import com.beldetor.entity.vehiclesync.SyncCarModel;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.NoScrollListView;
import com.beldetor.service.vehiclesync.VehicleSyncService;
import com.beldetor.util.html.local.impl.WorkHtmlModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步图集
 */
public class SyncPictureActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView tvBrand;
	private SimpleDraweeView ivPic;
	private TextView tvPlate;
	private TextView tvStorageAge;
	private TextView tvSub;
	private TextView tvSalesPrice;
	private TextView tvSuccessfulFailureCount;
	private TextView tvSync;
	private TextView tvShowDetail;
	private VehicleSyncService vehicleSyncService;
	/**
	 * Stays null until the first load returns a result, and the upload button does nothing while
	 * it is null.
	 */
	private SyncCarModel syncCarModel;
	private NoScrollListView lvSelectCarList;
	private int carId;
	/**
	 * Read from the intent and copied unchanged into the task request.
	 */
	private String originalCertificate;
	/**
	 * Supplies the description and picture fields of the task request.
	 */
	private CarPublishRetailModel carPublishRetailModel;
	/**
	 * The current user; its group, sub and region ids scope both the platform list request and the
	 * task request.
	 */
	private Account account;
	/**
	 * Starts empty. Its rows from getData() are read by onItemClick and onClick and are replaced
	 * by each non-empty platform load.
	 */
	private PlatformListAdapter platformListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cw_activity_sync_picture);

		new ActivityHeaderHelper(this).initHeader("同步", true);
		// A missing extra gives 0, which is then sent in every request.
		carId = getIntent().getIntExtra("carId", 0);
		originalCertificate = getIntent().getStringExtra("originalCertificate");
		vehicleSyncService = ServiceUtils.getService(this, VehicleSyncService.class);
		progressDialog = Utils.createProgressDialog(this, "加载中...");
		account = LoginService.getCurrentUser(this);
		carPublishRetailModel = (CarPublishRetailModel) getIntent().getSerializableExtra("CarPublishRetailModel");
		// Views must be found before the load starts, because the callbacks write into them.
		initView();
		getSyncCarModelByCarID();

	}

	private void initView() {
		tvBrand = (TextView) findViewById(R.id.tvBrand);
		ivPic = (SimpleDraweeView) findViewById(R.id.ivPic);
		tvPlate = (TextView) findViewById(R.id.tvPlate);
		tvStorageAge = (TextView) findViewById(R.id.tvStorageAge);
		tvSub = (TextView) findViewById(R.id.tvSub);
		tvSalesPrice = (TextView) findViewById(R.id.tvSalesPrice);
		tvSuccessfulFailureCount = (TextView) findViewById(R.id.tvSuccessfulFailureCount);
		tvSync = (TextView) findViewById(R.id.tvSync);
		// The load callback later sets this view's text and background but never its visibility,
		// so it stays hidden.
		tvSync.setVisibility(View.GONE);
		tvShowDetail = (TextView) findViewById(R.id.tvShowDetail);
		lvSelectCarList = (NoScrollListView) findViewById(R.id.lvSelectCarList);
		lvSelectCarList.setOnItemClickListener(this);

		tvShowDetail.setOnClickListener(this);
		findViewById(R.id.tvImagesUpload).setOnClickListener(this);
		findViewById(R.id.tvMore).setOnClickListener(this);

		platformListAdapter = new PlatformListAdapter(this, R.layout.item_platform_list, new ArrayList<PublishPlatformList>());
		lvSelectCarList.setAdapter(platformListAdapter);
	}

	private void getSyncCarModelByCarID() {
		// This dialog stays open through the platform load, which only shows it when it is not
		// already showing and dismisses it in its own onFinish.
		progressDialog.show();
		vehicleSyncService.getSyncCarModelByCarID(new CarModelRequest(carId), new BussinessCallBack<SyncCarModel>() {
			@Override
			public void onBussinessException(int errorCode, String errorMessage) {
				Utils.toast(SyncPictureActivity.this, errorMessage);
			}

			@Override
			public void onSuccess(ResponseInfo<SyncCarModel> info) {
				if (info.result != null) {
					syncCarModel = info.result;
					tvBrand.setText(IsNullString.isNull(syncCarModel.getCarName()));
					// Joins plate, first-registration date and mileage with " | ", putting "--" in
					// place of any invalid part. For example, plate "A123", no date and km "3.5"
					// give "A123 | -- | 3.5万公里".
					String countText = "";
					if (Utils.stringIsValid(syncCarModel.getPlate())) {
						countText += syncCarModel.getPlate() + " | ";
					} else {
						countText += "-- | ";
					}
					if (Utils.stringIsValid(syncCarModel.getPlateFirstDate())) {
						countText += syncCarModel.getPlateFirstDate() + "上牌 | ";
					} else {
						countText += "-- | ";
					}
					if (Utils.stringIsValid(syncCarModel.getKm())) {
						countText += syncCarModel.getKm() + "万公里";
					} else {
						countText += "--";
					}
					tvPlate.setText(countText);
					tvStorageAge.setText("库龄：" + syncCarModel.getStorageAge());
					tvSub.setText("所在门店：" + IsNullString.isNull(syncCarModel.getSubName()));
					tvSalesPrice.setText(syncCarModel.getSalesPrice() + "元");

					// Builds the success and failure counts in red through Html.fromHtml; a null
					// state info is shown as (0).
					String successfulFailureCount = "";
					if (syncCarModel.getPublishCarStateInfo().getSuccessStateInfo() != null) {
						successfulFailureCount += "成功<font color='red'>（" + syncCarModel.getPublishCarStateInfo().getSuccessStateInfo().getCount() + "）</font>";
					} else {
						successfulFailureCount += "成功<font color='red'>（0）</font>  ";
					}
					if (syncCarModel.getPublishCarStateInfo().getFailStateInfo() != null) {
						successfulFailureCount += "失败<font color='red'>（" + syncCarModel.getPublishCarStateInfo().getFailStateInfo().getCount() + "）</font>";
					} else {
						successfulFailureCount += "失败<font color='red'>（0）</font>";
					}
					tvSuccessfulFailureCount.setText(Html.fromHtml(successfulFailureCount));
					tvSync.setText("同步");
					tvSync.setBackgroundResource(R.drawable.shape_textview_redcolor_border);
					ivPic.setImageURI(syncCarModel.getPic1());
					Utils.setListImageViewLayoutParams(SyncPictureActivity.this, ivPic);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Chains the platform load onto the end of this request, so the two run in
				// sequence rather than in parallel.
				getPublishPlatformList();
			}
		});
	}
	private void getPublishPlatformList(){
		// When reached through the chain, the dialog is already up; when called from onRestart, it
		// is shown here.
		if(!progressDialog.isShowing()){
			progressDialog.show();
		}
		PublishPlatformListRequest publishPlatformListRequest=new PublishPlatformListRequest();
		// The request carries every id as a string.
		publishPlatformListRequest.setCarID(String.valueOf(carId));
		publishPlatformListRequest.setGroupID(String.valueOf(account.getGroupID()));
		publishPlatformListRequest.setSubID(String.valueOf(account.getSubId()));
		publishPlatformListRequest.setRegionID(String.valueOf(account.getRegionId()));
		vehicleSyncService.getPublishPlatformList(publishPlatformListRequest, new BussinessCallBack<List<PublishPlatformList>>() {
			@Override
			public void onBussinessException(int errorCode, String errorMessage) {
				Utils.toast(SyncPictureActivity.this, errorMessage);
			}

			@Override
			public void onSuccess(ResponseInfo<List<PublishPlatformList>> info) {
				// An empty or invalid result leaves the current rows as they are. A non-empty one
				// replaces all rows with the response's objects, so an account picked earlier
				// survives only if the new objects carry one.
				if(Utils.listIsValid(info.result)){
					platformListAdapter.clear();
					platformListAdapter.addRows(info.result);
					platformListAdapter.notifyDataSetChanged();

				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Dismisses the dialog, whichever of the two loaders showed it.
				progressDialog.dismiss();
			}
		});
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tvImagesUpload) {
			// The tap is ignored until the car summary has loaded.
			if (syncCarModel != null) {
				PuhlisCarCreateTaskRequest puhlisCarCreateTaskRequest = new PuhlisCarCreateTaskRequest();
				puhlisCarCreateTaskRequest.setCarID(String.valueOf(carId));
				puhlisCarCreateTaskRequest.setIsPublish(String.valueOf(0));
				puhlisCarCreateTaskRequest.setOperator(account.getUserId());
				puhlisCarCreateTaskRequest.setOperatorName(account.getUserName());
				puhlisCarCreateTaskRequest.setGroupID(String.valueOf(account.getGroupID()));
				puhlisCarCreateTaskRequest.setBusinessCategory(account.getBusinessCategory());
				puhlisCarCreateTaskRequest.setSubID(account.getSubId());
				puhlisCarCreateTaskRequest.setRegionID(account.getRegionId());
				puhlisCarCreateTaskRequest.setCarDescription(carPublishRetailModel.getCarDescription());
				puhlisCarCreateTaskRequest.setPic1(carPublishRetailModel.getPic1());
				puhlisCarCreateTaskRequest.setPic2(carPublishRetailModel.getPic2());
				puhlisCarCreateTaskRequest.setPic3(carPublishRetailModel.getPic3());
				puhlisCarCreateTaskRequest.setPicVariable(carPublishRetailModel.getPicVariable());
				puhlisCarCreateTaskRequest.setOriginalCertificate(originalCertificate);
				List<PlateParmsRequest> plateParms = new ArrayList<>();
				// Turns false when a checked platform needs a contact but has none; nothing is
				// sent in that case.
				boolean isPublish=true;
				//判断用户是否选择平台
				for(int i=0;i<platformListAdapter.getData().size();i++){
					// Each checked row yields one PlateParmsRequest. For example, row A is checked
					// with IsNeedSalesUserID 1 and an account, B is unchecked, and C is checked
					// with IsNeedSalesUserID 0. That gives two entries: A with DealerID and
					// DealerName pairs, and C with only its platform info id.
					PublishPlatformList publishPlatformList=platformListAdapter.getData().get(i);
					if(publishPlatformList.isCheck()==true){
						// The first checked row that needs a contact but has none stops the loop
						// with a toast. Entries collected before it are dropped, because isPublish
						// is now false.
						if(publishPlatformList.getIsNeedSalesUserID()==1&&publishPlatformList.getAccount()==null){
							isPublish=false;
							Utils.toast(this,"请先绑定联系人！");
							break;
						}else if(publishPlatformList.getIsNeedSalesUserID()==1&&publishPlatformList.getAccount()!=null){
							PlateParmsRequest plateParmsRequest = new PlateParmsRequest();
							plateParmsRequest.setPublishPlatformInfoID(publishPlatformList.getPublishPlatformInfoID());
							List<OtherParmsRequest> otherParms = new ArrayList<>();
							OtherParmsRequest otherParmsRequest=new OtherParmsRequest();
							otherParmsRequest.setKey("DealerID");
							otherParmsRequest.setValue(publishPlatformList.getAccount().getUserId());
							otherParms.add(otherParmsRequest);
							otherParmsRequest=new OtherParmsRequest();
							otherParmsRequest.setKey("DealerName");
							otherParmsRequest.setValue(publishPlatformList.getAccount().getUserName());
							otherParms.add(otherParmsRequest);
							plateParmsRequest.setOtherParms(otherParms);
							plateParms.add(plateParmsRequest);

						}else {
							// Any other checked row sends only its platform info id.
							PlateParmsRequest plateParmsRequest = new PlateParmsRequest();
							plateParmsRequest.setPublishPlatformInfoID(publishPlatformList.getPublishPlatformInfoID());
							plateParms.add(plateParmsRequest);
						}
					}
				}
				if(isPublish==true){
					// No checked rows means an empty list, so the user is told to pick a platform
					// and nothing is sent.
					if(plateParms.size()==0){
						Utils.toast(this,"请选择发布平台！");
						return;
					}
					puhlisCarCreateTaskRequest.setPlateParms(plateParms);
					progressDialog.show();
					vehicleSyncService.puhlisCarCreateTask(puhlisCarCreateTaskRequest, new BussinessCallBack<List<PuhlisCarCreateTask>>() {
						@Override
						public void onBussinessException(int errorCode, String errorMessage) {
							Utils.toast(SyncPictureActivity.this, errorMessage);
							// The error path closes the dialog itself, and onFinish closes it
							// again.
							progressDialog.dismiss();
						}

						@Override
						public void onSuccess(ResponseInfo<List<PuhlisCarCreateTask>> info) {
							// Only a non-empty result counts as success. An empty result leaves
							// the screen open with no message.
							if (Utils.listIsValid(info.result)) {
								Utils.toast(SyncPictureActivity.this, "发布成功！");
								progressDialog.dismiss();
								setResult(Activity.RESULT_OK);
								finish();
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
		} else if (v.getId() == R.id.tvShowDetail) {
			// The detail screen receives the same carId, so it shows this car's result.
			Intent detailIntent = new Intent(this, SyncDetailActivity.class);
			detailIntent.putExtra("carId", carId);
			startActivity(detailIntent);
		} else if (v.getId() == R.id.tvMore) {
			Intent intent = new Intent(SyncPictureActivity.this, CommonHasTitleViewX5WebActivity.class);
			intent.putExtra("isShowRightBtn", false);
			// The page URL is built by WorkHtmlModel from the user's group, region and sub ids,
			// and the right button is hidden.
			intent.putExtra("url", new WorkHtmlModel(this).getBeldetorThirdPlatform(Utils.toString(account.getGroupID()),account.getRegionId(),account.getSubId()));
			startActivity(intent);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads the platform rows each time the activity comes back after being stopped, for
		// example on return from the detail or web screen started in onClick.
		getPublishPlatformList();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int i, long id) {
		// The alerts are checked in order: already published first, then bind state -1, then bind
		// state 0. An alert does not return, but the picker condition below needs publish-success
		// 0 and bind 1, so an alerted row never opens the picker.
		if(platformListAdapter.getData().get(i).getIsPublishSuccess()==1){
			Utils.alert(SyncPictureActivity.this, "亲，车辆当前正在该平台上展示不允许再次发布；");
		}else if(platformListAdapter.getData().get(i).getIsBind()==-1){
			Utils.alert(SyncPictureActivity.this, "亲，车辆上架需要先绑定平台账号；");
		}else if(platformListAdapter.getData().get(i).getIsBind()==0){
			Utils.alert(SyncPictureActivity.this, "亲，该平台绑定账号登录失败，请确认账号和密码是否正确；");
		}
		//平台可发布且已绑定时选择联系人
		if(platformListAdapter.getData().get(i).getIsPublishSuccess()==0&&platformListAdapter.getData().get(i).getIsBind()==1&&platformListAdapter.getData().get(i).getIsPublish()==1){

			// With a missing or invalid contact list, tapping an eligible row does nothing.
			if(Utils.listIsValid(platformListAdapter.getData().get(i).getPlatformUserModelList())){
				OptionsPickerView pvNoLinkOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
					@Override
					public void onOptionsSelect(int options1, int option2, int options3, View v) {
						// options1 indexes the same list given to setPicker, so the chosen contact
						// becomes this row's account, which onClick later sends. The row index i
						// is final so this listener can capture it.
						platformListAdapter.getData().get(i).setAccount(platformListAdapter.getData().get(i).getPlatformUserModelList().get(options1));
						platformListAdapter.notifyDataSetChanged();
					}
				}).build();
				// The picker's options are the row's contact objects themselves.
				pvNoLinkOptions.setPicker(platformListAdapter.getData().get(i).getPlatformUserModelList());
				pvNoLinkOptions.show();
			}
		}
	}
}

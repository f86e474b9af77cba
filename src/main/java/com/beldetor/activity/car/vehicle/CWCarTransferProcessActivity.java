/*
 * Shows the purchase transfer form for one car, with a photo list, and submits it through
 * OrderService. onCreate sizes the images from the screen width and fetches the first transfer
 * record for the car id in the "id" extra. That record fills the purchase price, date and buyer
 * labels. Tapping an image row remembers its position and starts the base class image flow, and
 * report() later stores the uploaded URL at that position. onClick validates the four inputs,
 * reads the checkboxes and remark, joins the image URLs with "|" and posts the request.
 */
package com.beldetor.activity.car.vehicle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.activity.help.form.ActivityInput;
import com.beldetor.business.common.photo.BasePhotoActivity;
import com.beldetor.business.component.speech.SpecchEditTextInput;
import com.beldetor.business.tool.carmodel.adapter.ImageAdapter;
import com.beldetor.dto.buy.TransferProcessRequest;
import com.beldetor.entity.TransferList;
import com.beldetor.filter.constant.EnumConst;
import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.filter.help.form.DateInput;
import com.beldetor.filter.help.form.EditInput;
import com.beldetor.filter.help.form.InputResult;
import com.beldetor.library.entity.ImageInfo;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.buy.OrderService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 采购过户
 */
public class CWCarTransferProcessActivity extends BasePhotoActivity implements
		View.OnClickListener,AdapterView.OnItemClickListener {
	private TextView tvOrderPrice;
	private TextView tvBuyDate;
	private TextView tvPayName;
	private CheckBox cbCheckName, cbCheckCar;
	private LinearLayout layoutBody;
	private LinearLayout layoutRemark;
	private SpecchEditTextInput remarkEditTextInput;
	private List<View> views = new ArrayList<View>();
	private List<CommonInputItem> items = new ArrayList<CommonInputItem>();
	private CommonInputItem commonItem;
	/**
	 * Used both as row labels and as the names that route values in onClick. Their order must
	 * match the LinearLayout rows in layoutBody.
	 */
	private String[] configNames = { "过户员", "过户时间","过户费用(元)", "过户代办费(元)" };
	private OrderService orderService;
	/**
	 * Index of the last tapped image row. onItemClick sets it and report() reads it; it stays -1
	 * until a row is tapped.
	 */
	private int position = -1;
	/**
	 * Backing list shared with the adapter. onClick reads the image URLs directly from it.
	 */
	private List<ImageInfo> imageInfos = new ArrayList<ImageInfo>();
	private ImageAdapter adapter;
	private ListView listView;
	private int carId = 0;
	/**
	 * Pipe-separated image URLs, rebuilt from imageInfos on each onClick.
	 */
	private String fileUrl="";
	/**
	 * 当前点击的图片
	 */
	private ImageInfo currImageInfo;

	/**图片的宽度*/
	private int imgWidth = 0;
	/**图片的高度*/
	private int imgHeight = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_transfer);
		orderService = ServiceUtils.getService(this, OrderService.class);
		WindowManager wm = this.getWindowManager();
		// Example: a 1080-pixel-wide display gives imgWidth 1050 and imgHeight ceil(1050 / 1.33) =
		// 790, roughly a 4:3 box.
		imgWidth = wm.getDefaultDisplay().getWidth() -  30;
		imgHeight = (int) Math.ceil(imgWidth / 1.33);
		init();
		initLayout();
		{
			// folder is set before the adapter is built and is then passed to it, so uploads and
			// the adapter use the same folder name.
			this.folder = "PurchaseTransfer";
			// Seed entry with an empty name and a null URL. report() treats a row with an empty
			// name as a slot that gets a new entry inserted rather than overwritten.
			imageInfos.add(new ImageInfo("", false, null));
			adapter = new ImageAdapter(this, R.layout.item_carimage_info,
					imageInfos);
			adapter.setFolder(this.folder);
			adapter.setDefAddPhoto(R.mipmap.icon_def_addphoto);
			adapter.setImgLayoutParams(imgWidth, imgHeight);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
		}
		new ActivityHeaderHelper(this, true).initHeader(
				"采购过户处理",// 标题
				true, // 返回按钮
				"提交", // 提交
				true, // 提交按钮
				this);
	}


	@Override
	protected void report(String url, String fileName) {

		if (Utils.stringIsValid(url)) {// 上传成功
			// An empty name means the tapped row holds no image yet, so a new entry carrying the
			// URL is inserted at that position. Otherwise the existing entry's URL is replaced in
			// place. An invalid URL changes nothing.
			if ("".equals(adapter.getItem(position).getName())) {
				ImageInfo item = new ImageInfo("", false, url);
				adapter.insertRow(item, position);
				adapter.notifyDataSetChanged();
			} else {
				ImageInfo item = adapter.getItem(position);
				item.setUrl(url);
				adapter.setRow(item, position);
				adapter.notifyDataSetChanged();
			}
		}
	}

	private void init() {
		tvOrderPrice = (TextView) findViewById(R.id.tvOrderPrice);
		tvBuyDate = (TextView) findViewById(R.id.tvBuyDate);
		tvPayName = (TextView) findViewById(R.id.tvPayName);
		layoutBody = (LinearLayout) findViewById(R.id.layoutBody);
		layoutRemark = (LinearLayout) findViewById(R.id.layoutRemark);
		cbCheckCar = (CheckBox) findViewById(R.id.cbCheckCar);
		cbCheckName = (CheckBox) findViewById(R.id.cbCheckName);
		listView=(ListView) findViewById(R.id.listView);

		remarkEditTextInput = new SpecchEditTextInput("备注：", false);
		remarkEditTextInput.setLinearLayout(layoutRemark);
		remarkEditTextInput.initView(this);

		Intent intent = getIntent();
		if (intent != null && intent.hasExtra("id")) {
			carId = intent.getIntExtra("id", 0);
		}
		if (carId>0){
			// The id is passed as a string because TransferProcessRequest.setCarID takes text.
			getBuyMessage(String.valueOf(carId));
		}
	}

	private void initLayout() {
		int count = this.layoutBody.getChildCount();
		for (int i = 0; i < count; ++i) {
			View view = this.layoutBody.getChildAt(i);
			if (view instanceof LinearLayout) {
				this.views.add(view);
			}
		}



		commonItem = new EditInput(this.configNames[0], true, 15);// 过户员
		items.add(commonItem);

		commonItem = new DateInput(this.configNames[1], true);// 过户时间
		items.add(commonItem);

		commonItem = new EditInput(this.configNames[2], true, 30,
				InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);// 过户费用
		items.add(commonItem);

		commonItem = new EditInput(this.configNames[3], true, 30,
				InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);// 过户代办费
		items.add(commonItem);


		int i = 0;
		for (CommonInputItem commonInputItem : this.items) {
			// Needs at least four LinearLayout rows in layoutBody, otherwise views.get(i) throws.
			commonInputItem.setLayoutView(this.views.get(i));
			commonInputItem.initCtrlView(this);
			++i;
		}
	}

	public void onClick(View v) {

        TransferProcessRequest tpRequest = new TransferProcessRequest();
        for (int i = 0; i < this.items.size(); ++i) {
            commonItem = this.items.get(i);
            if (commonItem.getLayoutView().getVisibility() == View.VISIBLE) {
                InputResult value = commonItem.getValue(this);
                // ActivityInput items skip validation. For any other item, ERROR ends the submit
                // before anything is sent, and DEFAULT leaves that field unset.
                if (!(commonItem instanceof ActivityInput)) {
                    if (value.getType() == EnumConst.ResultType.ERROR) {
                        return;
                    }
                    if (value.getType() == EnumConst.ResultType.DEFAULT) {
                        continue;
                    }
                }
				if (configNames[0].equals(commonItem.getName())) {// 过户员
					tpRequest.setTransferMember(String.valueOf(value.getResult()));
				} else if (configNames[1].equals(commonItem.getName())) {// 过户时间
					tpRequest.setTransferTime(String.valueOf(value.getResult()));
				} else if (configNames[2].equals(commonItem.getName())) {// 过户费用
					// Unlike the sales transfer screen, the fees are sent as the raw result
					// string, not parsed to a number.
					tpRequest.setTransferCosts(String.valueOf(value.getResult()));
				} else if (configNames[3].equals(commonItem.getName())) {// 过户代办费
					tpRequest.setAgencyFees(String.valueOf(value.getResult()));
				}
            }
        }

		// Checked sends "1" and unchecked sends "0".
		if (cbCheckName.isChecked()) {
			tpRequest.setSignatureConfirmation("1");
		}else {
			tpRequest.setSignatureConfirmation("0");
		}

		if (cbCheckCar.isChecked()) {
			tpRequest.setVehicleConfirmed("1");
		}else {
			tpRequest.setVehicleConfirmed("0");
		}

		tpRequest.setFldCarID(String.valueOf(carId));
		tpRequest.setMaintenanceCosts("");
		tpRequest.setResultCreator("");
		// The transfer direction is fixed to "0" for every submit from this screen.
		tpRequest.setTransferDirection("0");

		progressDialog.show();
		tpRequest.setRemark(remarkEditTextInput.getEtLog().getText().toString());
		// Reset first so that repeated submits do not append URLs from earlier attempts.
		fileUrl = "";
		for (int j = 0; j < imageInfos.size(); j++) {
			// Only entries whose URL passes Utils.stringIsFormat are joined; the seed row has a
			// null URL. Example: URLs a and b build "a|b|", which the next step trims to "a|b".
			if(Utils.stringIsFormat(imageInfos.get(j).getUrl())){
				fileUrl+=imageInfos.get(j).getUrl()+ "|";
			}
		}
		// Drops the trailing separator. An empty string stays empty and is sent as the file list.
		if (fileUrl.endsWith("|")){
			fileUrl=fileUrl.substring(0,fileUrl.length()-1);
		}
		tpRequest.setPurchaseFileList(fileUrl);
		orderService.transferProcess(tpRequest, new BussinessCallBack<String>() {

			@Override
			public void onBussinessException(int errCode, String errMessage) {
				Utils.toast(CWCarTransferProcessActivity.this, errMessage);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Utils.toast(CWCarTransferProcessActivity.this, "采购过户处理成功！");
				finish();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				progressDialog.dismiss();
			}
		});

	}
	private void getBuyMessage(String id){
		if (progressDialog == null) {
			progressDialog = Utils.createProgressDialog(this, "加载中...");
		}
		progressDialog.show();

		TransferProcessRequest tpRequest = new TransferProcessRequest();
		tpRequest.setCarID(id);

		// Only the first record of the returned list is shown. A null or empty list leaves the
		// labels unchanged.
		orderService.getTransferMsg(tpRequest, new BussinessCallBack<List<TransferList>>() {

			@Override
			public void onBussinessException(int errCode, String errMessage) {
				Utils.toast(CWCarTransferProcessActivity.this, errMessage);
			}

			@Override
			public void onSuccess(ResponseInfo<List<TransferList>> responseInfo) {

				if (responseInfo.result != null && responseInfo.result.size()>0) {

					TransferList transferList=responseInfo.result.get(0);
					setTextViewValue(transferList);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				progressDialog.dismiss();
			}
		});
	}
	private void setTextViewValue(TransferList transferList){
		//采购价格
		tvOrderPrice.setText("采购价格：" + Utils.floatPrice(transferList.getFldBuyPrice())
				+ "万");
		//收购日期
		tvBuyDate.setText("收购日期："+IsNullString.dateSplit(transferList.getFldBuyDate()));
		//收购业务员
		tvPayName.setText("收购业务员："+IsNullString.isNull(transferList.getFldBuyMan()));
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result carrying a "fileUrl" extra replaces the field. Cancelled results, and
		// results without that extra, leave it as it is.
		if (resultCode == Activity.RESULT_OK) {
			if (data!=null&&data.hasExtra("fileUrl")){
				fileUrl=data.getStringExtra("fileUrl");
			}
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is stored before clickImage so that the later report() callback writes to
		// the row that was tapped.
		currImageInfo = adapter.getItem(position);
		this.position = position;

		super.clickImage(null, currImageInfo.getName(), true);
	}
}

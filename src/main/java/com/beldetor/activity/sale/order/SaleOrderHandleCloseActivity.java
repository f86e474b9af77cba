/*
 * Lets the user record the closing of a car's sale: five date fields, a checkbox, a
 * spoken-or-typed remark and a list of photos, then submits them as one request. onCreate reads
 * the car id, builds the date inputs through initLayout and sets up the photo list. A tap on a
 * photo row stores its index, and report later uses that index to place the uploaded image URL.
 * onClick gathers every field into a HandSelleRequest and sends it through SalesOrderService; a
 * server result above zero closes the screen.
 */
package com.beldetor.activity.sale.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.beldetor.R;
import com.beldetor.activity.help.form.ActivityInput;
import com.beldetor.business.common.photo.BasePhotoActivity;
import com.beldetor.business.component.speech.SpecchEditTextInput;
import com.beldetor.business.tool.carmodel.adapter.ImageAdapter;
import com.beldetor.dto.sale.HandSelleRequest;
import com.beldetor.filter.constant.EnumConst;
import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.filter.help.form.DateInput;
import com.beldetor.filter.help.form.InputResult;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.entity.ImageInfo;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.sale.SalesOrderService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 结案处理
 */
public class SaleOrderHandleCloseActivity extends BasePhotoActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

	private LinearLayout layoutBody;
	private CheckBox cbCheck;
	private LinearLayout photo;
	private LinearLayout layoutLog;
	private SpecchEditTextInput specchEditTextInput;
	/**
	 * The LinearLayout children of layoutBody, in layout order, each later bound to the date input
	 * at the same index.
	 */
	private List<View> views = new ArrayList<View>();
	private ListView listView;
	private ImageAdapter adapter;
	/**
	 * Starts with one placeholder row (empty name, null URL) that acts as the add-photo slot.
	 */
	private List<ImageInfo> imageInfos = new ArrayList<ImageInfo>();
	
	private HandSelleRequest hsReq;
	private SalesOrderService soService;
	private Account account;
	private int carId;
	
	private List<CommonInputItem> items = new ArrayList<CommonInputItem>();
	private CommonInputItem commonItem;
	/**
	 * Field labels; onClick matches each input's name against these to choose the request setter,
	 * so a label must match the name given to its DateInput.
	 */
	private String[] itemNames = new String[]{"收二手车交易发票日期", "结案日期", "提档时间", "登记证明书扫描日期", "报废证明回收时间"};
	private String fileUrl = ""; 
	private ImageInfo currImageInfo;
	
	/**
	 * Row index of the last tapped photo, set by onItemClick and read by report.
	 */
	private int position = -1;
	private int imgWidth = 0, imgHeight = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sale_order_handle_close);
		
		Intent intent = getIntent();
		if(intent!=null) {
			// Stays 0 when the intent has no "id" extra.
			if(intent.hasExtra("id")) carId = intent.getIntExtra("id", 0);
		}
		
		layoutBody = (LinearLayout)findViewById(R.id.layoutBody);
		cbCheck = (CheckBox)findViewById(R.id.cbCheck);
		photo = (LinearLayout)findViewById(R.id.photo);
		layoutLog = (LinearLayout)findViewById(R.id.layoutLog);
		listView = (ListView)findViewById(R.id.listView);
		specchEditTextInput = new SpecchEditTextInput("备注：", false);
		specchEditTextInput.setLinearLayout(layoutLog);
		specchEditTextInput.initView(this);
		
		if(progressDialog == null) {
			progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
		}
		// Inherited upload folder, also passed to the adapter below.
		folder = "retailtransfer";
		soService = ServiceUtils.getService(this, SalesOrderService.class);
		account = LoginService.getCurrentUser(this);
		
		WindowManager wm = this.getWindowManager();
		// Image size for the photo rows: 30 px narrower than the display, with a 1.33
		// width-to-height ratio. For a 1110 px display, the width is 1080 and the height is
		// ceil(1080 / 1.33) = ceil(812.03) = 813.
		imgWidth = wm.getDefaultDisplay().getWidth()-30;
		imgHeight = (int)Math.ceil((imgWidth/1.33));
		
		initLayout();
		
		//初始化图片列表
		imageInfos.add(new ImageInfo("", false, null));
		adapter = new ImageAdapter(SaleOrderHandleCloseActivity.this, R.layout.item_carimage_info, imageInfos);
		adapter.setFolder(folder);
		adapter.setDefAddPhoto(R.mipmap.icon_def_addphoto);
		adapter.setImgLayoutParams(imgWidth, imgHeight);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		new ActivityHeaderHelper(SaleOrderHandleCloseActivity.this, true).initHeader("结案处理", true, "提交", true, SaleOrderHandleCloseActivity.this);
		
	}
	
	/**
	 * 选择照片回调方法
	 */
	@Override
	protected void report(String imgUrl,String imagePath) {
		if(Utils.stringIsValid(imgUrl)) {
			// An empty name marks the add-photo slot, so a new row holding the URL is inserted at
			// that position and the slot is kept. Any other row has its URL replaced in place.
			if("".equals(adapter.getItem(position).getName())) {
				ImageInfo imageInfo = new ImageInfo("", false, imgUrl);
				adapter.insertRow(imageInfo, position);
				adapter.notifyDataSetChanged();
			} else {
				ImageInfo imageInfo = adapter.getItem(position);
				imageInfo.setUrl(imgUrl);
				adapter.setRow(imageInfo, position);
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		currImageInfo = adapter.getItem(position);
		this.position = position;
		
		// Hands the tapped row's name to the base photo flow, whose result comes back through
		// report.
		clickImage(null, currImageInfo.getName(), true);
		
	}
	
	/**
	 * 初始化布局
	 */
	private void initLayout() {
		int count = layoutBody.getChildCount();
		// Only direct LinearLayout children count, so the layout must hold at least five of them,
		// in the order of itemNames.
		for (int i = 0; i < count; i++) {
			View view = layoutBody.getChildAt(i);
			if (view instanceof LinearLayout) {
				views.add(view);
			}
		}
		
		commonItem = new DateInput(itemNames[0], false);
		items.add(commonItem);
		
		commonItem = new DateInput(itemNames[1], true);
		items.add(commonItem);
		
		commonItem = new DateInput(itemNames[2], false);
		items.add(commonItem);
		
		commonItem = new DateInput(itemNames[3], false);
		items.add(commonItem);
		
		commonItem = new DateInput(itemNames[4], false);
		items.add(commonItem);
		
		int i = 0;
		for(CommonInputItem item:items) {
			item.setLayoutView(views.get(i));
			item.initCtrlView(SaleOrderHandleCloseActivity.this);
			i++;
		}
		
		// The closing date is the only field prefilled, with today's date, both as its text and as
		// its initial tag.
		items.get(1).setText(Utils.currentDate());
		items.get(1).setInitTag(Utils.currentDate());
		items.get(1).initTextAndTag(SaleOrderHandleCloseActivity.this);
	}

	/**
	 * 提交
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		
		//检测输入
		fileUrl = "";
		hsReq = new HandSelleRequest();
		for(int i=0; i<items.size(); i++) {
			commonItem = items.get(i);
			InputResult value = commonItem.getValue(SaleOrderHandleCloseActivity.this);
			// For ordinary inputs, an ERROR result aborts the whole submission, and a DEFAULT
			// result leaves that field unset in the request.
			if(!(commonItem instanceof ActivityInput)) {
				if(value.getType() == EnumConst.ResultType.ERROR) {
					return;
				} else if(value.getType() == EnumConst.ResultType.DEFAULT) {
					continue;
				}
			}
			if(itemNames[0].equals(commonItem.getName())) {
				hsReq.setTradingInvoiceDate(String.valueOf(value.getResult()));
			} else if(itemNames[1].equals(commonItem.getName())) {
				hsReq.setClosingDate(String.valueOf(value.getResult()));
			} else if(itemNames[2].equals(commonItem.getName())) {
				hsReq.setMentionTime(String.valueOf(value.getResult()));
			} else if(itemNames[3].equals(commonItem.getName())) {
				hsReq.setDescriptionItemDate(String.valueOf(value.getResult()));
			} else if(itemNames[4].equals(commonItem.getName())) {
				hsReq.setRecoveryTime(String.valueOf(value.getResult()));
			}
		}
		
		// Checked sends submit status "3", unchecked sends "4".
		if(cbCheck.isChecked()) {
			hsReq.setFldSubmitStatus("3");
		} else {
			hsReq.setFldSubmitStatus("4");
		}
		
		hsReq.setRemark(specchEditTextInput.getEtLog().getText().toString());
		
		// Joins the URLs that pass Utils.stringIsFormat with "|" and then trims the trailing
		// separator; for example, "a" and "b" give "a|b|" and then "a|b". The placeholder row's
		// null URL is expected to fail the check.
		for (int i=0; i < imageInfos.size(); i++) {
			if(Utils.stringIsFormat(imageInfos.get(i).getUrl())) {
				fileUrl += imageInfos.get(i).getUrl() + "|";
			}
		}
		if(fileUrl.endsWith("|")) {
			fileUrl = fileUrl.substring(0, fileUrl.length()-1);
		}
		
		hsReq.setFldSubmitFileName(fileUrl);
		hsReq.setCreator(account.getUserId());
		hsReq.setCasevalue("1");//固定参数
		hsReq.setFldCarID(carId);
		
		progressDialog.show();
		soService.setHandSell(hsReq, new BussinessCallBack<Integer>() {

			@Override
			public void onBussinessException(int errCode, String errMessage) {
				Utils.toast(SaleOrderHandleCloseActivity.this, errMessage);
			}

			@Override
			public void onSuccess(ResponseInfo<Integer> responseInfo) {
				// Only a positive result closes the screen; zero or less leaves the form open
				// without a message.
				if (responseInfo.result > 0) {
					Utils.toast(SaleOrderHandleCloseActivity.this, "处理成功！");
					SaleOrderHandleCloseActivity.this.finish();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Runs after either callback, so the dialog shown before the call is always
				// dismissed.
				progressDialog.dismiss();
			}
		});
		
	}

}

/*
 * Lets the user mark whether insurance is chosen for the car whose id arrives in the "id" extra,
 * and saves that choice. onCreate builds the views and a form from a JSON asset, then loadData
 * fetches the car's stored record, fills the form when insurance was chosen and replays a tap on
 * ivYes or ivNo. onClick serves both as the yes/no toggle and as the save handler, with formLayout
 * visibility holding the current choice. commitRequest sends it and, on success, returns result
 * code 1012 carrying the choice.
 */
package com.beldetor.activity.sale.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.form.InputTypeHelper;
import com.beldetor.dto.sale.AddSaleClueRequest;
import com.beldetor.dto.sale.SaveCarInsuranceRequest;
import com.beldetor.entity.CarInstallmentPaymentByCarId;
import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.sale.SaleManageService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

/* 保险配置  */
public class CWWhetherInsuranceActivity extends BaseActivity implements
		View.OnClickListener {
	private InputTypeHelper inputTypeHelper;
	private CommonInputItem commonItem;
	private LinearLayout formLayout;
	private Map<String, CommonInputItem> items = new HashMap<String, CommonInputItem>();
	/**
	 * Car id from the "id" extra; it stays 0 when the extra is absent, which makes commitRequest
	 * skip saving.
	 */
	private int cid;
	public AddSaleClueRequest addSaleClueRequest = null;
	private ImageView ivYes, ivNo;
	private TextView tvInstallmentDetails;
	private SaleManageService saleManageService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_whether_insurance);
		Intent intent = getIntent();
		if (intent.hasExtra("id"))
			cid = intent.getIntExtra("id", 0);
		addSaleClueRequest = new AddSaleClueRequest();
		saleManageService = ServiceUtils.getService(this,
				SaleManageService.class); // 实例化业务对象
		progressDialog = Utils.createProgressDialog(this, "加载中...");
		initLayout();

		ActivityHeaderHelper helper = new ActivityHeaderHelper(this, true);
		helper.initHeader("是否选择保险", true, "保存", true, this);
		inputTypeHelper = new InputTypeHelper(this);
		SaveCarInsuranceRequest t = new SaveCarInsuranceRequest();

		// Form fields come from the JSON asset into formLayout; the helper later fills them from
		// the loaded record and reads them back on save.
		inputTypeHelper.initView("form/WhetherInsurance.json", formLayout);
		loadData();

	}

	private void loadData() {
		progressDialog.show();
		// The same per-car record the installment screen loads is fetched here, and its insurance
		// flag decides the selection.
		saleManageService.getCarInstallmentPaymentByCarId(
				new CarInstallmentPaymentByCarId(cid),
				new BussinessCallBack<SaveCarInsuranceRequest>() {
					// Load errors are shown and the screen closes, so a save cannot overwrite the stored choice.
					@Override
					public void onBussinessException(int type, String msg) {
						Utils.toast(CWWhetherInsuranceActivity.this, msg);
						finish();
					}

					public void onSuccess(
							ResponseInfo<SaveCarInsuranceRequest> responseInfo) {
						if (responseInfo.result != null) {

							// Only a "1" flag fills the form; "0", null or any other value selects
							// no and leaves the fields empty.
							if ("1".equals(responseInfo.result
									.getIsChooseInsurance())) {// 点击是//日期格式

								// The six date fields are reformatted through
								// Utils.formatSeriousDateString2 before the form receives them.
								responseInfo.result
										.setEndDate(Utils.formatSeriousDateString2(responseInfo.result
												.getEndDate()));
								responseInfo.result
										.setIssuanceDate(Utils.formatSeriousDateString2(responseInfo.result
												.getIssuanceDate()));
								responseInfo.result
										.setInsuranceDate(Utils.formatSeriousDateString2(responseInfo.result
												.getInsuranceDate()));
								responseInfo.result
										.setDownPaymentTime(Utils.formatSeriousDateString2(responseInfo.result
												.getDownPaymentTime()));
								responseInfo.result
										.setPickUpTime(Utils.formatSeriousDateString2(responseInfo.result
												.getPickUpTime()));
								responseInfo.result
										.setLadingTime(Utils.formatSeriousDateString2(responseInfo.result
												.getLadingTime()));
								// The form is filled before ivYes is replayed, so it becomes
								// visible already populated.
								inputTypeHelper.setValue(responseInfo.result);
								onClick(ivYes);

							} else {
								onClick(ivNo);// 改变
							}
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						progressDialog.dismiss();
					}

				});

	}

	/**
	 * Wires both icons to onClick and starts with the form and details text hidden until a choice
	 * is known.
	 */
	private void initLayout() {

		formLayout = (LinearLayout) findViewById(R.id.formLayout);
		tvInstallmentDetails = (TextView) findViewById(R.id.tvInstallmentDetails);
		ivYes = (ImageView) findViewById(R.id.ivYes);
		ivNo = (ImageView) findViewById(R.id.ivNo);
		ivNo.setOnClickListener(this);
		ivYes.setOnClickListener(this);
		formLayout.setVisibility(View.GONE);
		tvInstallmentDetails.setVisibility(View.GONE);

	}

	/**
	 * ivYes shows the form and details text, ivNo hides them, and any other view sending its click
	 * here, such as the header set up in onCreate, triggers a save.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivYes:
			formLayout.setVisibility(View.VISIBLE);// 显示隐藏
			tvInstallmentDetails.setVisibility(View.VISIBLE);
			ivYes.setImageResource(R.mipmap.cw_icon_image_check);
			ivNo.setImageResource(R.mipmap.cw_icon_image_uncheck);
			break;
		case R.id.ivNo:
			ivYes.setImageResource(R.mipmap.cw_icon_image_uncheck);
			ivNo.setImageResource(R.mipmap.cw_icon_image_check);
			formLayout.setVisibility(View.GONE);// 显示隐藏
			tvInstallmentDetails.setVisibility(View.GONE);

			break;
		default:// 进行点击确认事件

			SaveCarInsuranceRequest input = new SaveCarInsuranceRequest();
			input.setCarID(cid);// 车辆id
			input.setCreatePerson(LoginService.getUserId(this));// 创建人id
			// formLayout visibility stands for the choice, so the latest ivYes or ivNo selection
			// decides "1" or "0".
			if (formLayout.getVisibility() == View.VISIBLE) {
				input.setIsChooseInsurance("1");
			} else {
				input.setIsChooseInsurance("0");
			}
			if ("1".equals(input.getIsChooseInsurance())) {
				// Only a yes choice reads the form; a null from getInputResult stops the save with
				// no request sent.
				input = (SaveCarInsuranceRequest) inputTypeHelper
						.getInputResult(input);
				if (input == null)
					return;
			}
			commitRequest(input);

			break;
		}

	}

	private void commitRequest(SaveCarInsuranceRequest saleClueRequest) {
		// With no positive car id nothing is sent and no message is shown.
		if (cid > 0) {
			progressDialog.show();
			saleManageService.saveCarInsurance(saleClueRequest,
					new BussinessCallBack<Integer>() {
						@Override
						public void onBussinessException(int type, String msg) {
							// A failed save shows the message and leaves the screen open with its
							// input.
							Utils.toast(CWWhetherInsuranceActivity.this, msg);
						}

						public void onSuccess(ResponseInfo<Integer> responseInfo) {
							// Any non-negative id, including 0, counts as success.
							if (responseInfo.result != null
									&& responseInfo.result >= 0) {
								Utils.toast(CWWhetherInsuranceActivity.this,
										"保存成功");
								// 返回选择的结果
								Intent intent = new Intent();
								if (formLayout.getVisibility() == View.VISIBLE) {
									intent.putExtra("IsChooseInsurance", 1);
								} else {
									intent.putExtra("IsChooseInsurance", 0);
								}
								// The caller gets result code 1012 with the extra
								// "IsChooseInsurance" set to 1 for yes or 0 for no.
								setResult(1012, intent);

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
}

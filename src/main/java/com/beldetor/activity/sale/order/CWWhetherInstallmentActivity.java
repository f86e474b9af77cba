/*
 * Lets the user mark whether a car's purchase is paid in installments and saves that choice for
 * the car whose id arrives in the "id" extra. onCreate builds the views, the JSON-driven form and
 * the header with its save button, then loadData fetches the stored record and replays a tap on
 * ivYes or ivNo so the screen matches it. onClick serves both as the toggle for the two icons and
 * as the save handler. The visibility of formLayout holds the current choice and is read both when
 * building the request and when returning the result, which on success is result code 1012.
 */
package com.beldetor.activity.sale.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.form.InputTypeHelper;
import com.beldetor.business.component.speech.SpecchEditTextInput;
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

/* 分期配置  */
public class CWWhetherInstallmentActivity extends BaseActivity implements
		View.OnClickListener {
	private InputTypeHelper inputTypeHelper;
	private CommonInputItem commonItem;
	private LinearLayout formLayout;
	private Map<String, CommonInputItem> items = new HashMap<String, CommonInputItem>();
	private LinearLayout layoutLog;
	/**
	 * Car id from the "id" extra; it stays 0 when the extra is absent, and 0 is then used as the
	 * id for both loading and saving.
	 */
	private int cid;
	public AddSaleClueRequest addSaleClueRequest = null;
	private SpecchEditTextInput specchEditTextInput;
	private ImageView ivYes, ivNo;
	private TextView tvInstallmentDetails;
	private SaleManageService saleManageService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_whether_installment);
		Intent intent = getIntent();
		if (intent.hasExtra("id"))
			cid = intent.getIntExtra("id", 0);
		addSaleClueRequest = new AddSaleClueRequest();
		saleManageService = ServiceUtils.getService(this,
				SaleManageService.class); // 实例化业务对象
		// Shared by the load and the save; each call's onFinish dismisses it.
		progressDialog = Utils.createProgressDialog(this, "加载中...");
		initLayout();

		ActivityHeaderHelper helper = new ActivityHeaderHelper(this, true);
		helper.initHeader("是否分期", true, "保存", true, this);
		inputTypeHelper = new InputTypeHelper(this);
		SaveCarInsuranceRequest t = new SaveCarInsuranceRequest();

		t.setPickUpStatus("已提车");
		// Builds the installment form fields from the JSON asset into formLayout; inputTypeHelper
		// later fills them from the loaded record and reads them back on save, so it must exist
		// before loadData runs.
		inputTypeHelper.initView("form/WhetherInstallment.json", formLayout);

		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		EditText et = (EditText) findViewById(R.id.etLog);
		imm.hideSoftInputFromWindow(et.getWindowToken(), 0); // 强制隐藏键盘

		// initLayout left layoutLog visible while the speech input was attached to it; it is
		// hidden here and shown again only when the yes choice is selected.
		layoutLog.setVisibility(View.GONE);
		loadData();

	}

	private void loadData() {
		progressDialog.show();
		saleManageService.getCarInstallmentPaymentByCarId(
				new CarInstallmentPaymentByCarId(cid),
				new BussinessCallBack<SaveCarInsuranceRequest>() {
					@Override
					public void onBussinessException(int type, String msg) {
						Utils.toast(CWWhetherInstallmentActivity.this, msg);
						// A failed load closes the screen, so no save can be made from it.
						finish();
					}

					public void onSuccess(
							ResponseInfo<SaveCarInsuranceRequest> responseInfo) {
						// A null result leaves the form and remark area hidden and neither icon is
						// replayed.
						if (responseInfo.result != null) {
							if ("1".equals(responseInfo.result
									.getIsChooseInstallmentPayment())) {
								// Selecting yes reveals the form and the remark area before they
								// are filled.
								onClick(ivYes);
								// Each of the six date fields is rewritten through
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

								// The stored code becomes the label the form shows: "0" becomes
								// "已提车", while "1", null or any other value becomes "未提车".
								responseInfo
										.result
										.setPickUpStatus("0".equals(responseInfo.result
												.getPickUpStatus()) ? "已提车"
												: "未提车");
								inputTypeHelper
										.setValue(responseInfo.result);
								((EditText) findViewById(R.id.etLog))
										.setText(responseInfo.result
												.getInstallmentRemarks());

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
	 * Looks up the views and wires ivYes and ivNo to onClick; it starts with the form and details
	 * text hidden and attaches a speech-enabled remark input labelled "备注：" inside layoutLog.
	 */
	private void initLayout() {
		layoutLog = (LinearLayout) findViewById(R.id.layoutLog);
		formLayout = (LinearLayout) findViewById(R.id.formLayout);
		tvInstallmentDetails = (TextView) findViewById(R.id.tvInstallmentDetails);
		ivYes = (ImageView) findViewById(R.id.ivYes);
		ivNo = (ImageView) findViewById(R.id.ivNo);
		ivNo.setOnClickListener(this);
		ivYes.setOnClickListener(this);
		layoutLog.setVisibility(View.VISIBLE);
		formLayout.setVisibility(View.GONE);
		tvInstallmentDetails.setVisibility(View.GONE);
		specchEditTextInput = new SpecchEditTextInput("备注：", false);

		specchEditTextInput.setLinearLayout(layoutLog);
		specchEditTextInput.initView(this);

	}

	/**
	 * Handles three kinds of tap: ivYes shows the form, details text and remark area, ivNo hides
	 * all three, and any other view sending its click here, such as the header set up in onCreate,
	 * builds and sends the save request.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivYes:
			formLayout.setVisibility(View.VISIBLE);// 显示隐藏
			tvInstallmentDetails.setVisibility(View.VISIBLE);
			layoutLog.setVisibility(View.VISIBLE);// 显示隐藏
			ivYes.setImageResource(R.mipmap.cw_icon_image_check);
			ivNo.setImageResource(R.mipmap.cw_icon_image_uncheck);
			break;
		case R.id.ivNo:
			ivYes.setImageResource(R.mipmap.cw_icon_image_uncheck);
			ivNo.setImageResource(R.mipmap.cw_icon_image_check);
			formLayout.setVisibility(View.GONE);// 显示隐藏
			tvInstallmentDetails.setVisibility(View.GONE);
			layoutLog.setVisibility(View.GONE);// 显示隐藏

			break;
		default:// 进行点击确认事件

			SaveCarInsuranceRequest input = new SaveCarInsuranceRequest();

			// The choice is taken from formLayout visibility, so the last ivYes or ivNo selection,
			// by tap or by loadData, decides "1" or "0".
			if (formLayout.getVisibility() == View.VISIBLE) {
				input.setIsChooseInstallmentPayment("1");
			} else {
				input.setIsChooseInstallmentPayment("0");
			}
			if ("1".equals(input.getIsChooseInstallmentPayment())) {
				// Only a yes choice reads the form; a null from getInputResult stops the save
				// before any request or dialog. For no, the request carries just the flag, car id,
				// creator and remarks.
				input = (SaveCarInsuranceRequest) inputTypeHelper
						.getInputResult(input);
				if (input == null)
					return;
			}
			input.setCarID(cid);// 车辆id
			input.setCreatePerson(LoginService.getUserId(this));
			// Remarks are read from etLog whichever choice is made, even though the remark area is
			// hidden for no.
			input.setInstallmentRemarks(((EditText) findViewById(R.id.etLog))
					.getText().toString());
			progressDialog.show();
			saleManageService.saveCarInstallmentPayment(input,
					new BussinessCallBack<Integer>() {
						@Override
						public void onBussinessException(int type, String msg) {
							// A failed save only shows the message; the screen stays open with its
							// input.
							Utils.toast(CWWhetherInstallmentActivity.this, msg);
						}

						public void onSuccess(ResponseInfo<Integer> responseInfo) {
							// Any non-negative id counts as success, including 0.
							if (responseInfo.result != null
									&& responseInfo.result >= 0) {
								Utils.toast(CWWhetherInstallmentActivity.this,
										"保存成功");
								Intent intent = new Intent();

								if (formLayout.getVisibility() == View.VISIBLE) {
									intent.putExtra("IsChooseInstallmentPaymen",
											1);

								} else {
									intent.putExtra("IsChooseInstallmentPaymen",
											0);
								}
								// The caller receives result code 1012 and the extra
								// "IsChooseInstallmentPaymen", spelled as here, with 1 for yes and
								// 0 for no.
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

			break;
		}

	}

	/**
	 * Treats a null or non-positive successId as failure; for example isEditing true with
	 * successId 5 toasts "亲,编辑成功" and closes the screen, while successId 0 toasts "亲,编辑失败" and
	 * keeps it open.
	 */
	private void showGuideDialogByResult(boolean isEditing, Integer successId) {
		boolean result = successId != null && successId > 0;
		String resultDesc = "亲," + (isEditing ? "编辑" : "新增")
				+ (result ? "成功" : "失败");

		if (result) {
			Utils.toast(CWWhetherInstallmentActivity.this, resultDesc);
			finish();
		} else {
			Utils.toast(CWWhetherInstallmentActivity.this, resultDesc);
		}
	}

}

/*
 * Approves or rejects a sales clue with a written audit opinion. The intent supplies pid, a log id
 * (extra "id") and newStatus, and the opinion is typed or spoken into a SpecchEditTextInput placed
 * in layoutLog. Both buttons require a non-blank opinion, build a SaleAuditRequest carrying the
 * current user's id as operator, and send it with setAuditLog while a non-cancelable progress
 * dialog is shown. On success the screen shows a toast and finishes; on a business error it shows
 * the error message and stays open for another try.
 */
package com.beldetor.activity.sale.clue;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.business.component.speech.SpecchEditTextInput;
import com.beldetor.dto.sale.SaleAuditRequest;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.sale.SaleManageService;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 销售线索审核
 * 
 */
public class CWSaleClueAuditActivity extends BaseActivity implements View.OnClickListener {
    
	private SaleManageService saleManageService;
	
	private SpecchEditTextInput specchEditTextInput; //语音输入
	/**
	 * Read once in init; its user id is sent as the operator of every audit request.
	 */
	private Account account;
	
	private LinearLayout layoutLog; //审核意见布局
	private TextView tvConfirm; //确定
	private TextView tvRejected; //驳回
	
	private int pid = 0;
	private int logId = 0;
	/**
	 * Only "3" and "4" map to an approval status; any other value, or a missing one, sends the
	 * approval without an audit status.
	 */
	private String newStatus; 

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_sale_clue_audit);
        
        init();
        
        // The click listeners are attached after the service is obtained, so a button press always
        // finds saleManageService set.
        saleManageService = ServiceUtils.getService(this, SaleManageService.class);
        tvConfirm.setOnClickListener(this);
        tvRejected.setOnClickListener(this);
        
        new ActivityHeaderHelper(this).initHeader("销售线索审核",true);
    }

   /**
    *初始化数据
    */
	private void init() {
		account = LoginService.getCurrentUser(this);
		
		layoutLog = (LinearLayout)findViewById(R.id.layoutLog);
		tvConfirm = (TextView)findViewById(R.id.tvConfirm);
		tvRejected = (TextView)findViewById(R.id.tvRejected);
		
		/**实例化审核意见语音输入框**/
		specchEditTextInput = new SpecchEditTextInput("", false); //审核意见
		// The input is given its container before initView, and getEtLog is used only after
		// initView.
		specchEditTextInput.setLinearLayout(layoutLog);
		specchEditTextInput.initView(this);
		specchEditTextInput.getEtLog().setHint("请输入审核意见");
		
		Intent intent = getIntent();
		if(intent != null){
			if(intent.hasExtra("pid"))
				pid = intent.getIntExtra("pid", 0);        
			
			if(intent.hasExtra("id"))            //logID
				logId = intent.getIntExtra("id", 0);
			
			if(intent.hasExtra("newStatus")){
				newStatus = intent.getStringExtra("newStatus");
			}
		}
		
		// The dialog must exist before either button is pressed; onClick shows it and onFinish
		// dismisses it.
		progressDialog = Utils.createNotCanceledDialog(this, "审核中..");
	}
    
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if (viewId == R.id.tvConfirm) {
			// The opinion is trimmed before the check, so text made only of spaces counts as empty
			// and nothing is sent.
			if(TextUtils.isEmpty(specchEditTextInput.getEtLog().getText().toString().trim()))
				Utils.toast(this, "请填写审核意见！");
			else{
				SaleAuditRequest saleAuditRequest = new SaleAuditRequest();
				saleAuditRequest.setPid(pid);
				saleAuditRequest.setLogId(logId);
				saleAuditRequest.setAuditLog(specchEditTextInput.getEtLog().getText().toString().trim());
				saleAuditRequest.setOperator(account.getUserId());
				// Approval maps newStatus "3" to audit status "5" and "4" to "6".
				if(newStatus != null){
					if("3".equals(newStatus))
						saleAuditRequest.setAuditStatus("5");
					else if("4".equals(newStatus))
						saleAuditRequest.setAuditStatus("6");
				}
				
				progressDialog.show();
				saleManageService.setAuditLog(saleAuditRequest,new BussinessCallBack<Integer>(){
					@Override
					public void onBussinessException(int errorCode, String errorMessage) {
						// On a business error the activity stays open with the opinion kept, and
						// onFinish still dismisses the dialog.
						Utils.toast(CWSaleClueAuditActivity.this, errorMessage);
					}
					@Override
					public void onSuccess(ResponseInfo<Integer> responseInfo) {
						Utils.toast(CWSaleClueAuditActivity.this, "审核通过！");
						finish();
					}
					
					@Override
					public void onFinish() {
						super.onFinish();
						progressDialog.dismiss();
					}
				});
			}
		} else if (viewId == R.id.tvRejected) {
			if(TextUtils.isEmpty(specchEditTextInput.getEtLog().getText().toString().trim()))
				Utils.toast(this, "请填写审核意见！");
			else{
				SaleAuditRequest saleAuditRequest = new SaleAuditRequest();
				saleAuditRequest.setPid(pid);
				saleAuditRequest.setLogId(logId);
				saleAuditRequest.setAuditLog(specchEditTextInput.getEtLog().getText().toString().trim());
				// Rejection always sends audit status "2", whatever newStatus was passed in.
				saleAuditRequest.setAuditStatus("2");
				saleAuditRequest.setOperator(account.getUserId());
				
				progressDialog.show();
				saleManageService.setAuditLog(saleAuditRequest,new BussinessCallBack<Integer>(){
					@Override
					public void onBussinessException(int errorCode, String errorMessage) {
						Utils.toast(CWSaleClueAuditActivity.this, errorMessage);
					}
					
					@Override
					public void onSuccess(ResponseInfo<Integer> responseInfo) {
						Utils.toast(CWSaleClueAuditActivity.this, "驳回成功！");
						finish();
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

/*
 * Screen for auditing one purchase clue, identified by the "pid" extra. On creation it wires the
 * views, registers both buttons on one click handler and fetches the clue's current audit log
 * through BuyCluesService, keeping only that log so its id can go with the decision. A click
 * checks that an opinion was typed, builds a new request with the status pair for the pressed
 * button, sends it, and closes the screen once the server returns a result.
 */
package com.beldetor.activity.buy.clue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.business.component.speech.SpecchEditTextInput;
import com.beldetor.dto.CluesAuditRequest;
import com.beldetor.entity.buy.AuditLog;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.buy.BuyCluesService;
import com.lidroid.xutils.http.ResponseInfo;

public class CWClueAuditActivity extends BaseActivity implements View.OnClickListener{
	private BuyCluesService cluesAuditService;
	private LinearLayout layoutLog;
	private TextView tvConfirm,tvRejected;
	private Account account;
	/**
	 * Stays 0 when the intent has no "pid" extra; that 0 is then sent in both requests.
	 */
	private int pid;
	private CluesAuditRequest cluesAuditRequest;
	/**
	 * Set only by a successful log fetch; while null the audit request goes out without a log id.
	 */
	private AuditLog auditLog;
	private SpecchEditTextInput specchEditTextInput;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cw_activity_clue_audit);
		// Must run before the listener calls and before getAuditLog, which use the views, the
		// service and the progress dialog created in init.
		init();
		tvConfirm.setOnClickListener(this);
		tvRejected.setOnClickListener(this);
		getAuditLog();
		new ActivityHeaderHelper(this).initHeader("采购线索审核", true);
	}

	private void getAuditLog(){
		cluesAuditRequest=new CluesAuditRequest();
		cluesAuditRequest.setPid(pid);
		
		progressDialog.show();
		cluesAuditService.getAuditLog(cluesAuditRequest, new BussinessCallBack<AuditLog>() {

			@Override
			public void onBussinessException(int errCode, String errMessage) {
				Utils.toast(CWClueAuditActivity.this, errMessage);
			}

			@Override
			public void onSuccess(ResponseInfo<AuditLog> responseInfo) {
				// A null result leaves auditLog null and only shows a toast; the screen stays
				// usable.
				if(responseInfo.result!=null){					
					auditLog=responseInfo.result;
				}else{
					Utils.toast(CWClueAuditActivity.this, "没获取到跟进日志");
				}
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				progressDialog.dismiss();
			}
		});
	}
	
	
	private void init(){
		layoutLog=(LinearLayout) findViewById(R.id.layoutLog);
		tvConfirm=(TextView) findViewById(R.id.tvConfirm);
		tvRejected=(TextView) findViewById(R.id.tvRejected);
		
		Intent intent = getIntent();
		if (intent != null && intent.hasExtra("pid")) {
			pid= getIntent().getIntExtra("pid", 0);
		}
		
		account = LoginService.getCurrentUser(this);
		
		cluesAuditService = ServiceUtils.getService(this, BuyCluesService.class);
		
		progressDialog = Utils.createNotCanceledDialog(this, "加载中..");
		specchEditTextInput=new SpecchEditTextInput("", false);
		specchEditTextInput.setLinearLayout(layoutLog);
		specchEditTextInput.initView(this);
		// The opinion typed into this field is what onClick reads and submits as the audit log
		// text.
		specchEditTextInput.getEtLog().setHint("请输入审核意见");
		
	}

	@Override
	public void onClick(View view) {
		// Both buttons arrive here, so the opinion check applies equally to confirm and reject.
		String log=Utils.toString(specchEditTextInput.getEtLog().getText()).trim();
		if(Utils.stringIsNullOrEmpty(log)){
			Utils.toast(this, "请填写审核意见");
			return;
		}
		
		cluesAuditRequest=new CluesAuditRequest();
		
		// Confirm sends audit status "1" with follow status "5", reject sends "0" with "2";
		// onSuccess later tests the "1" to pick its toast.
		if(view.getId()==R.id.tvConfirm){
			cluesAuditRequest.setAuditStatus("1");
			cluesAuditRequest.setFollowStatus("5");
		}else if(view.getId()==R.id.tvRejected){
			cluesAuditRequest.setAuditStatus("0");
			cluesAuditRequest.setFollowStatus("2");
		}
		cluesAuditRequest.setPid(pid);
		if(auditLog!=null)
			cluesAuditRequest.setLogid(auditLog.getId());
		cluesAuditRequest.setAuditLog(log);
		cluesAuditRequest.setOperator(account.getUserId());
		
		progressDialog.show();
		cluesAuditService.getCluesAudit(cluesAuditRequest, new BussinessCallBack<Integer>() {

			@Override
			public void onBussinessException(int errCode, String errMessage) {
				Utils.toast(CWClueAuditActivity.this, errMessage);
			}

			@Override
			public void onSuccess(ResponseInfo<Integer> responseInfo) {
				// The screen closes only when the server returns a non-null result; a null result
				// keeps it open with no message.
				if(responseInfo.result!=null){					
					if(cluesAuditRequest.getAuditStatus().equals("1")){
						Utils.toast(CWClueAuditActivity.this, "审核成功！");
					}else{
						Utils.toast(CWClueAuditActivity.this, "驳回成功！");						
					}
					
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

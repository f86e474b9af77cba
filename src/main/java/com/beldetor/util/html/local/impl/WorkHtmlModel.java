/*
 * Builds the addresses of workbench H5 pages. The constructor picks the common host once, from
 * Utils.isUatApp, and the version, guide, third-platform and payment pages use that host. The
 * maintenance and insurance pages always use the normal host, and the logistics page chooses its
 * host from the package name instead. getPublicParams builds a session and device query string
 * from the current login, which the third-platform page appends. Values are concatenated as given,
 * and only the userid inside getPublicParams goes through Uri.encode.
 */
package com.beldetor.util.html.local.impl;

import android.content.Context;
import android.net.Uri;

import com.beldetor.R;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.util.DeviceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.util.html.HtmlUtils;
import com.beldetor.util.html.local.WorkModelInterface;

/**
 * 工作台相关H5页面地址
 */
public class WorkHtmlModel implements WorkModelInterface{
	private final String COMMON_HTML_HOST_UAT = "http://common.uat-portal.example";
	private final String COMMON_HTML_HOST_NORMAL = "http://common.portal.example";
	
	/**
	 * Set only in the constructor, so one instance keeps the same environment for its whole life.
	 */
	private String commonHtmlHost;
	
	private String beldetorGroupId;
	private String beldetorPersonMerchantId;
	private String deceiveRemark;
	
	private Context context;
	
	public WorkHtmlModel(Context context) {
		this.context = context;
		
		if(Utils.isUatApp(context)){
			commonHtmlHost = COMMON_HTML_HOST_UAT;
		}else{
			commonHtmlHost = COMMON_HTML_HOST_NORMAL;
		}
		
	}
	
	@Override
	public String getWeiBao(String username, String businessCategory, String groupId, String regionId, String subId, String operation, String userId) {
		// String.format renders the int 1 as "1", so the URL ends with "&isApp=1" whatever the app
		// environment.
		String urlStr = "http://common.portal.example/CJD/index.html?"
				+String.format("UserName=%s&businessCategory=%s&groupID=%s&regionID=%s&subID=%s&operation=%s&userId=%s&isApp=%s", username, businessCategory, groupId, regionId , subId, operation, userId, 1);
		return urlStr;
	}

	@Override
	public String getBaoXian(String username, String businessCategory, String groupId, String regionId, String subId, String userId) {
		String urlStr = "http://common.portal.example/DSLL/Html/CarInsuranceManage/index.html?"
						+String.format("userName=%s&businessCategory=%s&groupID=%s&regionID=%s&subID=%s&userId=%s&isApp=%s", username, businessCategory, groupId, regionId, subId, userId, 1);
		return urlStr;
	};
	/**
	 * Same as the six-argument form, with "&vin=" plus the vin appended after isApp.
	 */
	public String getBaoXian(String username, String businessCategory, String groupId, String regionId, String subId, String userId, String vin) {
		String urlStr = "http://common.portal.example/DSLL/Html/CarInsuranceManage/index.html?"
				+String.format("userName=%s&businessCategory=%s&groupID=%s&regionID=%s&subID=%s&userId=%s&isApp=%s&vin=%s", username, businessCategory, groupId, regionId, subId, userId, 1, vin);
		return urlStr;
	};
	
	
	@Override
	public String getMyShare(String userId) {
		// formatHtmlUrl receives a path that already ends in "?", and "userId=..." is concatenated
		// after its result.
		String urlStr = HtmlUtils.formatHtmlUrl(context, "Html/MyShare/MyShareHome.html?") + String.format("userId=%s", userId);
		return urlStr;
	}
	
	@Override
	public String getWorkTaskLogisticsHtmlURL(String userId) {
		String urlStr;
		
		// Decides the environment by whether the package name contains "uat", a separate test from
		// the Utils.isUatApp check made in the constructor.
		if(context.getPackageName().contains("uat"))
			urlStr = "http://common.uat-portal.example/ajwl/2.3/Html/AjwlQuery.html?userid=" + userId + "&nosupport=" + context.getString(R.string.anji_weibao_pay_nosupport);
		else
			urlStr = "http://common.portal.example/ajwl/2.3/Html/AjwlQuery.html?userid=" + userId + "&nosupport=" + context.getString(R.string.anji_weibao_pay_nosupport);

		return urlStr;
	}
	
	//版本说明
	public String getWcarwinsGuide(String groupId, String userId, String userName) {
		String urlStr = commonHtmlHost + "/carwinsguide/versiondescription.html?groupid="+groupId+"&userid="+userId+"&username="+userName + "&isapp=1";
		return urlStr;
	}
	//查看指南
	public String getViewGuide(String groupId, String version) {
		String urlStr = commonHtmlHost + "/carwinsguide/viewguide.html?isapp=1&groupid="+groupId+"&version="+version;
		return urlStr;
	}
	//第三方平台
	public String getBeldetorThirdPlatform(String groupid, String regionid, String subid) {
		// When no user is logged in, getPublicParams returns "", so the URL then ends with a bare
		// "&".
		String urlStr = commonHtmlHost + "/carwinsthirdplatform/?groupid="+groupid+"&subid="+subid+"&regionid="+regionid+"&"+getPublicParams();
		return urlStr;
	}
	
	
	//账单缴费页面
	public String getPaymentinfo(String amount,String ordernum){
		String nosupport = context.getString(R.string.anji_weibao_pay_nosupport);
		// Looks up the account through LoginService.getCurrentUser, while getPublicParams uses
		// getCurrUser.
		Account account = LoginService.getCurrentUser(context);
		if(account==null){
			// Callers get an empty string rather than a URL when no account is found and must
			// check for it.
			return "";
		}
		String urlStr = commonHtmlHost + "/ajwl/2.3/html/paymentinfo.html?amount="+amount+"&ordernum="+ordernum+"&nosupport="+nosupport+"&userid="+account.getBeldetorPersonMerchantID();
		return urlStr;
	}
	
	/**
	 * Builds
	 * "sessionId=...&sessionKey=...&requestSource=3&loginUserID=...&userid=...&clientIP=...&endDeviceNumber=...&bundleID=...&requestGroupID=...",
	 * or "" when there is no current account. Each value passes through Utils.toString before it
	 * is joined.
	 */
	public String getPublicParams(){
	   String commoParams = "";
		Account account = LoginService.getCurrUser(context);
		if (account != null) {
			commoParams = "sessionId=" + Utils.toString(account.getSessionId());
			commoParams += "&sessionKey=" + Utils.toString(account.getSessionKey());
			commoParams += "&requestSource=3";
			commoParams += "&loginUserID=" + Utils.toString(account.getUserId());
			// The same user id is sent twice: raw as loginUserID and URI-encoded as userid.
			commoParams += "&userid=" + Uri.encode(Utils.toString(account.getUserId()));
			commoParams += "&clientIP=" + Utils.toString(DeviceUtils.getLocalHostIp());
			commoParams += "&endDeviceNumber=" + Utils.toString(DeviceUtils.getSecureDeviceUUID(context));
			commoParams += "&bundleID=" + Utils.toString(DeviceUtils.getPackageName(context));
			commoParams += "&requestGroupID=" + Utils.toString(account.getGroupID());
		} 
		return commoParams;
	}

}

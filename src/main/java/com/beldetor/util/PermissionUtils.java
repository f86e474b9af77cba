/*
 * Answers whether the logged-in user may use a menu or button code, and refreshes those
 * permissions from the server. hasPermission reads two static caches, account and totalPermission,
 * loading each lazily from LoginService and the local database; a super manager passes every
 * check. getPermissions clears totalPermission, then either uses the cached database record for
 * the same user or fetches a new one through UserInfoService. A fetched record is stored with its
 * lists as JSON strings, its profile fields are copied onto the account, that account is saved,
 * and ACTION_UPDATE_PERMISSION is broadcast.
 */
package com.beldetor.util;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.beldetor.activity.MainActivity;
import com.beldetor.backstage.SysApplication;
import com.beldetor.entity.common.TotalPermission;
import com.beldetor.filter.dto.UserIdRequest;
import com.beldetor.filter.help.CommonInfoHelper;
import com.beldetor.library.db.Databases;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.common.UserInfoService;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
	/**
	 * Shared by every caller; null means the next hasPermission reads the first TotalPermission
	 * row again.
	 */
	public static TotalPermission totalPermission = null;
	/**
	 * Loaded once from LoginService and then reused; getPermissions replaces it with the updated
	 * account after a successful fetch.
	 */
	public static Account account = null;

	/**
	 * 判断当前权限，根据需要执行不同的逻辑
	 * 
	 * @param menuPermission
	 * @return
	 */
	public static boolean hasPermission(Context ctx, String menuPermission) {
		boolean result = false;


		if (account == null) {
			account = LoginService.getCurrentUser(ctx);
		}
		// superManager equal to 1 grants every code without looking at the permission lists.
		if (account != null && account.getSuperManager().intValue() == 1) {
			result = true;
		} else {
			if (totalPermission == null) {
				DbUtils db = Databases.create(ctx);
				try {
					// The row is kept in the static cache whatever its user id, but its JSON
					// strings are parsed into lists only when the id matches the account.
					totalPermission = db.findFirst(TotalPermission.class);
					if (totalPermission != null && account != null && account.getUserId().equals(totalPermission.getUserId())) {
						List<String> strings = new ArrayList<String>();
						// strings.getClass() is ArrayList.class, so fastjson parses each JSON
						// array into an ArrayList.
						totalPermission.setMenuList(JSON.parseObject(totalPermission.getMenuPermissions(), strings.getClass()));
						totalPermission.setButtonList(JSON.parseObject(totalPermission.getButtonPermissions(), strings.getClass()));
					}
				} catch (DbException e) {
					e.printStackTrace();
				}

				if (totalPermission == null) {
					return result;
				}
			}
			// A record for another user, or no account at all, leaves the result false.
			if (account != null && Utils.toString(account.getUserId()).equals(totalPermission.getUserId())) {
				// Codes containing the substring "btn" are checked against the button list and all
				// others against the menu list; for example "btn_add" is looked up only in
				// buttonList.
				if (menuPermission.contains("btn")) {
					// 按钮
					if (!Utils.listIsValid(totalPermission.getButtonList())) {
						return result;
					} else {
						result = totalPermission.getButtonList().contains(menuPermission);
					}
				} else {
					if (!Utils.listIsValid(totalPermission.getMenuList())) {
						return result;
					} else {
						result = totalPermission.getMenuList().contains(menuPermission);
					}
				}
			}
		}
		return result;
	}

	/**
	 * 判断当前权限，根据需要执行不同的逻辑
	 * 
	 * @param canShowError
	 * @param menuPermission
	 * @return
	 */
	public static boolean checkPermission(Context ctx, boolean canShowError, String errorTag, String... menuPermission) {
		// Returns true on the first code the user holds, so the codes act as alternatives; passing
		// no codes gives false.
		for (String code : menuPermission) {
			if (hasPermission(ctx, code)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断当前权限，根据需要执行不同的逻辑
	 * 
	 * @param ctx
	 * @param menuPermission
	 * @return
	 */
	public static boolean checkPermission(Context ctx, String... menuPermission) {
		return checkPermission(ctx, true, null, menuPermission);
	}

	/**
	 * 通过网络获取权限
	 * 
	 * @param context
	 * @param isCache
	 * @param dataCallBack
	 */
	public static void getPermissions(@NonNull final Context context, boolean isCache, @NonNull final Account account,
            final CommonInfoHelper.CommonCallback<TotalPermission> dataCallBack) {
		// Cleared first so the next hasPermission reloads from the database instead of using the
		// old in-memory record.
		totalPermission = null;
		final DbUtils db = Databases.create(context);
		TotalPermission permission = null;
		if (isCache) {
			try {
				permission = db.findFirst(TotalPermission.class);
				// A cached row is used only when its user id equals the account's; otherwise
				// permission is set to null and the server is asked.
				if (permission != null && account != null && account.getUserId().equals(permission.getUserId())) {
					List<String> strings = new ArrayList<>();
					// The lists start empty so that a blank JSON string still yields non-null
					// lists for the callback.
					permission.setMenuList(new ArrayList<String>());
					permission.setButtonList(new ArrayList<String>());
					if (Utils.stringIsValid(permission.getMenuPermissions())) {
						permission.setMenuList(JSON.parseObject(permission.getMenuPermissions(), strings.getClass()));
					}
					if (Utils.stringIsValid(permission.getButtonPermissions())) {
						permission.setButtonList(JSON.parseObject(permission.getButtonPermissions(), strings.getClass()));
					}
				} else {
					permission = null;
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		if (permission != null) {
			if (dataCallBack != null) {
				dataCallBack.report(new ResponseInfo<TotalPermission>(null, permission, false));
			}
		} else {
			UserInfoService service = ServiceUtils.getService(context, UserInfoService.class);
			// account must be non-null here, as its annotation requires, because its user id
			// builds the request.
			UserIdRequest request = new UserIdRequest(account.getUserId());
			service.getPermissions(request, new BussinessCallBack<TotalPermission>() {
				@Override
				public void onSuccess(ResponseInfo<TotalPermission> responseInfo) {
					if (responseInfo.result != null) {
						final TotalPermission permission = responseInfo.result;
						try {
							// Old rows are removed so the table holds a single record, the latest
							// one for this user.
							db.deleteAll(TotalPermission.class);
							// A blank user id from the server is filled with the account's, so
							// later id comparisons in hasPermission and on the cache path match.
							if (!Utils.stringIsValid(responseInfo.result.getUserId())) {
								permission.setUserId(account.getUserId());
							}
							if (Utils.listIsValid(responseInfo.result.getMenuList())) {
								// The lists are written into the string fields that the cache path
								// and hasPermission parse back into lists; an empty list leaves
								// its field as the server sent it.
								permission.setMenuPermissions(JSON.toJSONString(responseInfo.result.getMenuList()));
							}
							if (Utils.listIsValid(responseInfo.result.getButtonList())) {
								permission.setButtonPermissions(JSON.toJSONString(responseInfo.result.getButtonList()));
							}
							db.save(responseInfo.result);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Cleared again after saving so the next hasPermission reads the new row
						// rather than anything loaded during the request.
						totalPermission = null;
						try {
							// Each profile field from the response overwrites the passed account,
							// which then becomes the static account and is saved as the current
							// user; a failure here is only logged.
							account.setUserName(permission.getUserName());
							account.setUserId(permission.getUserId());
							account.setRegionId(permission.getRegionId());
							account.setRegionName(permission.getRegionName());
							account.setSubId(permission.getSubId());
							account.setSubName(permission.getSubName());
							account.setSuperManager(permission.getSuperManager());
							account.setPhoneNumber(permission.getPhoneNumber());
							account.setIsCheckBuyPrice(permission.isCheckBuyPrice());
							account.setIsCheckSalePrice(permission.isCheckSalePrice());
							account.setIsCheckGrossProfit(permission.isCheckGrossProfit());
							account.setIsCheckRetailPrice(permission.isCheckRetailPrice());
							account.setIsCheckLastSalesPrice(permission.isCheckLastSalesPrice());
							account.setGroupID(permission.getGroupID());
							account.setPersonMerchantID(permission.getPersonMerchantID());
							account.setBusinessCategory(permission.getBusinessCategory());
							account.setMobileUrl(permission.getMobileUrl());
							account.setIsEnquiryPrice(permission.getIsEnquiryPrice());
							account.setUserCompanyPosition(permission.getUserCompanyPosition());
							account.setUserCompanyPositionName(permission.getUserCompanyPositionName());
							account.setGroupLogo(permission.getGroupLogo());
							account.setPortrait(permission.getPortrait());
							account.setVoip(permission.getVoip());
							account.setManageUrl(permission.getManageUrl());
							account.setUserManageRegionID(permission.getUserManageRegionID());
							account.setUserManageSubID(permission.getUserManageSubID());
							account.setUserStoreManageType(permission.getUserStoreManageType());
							account.setIsActivity(permission.getIsActivity());
							account.setUserMobile(permission.getUserMobile());
							account.setUserEmail(permission.getUserEmail());
							PermissionUtils.account = account ;
							LoginService.saveCurrUser(SysApplication.getInstance(), account);
						} catch (Exception e) {
							Log.e("拉取用户信息异常", e.getMessage());
						}
						// 权限获取成功：首页和工作台按新权限重建
						LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(MainActivity.ACTION_UPDATE_PERMISSION));
					}
					// Reported even when the result is null, in which case no cache, account or
					// broadcast update has happened.
					if (dataCallBack != null) {
						dataCallBack.report(responseInfo);
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					super.onFailure(error, msg);
					// Both failure paths report a null result and leave the stored permissions and
					// account unchanged.
					if (dataCallBack != null) {
						dataCallBack.report(new ResponseInfo<TotalPermission>(null, null, false));
					}
				}

				@Override
				public void onBussinessException(int flag, String errMsg) {
					if (dataCallBack != null) {
						// 传递请求失败标志
						dataCallBack.report(new ResponseInfo<TotalPermission>(null, null, false));
					}
				}
			});
		}
	}
}

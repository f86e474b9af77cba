/*
 * Reads key/value settings (AllSetting rows with configKey and configValue) from the local
 * database and answers whether a key is switched on or what its value is. The constructor that
 * takes a Context fills an in-memory map once; requiredDetermine2 reads that map, while
 * requiredDetermine and readDetermine query the table on every call. getAllSettings either serves
 * the cached table or fetches settings through UserInfoService, then replaces the whole table with
 * the server list that later map loads and queries read.
 */
package com.beldetor.util;

import android.content.Context;
import android.support.annotation.NonNull;

import com.beldetor.entity.AllSetting;
import com.beldetor.filter.help.CommonInfoHelper;
import com.beldetor.library.db.Databases;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.common.UserInfoService;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.List;

public class AllSettingDataUtil {
	/**
	 * Null until initData finds at least one row; it stays null when the table is empty or the
	 * query fails, which the requiredDetermine2 methods treat as every key being off.
	 */
	private HashMap<String, String> settingMap;

	public AllSettingDataUtil(Context ctx) {
		initData(ctx);
	}

	/**
	 * Leaves settingMap null, so requiredDetermine2(String) returns false for every key until the
	 * Context overload loads data.
	 */
	public AllSettingDataUtil() {
	}

	private void initData(Context ctx) {
		DbUtils db = Databases.create(ctx);
		List<AllSetting> allSettings;
		try {
			allSettings = db.findAll(AllSetting.class);
			if (Utils.listIsValid(allSettings)) {
				settingMap = new HashMap<String, String>();
				for (int i = 0; i < allSettings.size(); i++) {
					// Duplicate configKey rows keep the value of the last row read.
					settingMap.put(allSettings.get(i).getConfigKey(), allSettings.get(i).getConfigValue());
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 
	 * @desc 数据库加载必填设置
	 * @param key
	 * @return
	 */
	public boolean requiredDetermine(Context ctx, String key) {
		DbUtils db = Databases.create(ctx);
		boolean result = false;
		AllSetting entity = null;
		try {
			// Only the first matching row is used; a DbException is logged and treated as no row,
			// giving false.
			entity = db.findFirst(Selector.from(AllSetting.class).where("configKey", "=", key));
		} catch (DbException e) {
			e.printStackTrace();
		}
		if (entity != null) {
			// Only the exact strings "1" and "true" count as on; "TRUE", "yes" or a null value
			// give false.
			if ("1".equals(entity.getConfigValue()) || "true".equals(entity.getConfigValue())) {
				result = true;
			}
		}
		return result;
	}
	/**
	 * 
	 * @desc 数据库加载参数设置
	 * @param key
	 * @return
	 */
	public String readDetermine(Context ctx, String key) {
		DbUtils db = Databases.create(ctx);
		// An empty string, not null, is returned when no row matches or the query fails, while a
		// matching row with a null value returns null.
		String result = "";
		AllSetting entity = null;
		try {
			entity = db.findFirst(Selector.from(AllSetting.class).where("configKey", "=", key));
		} catch (DbException e) {
			e.printStackTrace();
		}
		if (entity != null) {
			result = entity.getConfigValue();
		}
		return result;
	}
	/**
	 * 
	 * @desc HashMap加载必填设置
	 * @param key
	 * @return
	 */
	public boolean requiredDetermine2(String key) {
		boolean result = false;
		if(settingMap == null) return result;
		
		String value = settingMap.get(key);
		if (value != null) {
			if ("1".equals(value) || "true".equals(value)) {
				result = true;
			}
		}
		return result;
	}
	/**
	 * 
	 * @desc HashMap存储数据，先判断是否有数据，没有则load
	 * @param key
	 * @return
	 */
	public boolean requiredDetermine2(Context ctx, String key) {
		// Reloads from the database when the map is missing or empty, so an empty table is queried
		// again on every call.
		if(settingMap == null || settingMap.size() <= 0)
			initData(ctx);
		
		boolean result = false;
		if(settingMap == null) return result;
		
		String value = settingMap.get(key);
		if (value != null) {
			if ("1".equals(value) || "true".equals(value)) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 通过网络获取分站参数设置
	 * 
	 * @param context
	 * @param isCache
	 * @param dataCallBack
	 */
	public void getAllSettings(@NonNull final Context context, boolean isCache, final CommonInfoHelper.CommonCallback<List<AllSetting>> dataCallBack) {
		final DbUtils db = Databases.create(context);
		if (isCache) {
			try {
				List<AllSetting> list = db.findAll(AllSetting.class);
				if (dataCallBack != null) {
					// Reported even when the cached list is empty or null; in that case the method
					// goes on to the network and the callback is reported a second time.
					dataCallBack.report(new ResponseInfo<List<AllSetting>>(null, list, false));
				}
				if (Utils.listIsValid(list)) {
					return;
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		UserInfoService service = ServiceUtils.getService(context, UserInfoService.class);
		service.getAllSettings(new Object(), new BussinessCallBack<List<AllSetting>>() {

			@Override
			public void onBussinessException(int flag, String errMsg) {
				if (dataCallBack != null) {
					dataCallBack.report(new ResponseInfo<List<AllSetting>>(null, null, false));
				}
			}

			@Override
			public void onSuccess(ResponseInfo<List<AllSetting>> responseInfo) {
				// A null result reports nothing to the callback and leaves the table untouched.
				if (responseInfo.result != null) {
					List<AllSetting> result = responseInfo.result;
					if (dataCallBack != null) {
						dataCallBack.report(responseInfo);
					}
					try {
						// The table is cleared before saving so it holds exactly the server list;
						// the callback has already received that list, so a save failure is only
						// logged.
						db.deleteAll(AllSetting.class);
						db.saveAll(result);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				super.onFailure(error, msg);
				if (dataCallBack != null) {
					dataCallBack.report(new ResponseInfo<List<AllSetting>>(null, null, false));
				}
			}
		});
	}

}

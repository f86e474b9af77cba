/*
 * Keeps the app's system settings in step with configuration changes on the server.
 * updateConfigChange sends the stored last update time, and when the server lists changes it
 * reloads all settings through AllSettingDataUtil. The new time is written to private preferences
 * only after a reload that returned settings, or when there were no changes. A business error
 * leaves the stored time unchanged, so the next call asks again from the same point.
 */
package com.beldetor.business.tool.ConfigChange;

import android.content.Context;
import android.content.SharedPreferences;

import com.beldetor.entity.AllSetting;
import com.beldetor.filter.dto.common.CWConfigChangeRequest;
import com.beldetor.filter.entity.common.CWConfigChangeRecord;
import com.beldetor.filter.help.CommonInfoHelper;
import com.beldetor.filter.service.common.CommonService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.util.AllSettingDataUtil;
import com.lidroid.xutils.http.ResponseInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 配置变更：取上次更新之后的变更记录，有变更时重新拉取系统设置，并记下本次更新时间
 */
public class ConfigChangeHelper {
    private static final String PREFS_NAME = "config_change";
    /**
     * Holds yyyy-MM-dd HH:mm:ss text, and getLastUpdateTime returns "" until a value has been
     * written.
     */
    private static final String KEY_LAST_UPDATE_TIME = "appLastUpdateTime";

    private Context context;
    private SharedPreferences preferences;

    public ConfigChangeHelper(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getLastUpdateTime() {
        return preferences.getString(KEY_LAST_UPDATE_TIME, "");
    }

    public void updateConfigChange() {
        // Taken before the request is sent, so a change made while the request is in flight falls
        // after the saved time and is picked up by the next call.
        final String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        CWConfigChangeRequest request = new CWConfigChangeRequest();
        request.setAppLastUpdateTime(getLastUpdateTime());
        CommonService service = ServiceUtils.getService(context, CommonService.class);
        service.getConfigChangeRecordThanLastTime(request, new BussinessCallBack<List<CWConfigChangeRecord>>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
            }

            @Override
            public void onSuccess(ResponseInfo<List<CWConfigChangeRecord>> responseInfo) {
                if (Utils.listIsValid(responseInfo.result)) {
                    // the time is kept only once the settings came: a failed reload is asked again
                    new AllSettingDataUtil().getAllSettings(context, false, new CommonInfoHelper.CommonCallback<List<AllSetting>>() {
                        @Override
                        public void report(ResponseInfo<List<AllSetting>> settings) {
                            if (settings.result != null)
                                preferences.edit().putString(KEY_LAST_UPDATE_TIME, now).apply();
                        }
                    });
                } else {
                    // With no changes the settings are current, so only the saved time moves
                    // forward.
                    preferences.edit().putString(KEY_LAST_UPDATE_TIME, now).apply();
                }
            }
        });
    }
}

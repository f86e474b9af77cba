/*
 * Each start runs CommonInfoHelper.checkSelectorRegionSubs(false) once and then stops itself for
 * that start id. START_NOT_STICKY keeps the system from restarting it after the process is killed,
 * and onBind returning null means it cannot be bound.
 */
package com.beldetor.backstage;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.beldetor.filter.help.CommonInfoHelper;

/**
 * 登录后初始化：重新拉取当前用户的大区门店缓存
 */
public class InitService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new CommonInfoHelper(this).checkSelectorRegionSubs(false);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

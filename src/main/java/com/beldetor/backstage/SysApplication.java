/*
 * Sets the static instance in onCreate, so getInstance returns null before the app has started,
 * and initializes Fresco there before any screen can load images. appCustomerClassesMap is a
 * shared static map with no synchronization.
 */
package com.beldetor.backstage;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用：全局实例和客户定制页面映射（标准页面类名 -> 客户页面类名）
 */
public class SysApplication extends Application {
    private static SysApplication instance;

    public static Map<String, String> appCustomerClassesMap = new HashMap<String, String>();

    public static SysApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fresco.initialize(this);
    }
}

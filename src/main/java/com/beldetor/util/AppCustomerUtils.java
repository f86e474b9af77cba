/*
 * Picks which class to use for a page. It looks up the class's full name in the application-wide
 * customer class map and, when a non-empty replacement name loads as a subclass, returns that
 * class instead of the original.
 */
package com.beldetor.util;

import com.beldetor.backstage.SysApplication;
import com.beldetor.library.util.storage.CustomerClassStorageHelper;

import java.util.Map;

/**
 * 客户定制：按客户类映射把通用页面换成客户自己的页面
 */
public class AppCustomerUtils {

    // 客户类映射的本地缓存，欢迎页销毁时写入
    public static CustomerClassStorageHelper customerClassStorageHelper;

    /**
     * 映射中有该类的客户类且能加载时返回客户类，否则返回原类
     */
    public static <T> Class<? extends T> check(Class<T> clazz) {
        Map<?, ?> map = SysApplication.appCustomerClassesMap;
        if (map != null) {
            Object name = map.get(clazz.getName());
            if (name != null && name.toString().length() > 0) {
                try {
                    // A missing class, or one that is not a subclass of clazz, only prints its
                    // stack trace and falls through to returning clazz unchanged.
                    return Class.forName(name.toString()).asSubclass(clazz);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
            }
        }
        return clazz;
    }
}

/*
 * Static lookups for the current user. The guide flag comes from private "config" preferences, the
 * offer flag from AllSettingDataUtil, and the management scope is mapped from the account's manage
 * type.
 */
package com.beldetor.filter.util;

import android.content.Context;

import com.beldetor.filter.constant.EnumConst;
import com.beldetor.library.entity.Account;
import com.beldetor.util.AllSettingDataUtil;

/**
 * 当前用户的设置与权限范围
 */
public class UserInfoUtils {

    /**
     * 是否开启了操作指引（设置页“指引功能”）
     */
    public static boolean hasOpenGuider(Context context) {
        // False when the key was never stored.
        return context.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("isOpenGuide", false);
    }

    /**
     * 分站参数是否开启了报要约
     */
    public static boolean hasOpenOffer(Context context) {
        return new AllSettingDataUtil(context).requiredDetermine2("IsOpenOffer");
    }

    /**
     * 用户的管理范围：2 按大区，3 按门店，其余为大区加门店
     */
    public static EnumConst.RegionStoreLevel checkRegionStoreLevel(Account account) {
        // A null account, or any type other than 2 or 3, falls through to REGION_STORE.
        if (account != null) {
            if (account.getUserStoreManageType() == 2) {
                return EnumConst.RegionStoreLevel.ONLY_REGION;
            } else if (account.getUserStoreManageType() == 3) {
                return EnumConst.RegionStoreLevel.ONLY_STORE;
            }
        }
        return EnumConst.RegionStoreLevel.REGION_STORE;
    }
}

/*
 * Enumerates stored settings. Each constant pairs a fixed preference key string with a default
 * value, and the default's runtime type (Boolean, Integer or String) tells callers which typed
 * getter and cast to use. Two static helpers read the IM app key and token from the application's
 * manifest meta-data through the SysApplication singleton, apart from the enum constants. fromId
 * maps a stored key string back to its constant by scanning values().
 */
package com.beldetor.message.utils;

import android.content.pm.PackageManager;

import com.beldetor.backstage.SysApplication;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

/**
 * 种类:com.beldetor.message.utils<br/>
 * 类描述： 存放系统配置项的枚举类型<br/>
 * preference常见的数据类型有布尔型、整型、单精度数值型、长整型、字符串。 所以在定义一个Preferences对象时，
 * 可以看到对应于前面所列数据类型而提供的如下一些方法：
 * <p>
 * getBoolean(In String key, In boolean defaultValue)<br/>
 * getDouble(In String key, in double defaultValue)<br/>
 * getFloat(In String key, In float defaultValue)<br/>
 * getInt(In String key, In int defaultValue)<br/>
 * getLong(In String key, In long defaultValue)<br>*
 *
 */
public enum ECPreferenceSettings{
    /**
     * Defaults are held as Object, so Boolean.TRUE, a plain true and the literal 0 all autobox.
     * Every default here is therefore a Boolean, Integer or String, never a primitive.
     */
    SETTINGS_FIRST_USE("com.beldetor.yuntongxun.im.first_use", Boolean.TRUE), /** 第一次启动 */
    SETTINGS_YUNTONGXUN_ACCOUNT("com.beldetor.yuntongxun.im.yun_account", ""), /** 登录云通信的账号 */
    SETTINGS_REGIST_AUTO("com.beldetor.yuntongxun.im.account", ""),/** 登录账号标识 */

    SETTINGS_ENABLE_ENTER_KEY("com.beldetor.yuntongxun.im.sendmessage_by_enterkey", Boolean.TRUE), /** 使用 ENETR生效 */
    SETTINGS_KEYBORD_HEIGHT("com.beldetor.yuntongxun.im.keybord_height", 0), /** 键盘高度 */

    SETTINGS_NEW_MSG_SOUND("com.beldetor.yuntongxun.im.new_msg_sound", true), /** 设置 新消息 声音提示  */
    SETTINGS_NEW_MSG_SHAKE("com.beldetor.yuntongxun.im.new_msg_shake", true), /** 设置 新消息 震动提示  */

    SETTING_CHATTING_CONTACTID("com.beldetor.yuntongxun.im.chatting_contactid", ""), /** 记录当前聊天对象 */
    SETTINGS_CROPIMAGE_OUTPUTPATH("com.beldetor.yuntongxun.im.CropImage_OutputPath", ""), /** 用于截图时缓存的截图文件的目录 */

    SETTINGS_APPKEY("com.beldetor.yuntongxun.im.appkey", ""), /** 应用标记 */
    SETTINGS_TOKEN("com.beldetor.yuntongxun.im.token", ""), /** token */

    SETTINGS_ABSOLUTELY_EXIT("com.beldetor.yuntongxun.im.absolutely_exit", Boolean.FALSE), /** 退出标识 */
    SETTINGS_FULLY_EXIT("com.beldetor.yuntongxun.im.fully_exit", Boolean.FALSE), /** 完全退出 */
    SETTINGS_PREVIEW_SELECTED("com.beldetor.yuntongxun.im.preview_selected", Boolean.FALSE), /** 当前预览视频已选中 */

    /**
     * The default 0 boxes to Integer, so casting getDefaultValue() to Long or Float throws
     * ClassCastException.
     */
    SETTINGS_OFFLINE_MESSAGE_VERSION("com.beldetor.yuntongxun.im.offline_version", 0), /** 拉取离线消息版本号 */

    SETTINGS_SHOW_CHATTING_NAME("com.beldetor.yuntongxun.im.show_chat_name", false), /**是否聊天界面显示昵称*/

    SETTINGS_CUSTOM_APPKEY("com.beldetor.yuntongxun.im.custom_appkey", ""), /* * 动态设置 appkey*/
    SETTINGS_CUSTOM_TOKEN("com.beldetor.yuntongxun.im.custom_token", ""), /* * 动态设置 token*/

    SETTINGS_SERVER_CUSTOM("com.beldetor.yuntongxun.im.setserver", false), /** 自定义测试服务器地址是否开启 */
    SETTINGS_NOTICE_CUSTOM("com.beldetor.yuntongxun.im.notice", Boolean.FALSE), /** 发送通告-是否设置url地址 */
    SETTINGS_RATIO_CUSTOM("com.beldetor.Ratio", ""),/** 分辨率 */

    SETTINGS_AT("com.beldetor.yuntongxun.im.at_self", ""), /** @信息 */
    ;

    /** 内部唯一标示的id */
    private final String mId;
    /** 默认配置项值 */
    private final Object mDefaultValue;

    /**
     * 获得AppID
     *
     * @return
     */
    public static String getAppKey() {
        // Starting from "" means the caught-exception path returns "" rather than null.
        // Bundle.getString still returns null when im_app_key is absent from the meta-data.
        String appKey = "";
        try {
            // Looks up this app's own package with GET_META_DATA so that metaData is filled in;
            // without that flag the manifest meta-data entries are not loaded.
            appKey = SysApplication.getInstance()
                    .getPackageManager()
                    .getApplicationInfo(SysApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA)
                    .metaData
                    .getString("im_app_key");
        } catch (PackageManager.NameNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return appKey;
    }

    /**
     * 获取 Token
     *
     * @return
     */
    public static String getToken() {
        // Same lookup as getAppKey but reads im_app_token. Nothing is cached, so each call queries
        // the PackageManager again.
        String appToken = "";
        try {
            appToken = SysApplication.getInstance()
                    .getPackageManager()
                    .getApplicationInfo(SysApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA)
                    .metaData
                    .getString("im_app_token");
        } catch (PackageManager.NameNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return appToken;
    }

    /**
     * Enum constructors are implicitly private, and both fields are final, so a constant's key and
     * default never change at runtime.
     */
    ECPreferenceSettings(String id, Object defaultValue) {
        this.mId = id;
        this.mDefaultValue = defaultValue;
    }

    /**
     * 获得唯一标示
     *
     * @return
     */
    public String getId() {
        return mId;
    }

    /**
     * 获得默认值
     *
     * @return
     */
    public Object getDefaultValue () {
        return mDefaultValue;
    }

    /**
     * 通过id获得枚举对象
     *
     * @param id
     * @return
     */
    public static ECPreferenceSettings fromId(String id) {
        // Linear scan over a fresh copy of all constants. The keys are distinct, so at most one
        // matches. A null or unknown id matches nothing and yields null, so callers must
        // null-check. Example: "com.beldetor.yuntongxun.im.token" returns SETTINGS_TOKEN.
        for (ECPreferenceSettings settings : values()) {
            if (settings.mId.equals(id)) {
                return settings;
            }
        }
        return null;
    }
}

/*
 * Maps a config key and value pair to the all_setting table through the xUtils Table and Column
 * annotations, and extends EntityBase.
 */
package com.beldetor.entity;

import com.beldetor.library.entity.EntityBase;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 分站参数设置（本地库缓存）
 */
@Table(name = "all_setting")
public class AllSetting extends EntityBase {

    /**
     * Both fields are text; the key is not marked unique, so nothing in this class prevents
     * duplicate keys.
     */
    @Column
    private String configKey;
    @Column
    private String configValue;

    public String getConfigKey() {
        return configKey;
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }

    public String getConfigValue() {
        return configValue;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }
}

/*
 * Store row saved by xUtils DbUtils in table sub_id_list, with the id from EntityBase and the
 * store id and name as string columns. The empty constructor serves the database layer, and the
 * two-argument one sets both store fields.
 */
package com.beldetor.filter.entity.common;

import com.beldetor.library.entity.EntityBase;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 门店（本地库）
 */
@Table(name = "sub_id_list")
public class SubIdList extends EntityBase {

    @Column
    private String subId;
    @Column
    private String subName;

    public SubIdList() {
    }

    public SubIdList(String subId, String subName) {
        this.subId = subId;
        this.subName = subName;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }
}

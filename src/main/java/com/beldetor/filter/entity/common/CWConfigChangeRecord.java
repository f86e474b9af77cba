/*
 * Serializable record of one configuration change, made of a change type, the key it applies to
 * and a list of API detail entries, on top of whatever EntityBase supplies. The setter stores the
 * list it is given and the getter returns that same instance, so every holder of the reference
 * sees later edits to it.
 */
package com.beldetor.filter.entity.common;

import com.beldetor.library.entity.EntityBase;

import java.io.Serializable;
import java.util.List;

public class CWConfigChangeRecord extends EntityBase implements Serializable {

    private String changeType;
    private String changeKey;
    /**
     * Null until setWebApiList is called, so callers that iterate it must handle null.
     */
    private List<CWConfigChangeRecordAPIDetail> webApiList;

    public String getChangeType() {
        return changeType;
    }

    public void setChangeType(String changeType) {
        this.changeType = changeType;
    }

    public String getChangeKey() {
        return changeKey;
    }

    public void setChangeKey(String changeKey) {
        this.changeKey = changeKey;
    }

    public List<CWConfigChangeRecordAPIDetail> getWebApiList() {
        return webApiList;
    }

    public void setWebApiList(List<CWConfigChangeRecordAPIDetail> webApiList) {
        this.webApiList = webApiList;
    }
}

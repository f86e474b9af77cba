/*
 * Describes one button by a code, a name and a combined menuCode_ButtonCode string. It is
 * serializable with a fixed serialVersionUID of 1.
 */
package com.beldetor.entity.common;

import java.io.Serializable;

/**
 * 列表项的操作按钮
 */
public class ListButton implements Serializable {

    private static final long serialVersionUID = 1L;

    private String buttonCode;
    private String buttonName;
    /**
     * The accessors keep the underscore, so the property name is menuCode_ButtonCode. Nothing here
     * builds this value from buttonCode, so the two can differ.
     */
    private String menuCode_ButtonCode;

    public String getButtonCode() {
        return buttonCode;
    }

    public void setButtonCode(String buttonCode) {
        this.buttonCode = buttonCode;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public String getMenuCode_ButtonCode() {
        return menuCode_ButtonCode;
    }

    public void setMenuCode_ButtonCode(String menuCode_ButtonCode) {
        this.menuCode_ButtonCode = menuCode_ButtonCode;
    }
}

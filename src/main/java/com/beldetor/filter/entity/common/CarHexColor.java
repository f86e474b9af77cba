/*
 * Color choice carrying a display name and a hex color string; the only constructor requires both,
 * and the setters can replace them later.
 */
package com.beldetor.filter.entity.common;

/**
 * 车身颜色选择项（带色值）
 */
public class CarHexColor {

    private String name;
    private String hex;

    public CarHexColor(String name, String hex) {
        this.name = name;
        this.hex = hex;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHex() {
        return hex;
    }

    public void setHex(String hex) {
        this.hex = hex;
    }
}

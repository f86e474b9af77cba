package com.beldetor.library.view.toprightmenu;

/**
 * One row of a TopRightMenu: icon, text, and what the row stands for (an Intent to start, a
 * sort field ...), plus a sort direction for sort menus.
 */
public class MenuItem {

    private int icon;
    private String text;
    private Object obj;
    private String orderStyle;

    public MenuItem(int icon, String text, Object obj) {
        this.icon = icon;
        this.text = text;
        this.obj = obj;
    }

    public MenuItem(String text, Object obj, String orderStyle) {
        this.text = text;
        this.obj = obj;
        this.orderStyle = orderStyle;
    }

    public int getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }

    public Object getObj() {
        return obj;
    }

    public String getOrderStyle() {
        return orderStyle;
    }
}

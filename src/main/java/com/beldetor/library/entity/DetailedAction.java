/*
 * Immutable description of one action-sheet entry; the action is an untyped Object, so the screen
 * that handles a tap must check its type before using it.
 */
package com.beldetor.library.entity;

/**
 * 底部操作面板（详情页“更多”、分享）里的一个操作：名称、权限码、动作（Intent、Class 或
 * 页面自己的标记）和图标
 */
public class DetailedAction {
    private String name;
    private String code;
    private Object action;
    private int icon;

    public DetailedAction(String name, String code, Object action, int icon) {
        this.name = name;
        this.code = code;
        this.action = action;
        this.icon = icon;
    }

    /**
     * 不需要权限码的操作（如分享渠道）
     */
    public DetailedAction(String name, Object action, int icon) {
        // The permission code is null here, so anything that reads getCode must handle null.
        this(name, null, action, icon);
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public Object getAction() {
        return action;
    }

    /**
     * Returns the same value as getIcon.
     */
    public int getDrawableId() {
        return icon;
    }

    public int getIcon() {
        return icon;
    }
}

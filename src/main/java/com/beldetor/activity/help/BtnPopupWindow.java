package com.beldetor.activity.help;

import android.widget.PopupWindow;

/**
 * 详情页的按钮菜单弹窗
 */
public class BtnPopupWindow extends PopupWindow {
}

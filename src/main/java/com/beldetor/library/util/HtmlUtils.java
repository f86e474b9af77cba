/*
 * Builds the offline page prefix once, at class load, from PathConst.rootHtmlPath.
 */
package com.beldetor.library.util;

import com.beldetor.library.constant.PathConst;

/**
 * 离线网页包解压在 PathConst.rootHtmlPath，页面地址以 ASSETS_FILE 开头
 */
public class HtmlUtils {
    public static String ASSETS_FILE = "file://" + PathConst.rootHtmlPath + "/";
}

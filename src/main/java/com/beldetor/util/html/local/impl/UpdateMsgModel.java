/*
 * Builds the URL of the update-notes page by handing its relative path, with the stored Context,
 * to HtmlUtils.formatHtmlUrl.
 */
package com.beldetor.util.html.local.impl;

import android.content.Context;

import com.beldetor.util.html.HtmlUtils;

/**
 * <p>
 * Title: 版本更新说明的Html5页面url链接
 * </p>
 */
public class UpdateMsgModel {
    private Context context;

    public UpdateMsgModel(Context context) {
        this.context = context;
    }

    /*更新说明*/
    public String getUpdateMsg() {
        String key = "Html/Common/UpdateMsg.html";
        return HtmlUtils.formatHtmlUrl(context, key);
    }
}

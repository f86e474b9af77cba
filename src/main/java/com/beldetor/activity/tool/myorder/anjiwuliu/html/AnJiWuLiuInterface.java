/*
 * Contract for building the logistics query page URL for a user id.
 */
package com.beldetor.activity.tool.myorder.anjiwuliu.html;

public interface AnJiWuLiuInterface {
    public String getWorkTaskLogisticsHtmlURL(String userid);
}

/*
 * Colors a status TextView by mapping a status code string to one of four fixed colors, with
 * separate code tables for clues and for sales work orders. Any code not listed, including null,
 * falls to grey.
 */
package com.beldetor.activity.help;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/**
 * 列表中状态文字的颜色：待处理橙色，跟进中蓝色，完成绿色，失败/失控灰色
 */
public class ListStatusFont {

    private static final int PENDING = Color.parseColor("#ff9800");
    private static final int FOLLOWING = Color.parseColor("#2196f3");
    private static final int DONE = Color.parseColor("#4caf50");
    private static final int FAILED = Color.parseColor("#9e9e9e");

    /**
     * 采购/销售线索状态（1待派发 2跟进中 3、4待审核 5信息不实 6失控 7信息真实）
     */
    public static void buyClueFont(Context context, TextView tvStatus, String status) {
        int color;
        // String.valueOf turns a null status into "null", which matches no case, so the text ends
        // grey instead of throwing.
        switch (String.valueOf(status)) {
            case "1":
            case "3":
            case "4":
                color = PENDING;
                break;
            case "2":
                color = FOLLOWING;
                break;
            case "7":
                color = DONE;
                break;
            default:
                color = FAILED;
                break;
        }
        tvStatus.setTextColor(color);
    }

    /**
     * 销售工单状态（7待派发 8跟进中 9、10待审核 11战败 12失控 15成功）
     */
    public static void saleWorkOrderFont(Context context, TextView tvStatus, String status) {
        int color;
        // Same four colors as buyClueFont, but this table's codes start at 7, so "7" is orange
        // here while it is green for a clue.
        switch (String.valueOf(status)) {
            case "7":
            case "9":
            case "10":
                color = PENDING;
                break;
            case "8":
                color = FOLLOWING;
                break;
            case "15":
                color = DONE;
                break;
            default:
                color = FAILED;
                break;
        }
        tvStatus.setTextColor(color);
    }
}

package com.beldetor.util.html;

public class H5Protocol {
    //显示H5返回的tips
    private static String tips = "beldetor://tips:";
    private static String tipsNew = "beldetor://showtips";

    //打开H5返回的连接
    private static String goURL = "beldetor://go?url=";
    /**
     * Carries the same payload as goURL under a different path; JSGoUrl accepts either form.
     */
    private static String goURLNew = "beldetor://gourl?url=";
    //打开App中本地H5页面
    private static String goPage = "beldetor://go?page=";
    private static String goPageNew = "beldetor://gopage?page=";

    //打开App语音
    private static String callComponentVoice = "beldetor://voice";
    //打开App日历
    private static String callComponentCalendar = "beldetor://calendar";
    /**
     * Ends in "component=", so the component name is expected to follow directly after it.
     */
    private static String callComponentNew = "beldetor://component?component=";

    //返回App
    private static String goBack = "beldetor://go?back";
    private static String goBackNew = "beldetor://goback";

    private static String tel = "tel:";
    private static String sms = "sms:";


    //充值
    private static String pay = "beldetor://go?component=pay";
    //积分充值
    private static String recharge = "beldetor://go?page=recharge";
    //安吉物流列表
    private static String anjiLogisticsList = "beldetor://go?page=anjilogisticslist";


    public static String getTips() {
        return tips;
    }

    public static String getTipsNew() {
        return tipsNew;
    }

    /**
     * JSGoUrl compares this against a lowercased copy of the input, so the prefix must stay all
     * lowercase to match.
     */
    public static String getGoURL() {
        return goURL;
    }

    public static String getGoURLNew() {
        return goURLNew;
    }

    public static String getGoPage() {
        return goPage;
    }

    public static String getGoPageNew() {
        return goPageNew;
    }

    public static String getCallComponentVoice() {
        return callComponentVoice;
    }

    public static String getCallComponentCalendar() {
        return callComponentCalendar;
    }

    public static String getCallComponentNew() {
        return callComponentNew;
    }

    public static String getGoBackNew() {
        return goBackNew;
    }

    /**
     * Checked first in HtmlUtils.convertBeldeTorProtocol. "go?back" does not share the "go?url="
     * or "go?page=" prefixes, so it cannot be caught by those branches.
     */
    public static String getGoBack() {
        return goBack;
    }

    public static String getTel() {
        return tel;
    }

    public static String getSms() {
        return sms;
    }

    public static String getPay() {
        return pay;
    }

    public static String getRecharge() {
        return recharge;
    }

    public static String getAnjiLogisticsList() {
        return anjiLogisticsList;
    }
}

package com.beldetor.markettool.help;

/**
 * 营销工具的共用值
 */
public class CWMTConstant {
    /**
     * 经纪人帮卖登录地址（系统设置 BrokerLoginUrl + groupid），进入营销工具时写入
     */
    public static String buyHelpAssessLoginUrl = "";
}

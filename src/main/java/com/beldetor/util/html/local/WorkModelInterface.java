package com.beldetor.util.html.local;

/**
 * <p/>
 * <p>
 * <p>
 * Title: 有关工作台的Html5界面式方法
 * </p>
 */
public interface WorkModelInterface {

    //保险
    public String getBaoXian(String Mobile, String licenseno, String pid, String licensetype, String fldid, String commercial);

    //微保
    public String getWeiBao(String fldcarid, String mobile, String comcode, String optionid, String agencyid, String carid, String clerkid);

    //跳转到我的精品分享页面
    public String getMyShare(String url);

    //企业物流短信跳转链接
    public String getWorkTaskLogisticsHtmlURL(String pid);
}

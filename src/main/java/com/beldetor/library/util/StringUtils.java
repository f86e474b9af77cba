package com.beldetor.library.util;

public class StringUtils {

    /**
     * 接口返回 json 中 data 的整数值（如新建记录的 id），没有时为 0
     */
    public static int getResultCode(String result) {
        return Utils.toNumeric(Utils.parseDataFromResult(result));
    }
}

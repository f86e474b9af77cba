/*
 * Static string helpers for display. isNull turns null into "", and dateSplit and dateSplitHome
 * keep the text before the first space, swapping '-' for '/' or the other way round.
 */
package com.beldetor.activity.help;

public class IsNullString {

	/**
	 * 输出时去掉null的值
	 * @return 原字符串，为null时返回""
	 */
	public static String isNull(String str){
		if(str == null || "".equals(str)){
			return "";
		}
		return str;
	}

	/**
	 * 时间字符串去掉“ ”后的数据，如：2017-03-13 11:40 ==> 2017/03/13
	 * @return 2017/03/13
	 */
	public static String dateSplit(String str){
		// A string that begins with a space yields "", because split gives an empty first element.
		if(str != null)
		return str.split(" ")[0].replace("-","/");
		return "";
	}

	/**
	 * 时间字符串去掉“ ”后的数据，如：2017/03/13 11:40 ==> 2017-03-13
	 * @return 2017-03-13
	 */
	public static String dateSplitHome(String str){
		if(str != null)
		return str.split(" ")[0].replace("/","-");
		return "";
	}
}

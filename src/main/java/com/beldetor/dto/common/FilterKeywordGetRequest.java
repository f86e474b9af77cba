/*
 * Request for a keyword search, with paging inherited from PageRequest plus an optional sort
 * column name and sort direction string. All three of its own fields stay null until set.
 */
package com.beldetor.dto.common;

import com.beldetor.library.entity.PageRequest;

/** 
* @ClassName: FilterKeywordGetRequest 
* @Description: 仅供关键字检索使用
*/
public class FilterKeywordGetRequest extends PageRequest{
    
    public FilterKeywordGetRequest() {
    }
    
    /**
     * Passes the paging values to the PageRequest constructor before storing the keyword.
     */
    public FilterKeywordGetRequest(int pageNo, int pageSize, String keyWord) {
	super(pageNo, pageSize);
	KeyWord = keyWord;
    }
    /**
     * Relies on PageRequest's no-argument constructor, so paging keeps whatever defaults that
     * constructor leaves.
     */
    public FilterKeywordGetRequest(String keyWord) {
	KeyWord = keyWord;
    }

    
    private String KeyWord;

    public String getKeyWord() {
        return KeyWord;
    }

    public void setKeyWord(String keyWord) {
        KeyWord = keyWord;
    }
    
    private String OrderName;

    public String getOrderName() {
        return OrderName;
    }

    public void setOrderName(String orderName) {
        OrderName = orderName;
    }
    private String OrderBy;

    public String getOrderBy() {
        return OrderBy;
    }

    public void setOrderBy(String orderBy) {
        OrderBy = orderBy;
    }
}

/*
 * Holds one category as an int type, a key word and a count. The count is a string, so callers
 * must parse it when they need a number.
 */
package com.beldetor.entity.common;

/**
 * 搜索结果分类
 */
public class ExpressRetrieval {

    /**
     * Defaults to 0 when unset.
     */
    private int type;
    private String keyWord;
    private String count;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}

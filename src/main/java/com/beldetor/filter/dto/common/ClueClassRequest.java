/*
 * Request carrying a single int level, set at construction.
 */
package com.beldetor.filter.dto.common;

public class ClueClassRequest {

    private int level;

    public ClueClassRequest(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}

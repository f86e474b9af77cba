/*
 * Pairs an int pid, which reads 0 when unset, with a free-form orderStyle string that nothing here
 * checks.
 */
package com.beldetor.dto.buy;

public class ClueLogListRequest {

    private int pid;
    private String orderStyle;

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getOrderStyle() {
        return orderStyle;
    }

    public void setOrderStyle(String orderStyle) {
        this.orderStyle = orderStyle;
    }
}

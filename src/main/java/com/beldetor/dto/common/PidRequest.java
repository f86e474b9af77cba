/*
 * Wraps one int pid, supplied through the only constructor and replaceable afterwards.
 */
package com.beldetor.dto.common;

public class PidRequest {

    private int pid;

    public PidRequest(int pid) {
        this.pid = pid;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }
}

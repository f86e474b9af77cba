/*
 * Holds one int pid, which reads 0 until setPid is called.
 */
package com.beldetor.dto;

public class DeleteCluesRequest {

    private int pid;

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }
}

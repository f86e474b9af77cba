/*
 * Adds an int pid, required by the only constructor, to the fields inherited from
 * ClueCommonRequest.
 */
package com.beldetor.dto;

public class ClueUpdateRequest extends ClueCommonRequest {

    private int pid;

    public ClueUpdateRequest(int pid) {
        this.pid = pid;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }
}

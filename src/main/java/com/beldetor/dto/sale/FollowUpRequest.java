/*
 * Wraps one nested FollowUpGuestEditLogRequest, which stays null until setGuestEditLog is called;
 * no defaults apply.
 */
package com.beldetor.dto.sale;

public class FollowUpRequest {

    private FollowUpGuestEditLogRequest guestEditLog;

    public FollowUpGuestEditLogRequest getGuestEditLog() {
        return guestEditLog;
    }

    public void setGuestEditLog(FollowUpGuestEditLogRequest guestEditLog) {
        this.guestEditLog = guestEditLog;
    }
}

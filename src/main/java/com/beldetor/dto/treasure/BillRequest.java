/*
 * Adds a nullable Integer member id to the fields inherited from PageRequest.
 */
package com.beldetor.dto.treasure;

import com.beldetor.library.entity.PageRequest;

public class BillRequest extends PageRequest {

    private Integer memberId;

    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }
}

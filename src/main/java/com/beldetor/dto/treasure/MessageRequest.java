/*
 * Adds one merchant id to PageRequest; because personMerchantID is a primitive int, an unset id
 * reads as 0 and never as null.
 */
package com.beldetor.dto.treasure;

import com.beldetor.library.entity.PageRequest;

public class MessageRequest extends PageRequest {
    private int personMerchantID;

    public int getPersonMerchantID() {
        return personMerchantID;
    }

    public void setPersonMerchantID(int personMerchantID) {
        this.personMerchantID = personMerchantID;
    }
}

/*
 * Carries a single person merchant id as a boxed Integer, so an absent id stays null rather than
 * 0.
 */
package com.beldetor.dto.treasure;

public class PersonRequest {
    private Integer personMerchantId;

    public Integer getPersonMerchantId() {
        return personMerchantId;
    }

    public void setPersonMerchantId(Integer personMerchantId) {
        this.personMerchantId = personMerchantId;
    }
}

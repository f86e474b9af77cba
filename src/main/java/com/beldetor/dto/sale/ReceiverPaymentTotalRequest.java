/*
 * Groups a car's payment submission: the car id, creator, opt and a total price1 as text, together
 * with a list of ReceiverPaymentRequest entries. Nothing here checks that the entries add up to
 * price1.
 */
package com.beldetor.dto.sale;

import java.util.List;

public class ReceiverPaymentTotalRequest {

    private String carId;
    private String creator;
    private String opt;
    private String price1;
    private List<ReceiverPaymentRequest> paySalePirceLogList;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getOpt() {
        return opt;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public String getPrice1() {
        return price1;
    }

    public void setPrice1(String price1) {
        this.price1 = price1;
    }

    public List<ReceiverPaymentRequest> getPaySalePirceLogList() {
        return paySalePirceLogList;
    }

    /**
     * The setter keeps the caller's list reference, so later changes to that list show through the
     * getter; the field is null until set.
     */
    public void setPaySalePirceLogList(List<ReceiverPaymentRequest> paySalePirceLogList) {
        this.paySalePirceLogList = paySalePirceLogList;
    }
}

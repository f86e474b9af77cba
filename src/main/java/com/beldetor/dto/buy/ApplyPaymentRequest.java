/*
 * Request bean with an int carId, a String creator, a float buyPrice and a list of
 * OrderPaymentList entries, set only through setters.
 */
package com.beldetor.dto.buy;

import com.beldetor.entity.OrderPaymentList;
import java.util.List;

public class ApplyPaymentRequest {

    private int carId;
    private String creator;
    private float buyPrice;
    private List<OrderPaymentList> paySalePirceLogList;

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public float getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(float buyPrice) {
        this.buyPrice = buyPrice;
    }

    public List<OrderPaymentList> getPaySalePirceLogList() {
        return paySalePirceLogList;
    }

    /**
     * The setter keeps the list reference it is given, so later changes the caller makes to that
     * list show in this request.
     */
    public void setPaySalePirceLogList(List<OrderPaymentList> paySalePirceLogList) {
        this.paySalePirceLogList = paySalePirceLogList;
    }
}

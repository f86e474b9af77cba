/*
 * Wraps one car id, and its only constructor requires that id, so no no-argument construction
 * exists.
 */
package com.beldetor.entity;

public class CarInstallmentPaymentByCarId
{
    private int carid;

    public CarInstallmentPaymentByCarId(int carid)
    {
        this.carid = carid;
    }

    public int getCarid() {
        return carid;
    }

    public void setCarid(int carid) {
        this.carid = carid;
    }
}

/*
 * Holds a buy-price range and two sale counts as a mutable bean. Setters store values as given,
 * with no check that the minimum does not exceed the maximum or that counts are non-negative, and
 * unset fields read as 0.
 */
package com.beldetor.entity.car;

/**
 * 车辆重复信息实体类
 *
 */
public class CarSameInfo {

    private float minfldBuyPrice;
    private float maxfldBuyPrice;
    private int selled;//已卖
    private int selling;//在卖

    public void setMinfldBuyPrice(float minfldBuyPrice) {
        this.minfldBuyPrice = minfldBuyPrice;
    }

    public void setMaxfldBuyPrice(float maxfldBuyPrice) {
        this.maxfldBuyPrice = maxfldBuyPrice;
    }

    public void setSelled(int selled) {
        this.selled = selled;
    }

    public void setSelling(int selling) {
        this.selling = selling;
    }

    public float getMinfldBuyPrice() {
        return minfldBuyPrice;
    }

    public float getMaxfldBuyPrice() {
        return maxfldBuyPrice;
    }

    public int getSelled() {
        return selled;
    }

    public int getSelling() {
        return selling;
    }
}

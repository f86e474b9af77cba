/*
 * Request carrying a brand ID; an unset ID reads 0.
 */
package com.beldetor.filter.dto;

public class BrandRequest {

    private int brandID;

    public int getBrandID() {
        return brandID;
    }

    public void setBrandID(int brandID) {
        this.brandID = brandID;
    }
}

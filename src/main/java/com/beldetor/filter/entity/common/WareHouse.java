/*
 * Warehouse record of its region id and its own id and name, all strings. The empty constructor
 * leaves them null; the three-argument one takes the region id first, then the warehouse id and
 * name, and since all three share one type the compiler cannot catch arguments given in the wrong
 * order.
 */
package com.beldetor.filter.entity.common;

/**
 * 仓库
 */
public class WareHouse {

    private String wareRegionId;
    private String warehouseID;
    private String warehouseName;

    public WareHouse() {
    }

    public WareHouse(String wareRegionId, String warehouseID, String warehouseName) {
        this.wareRegionId = wareRegionId;
        this.warehouseID = warehouseID;
        this.warehouseName = warehouseName;
    }

    public String getWareRegionId() {
        return wareRegionId;
    }

    public void setWareRegionId(String wareRegionId) {
        this.wareRegionId = wareRegionId;
    }

    public String getWarehouseID() {
        return warehouseID;
    }

    public void setWarehouseID(String warehouseID) {
        this.warehouseID = warehouseID;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }
}

/*
 * Carries the result of handling one reorganize record as a mutable bean, including audit text, an
 * operator and a list of CarReorganizeItem entries. Each value is returned exactly as set.
 */
package com.beldetor.dto.car;

import com.beldetor.entity.car.CarReorganizeItem;
import java.util.List;

public class DealReorganizeRequest {

    /**
     * id and carId are separate ints, and both read 0 when unset, so a caller must set each one.
     */
    private int id;
    private int carId;
    private String checkType;
    private String auditLog;
    /**
     * The status is a String, so any text is accepted; no set of allowed values is enforced here.
     */
    private String auditStatus;
    private String operator;
    /**
     * The list reference is stored as given, not copied, so later changes to the caller's list
     * show through the getter. It stays null if never set.
     */
    private List<CarReorganizeItem> carReorganizeItemList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public String getAuditLog() {
        return auditLog;
    }

    public void setAuditLog(String auditLog) {
        this.auditLog = auditLog;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public List<CarReorganizeItem> getCarReorganizeItemList() {
        return carReorganizeItemList;
    }

    public void setCarReorganizeItemList(List<CarReorganizeItem> carReorganizeItemList) {
        this.carReorganizeItemList = carReorganizeItemList;
    }
}

/*
 * Describes one work item by name, type and worker, with a Float cost and a Float number of
 * working hours.
 */
package com.beldetor.dto.car;

public class ReorganizeItem {

    private String termName;
    /**
     * Boxed Floats, so cost and hours read null when unset. No rule here ties cost to hours or
     * rejects negative values.
     */
    private Float cost;
    private Float workingHours;
    private String worker;
    private String termType;

    public String getTermName() {
        return termName;
    }

    public void setTermName(String termName) {
        this.termName = termName;
    }

    public Float getCost() {
        return cost;
    }

    public void setCost(Float cost) {
        this.cost = cost;
    }

    public Float getWorkingHours() {
        return workingHours;
    }

    public void setWorkingHours(Float workingHours) {
        this.workingHours = workingHours;
    }

    public String getWorker() {
        return worker;
    }

    public void setWorker(String worker) {
        this.worker = worker;
    }

    public String getTermType() {
        return termType;
    }

    public void setTermType(String termType) {
        this.termType = termType;
    }
}

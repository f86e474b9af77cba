/*
 * Describes one work item by type, name, cost, working hours and worker, each set and read through
 * plain accessors.
 */
package com.beldetor.entity.car;

import java.io.Serializable;

/**
 * 整备项目
 */
public class CarReorganizeItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String termType;
    private String termName;
    /**
     * cost and workingHours are Float wrappers: null means unset, unboxing null throws
     * NullPointerException, and values are binary floats, so 0.1f is not exactly 0.1.
     */
    private Float cost;
    private Float workingHours;
    private String worker;

    public String getTermType() {
        return termType;
    }

    public void setTermType(String termType) {
        this.termType = termType;
    }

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
}

package com.beldetor.dto.sale;

/**
 * Edit form of a sale work order: the add request plus the id of the order to update.
 */
public class EditSaleWorkRequest extends AddWorkOrderRequest {

    private String pid;

    public EditSaleWorkRequest(String pid) {
        this.pid = pid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}

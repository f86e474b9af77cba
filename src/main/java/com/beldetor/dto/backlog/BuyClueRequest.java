/*
 * Adds a BuyClueModel to the inherited paging fields; it stays null until setModel is called.
 */
package com.beldetor.dto.backlog;

import com.beldetor.library.entity.PageRequest;

public class BuyClueRequest extends PageRequest {

    private BuyClueModel model;

    public BuyClueModel getModel() {
        return model;
    }

    public void setModel(BuyClueModel model) {
        this.model = model;
    }
}

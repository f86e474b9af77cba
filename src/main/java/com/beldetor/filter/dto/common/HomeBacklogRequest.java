/*
 * Wraps a HomeBacklog under the field name model; null until set.
 */
package com.beldetor.filter.dto.common;

public class HomeBacklogRequest {

    private HomeBacklog model;

    public HomeBacklog getModel() {
        return model;
    }

    public void setModel(HomeBacklog model) {
        this.model = model;
    }
}

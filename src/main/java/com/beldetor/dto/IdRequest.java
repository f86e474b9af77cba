/*
 * Wraps one int id, given to the only constructor and changeable later.
 */
package com.beldetor.dto;

public class IdRequest {

    private int id;

    public IdRequest(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}

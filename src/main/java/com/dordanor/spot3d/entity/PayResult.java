/*
 * Holds a payment query's order number and state, parsed from JSON, read-only.
 */
package com.dordanor.spot3d.entity;

/**
 * State 4 means paid.
 */
public class PayResult {

    private String order_no;
    private int state;

    public String getOrder_no() {
        return order_no;
    }

    public int getState() {
        return state;
    }
}

/*
 * Holds an order's order_no, order_string and nested order_info. Each is null until set, with no
 * validation.
 */
package com.dordanor.spot3d.entity;

public class OrderData {

    private String order_no;
    private String order_string;
    private OrderInfo order_info;

    public OrderInfo getOrder_info() {
        return order_info;
    }
    public String getOrder_no() {
        return order_no;
    }
    public String getOrder_string() {
        return order_string;
    }
    public void setOrder_info(OrderInfo order_info) {
        this.order_info = order_info;
    }
    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }
    public void setOrder_string(String order_string) {
        this.order_string = order_string;
    }
}

/*
 * Groups a list of payment methods with a list of products. Either list is null until set.
 */
package com.dordanor.spot3d.entity;

import java.util.List;

public class PayData {

    private List<PaymentBean> payment;
    private List<ProductsBean> products;

    public List<PaymentBean> getPayment() {
        return payment;
    }
    public List<ProductsBean> getProducts() {
        return products;
    }

    public void setPayment(List<PaymentBean> payment) {
        this.payment = payment;
    }
    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }
}

/*
 * Describes one payment method: a name, a display text and an on/off switch.
 */
package com.dordanor.spot3d.entity;

import com.google.gson.annotations.SerializedName;

public class PaymentBean {
    /**
     * name : alipay
     * switch : false
     */

    private String name;
    /**
     * Gson maps the JSON key "switch" onto switchX, because switch is a Java keyword and cannot be
     * a field name.
     */
    @SerializedName("switch")
    private boolean switchX;
    private String text;

    public String getName() {
        return name;
    }
    public String getText() {
        return text;
    }
    public boolean isSwitchX() {
        return switchX;
    }

    public void setName(String name) {
        this.name = name;
    }
    public void setSwitchX(boolean switchX) {
        this.switchX = switchX;
    }
    public void setText(String text) {
        this.text = text;
    }
}

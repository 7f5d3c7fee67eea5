/*
 * Describes one purchasable product. It pairs numeric fields (actual_price, days, id, time_end)
 * with display strings that are already formatted, such as actual_text "¥30.00" and every_day
 * "¥7.62". It also holds a nested extra with a button label and a selected flag. Nothing here
 * derives one field from another, so the text and the numbers can disagree.
 */
package com.dordanor.spot3d.entity;

public class ProductsBean {
    /**
     * actual_text : ¥30.00
     * actual_price : 30
     * days : 130
     * id : 8
     * name : 基础服务1
     * discount : 8.6
     * time_end : -1
     * every_day : ¥7.62
     * original_price : 35.00
     * extra : {"buttonText":"推荐","selected":"true"}
     */

    private String actual_text;
    /**
     * An int, so the sample's 30 fits but a fractional price cannot be held. The formatted text
     * lives separately in actual_text.
     */
    private int actual_price;
    private int days;
    private int id;
    private String name;
    /**
     * Kept as a string such as "8.6", so callers must parse it before using it as a number.
     */
    private String discount;
    private String every_day;
    private String original_price;
    private ProductsExtra extra;
    /**
     * A long; the sample holds -1.
     */
    private long time_end;

    public int getActual_price() {
        return actual_price;
    }

    public String getActual_text() {
        return actual_text;
    }

    public int getDays() {
        return days;
    }

    public String getDiscount() {
        return discount;
    }

    public String getEvery_day() {
        return every_day;
    }

    public ProductsExtra getExtra() {
        return extra;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public long getTime_end() {
        return time_end;
    }

    public void setActual_price(int actual_price) {
        this.actual_price = actual_price;
    }

    public void setActual_text(String actual_text) {
        this.actual_text = actual_text;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setEvery_day(String every_day) {
        this.every_day = every_day;
    }

    public void setExtra(ProductsExtra extra) {
        this.extra = extra;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public void setTime_end(long time_end) {
        this.time_end = time_end;
    }

    /**
     * Holds the optional extra object; getExtra returns null when it was never set.
     */
    public static class ProductsExtra {
        /**
         * buttonText : 推荐
         * selected : true
         */

        private String buttonText;
        /**
         * A string such as "true", not a boolean, so callers must compare text; null means unset.
         */
        private String selected;

        public String getButtonText() {
            return buttonText;
        }

        public String getSelected() {
            return selected;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }

        public void setSelected(String selected) {
            this.selected = selected;
        }
    }
}

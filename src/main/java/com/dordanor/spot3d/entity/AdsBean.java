/*
 * Holds an ad's click and img strings and an in_app flag, with plain getters and setters and no
 * checks.
 */
package com.dordanor.spot3d.entity;

public class AdsBean {

    private String click;
    private String img;
    /**
     * Defaults to false when never set.
     */
    private boolean in_app;

    public String getClick() {
        return click;
    }
    public String getImg() {
        return img;
    }
    public boolean isIn_app() {
        return in_app;
    }

    public void setClick(String click) {
        this.click = click;
    }
    public void setImg(String img) {
        this.img = img;
    }
    public void setIn_app(boolean in_app) {
        this.in_app = in_app;
    }
}

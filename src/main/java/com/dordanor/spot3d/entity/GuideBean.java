/*
 * Holds one guide entry: an int id, two int image values and two text strings. The constructor
 * fills all five fields, and setters let any of them change afterwards.
 */
package com.dordanor.spot3d.entity;

public class GuideBean {

    private int id;
    private int topImg;
    private int mainImg;
    private String guideStr1;
    private String guideStr2;

    /**
     * Arguments follow field order. topImg and mainImg are both int, so swapping them compiles
     * without error.
     */
    public GuideBean(int id, int topImg, int mainImg, String guideStr1, String guideStr2) {
        this.id = id;
        this.topImg = topImg;
        this.mainImg = mainImg;
        this.guideStr1 = guideStr1;
        this.guideStr2 = guideStr2;
    }

    public String getGuideStr1() {
        return guideStr1;
    }

    public String getGuideStr2() {
        return guideStr2;
    }

    public int getId() {
        return id;
    }

    public int getMainImg() {
        return mainImg;
    }

    public int getTopImg() {
        return topImg;
    }

    public void setGuideStr1(String guideStr1) {
        this.guideStr1 = guideStr1;
    }

    public void setGuideStr2(String guideStr2) {
        this.guideStr2 = guideStr2;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMainImg(int mainImg) {
        this.mainImg = mainImg;
    }

    public void setTopImg(int topImg) {
        this.topImg = topImg;
    }
}

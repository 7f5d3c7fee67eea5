package com.dordanor.spot3d.entity;

/**
 * Field names match the JSON keys. vipExpireAt is empty when the user has no VIP.
 */
public class UserBean {

    private int id;
    private String username;
    /**
     * Empty when the user has no VIP. Null when the JSON omits the key.
     */
    private String vipExpireAt;

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getVipExpireAt() {
        return vipExpireAt;
    }
}

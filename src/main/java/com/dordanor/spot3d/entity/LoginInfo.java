/*
 * Pairs a token string with a UserBean; both are null until set.
 */
package com.dordanor.spot3d.entity;

public class LoginInfo {

    private String token;
    private UserBean user;

    public String getToken() {
        return token;
    }

    public UserBean getUser() {
        return user;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }


}

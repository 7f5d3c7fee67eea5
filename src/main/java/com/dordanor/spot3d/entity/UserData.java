/*
 * Wraps the user info response's data around its nested user.
 */
package com.dordanor.spot3d.entity;

public class UserData {

    private UserBean user;

    public UserBean getUser() {
        return user;
    }
}

package com.hp.sanmgr.cs.deploy.common;

import java.io.Serializable;

/**
 * The account used to reach a host. Its text shows the user, not the password.
 */
public class Login implements Serializable {
    private final String user;
    private final String password;

    public Login(String user, String password) {
        this.user = user;
        this.password = password;
    }

    public String getUser() {
        return user;
    }

    public String getPassword() {
        return password;
    }

    public String toString() {
        return user;
    }
}

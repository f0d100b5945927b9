/*
 * Holds the account name and password for a login, each behind a plain getter and setter with no
 * checks.
 */
package com.taldedor.company.nofire.requestbean;

/**
 * 登录：账号和密码
 */
public class LoginRequestBean {

    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}

/*
 * Holds the four String values of a password change, each behind a plain getter and setter.
 * Nothing here checks that the new and repeated values match, or that the new one differs from the
 * old one; any such check has to happen outside this bean.
 */
package com.taldedor.company.nofire.requestbean;

/**
 * 修改密码：账号、原密码、新密码和确认密码
 */
public class AlterPassRequestBean {

    //账号
    private String username;
    //原密码
    private String oldpassword;
    //新密码
    private String password;
    //确认密码
    private String confirmpassword;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getOldpassword() {
        return oldpassword;
    }

    public void setOldpassword(String oldpassword) {
        this.oldpassword = oldpassword;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getConfirmpassword() {
        return confirmpassword;
    }

    public void setConfirmpassword(String confirmpassword) {
        this.confirmpassword = confirmpassword;
    }
}

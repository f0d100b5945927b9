/*
 * Wraps SpUtils key-value storage in static getters and setters for the user's id, token, phone,
 * password, avatar and real name, plus three permission flags. Setters write through SpUtils.put.
 * Getters read with MyApplication.context and a default: an empty string for profile values and
 * "0" for permission flags. InitDevicePermission fills the flags, and clearAll wipes the store.
 */
package com.taldedor.company.nofire.http;

import com.taldedor.company.nofire.application.MyApplication;
import com.taldedor.company.nofire.utils.SpUtils;

/**
 * 对存在本地的数据进行存取清除
 */
public class UserHelper {
    public static final String ID = "id";
    public static final String TOKEN = "token";
    public static final String PHONE = "phone";
    public static final String PWD = "pwd";
    public static final String AVATAR = "avatar";
    public static final String REALNAME = "realname";

    /**
     * These key strings match the roleAction1 to roleAction3 field names of the permission reply,
     * which InitDevicePermission copies in one to one.
     */
    public static final String PER_KAIHEZHA = "roleAction1";
    public static final String PER_ALTER_PARAM = "roleAction2";
    public static final String PER_HANDLE_WARN = "roleAction3";

    /**
     * 存入id，获取id
     *
     * @return id
     */
    public static String getId() {
        // Returns "" when no id has been stored, so callers cannot tell an empty stored id from a
        // missing one.
        return SpUtils.getString(MyApplication.context, ID, "");
    }

    public static void setId(String id) {
        SpUtils.put(ID, id);
    }

    /**
     * token
     */
    public static String getToken() {
        return SpUtils.getString(MyApplication.context, TOKEN, "");
    }

    public static void setToken(String token) {
        SpUtils.put(TOKEN, token);
    }

    /**
     * 手机号
     */
    public static String getPhone() {
        return SpUtils.getString(MyApplication.context, PHONE, "");
    }

    public static void setPhone(String phone) {
        SpUtils.put(PHONE, phone);
    }

    /**
     * 密码
     */
    public static String getPwd() {
        return SpUtils.getString(MyApplication.context, PWD, "");
    }

    public static void setPwd(String pwd) {
        SpUtils.put(PWD, pwd);
    }

    /**
     * 手机号密码
     */
    public static void setPhoneAndPwd(String phone, String pwd) {
        SpUtils.put(PHONE, phone);
        SpUtils.put(PWD, pwd);
    }

    /**
     * 手机号密码清空
     */
    public static void clearPhoneAndPwd() {
        // Writes empty strings instead of removing the keys. Because getPhone and getPwd default
        // to "", the result reads the same as never set, and all other keys are kept.
        SpUtils.put(PHONE, "");
        SpUtils.put(PWD, "");
    }

    /**
     * 头像
     */
    public static void setAvatar(String avatar) {
        SpUtils.put(AVATAR, avatar);
    }

    public static String getAvatar() {
        return SpUtils.getString(MyApplication.context, AVATAR, "");
    }

    /**
     * 用户名
     */
    public static void setRealname(String realname) {
        SpUtils.put(REALNAME, realname);
    }

    public static String getRealname() {
        return SpUtils.getString(MyApplication.context, REALNAME, "");
    }

    /**
     * 权限，开合闸
     */
    public static void setPerKaihezha(String kaihezha) {
        SpUtils.put(PER_KAIHEZHA, kaihezha);
    }

    public static String getPerKaihezha() {
        // Defaults to "0", the same value InitDevicePermission writes on failure, so an unset flag
        // and a failed lookup look the same to callers.
        return SpUtils.getString(MyApplication.context, PER_KAIHEZHA, "0");
    }


    /**
     * 权限，修改参数
     */
    public static void setPerAlterParam(String perAlterParam) {
        SpUtils.put(PER_ALTER_PARAM, perAlterParam);
    }

    public static String getPerAlterParam() {
        return SpUtils.getString(MyApplication.context, PER_ALTER_PARAM, "0");
    }

    /**
     * 权限，故障处理
     */
    public static void setPerHandleWarn(String perHandleWarn) {
        SpUtils.put(PER_HANDLE_WARN, perHandleWarn);
    }

    public static String getPerHandleWarn() {
        return SpUtils.getString(MyApplication.context, PER_HANDLE_WARN, "0");
    }

    /**
     * 清空所有
     */
    public static void clearAll() {
        // Once keys are removed, every getter here falls back to its default: "" for profile
        // values and "0" for permission flags.
        SpUtils.clear();
    }
}

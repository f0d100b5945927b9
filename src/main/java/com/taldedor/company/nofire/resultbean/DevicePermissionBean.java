/*
 * Response carrying three permission flags for the current user in a nested Result, each flag
 * stored as a String.
 */
package com.taldedor.company.nofire.resultbean;

/**
 * 当前用户对设备的权限，"1" 为有权限
 */
public class DevicePermissionBean extends BaseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {

        //闭合闸
        private String roleAction1;
        //修改参数
        private String roleAction2;
        //故障确认
        private String roleAction3;

        /**
         * The flags are Strings, so a check must compare with "1" using equals; written as
         * "1".equals(flag), a null flag simply fails the check instead of throwing.
         */
        public String getRoleAction1() {
            return roleAction1;
        }

        public void setRoleAction1(String roleAction1) {
            this.roleAction1 = roleAction1;
        }

        public String getRoleAction2() {
            return roleAction2;
        }

        public void setRoleAction2(String roleAction2) {
            this.roleAction2 = roleAction2;
        }

        public String getRoleAction3() {
            return roleAction3;
        }

        public void setRoleAction3(String roleAction3) {
            this.roleAction3 = roleAction3;
        }
    }
}

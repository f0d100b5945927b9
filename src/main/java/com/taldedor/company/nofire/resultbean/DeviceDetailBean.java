/*
 * Response carrying one device's details. It extends BaseBean for the status fields and adds a
 * single nested Result holding seven String fields. Callers take the status from the inherited
 * fields and the device data from getResult(), which is null until it is set.
 */
package com.taldedor.company.nofire.resultbean;

/**
 * 设备详情
 */
public class DeviceDetailBean extends BaseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * The nested data part; because it is static, it can be created without an instance of the
     * outer class.
     */
    public static class Result {

        //设备编号
        private String deviceNum;
        //地址
        private String address;
        //项目名称
        private String projectName;
        //设备类型
        private String deviceTypeName;
        //物联网卡号
        private String iccid;
        //有效期
        private String validDate;
        //设备状态 "0" 正常 "1" 异常 "7" 离线
        private String deviceState;

        public String getDeviceNum() {
            return deviceNum;
        }

        public void setDeviceNum(String deviceNum) {
            this.deviceNum = deviceNum;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getDeviceTypeName() {
            return deviceTypeName;
        }

        public void setDeviceTypeName(String deviceTypeName) {
            this.deviceTypeName = deviceTypeName;
        }

        public String getIccid() {
            return iccid;
        }

        public void setIccid(String iccid) {
            this.iccid = iccid;
        }

        /**
         * The validity date is kept as text with no parsing.
         */
        public String getValidDate() {
            return validDate;
        }

        public void setValidDate(String validDate) {
            this.validDate = validDate;
        }

        /**
         * The state is a String code, so compare it with equals on the text rather than as a
         * number; writing "7".equals(state) avoids a NullPointerException when the state is
         * missing.
         */
        public String getDeviceState() {
            return deviceState;
        }

        public void setDeviceState(String deviceState) {
            this.deviceState = deviceState;
        }
    }
}

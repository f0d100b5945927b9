/*
 * Wraps the lookup of a scanned device: the project it belongs to and the device id, nested as
 * result, then deviceObj, then devid. An empty project is the no-access signal, so projectid
 * should be checked before deviceObj is used.
 */
package com.taldedor.company.nofire.resultbean;

/**
 * 扫码查设备所属项目；项目为空表示没有权限
 */
public class ScanDeviceResultBean extends BaseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {

        //项目id
        private String projectid;
        //项目名称
        private String projectname;
        //设备
        private DeviceObj deviceObj;

        /**
         * Null and empty both count as empty here. TextUtils.isEmpty covers both cases, while
         * equals("") misses null.
         */
        public String getProjectid() {
            return projectid;
        }

        public void setProjectid(String projectid) {
            this.projectid = projectid;
        }

        public String getProjectname() {
            return projectname;
        }

        public void setProjectname(String projectname) {
            this.projectname = projectname;
        }

        public DeviceObj getDeviceObj() {
            return deviceObj;
        }

        public void setDeviceObj(DeviceObj deviceObj) {
            this.deviceObj = deviceObj;
        }
    }

    /**
     * Holds only the id. The wrapper keeps the response's nesting.
     */
    public static class DeviceObj {

        //设备id
        private String devid;

        public String getDevid() {
            return devid;
        }

        public void setDevid(String devid) {
            this.devid = devid;
        }
    }
}

/*
 * Response for a device lookup: the inherited status fields plus one nested Result that describes
 * the device and its project binding. Result holds fourteen Strings, including the region given
 * both as ids and as names, and it shares every field except typeName with AlterDeviceSubBean.
 * Because of that, its values can feed that request bean when a binding is edited. No flag records
 * the binding state, so callers read it from which of the id fields are filled in.
 */
package com.taldedor.company.nofire.resultbean;

/**
 * 按设备编号查设备和项目的绑定：projectid 和 devid 都有是已绑定，只有 devid 是未绑定
 */
public class DeviceProjectBindBean extends BaseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Every field is a String, ids included, so a caller testing for a missing projectid has to
     * handle both null and empty text, since the type allows either.
     */
    public static class Result {

        /**
         * Carried through unchanged; nothing in this class gives it a meaning.
         */
        private String seqnum;
        //绑定记录id
        private String projectdevid;
        //项目id
        private String projectid;
        //设备id
        private String devid;
        //设备名称
        private String devName;
        //设备类型
        private String typeName;
        //省
        private String provinceid;
        /**
         * Each name field follows its id field, and nothing ties the two together, so copying an
         * id without its name leaves them out of step.
         */
        private String provincename;
        //市
        private String cityid;
        private String cityname;
        //区
        private String areaid;
        private String areaname;
        //详细地址
        private String address;
        //安装时间
        private String installtime;

        public String getSeqnum() {
            return seqnum;
        }

        public void setSeqnum(String seqnum) {
            this.seqnum = seqnum;
        }

        public String getProjectdevid() {
            return projectdevid;
        }

        public void setProjectdevid(String projectdevid) {
            this.projectdevid = projectdevid;
        }

        public String getProjectid() {
            return projectid;
        }

        public void setProjectid(String projectid) {
            this.projectid = projectid;
        }

        public String getDevid() {
            return devid;
        }

        public void setDevid(String devid) {
            this.devid = devid;
        }

        public String getDevName() {
            return devName;
        }

        public void setDevName(String devName) {
            this.devName = devName;
        }

        /**
         * This is the one field with no counterpart in AlterDeviceSubBean, so it has nowhere to go
         * when a result is copied into that bean.
         */
        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getProvinceid() {
            return provinceid;
        }

        public void setProvinceid(String provinceid) {
            this.provinceid = provinceid;
        }

        public String getProvincename() {
            return provincename;
        }

        public void setProvincename(String provincename) {
            this.provincename = provincename;
        }

        public String getCityid() {
            return cityid;
        }

        public void setCityid(String cityid) {
            this.cityid = cityid;
        }

        public String getCityname() {
            return cityname;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        public String getAreaid() {
            return areaid;
        }

        public void setAreaid(String areaid) {
            this.areaid = areaid;
        }

        public String getAreaname() {
            return areaname;
        }

        public void setAreaname(String areaname) {
            this.areaname = areaname;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * The install time is text with no format check, kept exactly as received.
         */
        public String getInstalltime() {
            return installtime;
        }

        public void setInstalltime(String installtime) {
            this.installtime = installtime;
        }
    }
}

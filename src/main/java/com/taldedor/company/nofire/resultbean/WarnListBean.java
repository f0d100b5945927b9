/*
 * Models a page of alarm and early-warning records, nested as result, then records. Each Record is
 * a flat set of strings describing where and when the alarm happened, its value, its contacts and
 * whether it was handled. The handled state is read from endDate alone. Unlike the record types in
 * the other lists, Record is not Serializable.
 */
package com.taldedor.company.nofire.resultbean;

import java.util.List;

/**
 * 报警记录列表：result 是一页，records 里每项是一条报警/预警
 */
public class WarnListBean extends BaseBean {

    /**
     * This is null until set, so reading records needs a null check on result first.
     */
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * The page wrapper models only the records, and the list can be null.
     */
    public static class Result {

        private List<Record> records;

        public List<Record> getRecords() {
            return records;
        }

        public void setRecords(List<Record> records) {
            this.records = records;
        }
    }

    /**
     * One alarm record. endDate is empty while the alarm is unhandled; the list sets it locally
     * once the alarm has been handled.
     */
    public static class Record {

        //报警 / 预警
        private String prefixtype;
        //项目名称
        private String projectName;
        //地址
        private String address;
        //线路名称
        private String lineName;
        //报警描述
        private String warninsRepresent;
        //报警时间 yyyy-MM-dd HH:mm:ss
        private String createTime;
        //处理时间，空为未处理
        private String endDate;
        //设备id
        private String deviceId;
        //报警id，处理报警时上传
        private String titleID;
        //设备编号
        private String deviceNum;
        //报警值
        private String recordValue;
        //联系人
        private String contactName;
        //联系电话
        private String contactPhone;

        public String getPrefixtype() {
            return prefixtype;
        }

        public void setPrefixtype(String prefixtype) {
            this.prefixtype = prefixtype;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLineName() {
            return lineName;
        }

        public void setLineName(String lineName) {
            this.lineName = lineName;
        }

        public String getWarninsRepresent() {
            return warninsRepresent;
        }

        public void setWarninsRepresent(String warninsRepresent) {
            this.warninsRepresent = warninsRepresent;
        }

        /**
         * Parse this with a SimpleDateFormat using the same pattern. HH is the 24-hour field, so 3
         * pm reads as 15.
         */
        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * Test it with a check that covers both null and "", such as TextUtils.isEmpty. Any
         * non-empty value marks the record handled.
         */
        public String getEndDate() {
            return endDate;
        }

        /**
         * Changing the value here changes only this object, and a reload replaces it with whatever
         * the response sends.
         */
        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        /**
         * titleID identifies the alarm and deviceId identifies the device, so alarms on the same
         * device are told apart by titleID.
         */
        public String getTitleID() {
            return titleID;
        }

        public void setTitleID(String titleID) {
            this.titleID = titleID;
        }

        public String getDeviceNum() {
            return deviceNum;
        }

        public void setDeviceNum(String deviceNum) {
            this.deviceNum = deviceNum;
        }

        /**
         * The value is text, so any unit or formatting is exactly as sent.
         */
        public String getRecordValue() {
            return recordValue;
        }

        public void setRecordValue(String recordValue) {
            this.recordValue = recordValue;
        }

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        /**
         * Nothing here checks the format, so an empty or null phone stays that way.
         */
        public String getContactPhone() {
            return contactPhone;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }
    }
}

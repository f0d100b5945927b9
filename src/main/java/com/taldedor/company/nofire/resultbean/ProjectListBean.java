/*
 * Models one page of projects: result wraps records, and each record joins a project's identity
 * and location (Aiproject) with its counters (ProjectListDataSummaryVO). Records, Aiproject and
 * the summary are all Serializable, so a record sent through an Intent carries both parts; the
 * page wrapper Result is not Serializable. Coordinates and every counter arrive as strings.
 * Aiproject also holds a local expand flag for the list.
 */
package com.taldedor.company.nofire.resultbean;

import java.io.Serializable;
import java.util.List;

/**
 * 项目列表：result 是一页，records 里每项是项目信息和项目统计
 */
public class ProjectListBean extends BaseBean {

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

    public static class Result {

        /**
         * The page wrapper models only the records, and the list itself can be null.
         */
        private List<Records> records;

        public List<Records> getRecords() {
            return records;
        }

        public void setRecords(List<Records> records) {
            this.records = records;
        }
    }

    /**
     * One project; Serializable because it is passed whole through Intents ("project").
     */
    public static class Records implements Serializable {

        /**
         * Either part can be null independently, so code reading a name or a count should check
         * the part it uses.
         */
        private Aiproject aiproject;
        private ProjectListDataSummaryVO projectListDataSummaryVO;

        public Aiproject getAiproject() {
            return aiproject;
        }

        public void setAiproject(Aiproject aiproject) {
            this.aiproject = aiproject;
        }

        public ProjectListDataSummaryVO getProjectListDataSummaryVO() {
            return projectListDataSummaryVO;
        }

        public void setProjectListDataSummaryVO(ProjectListDataSummaryVO projectListDataSummaryVO) {
            this.projectListDataSummaryVO = projectListDataSummaryVO;
        }
    }

    /**
     * It must be Serializable as well, because serializing a Records instance also serializes
     * every object it references and fails on any that is not Serializable.
     */
    public static class Aiproject implements Serializable {

        //项目id
        private String projectid;
        //项目名称
        private String projectname;
        //地址
        private String address;
        //创建时间
        private String createtime;
        //纬度
        private String latitude;
        //经度
        private String longitude;

        /**
         * Not part of the response: whether the card is expanded in the list.
         */
        private boolean expand = false;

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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        /**
         * Coordinates are text, so parsing them with Double.parseDouble throws on a null, empty or
         * malformed value.
         */
        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        /**
         * The flag is not transient, so it is written along with a record serialized into an
         * Intent, and the receiving screen sees the same expanded state.
         */
        public boolean isExpand() {
            return expand;
        }

        public void setExpand(boolean expand) {
            this.expand = expand;
        }
    }

    /**
     * 项目统计，都按文本显示
     */
    public static class ProjectListDataSummaryVO implements Serializable {

        //设备数
        private String deviceNum;
        //在线设备数
        private String onlineDeviceNum;
        //在线率
        private String onlineDeviceRate;
        //本月报警数
        private String monthPoliceNum;
        //已处理数
        private String processedNum;
        //处理率
        private String processedRate;
        //未处理数
        private String untreatedNum;
        //维保数
        private String maintenanceNum;
        //今日报警数
        private String dayPoliceNum;

        /**
         * Counters are shown as sent. To compute with them, parse first: deviceNum "10" and
         * onlineDeviceNum "8" give 8 / 10 = 0.8.
         */
        public String getDeviceNum() {
            return deviceNum;
        }

        public void setDeviceNum(String deviceNum) {
            this.deviceNum = deviceNum;
        }

        public String getOnlineDeviceNum() {
            return onlineDeviceNum;
        }

        public void setOnlineDeviceNum(String onlineDeviceNum) {
            this.onlineDeviceNum = onlineDeviceNum;
        }

        /**
         * Returned exactly as sent; any percent sign or number of decimals is whatever the
         * response contained.
         */
        public String getOnlineDeviceRate() {
            return onlineDeviceRate;
        }

        public void setOnlineDeviceRate(String onlineDeviceRate) {
            this.onlineDeviceRate = onlineDeviceRate;
        }

        public String getMonthPoliceNum() {
            return monthPoliceNum;
        }

        public void setMonthPoliceNum(String monthPoliceNum) {
            this.monthPoliceNum = monthPoliceNum;
        }

        /**
         * Nothing here ties processedNum and untreatedNum to monthPoliceNum or dayPoliceNum, so
         * the counts are read and shown separately.
         */
        public String getProcessedNum() {
            return processedNum;
        }

        public void setProcessedNum(String processedNum) {
            this.processedNum = processedNum;
        }

        public String getProcessedRate() {
            return processedRate;
        }

        public void setProcessedRate(String processedRate) {
            this.processedRate = processedRate;
        }

        public String getUntreatedNum() {
            return untreatedNum;
        }

        public void setUntreatedNum(String untreatedNum) {
            this.untreatedNum = untreatedNum;
        }

        public String getMaintenanceNum() {
            return maintenanceNum;
        }

        public void setMaintenanceNum(String maintenanceNum) {
            this.maintenanceNum = maintenanceNum;
        }

        public String getDayPoliceNum() {
            return dayPoliceNum;
        }

        public void setDayPoliceNum(String dayPoliceNum) {
            this.dayPoliceNum = dayPoliceNum;
        }
    }
}

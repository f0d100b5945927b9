/*
 * Models a page of electricity-theft analysis configs as result, then records. Each
 * QiedianItemBean names a project, two devices with one line each, a threshold and a time span,
 * plus its latest alarm state. The same item type is read from the list and sent back on add or
 * update. Every value is a string, including the type code, the threshold and the dates.
 */
package com.taldedor.company.nofire.resultbean;

import java.io.Serializable;
import java.util.List;

/**
 * 窃电分析配置列表：result 是一页，records 里每项是一个配置
 */
public class QiedianListBean extends BaseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {

        private List<QiedianItemBean> records;

        public List<QiedianItemBean> getRecords() {
            return records;
        }

        public void setRecords(List<QiedianItemBean> records) {
            this.records = records;
        }
    }

    /**
     * One config; also the body of add and update (seqNum only on update). Serializable because
     * it is passed whole through Intents ("bean").
     */
    public static class QiedianItemBean implements Serializable {

        //配置id，新增时为空
        private String seqNum;
        //项目id
        private String projectID;
        //"1" 电流 "2" 电量
        private String type;
        //名称
        private String name;
        //设备1
        private String devID1;
        /**
         * devAddress1 and devNum1 describe the same device as devID1. Setting a new devID1 without
         * updating them leaves the three out of step.
         */
        private String devAddress1;
        private String devNum1;
        //设备1的线路
        private String lineID1;
        /**
         * The name belongs to lineID1, and the same pairing rule applies.
         */
        private String lineName1;
        //设备2
        private String devID2;
        /**
         * These play the same roles as the device 1 fields, for device 2.
         */
        private String devAddress2;
        private String devNum2;
        //设备2的线路
        private String lineID2;
        private String lineName2;
        //阈值
        private String num;
        //开始时间，电流 yyyy-MM-dd，电量 yyyy-MM
        private String beginTime;
        //结束时间
        private String endTime;
        //"1" 为有报警
        private String isAlarm;
        //报警标题
        private String alarmTitle;
        //报警时间
        private String alarmTime;

        /**
         * Empty or null marks a new config, so code choosing between add and update can branch on
         * it: null leads to add, and "12" leads to update.
         */
        public String getSeqNum() {
            return seqNum;
        }

        public void setSeqNum(String seqNum) {
            this.seqNum = seqNum;
        }

        public String getProjectID() {
            return projectID;
        }

        public void setProjectID(String projectID) {
            this.projectID = projectID;
        }

        /**
         * Type "1" uses yyyy-MM-dd dates and "2" uses yyyy-MM dates, so changing the type means
         * reformatting beginTime and endTime to the other pattern.
         */
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDevID1() {
            return devID1;
        }

        public void setDevID1(String devID1) {
            this.devID1 = devID1;
        }

        public String getDevAddress1() {
            return devAddress1;
        }

        public void setDevAddress1(String devAddress1) {
            this.devAddress1 = devAddress1;
        }

        public String getDevNum1() {
            return devNum1;
        }

        public void setDevNum1(String devNum1) {
            this.devNum1 = devNum1;
        }

        public String getLineID1() {
            return lineID1;
        }

        public void setLineID1(String lineID1) {
            this.lineID1 = lineID1;
        }

        public String getLineName1() {
            return lineName1;
        }

        public void setLineName1(String lineName1) {
            this.lineName1 = lineName1;
        }

        public String getDevID2() {
            return devID2;
        }

        public void setDevID2(String devID2) {
            this.devID2 = devID2;
        }

        public String getDevAddress2() {
            return devAddress2;
        }

        public void setDevAddress2(String devAddress2) {
            this.devAddress2 = devAddress2;
        }

        public String getDevNum2() {
            return devNum2;
        }

        public void setDevNum2(String devNum2) {
            this.devNum2 = devNum2;
        }

        public String getLineID2() {
            return lineID2;
        }

        public void setLineID2(String lineID2) {
            this.lineID2 = lineID2;
        }

        public String getLineName2() {
            return lineName2;
        }

        public void setLineName2(String lineName2) {
            this.lineName2 = lineName2;
        }

        /**
         * Parse the threshold before comparing it, because as strings "9" sorts after "10".
         */
        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        /**
         * Both patterns are zero-padded and ordered from year down, so two dates in the same
         * pattern order correctly with String.compareTo.
         */
        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        /**
         * Only "1" means an alarm. Testing with "1".equals(getIsAlarm()) treats null, empty or any
         * other text as no alarm and cannot throw a NullPointerException.
         */
        public String getIsAlarm() {
            return isAlarm;
        }

        public void setIsAlarm(String isAlarm) {
            this.isAlarm = isAlarm;
        }

        public String getAlarmTitle() {
            return alarmTitle;
        }

        public void setAlarmTitle(String alarmTitle) {
            this.alarmTitle = alarmTitle;
        }

        public String getAlarmTime() {
            return alarmTime;
        }

        public void setAlarmTime(String alarmTime) {
            this.alarmTime = alarmTime;
        }
    }
}

/*
 * Holds one linkage as a small tree: a top-level name, a match mode and a validity window, plus
 * two lists of nested entries, conditions and tasks, each pointing at a device and a line. The
 * outer class and both nested classes implement Serializable, so the whole graph can go through
 * Java serialization; any class later added as a field must implement it too, or writing fails
 * with NotSerializableException. None of the three declares serialVersionUID, so the JVM derives
 * one from the class shape, and changing the fields makes already serialized instances fail to
 * read back.
 */
package com.taldedor.company.nofire.requestbean;

import java.io.Serializable;
import java.util.List;

/**
 * 新增或修改联动（修改时带 id）；联动详情返回的也是这个结构。Serializable because the whole
 * linkage, its conditions and its tasks are passed through Intents.
 */
public class AddLinkageRequestBean implements Serializable {

    //联动id，新增时为空
    private String id;
    //联动名称
    private String name;
    //"and" 满足全部条件 "or" 满足单一条件
    private String condition;
    //生效开始时间 yyyy-MM-dd HH:mm
    private String validStartTime;
    //生效结束时间 yyyy-MM-dd HH:mm
    private String validEndTime;
    //条件
    private List<LinkageRequire> linkageConditions;
    //任务
    private List<LinkageTask> linkageTasks;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The match mode is free text; a value other than the two listed is stored and passed on
     * unchecked.
     */
    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    /**
     * Start and end are strings in one fixed zero-padded pattern, so comparing them as plain text
     * gives time order only while both keep exactly that pattern.
     */
    public String getValidStartTime() {
        return validStartTime;
    }

    public void setValidStartTime(String validStartTime) {
        this.validStartTime = validStartTime;
    }

    public String getValidEndTime() {
        return validEndTime;
    }

    public void setValidEndTime(String validEndTime) {
        this.validEndTime = validEndTime;
    }

    /**
     * Returns the stored list itself, not a copy, so edits by the caller change this bean; it is
     * null until set.
     */
    public List<LinkageRequire> getLinkageConditions() {
        return linkageConditions;
    }

    /**
     * Keeps the caller's list reference; that list's own class must also be serializable
     * (ArrayList is) for the bean to serialize.
     */
    public void setLinkageConditions(List<LinkageRequire> linkageConditions) {
        this.linkageConditions = linkageConditions;
    }

    /**
     * Same as the conditions list: the stored reference is returned, and it is null until set.
     */
    public List<LinkageTask> getLinkageTasks() {
        return linkageTasks;
    }

    public void setLinkageTasks(List<LinkageTask> linkageTasks) {
        this.linkageTasks = linkageTasks;
    }

    /**
     * 条件：某设备某线路出现某种报警/预警
     */
    public static class LinkageRequire implements Serializable {

        //设备id
        private String devId;
        //设备编号
        private String devNum;
        //线路号
        private String nno;
        //线路名称
        private String lineName;
        //报警/预警类型
        private String alarmValue;

        public String getDevId() {
            return devId;
        }

        public void setDevId(String devId) {
            this.devId = devId;
        }

        public String getDevNum() {
            return devNum;
        }

        public void setDevNum(String devNum) {
            this.devNum = devNum;
        }

        /**
         * The line number is held as a String in conditions as well as in tasks.
         */
        public String getNno() {
            return nno;
        }

        public void setNno(String nno) {
            this.nno = nno;
        }

        public String getLineName() {
            return lineName;
        }

        public void setLineName(String lineName) {
            this.lineName = lineName;
        }

        public String getAlarmValue() {
            return alarmValue;
        }

        public void setAlarmValue(String alarmValue) {
            this.alarmValue = alarmValue;
        }
    }

    /**
     * 任务：对某设备某线路执行的动作
     */
    public static class LinkageTask implements Serializable {

        //设备id
        private String devId;
        //设备编号
        private String devNum;
        //线路号
        private String nno;
        //线路名称
        private String lineName;
        //1 合闸 0 分闸 -1 无动作
        private int action;
        //报警/预警类型，非空时显示在动作后
        private String alarmValue;

        public String getDevId() {
            return devId;
        }

        public void setDevId(String devId) {
            this.devId = devId;
        }

        public String getDevNum() {
            return devNum;
        }

        public void setDevNum(String devNum) {
            this.devNum = devNum;
        }

        public String getNno() {
            return nno;
        }

        public void setNno(String nno) {
            this.nno = nno;
        }

        public String getLineName() {
            return lineName;
        }

        public void setLineName(String lineName) {
            this.lineName = lineName;
        }

        /**
         * An int field defaults to 0, so a task that was never given an action reads the same as
         * one explicitly set to 0; a task meant to do nothing needs setAction(-1).
         */
        public int getAction() {
            return action;
        }

        public void setAction(int action) {
            this.action = action;
        }

        /**
         * Stored without any check, so it may be null as well as empty.
         */
        public String getAlarmValue() {
            return alarmValue;
        }

        public void setAlarmValue(String alarmValue) {
            this.alarmValue = alarmValue;
        }
    }
}

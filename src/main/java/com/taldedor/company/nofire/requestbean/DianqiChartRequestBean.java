/*
 * Query parameters for chart or reading data, all set at once through the seven-argument
 * constructor and then exposed by plain getters and setters. Every field is a String, including
 * year, month and day, so the caller formats each number as text before building the query.
 */
package com.taldedor.company.nofire.requestbean;

/**
 * 电气安全统计图 / 温度漏电数据查询条件
 */
public class DianqiChartRequestBean {

    //项目id
    private String projectId;
    //设备id，"" 为全部设备
    private String devId;
    //分类标题，如 漏电报警、温度
    private String type;
    //"0" 按日 "1" 按月
    private String dateType;
    /**
     * Year and month are text, so whether a month such as 5 is sent with or without a leading zero
     * is up to the caller.
     */
    private String year;
    private String month;
    //按月时为 ""
    private String day;

    /**
     * Arguments are stored in the order given with no checks; nothing ties dateType to day, so a
     * daily type paired with an empty day is accepted as it is.
     */
    public DianqiChartRequestBean(String projectId, String devId, String type, String dateType, String year, String month, String day) {
        this.projectId = projectId;
        this.devId = devId;
        this.type = type;
        this.dateType = dateType;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDateType() {
        return dateType;
    }

    public void setDateType(String dateType) {
        this.dateType = dateType;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}

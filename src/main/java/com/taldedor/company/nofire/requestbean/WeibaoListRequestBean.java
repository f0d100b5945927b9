/*
 * Paged record query set through one seven-argument constructor and then exposed by plain getters
 * and setters. Unlike DianqiChartRequestBean and DianqiWarnRequestBean, the page values and the
 * year, month and day here are ints, so a month such as 5 carries no padding.
 */
package com.taldedor.company.nofire.requestbean;

/**
 * 维保记录查询条件
 */
public class WeibaoListRequestBean {

    //页码
    private int pageNo;
    //每页条数
    private int pageSize;
    //设备编号，"" 为全部
    private String devNum;
    //"0" 按日 "1" 按月
    private String dateType;
    private int year;
    private int month;
    //按月时为 0
    private int day;

    /**
     * Arguments are stored as given. dateType stays a String while the date parts are ints, and
     * nothing here checks that day is 0 when dateType selects months.
     */
    public WeibaoListRequestBean(int pageNo, int pageSize, String devNum, String dateType, int year, int month, int day) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.devNum = devNum;
        this.dateType = dateType;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getDevNum() {
        return devNum;
    }

    public void setDevNum(String devNum) {
        this.devNum = devNum;
    }

    public String getDateType() {
        return dateType;
    }

    public void setDateType(String dateType) {
        this.dateType = dateType;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }
}

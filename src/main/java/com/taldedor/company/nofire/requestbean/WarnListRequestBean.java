/*
 * Query for a record list by device number, project, two int filters, a date range and a page
 * number. No constructor is declared, so every field starts at null or 0 until it is set.
 */
package com.taldedor.company.nofire.requestbean;

/**
 * 报警记录查询条件
 */
public class WarnListRequestBean {

    //设备编号
    private String devNum;
    //项目id
    private String projectId;
    //0 全部 1 预警 2 离线报警 3 报警
    private int filter;
    //0 全部 1 已处理 2 未处理
    private int type;
    //开始日期 yyyy-MM-dd
    private String starTime;
    //结束日期 yyyy-MM-dd
    private String endTime;
    //页码
    private int pageNo;

    public String getDevNum() {
        return devNum;
    }

    public void setDevNum(String devNum) {
        this.devNum = devNum;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    /**
     * 0 is also the default of an int field, so an unset filter reads the same as explicitly
     * choosing all.
     */
    public int getFilter() {
        return filter;
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }

    /**
     * The same holds for this field: leaving it unset gives 0.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Dates are text; in the fixed zero-padded pattern, comparing start and end as strings gives
     * date order, and nothing here checks that the start is not after the end.
     */
    public String getStarTime() {
        return starTime;
    }

    public void setStarTime(String starTime) {
        this.starTime = starTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
}

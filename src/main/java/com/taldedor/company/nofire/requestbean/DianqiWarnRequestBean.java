/*
 * Paged query for a record list: page number and size, a status filter, a project, a type, and a
 * date given as a date type plus separate year, month and day. All nine values come in through one
 * constructor; the paging values are Strings while status is an int, so callers convert each kind
 * differently.
 */
package com.taldedor.company.nofire.requestbean;

/**
 * 电气安全报警记录查询条件
 */
public class DianqiWarnRequestBean {

    //页码
    private String pageNo;
    //每页条数
    private String pageSize;
    //0 全部 1 已处理 2 未处理
    private int status;
    //项目id
    private String projectId;
    //"预警"、"报警"、"" 或分类标题
    private String type;
    //"0" 按日 "1" 按月
    private String dateType;
    /**
     * Year, month and day are text here, as in DianqiChartRequestBean, while WeibaoListRequestBean
     * holds them as ints.
     */
    private String year;
    private String month;
    //按月时为 ""
    private String day;

    /**
     * Arguments are stored as given. Status is the third argument and the only int, so passing a
     * String in its place fails to compile, but mixing up two of the eight String arguments
     * compiles and goes unnoticed.
     */
    public DianqiWarnRequestBean(String pageNo, String pageSize, int status, String projectId, String type, String dateType, String year, String month, String day) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.status = status;
        this.projectId = projectId;
        this.type = type;
        this.dateType = dateType;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    /**
     * The page size is text, so a caller that keeps its paging values as numbers must turn them
     * into strings first.
     */
    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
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

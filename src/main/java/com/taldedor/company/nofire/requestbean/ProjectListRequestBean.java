/*
 * Paged project search filtered by province, city, area and name, with all values supplied through
 * one six-argument constructor and kept as Strings. The page index and page size are Strings too,
 * so the caller turns its page counter into text.
 */
package com.taldedor.company.nofire.requestbean;

/**
 * 项目列表查询条件，"" 表示不限
 */
public class ProjectListRequestBean {

    //省id
    private String provinceId;
    //市id
    private String cityId;
    //区id
    private String areaId;
    //项目名称
    private String projectName;
    //页码
    private String pageIndex;
    //每页条数
    private String pageSize;

    /**
     * Parameters are stored in declaration order. The first three are region ids going from broad
     * to narrow, and nothing here checks that the city lies within the province or the area within
     * the city.
     */
    public ProjectListRequestBean(String provinceId, String cityId, String areaId, String projectName, String pageIndex, String pageSize) {
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.areaId = areaId;
        this.projectName = projectName;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    /**
     * This query names its page field pageIndex, while the other paged queries here use pageNo.
     */
    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}

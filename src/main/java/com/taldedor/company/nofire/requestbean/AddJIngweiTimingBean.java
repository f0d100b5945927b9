/*
 * Mutable holder for one timing entry: eight String fields, each written and read through a plain
 * setter and getter with no checks, trimming or conversion. Every format rule, such as the comma
 * list of line numbers, the seven-character repeat mask or the numeric delay, is left to the code
 * that fills the bean.
 */
package com.taldedor.company.nofire.requestbean;

/**
 * 新增或修改经纬度定时（修改时带 id）
 */
public class AddJIngweiTimingBean {

    //定时id，新增时为空
    private String id;
    //项目id
    private String projectId;
    //线路号，多条用逗号分隔，如 "1,3"
    private String nno;
    //设备id
    private String devId;
    //重复，周日到周六 7 位 0/1
    private String repeat;
    //延时（秒）
    private String delay;
    //"a1" 日出 "a2" 日落
    private String type;
    //"a1" 合闸 "a2" 分闸
    private String action;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getNno() {
        return nno;
    }

    /**
     * The list of line numbers is stored as one string, so a caller that needs the separate
     * numbers must split it on commas itself.
     */
    public void setNno(String nno) {
        this.nno = nno;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getRepeat() {
        return repeat;
    }

    /**
     * Stored as given; a mask of the wrong length, or one holding characters other than 0 and 1,
     * is not rejected here.
     */
    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public String getDelay() {
        return delay;
    }

    /**
     * The delay stays text; a caller that needs a number of seconds must parse it and handle a
     * non-numeric value itself.
     */
    public void setDelay(String delay) {
        this.delay = delay;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}

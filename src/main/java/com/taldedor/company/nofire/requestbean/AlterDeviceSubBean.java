/*
 * Holds one device-to-project binding as thirteen String fields, each behind a plain getter and
 * setter: record ids, the device name, a region given both as ids and as names, a street address
 * and an install time. Its fields are exactly those of the nested result in DeviceProjectBindBean
 * minus typeName, so a fetched binding can be copied into this bean field by field before it is
 * edited and sent.
 */
package com.taldedor.company.nofire.requestbean;

/**
 * 设备绑定到项目（新增或修改），字段与查询到的绑定信息一致
 */
public class AlterDeviceSubBean {

    /**
     * No meaning is given to this value here; like every other field it is only stored and
     * returned.
     */
    private String seqnum;
    //绑定记录id
    private String projectdevid;
    //项目id
    private String projectid;
    //设备id
    private String devid;
    //设备名称
    private String devName;
    //省
    private String provinceid;
    //市
    private String cityid;
    //区
    private String areaid;
    /**
     * The region names sit beside the region ids, and nothing here keeps the two in step, so a
     * caller that changes an id must change the matching name as well.
     */
    private String provincename;
    private String cityname;
    private String areaname;
    //详细地址
    private String address;
    //安装时间
    private String installtime;

    public String getSeqnum() {
        return seqnum;
    }

    public void setSeqnum(String seqnum) {
        this.seqnum = seqnum;
    }

    public String getProjectdevid() {
        return projectdevid;
    }

    public void setProjectdevid(String projectdevid) {
        this.projectdevid = projectdevid;
    }

    public String getProjectid() {
        return projectid;
    }

    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }

    public String getDevid() {
        return devid;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getProvinceid() {
        return provinceid;
    }

    public void setProvinceid(String provinceid) {
        this.provinceid = provinceid;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public String getProvincename() {
        return provincename;
    }

    public void setProvincename(String provincename) {
        this.provincename = provincename;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getInstalltime() {
        return installtime;
    }

    /**
     * The install time is stored as text with no format check.
     */
    public void setInstalltime(String installtime) {
        this.installtime = installtime;
    }
}

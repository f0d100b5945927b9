/*
 * Names one line to remove from a scene by its scene id, line number, device id and device number.
 */
package com.taldedor.company.nofire.requestbean;

/**
 * 从场景删除一条线路
 */
public class DeleteRoadRequestBean {

    //场景id
    private String sceneId;
    //线路号
    private int nno;
    //设备id
    private String deviceId;
    //设备编号
    private String deviceNumber;

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    /**
     * Unlike in AddRoadRequestBean, the line number is an int here, so a value that was never set
     * reads as 0.
     */
    public int getNno() {
        return nno;
    }

    public void setNno(int nno) {
        this.nno = nno;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }
}

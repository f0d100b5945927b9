/*
 * Holds one chosen line as three strings that the single constructor sets together. There is no
 * no-arg constructor, so every instance is built from all three values.
 */
package com.taldedor.company.nofire.resultbean;

import java.io.Serializable;

/**
 * 选中的一条线路：设备id、线路号、设备编号。也作为新增场景时上传的 kkLineList 的一项
 */
public class SelectRoadModle implements Serializable {

    private String deviceId;
    private String nno;
    private String deviceNumber;

    /**
     * The argument order is device id, line number, device number. All three are Strings, so a
     * swap compiles and mislabels the values; for example ("d1", "3", "A01") must keep that order.
     */
    public SelectRoadModle(String deviceId, String nno, String deviceNumber) {
        this.deviceId = deviceId;
        this.nno = nno;
        this.deviceNumber = deviceNumber;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getNno() {
        return nno;
    }

    public void setNno(String nno) {
        this.nno = nno;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }
}

/*
 * Lists the lines of a scene, each identified by a device id plus a line number. Here nno is an
 * int, unlike the String nno of SelectRoadModle. Building a selection from a row therefore needs a
 * conversion such as String.valueOf(3), which gives "3".
 */
package com.taldedor.company.nofire.resultbean;

import java.util.List;

/**
 * 场景下的线路列表
 */
public class SceneRoadListBean extends BaseBean {

    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    /**
     * Not Serializable, so a row cannot be put into an Intent as it is, and its values have to be
     * copied into a Serializable type first.
     */
    public static class Result {

        //设备id
        private String deviceId;
        //设备编号
        private String deviceNumber;
        //线路号
        private int nno;
        //线路名称
        private String lineName;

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

        /**
         * An int, so a line number that was never set reads 0.
         */
        public int getNno() {
            return nno;
        }

        public void setNno(int nno) {
            this.nno = nno;
        }

        public String getLineName() {
            return lineName;
        }

        public void setLineName(String lineName) {
            this.lineName = lineName;
        }
    }
}

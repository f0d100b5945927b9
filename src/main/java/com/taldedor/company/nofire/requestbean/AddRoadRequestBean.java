/*
 * Carries a scene id and a list of line entries, each naming a line number together with the
 * device id and device number it belongs to; the outer bean only stores the list reference.
 */
package com.taldedor.company.nofire.requestbean;

import java.util.List;

/**
 * 给场景添加线路
 */
public class AddRoadRequestBean {

    //场景id
    private String sceneId;
    //添加的线路
    private List<KkLineList> kkLineList;

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public List<KkLineList> getKkLineList() {
        return kkLineList;
    }

    /**
     * Keeps the list that is passed in rather than a copy, so later changes to that list show up
     * in this bean.
     */
    public void setKkLineList(List<KkLineList> kkLineList) {
        this.kkLineList = kkLineList;
    }

    public static class KkLineList {

        //线路号
        private String nno;
        //设备id
        private String deviceId;
        //设备编号
        private String deviceNumber;

        /**
         * The line number is a String here, while DeleteRoadRequestBean holds it as an int.
         */
        public String getNno() {
            return nno;
        }

        public void setNno(String nno) {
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
}

/*
 * Response whose result is a list of per-device entries, each with an id, a number, an address, an
 * int status, a usage figure, and a contact name and phone. The list is stored and returned as the
 * same reference and is null until set.
 */
package com.taldedor.company.nofire.resultbean;

import java.util.List;

/**
 * 项目下每个设备的用电量
 */
public class DeviceDianListBean extends BaseBean {

    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    public static class Result {

        //设备id
        private String devID;
        //设备编号
        private String devNum;
        //设备地址
        private String devAddress;
        //设备状态，7 为离线
        private int devStatus;
        //用电量
        private String kwh;
        //联系人
        private String linkman;
        //联系电话
        private String linkmanTel;

        /**
         * Note the capital ID: the getter and setter are getDevID and setDevID, unlike the devId
         * spelling used elsewhere.
         */
        public String getDevID() {
            return devID;
        }

        public void setDevID(String devID) {
            this.devID = devID;
        }

        public String getDevNum() {
            return devNum;
        }

        public void setDevNum(String devNum) {
            this.devNum = devNum;
        }

        public String getDevAddress() {
            return devAddress;
        }

        public void setDevAddress(String devAddress) {
            this.devAddress = devAddress;
        }

        /**
         * The status is an int here while DeviceDetailBean keeps its state as a String, so here it
         * is compared numerically, for example devStatus == 7.
         */
        public int getDevStatus() {
            return devStatus;
        }

        public void setDevStatus(int devStatus) {
            this.devStatus = devStatus;
        }

        /**
         * Usage is text, so summing or sorting by it needs parsing first; Float.parseFloat throws
         * on a blank or non-numeric value.
         */
        public String getKwh() {
            return kwh;
        }

        public void setKwh(String kwh) {
            this.kwh = kwh;
        }

        public String getLinkman() {
            return linkman;
        }

        public void setLinkman(String linkman) {
            this.linkman = linkman;
        }

        public String getLinkmanTel() {
            return linkmanTel;
        }

        public void setLinkmanTel(String linkmanTel) {
            this.linkmanTel = linkmanTel;
        }
    }
}

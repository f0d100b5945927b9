/*
 * Carries a device live-status response as a list of RoadInfo entries, each identified by a
 * lineId. Every reading, state and time in RoadInfo is held as a String and passed through
 * unchanged, so any arithmetic or numeric comparison needs parsing by the caller. Callers must
 * also allow for null in any field that was never set. A select flag sits beside the data and
 * defaults to false.
 */
package com.taldedor.company.nofire.resultbean;

import java.io.Serializable;
import java.util.List;

/**
 * 设备实时状态返回的Bean
 */

public class DeviceLiveStatusBean extends BaseBean {

    /**
     * Null until setResult is called, and a null list and an empty list are different cases for
     * callers.
     */
    private List<RoadInfo> result;

    public List<RoadInfo> getResult() {
        return result;
    }

    public void setResult(List<RoadInfo> result) {
        this.result = result;
    }

    /**
     * Static nested and Serializable, so a RoadInfo can be serialized without an outer
     * DeviceLiveStatusBean instance.
     */
    public static class RoadInfo implements Serializable {
        private String lineId;
        private String nno;
        private String lineName;
        private String connectType;
        private String lineState;
        private String remoteState;
        /**
         * Numeric-looking values such as currentNum or kwhNum are Strings, so "12" and "12.0" are
         * unequal under equals. Parse them before comparing or summing.
         */
        private String warinState;
        private String currentLoseNum;
        private String temperNum;
        private String currentNum;
        private String voltageNum;
        private String kwhNum;
        private String accumulatedElectricity;
        /**
         * updateTime is kept as text with no format check, so its layout is whatever setUpdateTime
         * received.
         */
        private String updateTime;

        public String getLineId() {
            return lineId;
        }

        public void setLineId(String lineId) {
            this.lineId = lineId;
        }

        public String getNno() {
            return nno;
        }

        public void setNno(String nno) {
            this.nno = nno;
        }

        public String getLineName() {
            return lineName;
        }

        public void setLineName(String lineName) {
            this.lineName = lineName;
        }

        public String getConnectType() {
            return connectType;
        }

        public void setConnectType(String connectType) {
            this.connectType = connectType;
        }

        public String getLineState() {
            return lineState;
        }

        public void setLineState(String lineState) {
            this.lineState = lineState;
        }

        public String getRemoteState() {
            return remoteState;
        }

        public void setRemoteState(String remoteState) {
            this.remoteState = remoteState;
        }

        public String getWarinState() {
            return warinState;
        }

        public void setWarinState(String warinState) {
            this.warinState = warinState;
        }

        public String getCurrentLoseNum() {
            return currentLoseNum;
        }

        public void setCurrentLoseNum(String currentLoseNum) {
            this.currentLoseNum = currentLoseNum;
        }

        public String getTemperNum() {
            return temperNum;
        }

        public void setTemperNum(String temperNum) {
            this.temperNum = temperNum;
        }

        public String getCurrentNum() {
            return currentNum;
        }

        public void setCurrentNum(String currentNum) {
            this.currentNum = currentNum;
        }

        public String getVoltageNum() {
            return voltageNum;
        }

        public void setVoltageNum(String voltageNum) {
            this.voltageNum = voltageNum;
        }

        public String getKwhNum() {
            return kwhNum;
        }

        public void setKwhNum(String kwhNum) {
            this.kwhNum = kwhNum;
        }

        public String getAccumulatedElectricity() {
            return accumulatedElectricity;
        }

        public void setAccumulatedElectricity(String accumulatedElectricity) {
            this.accumulatedElectricity = accumulatedElectricity;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * Unlike DeviceListInfo, this field is named select, so isSelect and setSelect map to it
         * directly. It starts false and only setSelect changes it.
         */
        private boolean select = false;

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}

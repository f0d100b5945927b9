/*
 * Carries a list of Result entries with line readings such as tempernum and currentlosenum, all
 * held as Strings. The class only stores and returns values, so a caller that needs numbers must
 * parse them and allow for null.
 */
package com.taldedor.company.nofire.resultbean;

import java.util.List;

/**
 *电气温度
 */
public class DianqiWenduListBean extends BaseBean {

    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    /**
     * Result does not implement Serializable, unlike DeviceLiveStatusBean.RoadInfo, which holds
     * similar readings under camel-cased names such as temperNum.
     */
    public static class Result {

        private String address;
        private String nno;
        private String linename;
        private String remotestate;
        private String currentlosenum;
        private String tempernum;
        private String currentnum;
        private String voltagenum;
        private String kwhnum;
        private String accumulatedelectricity;
        private String updatetime;
        /**
         * devid is a String, the same type as DevID in DeviceListBean.DeviceListInfo and devid in
         * DeviceRoadSetValueBean.Values, so values can be compared directly with equals.
         */
        private String devid;

        public String getDevid() {
            return devid;
        }

        public void setDevid(String devid) {
            this.devid = devid;
        }

        public String getCurrentlosenum() {
            return currentlosenum;
        }

        public void setCurrentlosenum(String currentlosenum) {
            this.currentlosenum = currentlosenum;
        }

        public String getTempernum() {
            return tempernum;
        }

        public void setTempernum(String tempernum) {
            this.tempernum = tempernum;
        }

        private String nxiangwendu;
        private String linestate;
        private String seqnum;
        private String producttypeid;
        private String createtime;
        private String linedataid;
        private String lineid;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}

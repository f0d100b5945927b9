/*
 * Carries one HomeFiveSumInfo holding five summary counts. Every count is a String rather than a
 * number, and the class does no arithmetic. A caller that formats, compares or adds the counts
 * must parse them first and handle null for any count that was never set.
 */
package com.taldedor.company.nofire.resultbean;

public class HomeFiveSumBean extends BaseBean {

    /**
     * A single object, not a list, and it stays null until setResult is called.
     */
    private HomeFiveSumInfo result;

    public HomeFiveSumInfo getResult() {
        return result;
    }

    public void setResult(HomeFiveSumInfo result) {
        this.result = result;
    }

    public static class HomeFiveSumInfo {

        /**
         * projetNum keeps its spelling in its accessor names, getProjetNum and setProjetNum.
         */
        private String projetNum;//工程数量
        private String deviceNum;//设备数量
        private String onlineDeviceNum;//在线设备
        private String monthPoliceNum;//本月火警数量
        private String dayPoliceNum;//今日火警数量

        public String getProjetNum() {
            return projetNum;
        }

        public void setProjetNum(String projetNum) {
            this.projetNum = projetNum;
        }

        public String getDeviceNum() {
            return deviceNum;
        }

        public void setDeviceNum(String deviceNum) {
            this.deviceNum = deviceNum;
        }

        public String getOnlineDeviceNum() {
            return onlineDeviceNum;
        }

        public void setOnlineDeviceNum(String onlineDeviceNum) {
            this.onlineDeviceNum = onlineDeviceNum;
        }

        public String getMonthPoliceNum() {
            return monthPoliceNum;
        }

        public void setMonthPoliceNum(String monthPoliceNum) {
            this.monthPoliceNum = monthPoliceNum;
        }

        public String getDayPoliceNum() {
            return dayPoliceNum;
        }

        public void setDayPoliceNum(String dayPoliceNum) {
            this.dayPoliceNum = dayPoliceNum;
        }
    }
}

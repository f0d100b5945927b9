/*
 * Request payload asking for history of one deviceNumber and nno over the window from beginTime to
 * endTime. The times are plain strings, so no format is checked here and nothing enforces that
 * beginTime comes before endTime.
 */
package com.taldedor.company.nofire.requestbean;

public class GetRoadHistoryDataRequestBean {

    private String deviceNumber;
    private int nno;
    private String beginTime;
    private String endTime;

    /**
     * There is no no-argument constructor, so each instance starts with all four values; the
     * setters only replace them afterwards.
     */
    public GetRoadHistoryDataRequestBean(String deviceNumber, int nno,String beginTime,String endTime) {
        this.deviceNumber = deviceNumber;
        this.nno = nno;
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public int getNno() {
        return nno;
    }

    public void setNno(int nno) {
        this.nno = nno;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}

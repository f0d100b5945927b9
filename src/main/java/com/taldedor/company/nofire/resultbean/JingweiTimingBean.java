/*
 * Models a list of timings that switch device lines at sunrise or sunset. Each entry carries its
 * device, lines, repeat mask, delay and action as strings, so every numeric or coded value must be
 * parsed or compared as text by the caller. Each entry also keeps a local select flag for
 * multi-select deletion.
 */
package com.taldedor.company.nofire.resultbean;

import java.io.Serializable;
import java.util.List;

/**
 * 经纬度定时（日出日落）列表
 */
public class JingweiTimingBean extends BaseBean {

    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    /**
     * One timing; Serializable because it is passed to the edit screen through an Intent ("data").
     */
    public static class Result implements Serializable {

        /**
         * Identifies the timing itself, as opposed to devId, which identifies the device it acts
         * on.
         */
        private String id;
        //设备id
        private String devId;
        //设备编号
        private String devNumber;
        //设备地址
        private String address;
        //线路名称
        private String lineName;
        //线路号，多条用逗号分隔
        private String nno;
        //重复，周日到周六 7 位 0/1
        private String repeat;
        //"a1" 日出 "a2" 日落
        private String type;
        //延时（秒）
        private String delay;
        //"a1" 合闸 "a2" 分闸
        private String action;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDevId() {
            return devId;
        }

        public void setDevId(String devId) {
            this.devId = devId;
        }

        public String getDevNumber() {
            return devNumber;
        }

        public void setDevNumber(String devNumber) {
            this.devNumber = devNumber;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLineName() {
            return lineName;
        }

        public void setLineName(String lineName) {
            this.lineName = lineName;
        }

        public String getNno() {
            return nno;
        }

        public void setNno(String nno) {
            this.nno = nno;
        }

        /**
         * Position 0 is Sunday and position 6 is Saturday, so "1000001" means weekends only.
         */
        public String getRepeat() {
            return repeat;
        }

        public void setRepeat(String repeat) {
            this.repeat = repeat;
        }

        /**
         * The codes are strings, so compare them with equals, for example "a1".equals(getType()),
         * not with ==.
         */
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * A caller that needs seconds must parse this text, and an empty or null value will not
         * parse as a number.
         */
        public String getDelay() {
            return delay;
        }

        public void setDelay(String delay) {
            this.delay = delay;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        /**
         * Not part of the response: whether the entry is ticked for deletion.
         */
        private boolean select = false;

        /**
         * Read when gathering ticked entries. The flag lives on this object, so a newly
         * constructed entry starts unticked.
         */
        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}

/*
 * Carries a list of DingshiInfo entries, each a serializable schedule record with ids, a creation
 * time, timing text and two int codes. Values are stored exactly as given. scheduleType and
 * scheduleOperation read 0 when never set, and the timing and repeat fields stay raw Strings with
 * no parsing or validation here.
 */
package com.taldedor.company.nofire.resultbean;

import java.io.Serializable;
import java.util.List;

public class DingshiListBean extends BaseBean {

    private List<DingshiInfo> result;

    public List<DingshiInfo> getResult() {
        return result;
    }

    public void setResult(List<DingshiInfo> result) {
        this.result = result;
    }

    /**
     * Static nested and Serializable, so an entry can be serialized without a DingshiListBean
     * instance.
     */
    public static class DingshiInfo implements Serializable {

        private String createTime;
        private String scheduleId;
        private String sceneId;
        /**
         * The int codes are not checked against any set of allowed values, so any int passes
         * through setScheduleType and setScheduleOperation.
         */
        private int scheduleType;
        private String scheduleTimeFront;
        private String scheduleRepeat;
        private int scheduleOperation;
        /**
         * ScheduleIndex is capitalised, so setScheduleIndex assigns it without this. In
         * case-sensitive Java the lower-case parameter is a different name.
         */
        private int ScheduleIndex;

        public String getScheduleId() {
            return scheduleId;
        }

        public void setScheduleId(String scheduleId) {
            this.scheduleId = scheduleId;
        }

        public String getSceneId() {
            return sceneId;
        }

        public void setSceneId(String sceneId) {
            this.sceneId = sceneId;
        }

        public int getScheduleType() {
            return scheduleType;
        }

        public void setScheduleType(int scheduleType) {
            this.scheduleType = scheduleType;
        }

        public String getScheduleTimeFront() {
            return scheduleTimeFront;
        }

        public void setScheduleTimeFront(String scheduleTimeFront) {
            this.scheduleTimeFront = scheduleTimeFront;
        }

        public String getScheduleRepeat() {
            return scheduleRepeat;
        }

        public void setScheduleRepeat(String scheduleRepeat) {
            this.scheduleRepeat = scheduleRepeat;
        }

        public int getScheduleOperation() {
            return scheduleOperation;
        }

        public void setScheduleOperation(int scheduleOperation) {
            this.scheduleOperation = scheduleOperation;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getScheduleIndex() {
            return ScheduleIndex;
        }

        public void setScheduleIndex(int scheduleIndex) {
            ScheduleIndex = scheduleIndex;
        }
    }
}

/*
 * Holds two lists of selectable types, alarms and early alarms, which share one Alarm element type
 * carrying only a display value. Because both lists use Alarm, a picked entry alone does not show
 * which list it came from.
 */
package com.taldedor.company.nofire.resultbean;

import java.io.Serializable;
import java.util.List;

/**
 * 联动条件可选的报警类型和预警类型
 */
public class WarnTypeListBean extends BaseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Either list can be null if it was never set, so iterate only after a null check.
     */
    public static class Result {

        //报警类型
        private List<Alarm> alarm;
        //预警类型
        private List<Alarm> earlyAlarm;

        public List<Alarm> getAlarm() {
            return alarm;
        }

        public void setAlarm(List<Alarm> alarm) {
            this.alarm = alarm;
        }

        public List<Alarm> getEarlyAlarm() {
            return earlyAlarm;
        }

        public void setEarlyAlarm(List<Alarm> earlyAlarm) {
            this.earlyAlarm = earlyAlarm;
        }
    }

    /**
     * One alarm type; Serializable because the picker returns it through an Intent ("alarm").
     */
    public static class Alarm implements Serializable {

        //类型名称
        private String value;

        /**
         * The display text is also the only identity an entry has, so two entries with the same
         * text cannot be told apart.
         */
        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}

/*
 * Response holding a list of chart points. Each point has a data type, a float amount and an int
 * time slot, plus a rate string that holds a share worked out after the data arrives.
 */
package com.taldedor.company.nofire.resultbean;

import java.util.List;

/**
 * 电气安全统计图数据：按类型、按小时（日）或按天（月）的数量
 */
public class DianqiChartListBean extends BaseBean {

    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    public static class Result {

        //数据类型，如 报警、预警
        private String dataType;
        //数量或数值
        private float num;
        //小时 0-23 或 日 1-31
        private int time;
        //占比，不是返回的字段，由页面算出
        private String rate;

        public String getDataType() {
            return dataType;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        /**
         * num is a float, so counts above 2^24 (16777216) can lose precision, and a whole count
         * prints with a trailing .0, as in 12.0.
         */
        public float getNum() {
            return num;
        }

        public void setNum(float num) {
            this.num = num;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public String getRate() {
            return rate;
        }

        /**
         * The rate is a String, so the caller formats the share before storing it; for example, 3
         * out of a total of 12 gives 3 / 12 = 0.25, stored as "25%".
         */
        public void setRate(String rate) {
            this.rate = rate;
        }
    }
}

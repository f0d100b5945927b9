/*
 * Carries a list of HomeSecondPageInfo entries, each holding a name, today and yesterday int
 * counts, and a float synchronous value.
 */
package com.taldedor.company.nofire.resultbean;

import java.util.List;

public class HomeSecondPageBean extends BaseBean {

    private List<HomeSecondPageInfo> result;

    public List<HomeSecondPageInfo> getResult() {
        return result;
    }

    public void setResult(List<HomeSecondPageInfo> result) {
        this.result = result;
    }

    public static class HomeSecondPageInfo {

        private String name;
        /**
         * The counts are ints that read 0 when never set, so an unset count and a real zero look
         * the same.
         */
        private int todayNum;
        private int yesterdayNum;
        /**
         * synchronous is stored as given and nothing here derives it from todayNum and
         * yesterdayNum, so changing either count leaves it as it was.
         */
        private float synchronous;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getTodayNum() {
            return todayNum;
        }

        public void setTodayNum(int todayNum) {
            this.todayNum = todayNum;
        }

        public int getYesterdayNum() {
            return yesterdayNum;
        }

        public void setYesterdayNum(int yesterdayNum) {
            this.yesterdayNum = yesterdayNum;
        }

        public float getSynchronous() {
            return synchronous;
        }

        public void setSynchronous(float synchronous) {
            this.synchronous = synchronous;
        }
    }
}

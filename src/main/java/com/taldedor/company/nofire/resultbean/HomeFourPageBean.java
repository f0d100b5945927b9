/*
 * Carries a list of HomeFourPageInfo entries, each pairing a date String with two int counts that
 * read 0 when never set.
 */
package com.taldedor.company.nofire.resultbean;

import java.util.List;

public class HomeFourPageBean extends BaseBean {

    private List<HomeFourPageInfo> result;

    public List<HomeFourPageInfo> getResult() {
        return result;
    }

    public void setResult(List<HomeFourPageInfo> result) {
        this.result = result;
    }

    public static class HomeFourPageInfo {

        private int yjNum;//预警数量
        private int bjNum;//报警数量
        /**
         * date is kept as text with no parsing, and nothing here sorts entries, so they stay in
         * the order the list was set.
         */
        private String date;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getYjNum() {
            return yjNum;
        }

        public void setYjNum(int yjNum) {
            this.yjNum = yjNum;
        }

        public int getBjNum() {
            return bjNum;
        }

        public void setBjNum(int bjNum) {
            this.bjNum = bjNum;
        }
    }
}

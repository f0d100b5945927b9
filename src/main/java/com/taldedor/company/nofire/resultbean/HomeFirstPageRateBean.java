/*
 * Holds a list of named share entries for a chart. Each entry pairs a name and a percentage from
 * the response with a drawable id that the screen fills in afterwards, so resourceId stays 0 until
 * it is set.
 */
package com.taldedor.company.nofire.resultbean;

import java.util.List;

/**
 * 报警/预警类型占比
 */
public class HomeFirstPageRateBean extends BaseBean {

    private List<HomeFirstPageRateInfo> result;

    public List<HomeFirstPageRateInfo> getResult() {
        return result;
    }

    public void setResult(List<HomeFirstPageRateInfo> result) {
        this.result = result;
    }

    /**
     * The percentage can arrive on either scale, so a value of 0.25 and a value of 25 can both
     * denote a quarter, depending on which scale the response used.
     */
    public static class HomeFirstPageRateInfo {

        //类型名称
        private String name;
        //占比，可能是 0-1 也可能是 0-100
        private float percentage;
        /**
         * Not part of the response: the legend dot drawable, set by the screen for each entry.
         */
        private int resourceId;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public float getPercentage() {
            return percentage;
        }

        public void setPercentage(float percentage) {
            this.percentage = percentage;
        }

        public int getResourceId() {
            return resourceId;
        }

        public void setResourceId(int resourceId) {
            this.resourceId = resourceId;
        }
    }
}

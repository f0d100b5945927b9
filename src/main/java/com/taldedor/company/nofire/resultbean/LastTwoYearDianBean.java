/*
 * Holds result as a map of named sub-maps with raw Map values, so each inner lookup needs a cast
 * by the caller.
 */
package com.taldedor.company.nofire.resultbean;

import java.util.Map;

/**
 * 近两年用电量：今年和去年各月、同比（tongbi）和增长（zengzhang），每项都是 键 -> 数值 的表
 */
public class LastTwoYearDianBean extends BaseBean {

    private Map<String, Map> result;

    public Map<String, Map> getResult() {
        return result;
    }

    public void setResult(Map<String, Map> result) {
        this.result = result;
    }
}

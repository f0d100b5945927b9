/*
 * Carries a list of Result entries, each holding a time label and two power values. The power
 * values are kept as Strings but returned as floats, so the setter and getter of the same value
 * differ in type.
 */
package com.taldedor.company.nofire.resultbean;

import android.text.TextUtils;

import java.util.List;

/**
 * 负载用电
 */
public class FuzaiListBean extends BaseBean {

    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    public static class Result {

        private String time;
        private String afterPower;
        private String prePower;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public float getAfterPower() {
            // TextUtils.isEmpty covers both null and "", and "-" also reads as 0. For example,
            // "12.5" gives 12.5f and "40" gives 40.0f. Text such as "abc" or "1e3" has no dot,
            // goes to Integer.parseInt and throws NumberFormatException.
            if (TextUtils.isEmpty(afterPower) || "-".equals(afterPower)) {
                return 0;
            } else {
                if (afterPower.contains(".")) {
                    return Float.parseFloat(afterPower);
                } else {
                    return Integer.parseInt(afterPower) + 0f;
                }
            }
        }

        public void setAfterPower(String afterPower) {
            this.afterPower = afterPower;
        }

        public float getPrePower() {
            // Same rule as getAfterPower. An integer too large for int, such as "3000000000",
            // makes parseInt throw.
            if (TextUtils.isEmpty(prePower) || "-".equals(prePower)) {
                return 0;
            } else {
                if (prePower.contains(".")) {
                    return Float.parseFloat(prePower);
                } else {
                    return Integer.parseInt(prePower) + 0f;
                }
            }
        }

        public void setPrePower(String prePower) {
            this.prePower = prePower;
        }
    }
}

/*
 * Wraps a string result. Compare with "1".equals(getResult()) so that a null result reads as
 * failure.
 */
package com.taldedor.company.nofire.resultbean;

/**
 * 操作结果，result 为 "1" 表示操作成功
 */
public class StringBean extends BaseBean {

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}

/*
 * Carries a response whose result is a plain list of strings with no nested types; the list is
 * null until set.
 */
package com.taldedor.company.nofire.resultbean;

import java.util.List;

/**
 * 电气安全的分类标题，如 全部报警、漏电报警、温度
 */
public class DianqiSafeTitleBean extends BaseBean {

    private List<String> result;

    public List<String> getResult() {
        return result;
    }

    public void setResult(List<String> result) {
        this.result = result;
    }
}

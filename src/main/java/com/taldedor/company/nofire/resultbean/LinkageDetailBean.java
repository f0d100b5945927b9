/*
 * Reuses AddLinkageRequestBean from the request package as the result payload, so any change to
 * that class also changes this response.
 */
package com.taldedor.company.nofire.resultbean;

import com.taldedor.company.nofire.requestbean.AddLinkageRequestBean;

public class LinkageDetailBean extends BaseBean {

    private AddLinkageRequestBean result;

    public AddLinkageRequestBean getResult() {
        return result;
    }

    public void setResult(AddLinkageRequestBean result) {
        this.result = result;
    }
}

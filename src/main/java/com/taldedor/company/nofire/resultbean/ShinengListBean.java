/*
 * Carries a single ShinengAlterRequestBean as its result, reusing that request type as the
 * response payload; it stays null until setResult is called.
 */
package com.taldedor.company.nofire.resultbean;

import com.taldedor.company.nofire.requestbean.ShinengAlterRequestBean;

public class ShinengListBean extends BaseBean {

	private ShinengAlterRequestBean result;

	public ShinengAlterRequestBean getResult() {
		return result;
	}

	public void setResult(ShinengAlterRequestBean result) {
		this.result = result;
	}
}

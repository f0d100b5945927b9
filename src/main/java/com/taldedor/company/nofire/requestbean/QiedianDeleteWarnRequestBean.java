package com.taldedor.company.nofire.requestbean;

/**
 * Request payload holding only the seqNum string, which is null until setSeqNum is called.
 */
public class QiedianDeleteWarnRequestBean {


    private String seqNum;

    public String getSeqNum() {
        return seqNum;
    }

    public void setSeqNum(String seqNum) {
        this.seqNum = seqNum;
    }
}

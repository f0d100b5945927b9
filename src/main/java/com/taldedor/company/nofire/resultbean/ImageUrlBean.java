/*
 * Wraps an upload response whose single result is a string; nothing here parses or checks it.
 */
package com.taldedor.company.nofire.resultbean;

/**
 * 上传文件返回，result 为文件保存后的地址
 */
public class ImageUrlBean extends BaseBean {

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}

package com.taldedor.company.nofire.resultbean;

import java.io.Serializable;

/**
 * Common envelope of every response: success flag, code (200 = ok) and message. Each subclass
 * declares its own result. code and message are public because callers read them as fields.
 */
public class BaseBean implements Serializable {

    private boolean success;
    public int code;
    public String message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

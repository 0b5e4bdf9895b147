/*
 * Holds one verification code string, read-only.
 */
package com.lorrevia.cxiao.model.entity;

public class VerificationCode {
    private String code;

    public String getCode() {
        return code;
    }
}

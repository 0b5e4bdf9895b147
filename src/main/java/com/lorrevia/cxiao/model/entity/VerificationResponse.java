/*
 * Read-only response wrapping a single VerificationCode.
 */
package com.lorrevia.cxiao.model.entity;

public class VerificationResponse {

    private VerificationCode verification;

    public VerificationCode getVerification() {
        return verification;
    }
}

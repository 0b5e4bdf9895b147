/*
 * Static setters that write the protected session and logger fields of a BaseModel, reachable
 * because both classes share a package.
 */
package com.lorrevia.cxiao.model.account;

import com.lorrevia.cxiao.model.scheduler.Schedulers;

import lib.log.core.api.Logger;

public final class ModelInjector {
    public static void injectSession(BaseModel instance, Schedulers sessionManager) {
        instance.session = sessionManager;
    }

    public static void injectLogger(BaseModel instance, Logger logger) {
        instance.store = logger;
    }
}

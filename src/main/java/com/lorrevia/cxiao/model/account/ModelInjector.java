package com.lorrevia.cxiao.model.account;

import com.lorrevia.cxiao.model.scheduler.core.Schedulers;

import lib.common.base.log.Logger;

/**
 * Static setters for BaseModel's protected fields. They only compile because they live in the same
 * package.
 */
public final class ModelInjector implements f.b_2<BaseModel> {
    public static void injectSession(BaseModel instance, Schedulers sessionManager) {
        instance.session = sessionManager;
    }

    public static void injectLogger(BaseModel instance, Logger logger) {
        instance.store = logger;
    }
}

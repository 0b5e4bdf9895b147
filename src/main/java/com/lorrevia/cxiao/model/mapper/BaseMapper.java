/*
 * Abstract RxJava mapper base that gives subclasses a model root and a logger, both taken from the
 * app component's data module at construction.
 */
package com.lorrevia.cxiao.model.mapper;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.model.ModelRoot;

import io.reactivex.functions.Function;

public abstract class BaseMapper<T, R> implements Function<T, R> {
    protected ModelRoot service = AppComponent.getInstance().getDataModule().getModelRoot();
    protected final lib.log.core.api.Logger logger = AppComponent.getInstance().getDataModule().getCache();
}

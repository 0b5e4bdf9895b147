/*
 * Unchecked cast to the requested type; a mismatch fails only where the result is later used.
 */
package com.lorrevia.cxiao.model.mapper;

import io.reactivex.functions.Function;

public final class CastMapper<ResultType> implements Function<Object, ResultType> {
    @Override @SuppressWarnings("unchecked")
    public ResultType apply(Object o) throws Exception {
        return (ResultType) o;
    }
}

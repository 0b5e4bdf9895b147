/*
 * Hands the stream's emitter to its DebouncedClickSpan on subscription, so the span's onClick can
 * push clicks into that stream.
 */
package com.lorrevia.cxiao.util;

class EmitterSource implements io.reactivex.ObservableOnSubscribe<Object[]> {
    
    final DebouncedClickSpan owner;
    
    EmitterSource(DebouncedClickSpan span) { owner = span; }
    
    @Override
    public void subscribe(io.reactivex.ObservableEmitter<Object[]> emitter) throws Exception {
        owner.emitter = emitter;
    }
}

package com.lorrevia.cxiao.util;

class EmitterSource implements g.b.m_2<Object[]> {
    
    final DebouncedClickSpan owner;
    
    EmitterSource(DebouncedClickSpan span) { owner = span; }
    
    @Override
    public void a(g.b.l_2<Object[]> emitter) throws Exception {
        // Hands the emitter to the span so its onClick can push clicks into the stream.
        owner.emitter = emitter;
    }
}

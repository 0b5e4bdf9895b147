package com.lorrevia.cxiao.ui.fragment;

class TokenEmitter implements g.b.m_2<String> {

    final VoteAddFragment owner;

    TokenEmitter(VoteAddFragment owner) {
        this.owner = owner;
    }

    /**
     * Passes the string from validateVote to the emitter. Nothing else is emitted.
     */
    @Override
    public void a(g.b.l_2<String> emitter) throws Exception {
        emitter.a(owner.validateVote());
    }
}

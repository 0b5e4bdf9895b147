package com.lorrevia.cxiao.ui.fragment;

import g.b.d.f_2;

class RemoveItemConsumer2 implements f_2<Integer> {
    final VotePublishFragment2 fragment;

    RemoveItemConsumer2(VotePublishFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Integer index) throws Exception {
        if (index >= 0 && index < fragment.questionAdapter.getData().size()) {
            fragment.questionAdapter.remove(index);
        }
    }
}

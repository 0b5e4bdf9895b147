/*
 * Passes an emitted raw list of subjects, unchanged, to VoteFragment.renderItems.
 */
package com.lorrevia.cxiao.ui.fragment;

import java.util.List;

class ListConsumer3 implements io.reactivex.functions.Consumer<List> {

    final VoteFragment fragment;

    ListConsumer3(VoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(List subjects) throws Exception {
        fragment.renderItems(subjects);
    }

}

package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.util.StringUtils;

/**
 * Treats a blank string as a pass and a non-blank one as a message to show.
 */
class EmptyCheckConsumer implements io.reactivex.functions.Consumer<String> {

    final VoteAddFragment owner;

    EmptyCheckConsumer(VoteAddFragment owner) {
        this.owner = owner;
    }

    @Override
    public void accept(String id) throws Exception {
        if (StringUtils.isBlank(id)) {
            // A blank id means validation passed, so the vote is updated.
            owner.updateVote();
        } else {
            owner.showShortToast(id);
            owner.dismissSavingDialog();
        }
    }
}

package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.bean.base.Lesson;

/**
 * Puts an edited question in its row, found by IndexOfFunction; a question not in the list yet is
 * added at the end.
 */
class RemoveQuestionConsumer implements io.reactivex.functions.Consumer<Integer> {
    final VotePublishFragment2 owner;
    final Lesson lesson;

    RemoveQuestionConsumer(VotePublishFragment2 owner, Lesson lesson) {
        this.owner = owner;
        this.lesson = lesson;
    }

    @Override
    public void accept(Integer index) {
        if (index != null && index >= 0 && index < owner.questionAdapter.getData().size()) {
            owner.questionAdapter.getData().set(index, lesson);
            owner.questionAdapter.notifyItemChanged(index + owner.questionAdapter.getHeaderLayoutCount());
        } else {
            owner.questionAdapter.addData(lesson);
        }
        owner.applyDividers();
    }
}

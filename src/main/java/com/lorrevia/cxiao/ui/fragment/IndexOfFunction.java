/*
 * Maps a Lesson to the position of the first lesson in VotePublishFragment2's question adapter
 * with an equal summary, or -1 when none matches. A null summary on the input lesson throws.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.bean.base.Lesson;

import java.util.List;

class IndexOfFunction implements io.reactivex.functions.Function<Lesson, Integer> {
    final VotePublishFragment2 owner;

    IndexOfFunction(VotePublishFragment2 vpf) {
        owner = vpf;
    }

    @Override
    public Integer apply(Lesson lesson) throws Exception {
        List<Lesson> data = owner.questionAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (lesson.getSummary().equals(data.get(i).getSummary())) {
                return i;
            }
        }
        return -1;
    }
}

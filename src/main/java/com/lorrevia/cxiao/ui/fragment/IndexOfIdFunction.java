/*
 * Finds the position of a question in the presenter's question list by matching its summary text.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.bean.base.Lesson;

import java.util.List;

import io.reactivex.functions.Function;

class IndexOfIdFunction implements Function<String, Integer> {
    final VotePublishFragment2 presenter;

    IndexOfIdFunction(VotePublishFragment2 presenter) {
        this.presenter = presenter;
    }
    @Override
    public Integer apply(String s) throws Exception {
        int ret = -1;
        List<Lesson> lessons = presenter.questionAdapter.getData();
        for (int i = 0; i < lessons.size(); i++) {
            Lesson lesson = lessons.get(i);
            if (s.equals(lesson.getSummary())) {
                ret = i;
                break;
            }
        }

        return ret;
    }
}

/*
 * Wraps every exam as a group, keeping order and count.
 */
package com.lorrevia.cxiao.model.mapper;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.feed.GroupWrapper;
import com.lorrevia.cxiao.model.content.Exam;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

public class GroupsFromItemsMapper implements Function<List<Exam>, List<AGroup>> {
    @Override
    public List<AGroup> apply(List<Exam> exams) throws Exception {
        ArrayList<AGroup> result = new ArrayList<>();
        // The exams list must be non-null; null elements are passed to the wrapper as they are.
        for (Exam exam : exams) {
            result.add(new GroupWrapper(exam));
        }
        return result;
    }
}

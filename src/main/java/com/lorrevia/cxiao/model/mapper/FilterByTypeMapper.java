/*
 * Keeps exams whose type string is "1", "2" or "3", in input order; null or empty input yields an
 * empty list, never null.
 */
package com.lorrevia.cxiao.model.mapper;

import com.lorrevia.cxiao.model.content.Exam;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

public class FilterByTypeMapper implements Function<List<Exam>, List<Exam>> {
    @Override
    public List<Exam> apply(List<Exam> exams) throws Exception {
        final List<Exam> result = new ArrayList<>();
        if (exams == null || exams.isEmpty()) {
            return result;
        }

        for (Exam exam : exams) {
            // Comparing from the literal side keeps a null type from throwing; such exams are
            // dropped.
            if ("2".equals(exam.getType()) || "3".equals(exam.getType()) || "1".equals(exam.getType())) {
                result.add(exam);
            }
        }
        return result;
    }
}

/*
 * Splits evaluation categories into two lists of EvaluationCategory, one for improvement and one
 * for praise.
 */
package com.lorrevia.cxiao.model.entity;

import java.util.List;

public class EvaluationCategories {
    private List<EvaluationCategory> improvementCategories;
    private List<EvaluationCategory> praiseCategories;

    public List<EvaluationCategory> getImprovementCategories() {
        return improvementCategories;
    }

    public List<EvaluationCategory> getPraiseCategories() {
        return praiseCategories;
    }
}

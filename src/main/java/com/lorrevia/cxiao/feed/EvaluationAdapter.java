/*
 * Adapts an EvaluationCategory.Medal to AStudentEvaluation by forwarding icon and name and
 * unwrapping the score object.
 */
package com.lorrevia.cxiao.feed;

import com.lorrevia.cxiao.bean.base.AStudentEvaluation;
import com.lorrevia.cxiao.model.entity.EvaluationCategory;

public class EvaluationAdapter extends AStudentEvaluation {
    /**
     * Package-private, so code in this package can read it directly as well as through
     * getMedalData.
     */
    EvaluationCategory.Medal medalData;


    public EvaluationAdapter(EvaluationCategory.Medal data) {
        this.medalData = data;
    }

    @Override
    public String getIcon() {
        return medalData != null ? medalData.getIcon() : null;
    }

    @Override
    public EvaluationCategory.Medal getMedalData() {
        return medalData;
    }

    @Override
    public String getName() {
        return medalData != null ? medalData.getName() : null;
    }

    @Override
    public String getScore() {
        // Null when either the medal or its score object is missing; otherwise the score's value
        // string.
        return medalData != null && medalData.getScore() != null ? medalData.getScore().getValue() : null;
    }
}

/*
 * Abstract observable bean describing an evaluation by icon, name and medal data, with its score
 * returned as a string rather than a number.
 */
package com.lorrevia.cxiao.bean.base;

import com.lorrevia.cxiao.model.entity.EvaluationCategory;

public abstract class AStudentEvaluation extends ObservableBean {

    public abstract String getIcon();

    public abstract String getName();

    public abstract EvaluationCategory.Medal getMedalData();

    public abstract String getScore();

}

/*
 * Creates EvaluationCategoryLoader instances and holds the Context and cache key they use for the
 * persistent category cache.
 */
package com.lorrevia.cxiao.model;

import android.content.Context;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.account.BaseModel;
import com.lorrevia.cxiao.model.entity.GroupFilter;
import com.lorrevia.cxiao.util.StringUtils;

import java.util.List;

public class EvaluationCategoryRepository extends BaseModel {
    Context context;

    public EvaluationCategoryRepository(Context context) {
        this.context = context;
    }

    /**
     * Null parts become empty strings: group "G1", a null school id and app type "A" give
     * "StudentEvaluationCategory/G1__A".
     */
    final String cacheKey(GroupFilter key) {
        return String.format("StudentEvaluationCategory/%s_%s_%s", StringUtils.nullToEmpty(key.getGroupNo()),
                StringUtils.nullToEmpty(key.getSchoolId()), StringUtils.nullToEmpty(key.getAppType()));
    }

    public ResourceViewModel<List> fetchCategories(GroupFilter key) {
        return new EvaluationCategoryLoader(this, key);
    }
}

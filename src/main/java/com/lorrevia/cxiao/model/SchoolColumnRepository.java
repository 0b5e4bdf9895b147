/*
 * Hands out SchoolColumnListQuery instances and supplies the context and the fixed cache key they
 * use. Each columnsFor call returns a new query.
 */
package com.lorrevia.cxiao.model;

import android.content.Context;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.ASchoolColumn;
import com.lorrevia.cxiao.model.account.BaseModel;

import java.util.List;

public class SchoolColumnRepository extends BaseModel {

    final Context context;
    public SchoolColumnRepository(Context context) {
        this.context = context;
    }

    public ResourceViewModel<List<ASchoolColumn>> columnsFor(String columnKey) {
        return new SchoolColumnListQuery(this, columnKey);
    }

    /**
     * Returns one constant string for every query this repository makes.
     */
    final String cacheKey() {
        return "SchoolColumnRepository/ColumnList";
    }
}

/*
 * Captures ApiResponse<EvaluationCategories> as a runtime type, letting Gson parse the body with
 * its real class.
 */
package com.lorrevia.cxiao.model.typeref;

import com.google.gson.reflect.TypeToken;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.EvaluationCategories;

public class EvaluationCategoryListType extends TypeToken<ApiResponse<EvaluationCategories>> {
}

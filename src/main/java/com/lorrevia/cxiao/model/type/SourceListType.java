/*
 * Captures ApiResponse<SchoolTitleList> as a runtime type so Gson can parse the generic body.
 */
package com.lorrevia.cxiao.model.type;

import com.google.gson.reflect.TypeToken;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.SchoolTitleList;

public class SourceListType extends TypeToken<ApiResponse<SchoolTitleList>> {
}

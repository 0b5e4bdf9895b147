/*
 * Creates MetaListLoader instances and holds the Context and cache key they share.
 */
package com.lorrevia.cxiao.model;

import android.content.Context;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AMeta;
import com.lorrevia.cxiao.model.account.BaseModel;
import com.lorrevia.cxiao.model.entity.SchoolAppRequest;

import java.util.List;

public class MetaRepository extends BaseModel {
    Context context;

    public MetaRepository(Context context) {
        this.context = context;
    }

    final String metaCacheKey(String ownerId, String ownerType) {
        // String.format prints null as "null", so ("A", null) gives "MetaRepository/A_null".
        return String.format("MetaRepository/%s_%s", ownerId, ownerType);
    }

    public ResourceViewModel<List<AMeta>> fetchMetas(String ownerId, String ownerType) {
        // ownerId goes into appType and ownerType into schoolId; MetaListLoader's cache key is
        // built from the same two values in the same order.
        SchoolAppRequest key = new SchoolAppRequest();
        key.setAppType(ownerId);
        key.setSchoolId(ownerType);
        return new MetaListLoader(this, ownerId, ownerType, key);
    }
}

/*
 * Creates a RoadTeamClassLoader bound to this repository for a given school id, so the caller can
 * subscribe to that school's road team classes.
 */
package com.lorrevia.cxiao.model;

import android.content.Context;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.ARoadTeamClass;
import com.lorrevia.cxiao.model.account.BaseModel;

import java.util.List;

public class RoadTeamRepository extends BaseModel {
    private final Context context;

    public RoadTeamRepository(Context context) {
        this.context = context;
    }

    public ResourceViewModel<List<ARoadTeamClass>> loadRoadTeamClasses(String schoolId) {
        return new RoadTeamClassLoader(this, schoolId);
    }
}

/*
 * Repository that hands out remote loaders: each getter creates a new ResourceViewModel task,
 * passing itself and the caller's arguments, and does no loading itself.
 */
package com.lorrevia.cxiao.model;

import android.content.Context;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.feed.SourceAdapter;
import com.lorrevia.cxiao.model.account.BaseModel;
import com.lorrevia.cxiao.model.entity.MessageUserRequest;
import com.lorrevia.cxiao.util.StringUtils;

import java.util.List;

public class DemeanorRepository extends BaseModel {

    Context context;

    public DemeanorRepository(Context context) {
        this.context = context;
    }

    /**
     * Builds a path from a subject; for example "math" yields "TeacherDemeanorProfession/math".
     */
    final String buildPath(String subject) {
        return String.format("TeacherDemeanorProfession/%s",
                StringUtils.nullToEmpty(subject));
    }

    public ResourceViewModel<List<SourceAdapter>> getDemeanors(String userId) {
        return new GroupListTask2(this, userId);
    }

    public ResourceViewModel<List<AFeed>> getFeeds(MessageUserRequest request) {
        return new FeedListTask(this, request);
    }

    /**
     * subjectId and parentId reach GroupListTask3 as groupKey and parentKey, in that order.
     */
    public ResourceViewModel<List<AGroup>> getGroups(String subjectId, String parentId) {
        return new GroupListTask3(this, subjectId, parentId);
    }
}

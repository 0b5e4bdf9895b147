/*
 * Hands out loaders for groups and commend levels. Each loader is bound to this repository so it
 * can reach the repository's context, current user and cache keys.
 */
package com.lorrevia.cxiao.model;

import android.content.Context;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.feed.ClassInfoWrapper;
import com.lorrevia.cxiao.model.account.BaseModel;
import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.entity.GroupFilter;

import java.util.List;

public class RecognitionRepository extends BaseModel {
    Context context;

    public RecognitionRepository(Context context) {
        this.context = context;
    }

    /**
     * Builds a per-user, per-group key. For user u1 and group g2 it returns
     * RecognitionRepository/AllGroupList/u1_g2.
     */
    final String buildGroupListKey(String userId, String groupNo) {
        return String.format("RecognitionRepository/AllGroupList/%s_%s", userId, groupNo);
    }

    public ResourceViewModel<List<ClassInfoWrapper>> loadUserGroups(String schoolId) {
        GroupFilter filterForm = new GroupFilter();
        filterForm.setSchoolId(schoolId);
        return new RecordListLoader(this, filterForm);
    }

    public ResourceViewModel<List<AGroup>> loadGroupList(String groupNo, String groupId) {
        return new GroupListLoader(this, groupNo, groupId);
    }

    public ResourceViewModel<List<AGroup>> loadCachedGroups(String groupNo) {
        // The owner info is captured here, when the loader is created, not later when it runs.
        OwnerInfo ownerInfo = createOwnerInfo();
        return new GroupCursorLoader(this, ownerInfo, groupNo);
    }

    public ResourceViewModel<List<ClassInfoWrapper>> loadLevelGroups(String groupNo) {
        GroupFilter filterForm = new GroupFilter();
        filterForm.setGroupNo(groupNo);
        return new RecognitionListLoader(this, filterForm);
    }

    /**
     * A fixed key shared by the remote cache write and the local read in RecognitionListLoader.
     * Changing it leaves earlier cached data unreachable.
     */
    final String commendLevelUrl() {
        return "RecognitionRepository/CommendLevel/json";
    }
}

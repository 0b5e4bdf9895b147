package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import e.n.a.a.b_2;
import e.n.b.a.a_2;

import java.util.List;

public final class HomeworkListFragmentBinder implements b_2 {
    @Override
    public void a(Object target) {
        final HomeworkListFragment finalTarget = (HomeworkListFragment) target;

        Bundle args = finalTarget.getArguments();
        // Both lists come back untyped from a_2 and are stored as raw Lists.
        List groupNoListRawData = (List) a_2.a(args, "EXTRA_GROUP_NO_LIST");
        finalTarget.groupNoList = groupNoListRawData;
        // schoolId and homeworkFeedId stay null when absent. The arguments must be set.
        String schoolIdRawData = args.getString("school_id");
        finalTarget.schoolId = schoolIdRawData;
        String homeworkFeedIdRawData = args.getString("EXTRA_HOMEWORK_FEED_ID");
        finalTarget.homeworkFeedId = homeworkFeedIdRawData;
        List lastHomeworkCommitDataHolderRawData = (List) a_2.a(args, "EXTRA_LAST_HOMEWORK_COMMIT_DATA_HOLDER");
        finalTarget.lastCommitData = lastHomeworkCommitDataHolderRawData;
    }

    @Override
    public void a(Object target, Object source) {
    }
}

/*
 * Loads a HomeworkListFragment's arguments: a list of group numbers, a school id, a homework feed
 * id and a list of last commit data. No views are bound.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

import java.util.List;

public final class HomeworkListFragmentBinder implements ArgumentBinder {
    @Override
    public void bindArguments(Object target) {
        final HomeworkListFragment finalTarget = (HomeworkListFragment) target;

        Bundle args = finalTarget.getArguments();
        // Both lists come back untyped from IntentExtras and are stored as raw Lists.
        List groupNoListRawData = (List) IntentExtras.get(args, "EXTRA_GROUP_NO_LIST");
        finalTarget.groupNoList = groupNoListRawData;
        // These string keys read as null when absent, independently of whether the list extras
        // were found.
        String schoolIdRawData = args.getString("school_id");
        finalTarget.schoolId = schoolIdRawData;
        String homeworkFeedIdRawData = args.getString("EXTRA_HOMEWORK_FEED_ID");
        finalTarget.homeworkFeedId = homeworkFeedIdRawData;
        // A non-List value under this key fails the cast with ClassCastException, the same as for
        // the group number list.
        List lastHomeworkCommitDataHolderRawData = (List) IntentExtras.get(args, "EXTRA_LAST_HOMEWORK_COMMIT_DATA_HOLDER");
        finalTarget.lastCommitData = lastHomeworkCommitDataHolderRawData;
    }

    @Override
    public void bindViews(Object target, Object source) {
    }
}

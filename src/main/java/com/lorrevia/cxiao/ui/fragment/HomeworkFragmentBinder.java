/*
 * Feeds a HomeworkCommitFragment three string arguments and binds its content layout and audio
 * recording layout.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.feed.FeedRecordAudioLayout;

import inject.args.binder.api.ArgumentBinder;

public final class HomeworkFragmentBinder implements ArgumentBinder {
    @Override
    public void bindArguments(Object target) {
        final HomeworkCommitFragment finalTarget = (HomeworkCommitFragment) target;

        Bundle args = finalTarget.getArguments();
        // fId1 takes the homework feed id and fId2 the feed id of the last homework commit. Both
        // are null when their extras are missing, as is userUniqueId.
        String homeworkFeedIdRawData = args.getString("EXTRA_HOMEWORK_FEED_ID");
        finalTarget.fId1 = homeworkFeedIdRawData;
        String lastFeedIdRawData = args.getString("EXTRA_LAST_HOMEWORK_COMMIT_FEED_ID");
        finalTarget.fId2 = lastFeedIdRawData;
        String userUniqueIdRawData = args.getString("user_unique_id");
        finalTarget.userUniqueId = userUniqueIdRawData;
    }

    @Override
    public void bindViews(Object target, Object source) {
        final HomeworkCommitFragment finalTarget = (HomeworkCommitFragment) target;

        // contentLayout must be a LinearLayout and audioLayout a FeedRecordAudioLayout, or the
        // cast throws ClassCastException.
        finalTarget.contentLayout = (LinearLayout) ((View) source).findViewById(R.id.content_layout);
        finalTarget.audioLayout = (FeedRecordAudioLayout) ((View) source).findViewById(R.id.audio_layout);
    }
}

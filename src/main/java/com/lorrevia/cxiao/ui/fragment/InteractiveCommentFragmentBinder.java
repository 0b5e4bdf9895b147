/*
 * Configures an InteractiveCommentFragment from five arguments: feed, course, school, a keyboard
 * flag and a parent comment id. It also binds a keyboard-detecting container, a footer bar and a
 * loading mask.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lorrevia.base.detectkeyboard.DetectKeyboardLayout;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.ImFooterBar;

import inject.args.binder.api.ArgumentBinder;

public final class InteractiveCommentFragmentBinder implements ArgumentBinder {
    @Override
    public void bindArguments(Object target) {
        final InteractiveCommentFragment finalTarget = (InteractiveCommentFragment) target;

        Bundle args = finalTarget.getArguments();
        String feedIdRawData = args.getString("feed_id");
        finalTarget.feedId = feedIdRawData;
        // courseId is filled from the group_no key.
        String courseIdRawData = args.getString("group_no");
        finalTarget.courseId = courseIdRawData;
        String schoolIdRawData = args.getString("school_id");
        finalTarget.schoolId = schoolIdRawData;
        // focusInput is false unless show_keyboard is present and holds true.
        boolean focusInputRawData = args.getBoolean("show_keyboard", false);
        finalTarget.focusInput = focusInputRawData;
        // pendingCommentId is null when no parent_comment_id was passed, so code reading it must
        // handle the no-parent case.
        String pendingCommentIdRawData = args.getString("parent_comment_id");
        finalTarget.pendingCommentId = pendingCommentIdRawData;
    }

    @Override
    public void bindViews(Object target, Object source) {
        final InteractiveCommentFragment finalTarget = (InteractiveCommentFragment) target;

        finalTarget.keyboardDetector = (DetectKeyboardLayout) ((View) source).findViewById(R.id.detect_keyboard_layout);
        finalTarget.footerBar = (ImFooterBar) ((View) source).findViewById(R.id.im_footer_bar);
        // loadingView is the view with id mask, cast to ImageView. A view of another class throws
        // ClassCastException.
        finalTarget.loadingView = (ImageView) ((View) source).findViewById(R.id.mask);
    }
}

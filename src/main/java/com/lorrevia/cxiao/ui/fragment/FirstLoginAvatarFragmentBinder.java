/*
 * Binds the views of a FirstLoginAvatarFragment. It takes no arguments, so bindArguments is empty.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.AvatarImageView;
import com.lorrevia.cxiao.ui.view.ProcessLine;

import inject.args.binder.api.ArgumentBinder;

public final class FirstLoginAvatarFragmentBinder implements ArgumentBinder {
    @Override
    public void bindArguments(Object target) {
    }

    @Override
    public void bindViews(Object target, Object source) {
        final FirstLoginAvatarFragment finalTarget = (FirstLoginAvatarFragment) target;

        // Uses the same five ids that BirthdayInfoFragmentBinder looks up. Here txt_string_mine
        // goes to schoolText and txt_string_head to hintText. An id missing from the layout leaves
        // its field null.
        finalTarget.avatarView = (AvatarImageView) ((View) source).findViewById(R.id.avatar_head);
        finalTarget.nameText = (TextView) ((View) source).findViewById(R.id.head_name);
        finalTarget.schoolText = (TextView) ((View) source).findViewById(R.id.txt_string_mine);
        finalTarget.hintText = (TextView) ((View) source).findViewById(R.id.txt_string_head);
        finalTarget.progressLine = (ProcessLine) ((View) source).findViewById(R.id.view_process_line);
    }
}

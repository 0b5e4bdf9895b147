/*
 * Copies a FirstLoginChildInfoFragment's launch arguments into its fields and finds its child
 * views in an inflated root. Both methods begin by casting the untyped target to
 * FirstLoginChildInfoFragment, so any other object throws ClassCastException. bindViews also casts
 * source to View.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.AvatarImageView;
import com.lorrevia.cxiao.ui.view.ProcessLine;
import com.lorrevia.cxiao.ui.view.picker.BirthDayPicker;

import inject.args.binder.api.ArgumentBinder;

public final class BirthdayInfoFragmentBinder implements ArgumentBinder {
    /**
     * Reads the fragment's arguments Bundle without a null check, so the fragment must already
     * have arguments set.
     */
    @Override
    public void bindArguments(Object target) {
        final FirstLoginChildInfoFragment finalTarget = (FirstLoginChildInfoFragment) target;

        Bundle args = finalTarget.getArguments();
        // A key that is missing or holds another type yields the default given here: ratio 0.0, or
        // child position 0. A missing position therefore cannot be told apart from an explicit
        // first child.
        float ratioRawData = args.getFloat("rotia", 0.0F);
        finalTarget.ratio = ratioRawData;
        int childPositionRawData = args.getInt("child_position", 0);
        finalTarget.childPosition = childPositionRawData;
    }

    /**
     * findViewById returns null for an id absent from the source hierarchy, and a null passes the
     * cast. A view of another class throws ClassCastException.
     */
    @Override
    public void bindViews(Object target, Object source) {
        final FirstLoginChildInfoFragment finalTarget = (FirstLoginChildInfoFragment) target;

        finalTarget.avatarView = (AvatarImageView) ((View) source).findViewById(R.id.avatar_head);
        finalTarget.nameView = (TextView) ((View) source).findViewById(R.id.head_name);
        finalTarget.titleView = (TextView) ((View) source).findViewById(R.id.txt_string_mine);
        finalTarget.messageView = (TextView) ((View) source).findViewById(R.id.txt_string_head);
        finalTarget.genderView = (TextView) ((View) source).findViewById(R.id.string_boy);
        finalTarget.birthdayView = (TextView) ((View) source).findViewById(R.id.string_birthday);
        finalTarget.progressLine = (ProcessLine) ((View) source).findViewById(R.id.view_process_line);
        finalTarget.birthDayPicker = (BirthDayPicker) ((View) source).findViewById(R.id.birthDayPicker);
        // This repeats the string_birthday lookup, so birthdayText and birthdayView refer to the
        // same TextView.
        finalTarget.birthdayText = (TextView) ((View) source).findViewById(R.id.string_birthday);
        finalTarget.sexLine = ((View) source).findViewById(R.id.txt_sex_line);
        finalTarget.birthdayLine = ((View) source).findViewById(R.id.txt_birthday_line);
        finalTarget.contentLayout = (ViewGroup) ((View) source).findViewById(R.id.container_root);
    }
}

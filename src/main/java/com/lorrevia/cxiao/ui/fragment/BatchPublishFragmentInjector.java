/*
 * Prepares PublishFeedFragment2 in two steps. bindArguments copies the app_type and app_range
 * strings. bindViews, given the inflated root, caches the keyboard-aware layout, the content
 * scroll view, the send-to and start/end time rows, the content editor, the picker container, the
 * range layout and two ViewStubs.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.lorrevia.cxiao.rel.R;

import inject.args.binder.api.ArgumentBinder;

public final class BatchPublishFragmentInjector implements ArgumentBinder {

    @Override
    public void bindArguments(Object object) {
        final PublishFeedFragment2 instance = (PublishFeedFragment2) object;
        final Bundle args = instance.getArguments();
        // Both strings are null when their keys are absent.
        instance.appType = args.getString("app_type");
        instance.appRange = args.getString("app_range");

    }

    @Override
    public void bindViews(Object object, Object view) {
        final PublishFeedFragment2 instance = (PublishFeedFragment2) object;
        final View container = (View) view;
        instance.keyboardDetector = (com.lorrevia.base.detectkeyboard.KeyboardAwareLayout) container.findViewById(R.id.detect_keyboard_layout);
        instance.scrollView = (androidx.core.widget.NestedScrollView) container.findViewById(R.id.content_scroll_view);
        // footerStub and screenStub reference ViewStub placeholders; after inflation a stub is no
        // longer in the layout, so these fields do not point at the inflated content.
        instance.footerStub = (android.view.ViewStub) container.findViewById(R.id.footer_stub);
        instance.sendToItem = (com.lorrevia.cxiao.ui.view.PrefItemView) container.findViewById(R.id.send_to);
        instance.contentEdit = (android.widget.EditText) container.findViewById(R.id.feed_content);
        instance.showStartTimeItem = (com.lorrevia.cxiao.ui.view.PrefItemView) container.findViewById(R.id.show_start_time);
        instance.showEndTimeItem = (com.lorrevia.cxiao.ui.view.PrefItemView) container.findViewById(R.id.show_end_time);
        instance.pickerContainer = (android.widget.FrameLayout) container.findViewById(R.id.picker_layout);
        instance.rangeLayout = (com.lorrevia.cxiao.ui.view.RangeLayout) container.findViewById(R.id.visible_range_view);
        instance.screenStub = (android.view.ViewStub) container.findViewById(R.id.select_publish_screen);
    }
}

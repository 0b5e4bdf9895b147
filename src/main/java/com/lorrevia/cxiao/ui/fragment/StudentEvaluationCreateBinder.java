/*
 * Prepares StudentEvaluationCreateFragment. bindViews finds eight views in the given root: tabs,
 * lists, the input field, scroll header and range view. bindArguments reads two lists, an optional
 * encoded group, the app_range string and a boolean flag from the fragment's arguments.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.HeaderScrollView;
import com.lorrevia.cxiao.ui.view.RangeLayout;

import java.util.List;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class StudentEvaluationCreateBinder implements ArgumentBinder {
    @Override
    public void bindViews(Object target, Object source) {
        StudentEvaluationCreateFragment studentEvaluationCreateFragment = (StudentEvaluationCreateFragment) target;
        View v = (View) source;
        // Both a material TabLayout (tab_layout) and a TabWidget (tab_bar) are bound, so the
        // layout must hold both.
        studentEvaluationCreateFragment.tabLayout = (TabLayout) v.findViewById(R.id.tab_layout);
        studentEvaluationCreateFragment.recyclerView = (CXRecyclerView) v.findViewById(R.id.container_recycle);
        studentEvaluationCreateFragment.tabWidget = (TabWidget) v.findViewById(R.id.tab_bar);
        // feed_content is cast to a plain EditText here, so any EditText subclass in the layout
        // fits.
        studentEvaluationCreateFragment.contentInput = (EditText) v.findViewById(R.id.feed_content);
        studentEvaluationCreateFragment.inputContainer = (LinearLayout) v.findViewById(R.id.ll_stdevaltn_container);
        studentEvaluationCreateFragment.headerScrollView = (HeaderScrollView) v.findViewById(R.id.std_scroll_view);
        studentEvaluationCreateFragment.headerText = (TextView) v.findViewById(R.id.txt_seleted_people_name);
        // visible_range_view must be a RangeLayout.
        studentEvaluationCreateFragment.rangeLayout = (RangeLayout) v.findViewById(R.id.visible_range_view);
    }

    @Override
    public void bindArguments(Object target) {
        StudentEvaluationCreateFragment studentEvaluationCreateFragment = (StudentEvaluationCreateFragment) target;
        Bundle _bundle = studentEvaluationCreateFragment.getArguments();
        // Each list is read through IntentExtras.fromBundle under its own key, extra_peopel_list
        // and EXTRA_TEAM_LIST. The raw List casts leave element types unchecked.
        studentEvaluationCreateFragment.selectedMembers = (List) IntentExtras.fromBundle(_bundle, "extra_peopel_list");
        studentEvaluationCreateFragment.selectedGroups = (List) IntentExtras.fromBundle(_bundle, "EXTRA_TEAM_LIST");
        String _text = null;
        // The group is decoded from its text and a_group::type only when the text exists.
        // Otherwise group keeps its prior value.
        if ((_text = _bundle.getString("a_group")) != null) {
            studentEvaluationCreateFragment.group = (AGroup) IntentExtras.deserialize(_text, _bundle.getString("a_group::type"), null, null);
        }
        // appType is null when app_range is missing.
        studentEvaluationCreateFragment.appType = _bundle.getString("app_range");
        // isBatchMode is false unless EXTRA_IS_FROM_PARENT was put in as true.
        studentEvaluationCreateFragment.isBatchMode = _bundle.getBoolean("EXTRA_IS_FROM_PARENT", false);
    }
}

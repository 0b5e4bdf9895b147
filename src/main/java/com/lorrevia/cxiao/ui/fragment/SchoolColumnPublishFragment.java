/*
 * Publish screen for a school column post to one group. The type row opens SchoolColumnFragment
 * and the place row opens TeacherDemeanorSelectFragment, each with its own request code.
 * onActivityResult routes each result to its handler, which stores the choice in columnType or
 * selectedItems and updates that row's text. Feed builders then call applyColumnType,
 * applySelectedItems and applyGroup to copy these choices into the FeedEntity. initViews runs from
 * onActivityCreated.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.ASchoolColumn;
import com.lorrevia.cxiao.feed.ContentAdapter;
import com.lorrevia.cxiao.feed.FeedEntity;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.PrefItemView;

import lib.router.annotation.route.FragmentRoute;
import lib.args.extras.codec.IntentExtras;

import java.util.ArrayList;
import java.util.List;

/**
 * 学校栏目发布页面
 */
@FragmentRoute(name = "scbpf")
public class SchoolColumnPublishFragment extends PublishFeedFragment2 {

    /**
     * Every use is null-checked, so a layout without either row still works.
     */
    PrefItemView typePref, placePref;
    /**
     * Target group: its school id scopes the place picker, and it is attached as the post's only
     * group.
     */
    AGroup group;
    String pendingText;
    /**
     * Set only by a successful type pick; while it is null, applyColumnType rejects the post.
     */
    private ASchoolColumn columnType;
    /**
     * Places from the last pick, passed back to the picker as last saved data and copied into the
     * feed when non-empty.
     */
    private List<ContentAdapter> selectedItems;

    /**
     * Lets the edit text's parent take focus, including in touch mode.
     */
    protected void makeParentFocusable() {
        if (contentEdit != null) {
            ViewGroup parent = (ViewGroup) contentEdit.getParent();
            parent.setFocusable(true);
            parent.setFocusableInTouchMode(true);
        }
    }

    protected void openPlaceSelect() {
        Intent intent = RouteActivity.newFragmentIntent(getContext(),TeacherDemeanorSelectFragment.class);
        intent.putExtra("school_id",group.getSchoolId());
        // Previous places are attached only when there are some, so a first visit opens the picker
        // without preset data.
        if (selectedItems != null && !selectedItems.isEmpty()) {
            IntentExtras.put(intent, "extra_last_save_data", selectedItems);
        }
        // onActivityResult matches this request code to route the result to handlePlaceResult.
        startActivityForResult(intent, 36866);
    }

    protected void openTypeSelect() {
        Intent intent = SchoolColumnFragment.newIntent(getContext(), group);
        // onActivityResult matches this request code to route the result to handleTypeResult.
        startActivityForResult(intent, 36865);
    }

    /**
     * The type row starts with a required hint, and the place row starts with the same default
     * text that handlePlaceResult restores when nothing is picked; both rows send clicks to this
     * fragment.
     */
    protected void refreshPrefViews() {
        if (typePref != null) {
            typePref.setKeyText(R.string.school_column_type)
                    .setValueHint(getString(R.string.hint_should))
                    .setArrowVisible(true)
                    .setItemClickListener(this);
        }
        if (placePref != null) {
            placePref.setKeyText(R.string.school_column_place)
                    .setValueText(getString(R.string.publish_all_screen_hint))
                    .setArrowVisible(true)
                    .setItemClickListener(this);
        }
    }

    protected void setupToolbar() {
        this.getTitleBar().setTitle(R.string.school_column_publish)
                .setCanceledOnTouchOutside(true)
                .addButton(getString(R.string.publish), this);
    }

    /**
     * Order is toolbar, rows, dividers, then focus; ImageTextPublishFragment appends its footer
     * after this call.
     */
    protected void initViews() {
        setupToolbar();
        refreshPrefViews();
        applyDividers();
        makeParentFocusable();
    }

    protected void handlePlaceResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) return;
        // The list is read before the flag is checked, so selectedItems is replaced even when the
        // flag is false.
        selectedItems = (List<ContentAdapter>) IntentExtras.get(data, "request_select_extra");
        boolean isSelected = data.getBooleanExtra("request_select_extra_count", false);
        // Example: flag true with three items shows the count format with 3, flag true with one
        // item shows that item's content, and a false flag or an empty list restores the default
        // text.
        if (!isSelected || selectedItems == null || selectedItems.isEmpty()) {
            if (placePref != null) placePref.setValueText(getString(R.string.publish_all_screen_hint));
        } else {
            if (placePref != null) {
                placePref.setValueText(selectedItems.size() > 1 ? getString(R.string.school_column_place_format, selectedItems.size()) : selectedItems.get(0).getContent());
            }
        }
    }

    protected void handleTypeResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) return;
        // A successful result without the column extra leaves the previous type unchanged.
        if (data != null && data.hasExtra("EXTRA_COLUMN_TYPE")) {
            columnType = (ASchoolColumn) IntentExtras.get(data, "EXTRA_COLUMN_TYPE");
            if (typePref != null) typePref.setValueText(columnType.getName());
        }
    }

    /**
     * Returns false after a toast when no type has been picked, so builders can stop early.
     */
    protected boolean applyColumnType(FeedEntity feed) {
        if (columnType == null) {
            showShortToastRes(R.string.school_column_no_type);
            return false;
        }
        feed.setSchoolColumn(columnType);
        return true;
    }

    protected void applySelectedItems(FeedEntity feed) {
        if (selectedItems != null && !selectedItems.isEmpty()) {
            feed.setTeacherPlaces(selectedItems);
        }
    }

    protected void applyGroup(FeedEntity feed) {
        // The list always holds exactly one entry, this screen's group, even when that group is
        // null.
        List<AGroup> groups = new ArrayList<>();
        groups.add(group);
        feed.setGroups(groups);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // These codes match openTypeSelect and openPlaceSelect; any other code goes to the
        // superclass.
        if (requestCode == 36865) {
            handleTypeResult(resultCode, data);
        } else if (requestCode == 36866) {
            handlePlaceResult(resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The row ids open the pickers; any other click goes to the superclass.
        if (id == R.id.type) {
            openTypeSelect();
        } else if (id == R.id.place) {
            openPlaceSelect();
        } else {
            super.onClick(view);
        }
    }

}

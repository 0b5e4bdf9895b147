/*
 * Builds a school-column video post on top of VideoPublishFragment. The user must pick a column
 * type and may pick places, each on its own screen started for a result. onActivityResult routes
 * those results by request code to handlers that store the choice and update the matching row. On
 * publish, createFeedEntity runs the base check, requires a column type, turns each video file
 * that exists into a media entry, and then attaches the single group, any places and a fixed
 * category id.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.ASchoolColumn;
import com.lorrevia.cxiao.feed.ContentAdapter;
import com.lorrevia.cxiao.feed.FeedEntity;
import com.lorrevia.cxiao.feed.MediaFile;
import com.lorrevia.cxiao.feed.ParcelableItem;
import com.lorrevia.cxiao.model.entity.FileInfo;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.PrefItemView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@lib.router.annotation.route.FragmentRoute(name = "scpvf")
public class SchoolColumnPublishVideoFragment extends VideoPublishFragment {

    PrefItemView columnTypeView;

    PrefItemView placeView;

    String appType;
    /**
     * Supplies the school id for the place selector and the argument for the column picker, and
     * becomes the post's only group, so it must be set before any of these run.
     */
    AGroup group;

    /**
     * Stays null until a column type result arrives; publishing is refused while it is null.
     */
    private ASchoolColumn columnType;
    /**
     * Null or empty means no place restriction: the row shows the all-screens text and no places
     * are set on the entity.
     */
    private List<ContentAdapter> selectedPlaces;

    /**
     * Any other request code falls through to the superclass in onActivityResult.
     */
    static final int REQUEST_SELECT_COLUMN_TYPE = 0x9001;
    static final int REQUEST_SELECT_PLACES = 0x9002;

    private void openPlaceSelector() {
        Intent i = RouteActivity.createIntent(getContext(), TeacherDemeanorSelectFragment.class);
        i.putExtra("school_id", group.getSchoolId());
        // Earlier choices go to the selector under extra_last_save_data only when at least one
        // exists.
        if (selectedPlaces != null && !selectedPlaces.isEmpty()) {
            lib.args.extras.codec.IntentExtras.put(i, "extra_last_save_data", selectedPlaces);
        }
        startActivityForResult(i, REQUEST_SELECT_PLACES);
    }

    private void openColumnTypePicker() {
        Intent i = SchoolColumnFragment.newIntent(getContext(), group);
        startActivityForResult(i, REQUEST_SELECT_COLUMN_TYPE);
    }

    private void bindPrefItems() {
        // Each row is configured only when it is bound; a null row is skipped here and in the
        // result handlers.
        if (columnTypeView != null) {
            columnTypeView.setKeyText(R.string.school_column_type)
                    .setValueHint(getString(R.string.hint_should))
                    .setArrowVisible(true)
                    .setItemClickListener(this);
        }
        if (placeView != null) {
            // The place row starts with the all-screens text as its value, the same text shown
            // when a selection comes back empty.
            placeView.setKeyText(R.string.school_column_place)
                    .setValueText(getString(R.string.publish_all_screen_hint))
                    .setArrowVisible(true)
                    .setItemClickListener(this);
        }
    }

    private void setupToolbar() {
        getTitleBar().setTitle(R.string.school_column_publish)
                .setBackVisible(true)
                .setSubTitle(getString(R.string.publish_screen_select_type_video))
                .setRightVisible(true)
                .setRightButton(getString(R.string.publish), this);
    }

    private void initViews() {
        setupToolbar();
        bindPrefItems();
        applyDividers();
    }

    /**
     * Shows a toast and returns false when no column type has been chosen; otherwise copies the
     * type onto the entity.
     */
    protected boolean validateColumn(FeedEntity entity) {
        if (columnType == null) {
            showShortToastRes(R.string.school_column_no_type);
            return false;
        }
        entity.setSchoolColumn(columnType);
        return true;
    }

    @Override
    protected FeedEntity createFeedEntity(boolean active) {
        FeedEntity entity = new FeedEntity();
        // Null is returned as soon as any check fails, and nothing after that check runs.
        if (!validateBasic(entity, active)) {
            return null;
        }

        if (!validateColumn(entity)) {
            return null;
        }

        List<MediaFile> mediaList = null;
        if (videoList != null && !videoList.isEmpty()) {
            for (ParcelableItem item : videoList) {
                // A non-null videoPath overrides every item's title, so each turn of the loop uses
                // that same file; otherwise the title is read as the file path.
                String path = videoPath;
                if (path == null) {
                    path = item.getTitle();
                }
                final File file = new File(path);
                // Items whose file is missing are skipped silently; if no file exists, mediaList
                // stays null rather than empty.
                if (!file.exists()) {
                    continue;
                }
                MediaFile m = new MediaFile();
                m.setFilePath(file.getPath());
                m.setName(file.getName());
                m.setType("video");
                m.setSize(String.valueOf(file.length()));
                // When findFileInfo has a record for this path, the entry also gets its uuid and
                // remark.
                FileInfo info = findFileInfo(file.getPath());
                if (info != null) {
                    m.setUrlOrFileId(info.getFileUuid());
                    m.setJson(info.getRemark());
                }
                if (mediaList == null) {
                    mediaList = new ArrayList<>();
                }
                mediaList.add(m);
            }

        }
        entity.setMediaList(mediaList);
        addGroup(entity);
        addPlaces(entity);
        // Every post built here gets the same fixed category string.
        entity.setCategoryId("1-4");
        return entity;
    }

    protected void addGroup(FeedEntity entity) {
        List<AGroup> groups = new ArrayList<>();
        // The post always carries exactly one group: the one this screen was opened with.
        groups.add(group);
        entity.setGroups(groups);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_SELECT_COLUMN_TYPE:
                onColumnTypeSelected(resultCode, data);
                break;
            case REQUEST_SELECT_PLACES:
                onPlaceSelected(resultCode, data);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Taps on the type and place rows open their pickers; every other view, including any not
     * matched here, goes to the superclass.
     */
    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.type) {
            openColumnTypePicker();
        } else if (vid == R.id.place) {
            openPlaceSelector();
        } else {
            super.onClick(v);
        }
    }

    /**
     * Builds the launch intent with the video list and group as codec extras and the app type as a
     * plain string.
     */
    public static Intent createIntent(Context context, String appType,
                                      List<ParcelableItem> videoList, AGroup group) {
        Intent i = RouteActivity.createIntent(context, SchoolColumnPublishVideoFragment.class);
        lib.args.extras.codec.IntentExtras.put(i, "extra_publish_list", videoList);
        i.putExtra("app_type", appType);
        lib.args.extras.codec.IntentExtras.put(i, "a_group", group);
        return i;
    }

    protected void addPlaces(FeedEntity entity) {
        if (selectedPlaces != null && !selectedPlaces.isEmpty()) {
            entity.setTeacherPlaces(selectedPlaces);
        }
    }

    private void onPlaceSelected(int resultCode, Intent data) {
        // A cancelled selection leaves the stored places and the row untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The stored selection is replaced even when the result holds none, which clears earlier
        // places.
        selectedPlaces = (List) lib.args.extras.codec.IntentExtras.get(data, "request_select_extra");
        // Names are shown only when the count flag is true and the list is non-empty. One place
        // shows its content; more show a count, so three places format the count string with 3.
        if (data.getBooleanExtra("request_select_extra_count", false) &&
                selectedPlaces != null && !selectedPlaces.isEmpty()) {
            if (placeView != null) {
                placeView.setValueText(selectedPlaces.size() > 1 ?
                        getString(R.string.school_column_place_format, selectedPlaces.size()) :
                        selectedPlaces.get(0).getContent());
            }
        } else {
            // Otherwise the row falls back to the all-screens text, while selectedPlaces still
            // keeps whatever was returned.
            if (placeView != null) {
                placeView.setValueText(getString(R.string.publish_all_screen_hint));
            }
        }
    }

    private void onColumnTypeSelected(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // A result without the column extra keeps the previous choice.
        if (data != null && data.hasExtra("EXTRA_COLUMN_TYPE")) {
            columnType = (ASchoolColumn) lib.args.extras.codec.IntentExtras.get(data, "EXTRA_COLUMN_TYPE");
            if (columnTypeView != null) {
                columnTypeView.setValueText(columnType.getName());
            }
        }
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_school_column_publish_video;
    }
}

/*
 * Builds a new class or group from a form of cover, name and, for a class only, campus, grade and
 * start year. onActivityCreated shapes the rows by groupType. Clicks open the album, the campus or
 * grade selector, or the year picker, and onActivityResult routes each returned result by request
 * code. A picked cover is uploaded at once and its URL is kept for later. submit checks the name,
 * and for a class the campus and grade, then sends a GroupDetail through ListViewModel.submitForm,
 * and SubmitResultObserver receives the result.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.feed.SimpleItemAdapter;
import com.lorrevia.cxiao.model.UploadManager;
import com.lorrevia.cxiao.model.entity.GroupDetail;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.ui.view.picker.CountPicker;
import com.lorrevia.cxiao.ui.viewmodel.ListViewModel;
import com.lorrevia.cxiao.util.ImageLoader;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.UiUtils;
import com.lorrevia.cxiao.util.glide.GlideImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import lib.args.extras.codec.IntentExtras;

/**
 * Creates a class (group type "2") or a group (type "1") in a school: cover, name, campus, grade
 * and the year the class started. A group has only cover and name.
 */
@lib.router.annotation.route.FragmentRoute(name = "cgf")
public class GroupMemberFragment extends BaseFragment implements View.OnClickListener, UploadManager.UploadCallback {

    /**
     * onActivityResult tells the three results apart by these codes, so they must stay distinct.
     */
    private static final int REQUEST_COVER = 1;
    private static final int REQUEST_CAMPUS = 2;
    private static final int REQUEST_GRADE = 3;

    String title;
    String schoolId;
    String groupType;

    LinearLayout container;
    PrefItemView coverPref;
    PrefItemView namePref;
    PrefItemView addSchoolPref;
    PrefItemView campusNamePref;
    PrefItemView gradeTypePref;
    ViewStub countPickerStub;

    /** The row whose value the count picker sets: the year the class started. */
    PrefItemView countItem;

    /**
     * Inflated from countPickerStub on first use and reused after that, since a ViewStub can be
     * inflated only once.
     */
    private CountPicker countPicker;
    /**
     * Set only by a successful upload. It stays null when no cover was uploaded, and submit then
     * sends null as the logo.
     */
    private String coverUrl;
    /**
     * These hold the choices made on the campus and grade screens. submit refuses a class while
     * either one is null.
     */
    private SimpleItemAdapter campus;
    private SimpleItemAdapter grade;

    /**
     * Any groupType other than "2", including null, is handled as a group.
     */
    private boolean isClass() {
        return "2".equals(groupType);
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_create_group;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getTitleBar().setTitle(StringUtils.nullToEmpty(title)).setBackVisible(true)
                .setRightButton(getString(R.string.ok), this);

        coverPref.setKeyText(R.string.class_info_cover).setArrowVisible(true).setItemClickListener(this);
        namePref.setKeyText(R.string.class_info_name);
        if (isClass()) {
            // For a class, the addSchoolPref row becomes the start-year row. For a group countItem
            // stays null, which onClick checks before it compares ids.
            countItem = addSchoolPref;
            campusNamePref.setKeyText(R.string.class_info_campusName).setArrowVisible(true)
                    .setValueHint(getString(R.string.hint_should)).setItemClickListener(this);
            gradeTypePref.setKeyText(R.string.create_group_selected_grade_type).setArrowVisible(true)
                    .setValueHint(getString(R.string.hint_should)).setItemClickListener(this);
            // The row starts at the current calendar year in plain digits, which showCountPicker
            // later parses.
            countItem.setKeyText(R.string.create_group_join_year).setArrowVisible(true)
                    .setValueText(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)))
                    .setItemClickListener(this);
        } else {
            // A group hides the campus, grade and year rows, so only cover and name remain.
            campusNamePref.setVisibility(View.GONE);
            gradeTypePref.setVisibility(View.GONE);
            addSchoolPref.setVisibility(View.GONE);
        }
        UiUtils.addDividers(container);
    }

    /**
     * The picker gives whole numbers as floats, e.g. "2019.0"; the row shows "2019".
     */
    String formatCount(String value) {
        // Everything after the first dot is cut: "2019.0" gives "2019", and "2019" comes back
        // unchanged.
        int dot = value.indexOf('.');
        return dot < 0 ? value : value.substring(0, dot);
    }

    private void showCountPicker() {
        if (countPicker == null) {
            countPicker = (CountPicker) countPickerStub.inflate();
            countPicker.setUIMode(1);
            int year = Calendar.getInstance().get(Calendar.YEAR);
            // The two arguments are the current year and the year twenty before it.
            countPicker.setRange(year, year - 20);
        }
        // parseInt throws unless the row text is digits, optionally followed by a decimal tail.
        int value = Integer.parseInt(formatCount(countItem.getValue()));
        countPicker.setSelecteValue(value);
        // Each opening gets a new listener that carries the value shown when the picker opened.
        countPicker.setCallback(new PickerValueListener(this, value));
        countPicker.show();
    }

    private void pickCover() {
        com.huantansheng.easyphotos.Builder.AlbumBuilder builder = com.huantansheng.easyphotos.EasyPhotos.createAlbum(this, true, GlideImageLoader.getInstance());
        builder.setFileProviderAuthority(AppComponent.getInstance().getSelectedPhotos());
        builder.setCount(1);
        builder.start(REQUEST_COVER);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.title_bar_right_btn == id) {
            submit();
        } else if (R.id.pref_cover == id) {
            pickCover();
        } else if (R.id.pref_campusName == id) {
            Intent intent = RouteActivity.createIntent(getContext(), CampusSelectFragment.class);
            intent.putExtra("school_id", schoolId);
            RouteActivity.prepareIntent(intent);
            startActivityForResult(intent, REQUEST_CAMPUS);
        } else if (R.id.pref_gradeType == id) {
            Intent intent = RouteActivity.createIntent(getContext(), GradeSelectFragment.class);
            intent.putExtra("school_id", schoolId);
            RouteActivity.prepareIntent(intent);
            startActivityForResult(intent, REQUEST_GRADE);
        } else if (countItem != null && countItem.getId() == id) {
            UiUtils.hideSoftInput(getContext(), v);
            showCountPicker();
        }
    }

    private void submit() {
        // The name is trimmed before the blank check, so a name of spaces alone is rejected.
        String name = namePref.getValue().trim();
        if (StringUtils.isBlank(name)) {
            showShortToastRes(R.string.hint_should);
            return;
        }
        GroupDetail detail = new GroupDetail();
        detail.setName(name);
        detail.setType(groupType);
        detail.setLogo(coverUrl);
        String campusId = null;
        String campusName = null;
        if (isClass()) {
            // A missing campus or grade shows the same hint as a missing name.
            if (campus == null || grade == null) {
                showShortToastRes(R.string.hint_should);
                return;
            }
            campusId = campus.getId();
            campusName = campus.getName();
            detail.setGradeType(grade.getId());
            // Any decimal tail is cut from the year, so "2019.0" is sent as "2019".
            detail.setJoinYear(formatCount(countItem.getValue()));
        }
        showProgressRes(R.string.creating, false);
        getViewModel(ListViewModel.class)
                .submitForm(detail, campusId, campusName, schoolId)
                .getLiveData()
                .observe(this, new SubmitResultObserver(this));
    }

    /**
     * This package-visible wrapper lets other classes in this package close the progress dialog.
     */
    void hideProgress() {
        dismissProgress();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result, or one with no data, goes to the superclass for every request code,
        // so a cancelled cover pick starts no upload.
        if (resultCode != Activity.RESULT_OK || data == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        if (requestCode == REQUEST_CAMPUS) {
            campus = (SimpleItemAdapter) IntentExtras.get(data, "campus_data");
            if (campus != null) {
                campusNamePref.setValueText(campus.getName());
            }
        } else if (requestCode == REQUEST_GRADE) {
            grade = (SimpleItemAdapter) IntentExtras.get(data, "grade_data");
            if (grade != null) {
                gradeTypePref.setValueText(grade.getName());
            }
        } else if (requestCode == REQUEST_COVER) {
            // Only the first picked photo is uploaded.
            ArrayList photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            if (photos == null || photos.isEmpty()) {
                return;
            }
            String path = ((com.huantansheng.easyphotos.models.album.entity.Photo) photos.get(0)).path;
            showProgressRes(R.string.please_wait, false);
            UploadManager.UploadRequest request = new UploadManager.UploadRequest();
            request.setFile(new File(path));
            request.setCompressed(true);
            UploadManager.getInstance(getContext()).upload(request, new UploadManager.WeakUploadCallback(this));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResult(UploadManager.UploadRequest request, UploadManager.UploadResult result) {
        // The upload's progress dialog is closed on success and on failure alike.
        dismissProgress();
        if (!result.isSuccess()) {
            showShortToastRes(R.string.upload_failed);
            return;
        }
        // coverUrl changes only on success, so a failed upload keeps any earlier cover.
        coverUrl = result.getUrl();
        ImageLoader.loadCircleImage(coverPref.getAvatarView(), coverUrl,
                R.drawable.cover_class, R.drawable.cover_class, true);
    }
}

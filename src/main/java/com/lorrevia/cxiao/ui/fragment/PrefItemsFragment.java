/*
 * Shows a group's profile as rows of preference items: cover, name, type, number, campus count and
 * a history row. When isSaved is set, bindGroup fills the rows from the group already held.
 * Otherwise GroupViewModel4 reloads the group by number and GroupCallback observes it. All row and
 * avatar clicks arrive at onClick, which picks an image, previews the cover, opens the campus list
 * or the QR code, or defers to the base class. After an upload, the new URL replaces the shown
 * cover.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.model.UploadManager;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.ActionSheet;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.ui.viewmodel.GroupViewModel4;
import com.lorrevia.cxiao.util.ImageLoader;
import com.lorrevia.cxiao.util.StringUtils;

import lib.router.annotation.route.FragmentRoute;

@FragmentRoute(name = "si")
public class PrefItemsFragment extends GroupInfoBaseFragment
        implements View.OnClickListener, ActionSheet.ItemClickListener, UploadManager.UploadCallback {

    PrefItemView coverItem;
    PrefItemView nameItem;
    PrefItemView typeItem;
    PrefItemView numberItem;
    PrefItemView areaItem;
    PrefItemView historyItem;

    /**
     * URL of the cover now shown, kept in step by loadCover so that an avatar tap previews the
     * same picture. A blank value makes that tap do nothing.
     */
    String coverUrl;

    @Override
    protected void onImageUploaded(String finalUrl) {
        super.onImageUploaded(finalUrl);

        // The uploaded image replaces the cover at once, and coverUrl moves to the new URL with
        // it.
        loadCover(coverItem.getAvatarView(), finalUrl);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getTitleBar().setTitle(R.string.group_info_aboat)
                .setSubtitle(group.getName())
                .setSubtitleVisible(true)
                .setBackVisible(true);

        coverItem.setKeyText(R.string.school_info_cover);
        nameItem.setKeyText(R.string.school_info_name);
        typeItem.setKeyText(R.string.school_info_type);
        numberItem.setKeyText(R.string.school_info_number);

        areaItem.setKeyText(R.string.school_info_area_count)
                .setArrowVisible(true)
                .setItemClickListener(this);
        historyItem.setKeyText(R.string.school_info_history_messages)
                .setItemClickListener(this);

        // With no upload in progress the base class's visible callbacks run; during an upload only
        // the shown info is refreshed.
        if (!isUploading) {
            runVisibleCallbacks();
        } else {
            refreshInfo();
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.pref_cover == id) {
            // 上传学校头像
            pickImage();
        } else if (R.id.avatar == id) {
            // 打开图片
            if (StringUtils.isBlank(coverUrl)) {
                return;
            }
            openImagePreview(coverUrl);
        } else if (R.id.pref_campusName == id) {
            // 打开校区列表
            Intent intent = RouteActivity.newIntent(getContext(), CampusSelectFragment.class);
            // The campus list gets the school id, and the current campus names go under the
            // from_school_info_fragment key.
            intent.putExtra("school_id", group.getSchoolId());
            intent.putExtra("from_school_info_fragment", group.getCampusName());
            RouteActivity.prepareIntent(intent);
            startActivity(intent);
        } else if (R.id.pref_number == id) {
            openQrCode();
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void refreshInfo() {
        if (isSaved) {
            bindGroup(group);
        } else {
            // 刷新学校信息
            GroupViewModel4 viewModel = getViewModel(GroupViewModel4.class);
            viewModel.loadGroup(group.getGroupNo()).getLiveData().observe(this, new GroupCallback(this));
        }
    }

    void bindGroup(AGroup group) {
        // A null group leaves every row as it was.
        if (group == null) {
            return;
        }

        // The field is replaced first, so the QR code check below reads the new group.
        this.group = group;
        loadCover(coverItem.getAvatarView(), group.getLogo());
        coverItem.setAvatarClickListener(this);
        nameItem.setValueText(group.getName());
        numberItem.setValueText(group.getGroupNo());

        // The number row is tappable only when the group has a QR code. Otherwise its arrow is
        // hidden and clicks are off, so openQrCode is not reached from it.
        if (!StringUtils.isBlank(this.group.getQrCode())) {
            numberItem.setArrowVisible(true)
                    .setItemClickListener(this)
                    .setClickable(true);
        } else {
            numberItem.setArrowVisible(false)
                    .setClickable(false);
        }
        typeItem.setValueText(group.getSchoolTypeName());

        if (!StringUtils.isBlank(group.getCampusName())) {
            // Campus names are joined by the ideographic comma, so the shown count is the number
            // of pieces; for example "A、B、C" splits into three and shows 3. A blank name leaves
            // the row's value unchanged.
            String[] array = group.getCampusName().split("、");
            areaItem.setValueText(array.length + "");
        }
        // The cover row gets its arrow and click listener only when isLoading is set.
        if (isLoading) {
            coverItem.setItemClickListener(this);
            coverItem.setArrowVisible(true);
        }
    }

    /**
     * Records the URL for previews, then draws it as a circle with R.drawable.cover_school in both
     * drawable slots.
     */
    private void loadCover(ImageView target, String imgUrl) {
        coverUrl = imgUrl;
        ImageLoader.loadCircleImage(target, imgUrl, R.drawable.cover_school, R.drawable.cover_school, true);
    }

    @Override
    public boolean onItemClick(ActionSheet actionSheet, int index, ActionSheet.Item item) {
        return true;
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_school_info;
    }

}

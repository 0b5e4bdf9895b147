/*
 * Shows a group's details as preference rows and routes clicks on them: cover, name, number,
 * school, campus, message history, and three switch rows that start hidden. onActivityCreated
 * labels the rows and, if a group is set, either runs the base class's visible callbacks or calls
 * refreshInfo. refreshInfo redraws the held group or loads it through GroupViewModel4, with
 * GroupResultCallback getting the result. The group field and the isLoading, isUploading and
 * isSaved flags come from GroupInfoBaseFragment and decide which path runs. avatarUrl holds the
 * last URL given to loadCover, so the avatar preview opens the image on screen.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.ActionSheet;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.ui.viewmodel.GroupViewModel4;
import com.lorrevia.cxiao.util.ImageLoader;
import com.lorrevia.cxiao.util.StringUtils;

@lib.router.annotation.route.FragmentRoute(name = "gi")
public class GroupInfoFragment extends GroupInfoBaseFragment
        implements View.OnClickListener, PrefItemView.OnItemCheckListener, ActionSheet.ItemClickListener {


    /**
     * Rows are labelled in onActivityCreated and filled by showGroupInfo; their view ids select
     * the branches in onClick and onItemChecked.
     */
    PrefItemView avatarPref;
    PrefItemView namePref;
    PrefItemView numberPref;
    PrefItemView schoolPref;
    PrefItemView campusPref;
    PrefItemView chatBanPref;
    PrefItemView disturbPref;
    PrefItemView mobileOpenPref;
    PrefItemView historyPref;

    /**
     * Built on the first chat-ban row click and reused; onItemClick compares by reference to tell
     * it from signOutSheet.
     */
    ActionSheet chatBanSheet;

    private ActionSheet signOutSheet;
    /**
     * URL of the cover now shown; while blank, avatar clicks open no preview.
     */
    private String avatarUrl;

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_group_info;
    }

    /**
     * Replaces the fragment's group and fills the rows. The number row gets a click listener and
     * becomes clickable only when the group has a non-blank QR code; otherwise it is made
     * unclickable.
     */
    protected void showGroupInfo(AGroup groupInfo) {
        if (groupInfo == null) {
            return;
        }
        group = groupInfo;
        namePref.setValueText(groupInfo.getName());
        numberPref.setValueText(groupInfo.getGroupNo());
        if (!StringUtils.isBlank(group.getQrCode())) {
            numberPref.setArrowVisible(true).setItemClickListener(this)
                            .setClickable(true);
        } else {
            numberPref.setArrowVisible(false)
                    .setClickable(false);
        }

        campusPref.setValueText(groupInfo.getCampusName());
        schoolPref.setValueText(groupInfo.getSchoolName());
        loadCover(avatarPref.getAvatarView(), groupInfo.getLogo());
        avatarPref.setAvatarClickListener(this);
        // The cover row opens the picker only while isLoading is true; the avatar view gets its
        // preview listener on every call.
        if (isLoading) {
            avatarPref.setItemClickListener(this);
            avatarPref.setArrowVisible(true);
        }
    }

    /**
     * The base class handles the upload first; then the new URL is drawn and becomes avatarUrl.
     */
    @Override
    protected void onImageUploaded(String url) {
        super.onImageUploaded(url);
        loadCover(avatarPref.getAvatarView(), url);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // group may still be null, so the message falls back to an empty string.
        getTitleBar()
                .setTitle(R.string.group_info_aboat)
                .setMessage(group == null ? "" : group.getName())
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);

        avatarPref.setKeyText(R.string.group_info_cover);
        namePref.setKeyText(R.string.group_info_name);
        numberPref.setKeyText(R.string.group_info_number);

        schoolPref.setKeyText(R.string.group_info_bolong);
        campusPref.setKeyText(R.string.group_info_campusName);
        // Chat-ban starts with the "closed" value text; like the two switch rows below, it is set
        // to GONE with its listener already attached.
        chatBanPref.setKeyText(R.string.group_info_chat_ban)
                .setItemClickListener(this)
                .setArrowVisible(true)
                .setValueText(getString(R.string.group_info_chat_ban_close))
                .setVisibility(View.GONE);

        disturbPref.setKeyText(R.string.group_info_disturb)
                .setOnItemCheckListener(this)
                .setVisibility(View.GONE);

        mobileOpenPref.setKeyText(R.string.group_info_mobile_open)
                .setOnItemCheckListener(this)
                .setVisibility(View.GONE);

        historyPref.setKeyText(R.string.group_info_history_messages)
            .setItemClickListener(this);

        // Without a group the rows stay labelled but empty, and no load starts.
        if (group == null) {
            return;
        }

        // isUploading picks between the base class's visible callbacks and refreshInfo.
        if (!isUploading) {
            runVisibleCallbacks();
        } else {
            refreshInfo();
        }
    }

    /**
     * Dispatches on view id; the pref_name branch does nothing, and any id not listed goes to the
     * base class.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.pref_cover) {
            pickImage();
        } else if (R.id.avatar == id) {
            // With no cover URL there is nothing to preview, so the click is dropped.
            if (StringUtils.isBlank(avatarUrl)) {
                return;
            }
            openImagePreview(avatarUrl);
        } else if (id == R.id.pref_name) {

        } else if (id == R.id.pref_number) {
            openQrCode();
        } else if (id == R.id.title_bar_right_btn) {
            // The sign-out sheet is built once with its single item and shown again on later
            // clicks.
            if (null == signOutSheet) {
                signOutSheet = ActionSheet.create(this);
                signOutSheet.setTitle(getString(R.string.group_info_signout));
                signOutSheet.addItem(getString(R.string.group_info_signout_group));
                signOutSheet.setItemClickListener(this);
            }
            signOutSheet.show();
        } else if (id == R.id.pref_chat_ban) {
            // Items in order: parents and students, all, and off, giving positions 0, 1 and 2 in
            // onItemClick.
            if (chatBanSheet == null) {
                chatBanSheet = ActionSheet.create(this);
                chatBanSheet.addItem(getString(R.string.group_info_chat_ban_parent_and_student));
                chatBanSheet.addItem(getString(R.string.group_info_chat_ban_all));
                chatBanSheet.addItem(getString(R.string.group_info_chat_ban_close));
                chatBanSheet.setItemClickListener(this);
            }
            chatBanSheet.show();
        } else {
            super.onClick(view);
        }
    }

    /**
     * isSaved means the held group is redrawn without a request; otherwise its details are fetched
     * by group number.
     */
    @Override
    protected void refreshInfo() {
        if (isSaved) {
            showGroupInfo(group);
        } else {
            // 获取详细信息
            getViewModel(GroupViewModel4.class)
                    .loadGroup(group.getGroupNo())
                    .getLiveData().observe(this, new GroupResultCallback(this));
        }
    }

    /**
     * Records url before loading, so avatarUrl follows even an empty url; cover_group is passed
     * for both drawable arguments.
     */
    private void loadCover(ImageView holder, String url) {
        avatarUrl = url;
        ImageLoader.loadCircleImage(holder, url,
                R.drawable.cover_group, R.drawable.cover_group, true);
    }


    /**
     * Both handled switches write the new checked state back onto the row; other ids are ignored.
     */
    @Override
    public void onItemChecked(PrefItemView itemView, View view, boolean checked) {
        final int id = itemView.getId();
        if (id == R.id.pref_disturb) {
            itemView.setChecked(checked, true);
        } else if (id == R.id.pref_mobile_open) {
            itemView.setChecked(checked, true);
        }
    }

    @Override
    public boolean onItemClick(ActionSheet sheet, int position, ActionSheet.Item item) {
        if (sheet == chatBanSheet) {

        } else {
            if (sheet == signOutSheet) {

            }
        }
        return true;
    }
}

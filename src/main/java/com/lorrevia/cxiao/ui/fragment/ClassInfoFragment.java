/*
 * Shows an info page for the inherited `group`, with rows for cover, name, number, school, campus
 * and message history. onActivityCreated sets the title bar and row labels, then either calls
 * refreshInfo or runs the visible callbacks. refreshInfo rebinds the held group when isSaved is
 * true, and otherwise reloads it by group number through GroupViewModel4 with a GroupObserver2.
 * bindGroup fills the rows, and loadCover records the cover URL that the avatar tap later
 * previews. An uploaded image replaces the cover through onImageUploaded.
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
import lib.router.annotation.route.FragmentRoute;

@FragmentRoute(name = "ci")
public class ClassInfoFragment extends GroupInfoBaseFragment
        implements View.OnClickListener, ActionSheet.ItemClickListener {

    PrefItemView coverItem;
    PrefItemView nameItem;
    PrefItemView numberItem;
    PrefItemView schoolItem;
    PrefItemView campusItem;
    PrefItemView historyItem;

    private String coverUrl;

    /**
     * Ignores a null group, so the rows keep what they showed before.
     */
    protected void bindGroup(AGroup group) {
        if (group == null) return;
        this.group = group;
        nameItem.setValueText(group.getName());
        numberItem.setValueText(group.getGroupNo());
        // The number row only gets an arrow and a click listener when the group has a non-blank QR
        // code. In onClick, the pref_number id leads to openQrCode.
        if (StringUtils.isBlank(this.group.getQrCode())) {
            numberItem.setArrowVisible(false).setClickable(false);
        } else {
            numberItem.setArrowVisible(true).setItemClickListener(this).setClickable(true);
        }

        loadCover(coverItem.getAvatarView(), group.getLogo());
        coverItem.setAvatarClickListener(this);
        campusItem.setValueText(group.getCampusName());
        schoolItem.setValueText(group.getSchoolName());

        // The cover row gets the click listener and arrow only while isLoading is true. Otherwise
        // this method leaves the row's clickability as it was.
        if (isLoading) {
            coverItem.setItemClickListener(this);
            coverItem.setArrowVisible(true);
        }
    }

    @Override
    protected void onImageUploaded(String url) {
        super.onImageUploaded(url);
        loadCover(coverItem.getAvatarView(), url);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getTitleBar()
                .setTitle(R.string.group_info_aboat)
                .setSubtitle(group.getName())
                .showSubtitle(true)
                .showBackButton(true);

        coverItem.setKeyText(R.string.class_info_cover);
        nameItem.setKeyText(R.string.class_info_name);
        numberItem.setKeyText(R.string.class_info_number);
        campusItem.setKeyText(R.string.class_info_campusName);
        schoolItem.setKeyText(R.string.class_info_belong);
        historyItem.setKeyText(R.string.class_info_history_messages).setItemClickListener(this);

        if (group == null) {
            return;
        }

        // Both branches need a non-null group, which the return above guarantees.
        if (isUploading) {
            refreshInfo();
        } else {
            runVisibleCallbacks();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.pref_cover == id) {
            pickImage();
        } else if (R.id.avatar == id) {
            // With no recorded cover URL, tapping the avatar does nothing.
            if (StringUtils.isBlank(coverUrl)) return;
            openImagePreview(coverUrl);
        } else if (R.id.signout_class == id || R.id.title_bar_right_btn == id) {
            // 这两个按钮在此页不处理
        } else if (R.id.pref_number == id) {
            openQrCode();
        } else {
            // Every id not matched above goes to the base class; signout_class and
            // title_bar_right_btn are deliberately left with no action.
            super.onClick(v);
        }
    }

    @Override
    protected void refreshInfo() {
        if (isSaved) {
            bindGroup(group);
        } else {
            GroupViewModel4 viewModel = getViewModel(GroupViewModel4.class);
            viewModel
                    .loadGroup(group.getGroupNo())
                    .getLiveData()
                    .observe(this, new GroupObserver2(this));
        }
    }

    private void loadCover(ImageView imageView, String url) {
        // Stores the URL before loading it, so the avatar preview always uses the last cover
        // shown, including one just uploaded. The cover_class drawable is passed for both drawable
        // arguments.
        this.coverUrl = url;
        ImageLoader.loadCircleImage(imageView, url,
                R.drawable.cover_class, R.drawable.cover_class, true);
    }

    @Override
    public boolean onItemClick(ActionSheet sheet, int which, ActionSheet.Item item) {
        // Every action-sheet item is reported as handled, and none of them does anything here.
        return true;
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_class_info;
    }
}

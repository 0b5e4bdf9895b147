package com.lorrevia.cxiao.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.model.UploadManager;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.ui.viewmodel.GroupActionViewModel;
import com.lorrevia.cxiao.util.glide.GlideImageLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * Base of the group, class and team info screens. It holds the group from the arguments, asks
 * whether the user manages it, picks and uploads a new cover, and opens the cover preview and the
 * group's QR code.
 */
public abstract class GroupInfoBaseFragment extends BaseFragment
        implements View.OnClickListener, UploadManager.UploadCallback {

    /** Request code of the cover picker. */
    private static final int REQUEST_PICK_COVER = 12;

    AGroup group;
    /** True when the user manages the group and may change its cover. */
    boolean isLoading;
    /** From EXTRA_USER_NOT_IN_GROUP: the info is fetched without asking about management. */
    boolean isUploading;
    /** From EXTRA_JUST_SHOW_INFO: the group from the arguments is shown as it is. */
    boolean isSaved;

    /**
     * Shows the group, either from the arguments or fetched again.
     */
    protected abstract void refreshInfo();

    /**
     * Asks whether the user manages the group; BooleanResultObserver2 sets isLoading and then
     * refreshes the info.
     */
    protected void runVisibleCallbacks() {
        getViewModel(GroupActionViewModel.class)
                .checkAccess(group.getGroupNo(), group.getSchoolId())
                .getLiveData()
                .observe(this, new BooleanResultObserver2(this));
    }

    /**
     * Hook for the new cover URL after an upload.
     */
    protected void onImageUploaded(String url) {
    }

    /**
     * Opens the album with the camera for one new cover image.
     */
    protected void pickImage() {
        com.huantansheng.easyphotos.Builder.AlbumBuilder builder = com.huantansheng.easyphotos.EasyPhotos.createAlbum(this, true, GlideImageLoader.getInstance());
        builder.setFileProviderAuthority(AppComponent.getInstance().getSelectedPhotos());
        builder.setCount(1);
        builder.start(REQUEST_PICK_COVER);
    }

    protected void openImagePreview(String url) {
        ArrayList<String> images = new ArrayList<>(1);
        images.add(url);
        Intent intent = RouteActivity.createIntent(getActivity(), ImageViewerFragment.class);
        lib.args.extras.codec.IntentExtras.put(intent, "img_list", images);
        intent.putExtra("img_position", 0);
        startActivity(intent);
    }

    /**
     * Shows the group's QR code full screen; a group without one shows nothing.
     */
    protected void openQrCode() {
        if (group == null || com.lorrevia.cxiao.util.StringUtils.isBlank(group.getQrCode())) {
            return;
        }
        openImagePreview(group.getQrCode());
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK_COVER) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        ArrayList photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
        if (photos == null || photos.isEmpty()) {
            return;
        }
        // Only the first picked photo is used.
        com.huantansheng.easyphotos.models.album.entity.Photo photo = (com.huantansheng.easyphotos.models.album.entity.Photo) photos.get(0);
        showProgressRes(R.string.please_wait, false);
        UploadManager.UploadRequest request = new UploadManager.UploadRequest();
        request.setFile(new File(photo.path));
        request.setCompressed(true);
        UploadManager.getInstance(getContext()).upload(request, new UploadManager.WeakUploadCallback(this));
    }

    @Override
    public void onResult(UploadManager.UploadRequest request, UploadManager.UploadResult result) {
        dismissProgress();
        if (result.isSuccess()) {
            onImageUploaded(result.getUrl());
        } else {
            showShortToastRes(R.string.upload_failed);
        }
    }
}

/*
 * Runs the avatar step of the first login. A tap on the avatar opens the camera through
 * EasyPhotos. The photo comes back in onActivityResult and is uploaded through UploadManager.
 * onResult then sends the URL with the account id through GroupMemberViewModel2, and
 * FirstLoginAvatarCallback handles the answer and sets avatarSet. The "next" button needs
 * avatarSet. It submits loginResult to RecordViewModel2 and starts the child-info or password
 * step. The progress shown for an upload stays open until the upload fails or the callback ends.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.model.UploadManager;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.LoginResult;
import com.lorrevia.cxiao.model.entity.UserInfo2;
import com.lorrevia.cxiao.model.entity.UserMediaInfo;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.ui.view.AvatarImageView;
import com.lorrevia.cxiao.ui.view.ProcessLine;
import com.lorrevia.cxiao.ui.viewmodel.GroupMemberViewModel2;
import com.lorrevia.cxiao.ui.viewmodel.RecordViewModel2;
import com.lorrevia.cxiao.util.ImageLoader;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.glide.GlideImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * First step after a first login: the user sets an avatar. The steps are this one, one per child
 * and the password; the progress line shows this step's share. Next goes to the first child, or
 * to the password step when there is no child.
 */
@lib.router.annotation.route.FragmentRoute(name = "flmaf")
public class FirstLoginAvatarFragment extends BaseFragment implements View.OnClickListener, UploadManager.UploadCallback {

    /** Request code of the avatar picker. */
    private static final int REQUEST_AVATAR = 1;

    AvatarImageView avatarView;
    TextView nameText;
    TextView schoolText;
    TextView hintText;
    ProcessLine progressLine;

    /**
     * Read by stepRatio, bindUser and goToNextStep. FirstLoginAvatarCallback updates its avatar
     * before the result is submitted on "next".
     */
    LoginResult loginResult;
    /** The next step is refused until the user has an avatar. */
    boolean avatarSet;

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_first_login_mine_avatar;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Back is hidden, so the user can only leave this step through "next".
        getTitleBar().setBackVisible(false).setRightButton(getString(R.string.next_step), this);
        hintText.setText(R.string.login_first_mine);
        avatarView.setOnClickListener(this);
        getViewModel(RecordViewModel2.class).observeResult().observe(this, new FirstLoginAvatarObserver(this));
    }

    /** Share of one step: this one, one per child and the password step. */
    private float stepRatio() {
        // With 2 children the share is 1/(2+2) = 0.25. With no login result, no user or no child
        // list it is 1/2.
        int children = 0;
        if (loginResult != null && loginResult.getUserInfo() != null && loginResult.getUserInfo().getChildren() != null) {
            children = loginResult.getUserInfo().getChildren().size();
        }
        return 1.0f / (children + 2);
    }

    final void bindUser() {
        // The ratio is set before the null check, so the line is drawn even without user data.
        progressLine.setRatio(stepRatio());
        if (loginResult == null || loginResult.getUserInfo() == null) {
            return;
        }
        UserInfo2 user = loginResult.getUserInfo();
        nameText.setText(StringUtils.nullToEmpty(user.getName()));
        schoolText.setText(user.getGroup() == null ? "" : StringUtils.nullToEmpty(user.getGroup().getName()));
        // An avatar already on the account counts as set, so the user can go on without taking a
        // new one.
        if (!StringUtils.isBlank(user.getAvatar())) {
            avatarSet = true;
            ImageLoader.loadCircleImage(avatarView, user.getAvatar());
        }
    }

    private void goToNextStep() {
        List<UserInfo2> children = loginResult == null || loginResult.getUserInfo() == null
                ? null : loginResult.getUserInfo().getChildren();
        Intent intent;
        // No child, or no user data, skips straight to the password step.
        if (children == null || children.isEmpty()) {
            intent = RouteActivity.createIntent(getActivity(), ChangePasswordFragment.class);
        } else {
            intent = RouteActivity.createIntent(getActivity(), FirstLoginChildInfoFragment.class);
            // The child step gets this step's share under "rotia" and starts with the first child,
            // position 0.
            intent.putExtra("rotia", stepRatio());
            intent.putExtra("child_position", 0);
        }
        RouteActivity.skipLoginCheck(intent);
        RouteActivity.clearTask(intent);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.avatar_head == id) {
            com.huantansheng.easyphotos.Builder.AlbumBuilder builder = com.huantansheng.easyphotos.EasyPhotos.createAlbum(this, true, GlideImageLoader.getInstance());
            builder.setFileProviderAuthority(AppComponent.getInstance().getFileProviderAuthority());
            builder.setCount(1);
            // Opens only the camera, for a single photo, answered under REQUEST_AVATAR.
            builder.onlyStartCamera();
            builder.start(REQUEST_AVATAR);
        } else if (R.id.title_bar_right_btn == id) {
            if (!avatarSet) {
                showShortToastRes(R.string.first_login_avatar_needed);
                return;
            }
            // The updated result is posted so the later steps see the new avatar.
            getViewModel(RecordViewModel2.class).submit(loginResult);
            goToNextStep();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, a cancelled picker or a missing intent are ignored.
        if (requestCode != REQUEST_AVATAR || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // The picker's list is read under "keyOfEasyPhotosResult", and only its first photo is
        // used.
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
    }

    @Override
    public void onResult(UploadManager.UploadRequest request, UploadManager.UploadResult result) {
        // On failure the progress closes here. On success it stays open until
        // FirstLoginAvatarCallback ends it.
        if (!result.isSuccess()) {
            dismissProgress();
            showShortToastRes(R.string.upload_failed);
            return;
        }
        // Stored against the account id; FirstLoginAvatarCallback sets it on the login result.
        UserMediaInfo info = new UserMediaInfo();
        info.setAvatar(result.getUrl());
        info.setId(getAccountId());
        ResponseObserver<ApiResponse> observer = new FirstLoginAvatarCallback(this, result.getUrl());
        observer.bindTo(this);
        // The answer to the member-info request goes to the FirstLoginAvatarCallback built above,
        // which holds the uploaded URL.
        getViewModel(GroupMemberViewModel2.class).queryMemberInfo(info).getLiveData().observe(this, observer);
    }
}

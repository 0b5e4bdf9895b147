/*
 * Creates a team, or edits one when teamId is not blank, from a cover image, a name and a member
 * list. onActivityCreated builds the views and, in edit mode, loads the existing team through
 * TagViewModel with a ReplyObserver. The add-member header opens GroupMemberSelectFragment2 with
 * request code 769, and its OK result replaces members. Saving runs buildTeamRequest, which checks
 * the name and wraps GroupMemberSubscriber in an Observable on the io scheduler. Create mode maps
 * that through GroupRequestMapper to DetailConsumer, and edit mode goes straight to
 * GroupSubmitConsumer. Only one save subscription is kept, in request, and it is disposed before
 * each new save and when the view is destroyed.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.feed.GroupDetailWrapper;
import com.lorrevia.cxiao.model.UploadManager;
import com.lorrevia.cxiao.model.entity.SubGroupInfo;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.AvatarImageView;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseQuickAdapter;
import com.lorrevia.cxiao.ui.viewmodel.TagViewModel;
import com.lorrevia.cxiao.util.ImageLoader;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import lib.router.annotation.route.FragmentRoute;
import lib.args.extras.codec.IntentExtras;

@FragmentRoute(name = "tcomf")
public class TeamCreateFragment extends GroupInfoBaseFragment implements View.OnClickListener {
    PrefItemView coverPref;
    PrefItemView namePref;
    CXRecyclerView memberList;
    LinearLayout container;

    /**
     * The add-member row inside the member list. It is null until setupMemberList inflates it, and
     * showMembers skips its divider until then.
     */
    private View addMemberHeader;

    /**
     * A blank value selects create mode for the title, the save path and the initial load.
     */
    String teamId;
    AGroup group5;

    /**
     * The members currently shown, replaced as a whole by showMembers and passed to the member
     * selector.
     */
    List<AGroupMember> members;

    /**
     * The URL last passed to loadAvatar. It decides whether tapping the avatar picks a new image
     * or previews the current one.
     */
    String avatarUrl;

    /**
     * Set once a member selection returns RESULT_OK, whatever the returned list holds.
     */
    boolean membersChanged = false;

    /**
     * The single in-flight save subscription shared by createTeam and updateTeam.
     */
    private Disposable request;

    private void openMemberSelector() {
        Intent intent = RouteActivity.createIntent(getContext(), GroupMemberSelectFragment2.class);
        // The current group and members are handed to the selector, whose result comes back
        // through onActivityResult under the same code 769.
        IntentExtras.put(intent, "a_group", group5);
        IntentExtras.put(intent, "EXTRA_MEMBER_LIST", members);
        startActivityForResult(intent, 769);
    }

    private void bindInfoItems() {
        coverPref.setAvatarClickListener(this);
        coverPref.setKeyText(R.string.group_info_cover).setArrowVisible(true).setItemClickListener(this);
        // Starts the cover with an empty URL and the default team drawable, which also resets
        // avatarUrl.
        loadAvatar(coverPref.getAvatarView(), "");

        namePref.setKeyText(R.string.group_info_name).setValueHint(getString(R.string.hint_should)).setArrowVisible(true);

        UiUtils.addDividers(container);
    }

    private void setupMemberList() {
        memberList.setLayoutManager(new LinearLayoutManager(getContext()));
        UiUtils.addDividerDecoration(memberList, R.drawable.list_item_divider_avatar_80);
        memberList.setAddPaddingTop(false);
        memberList.setAddPaddingBottom(false);
        // showMembers runs while addMemberHeader is still null, so its divider step is skipped.
        // The header is then attached to the adapter read after setData.
        showMembers(new ArrayList<>());

        CXBaseQuickAdapter adapter = (CXBaseQuickAdapter) memberList.getAdapter();
        // Add member
        addMemberHeader = LayoutInflater.from(getContext()).inflate(R.layout.group_member_list_item_1_with_divider, null, false);
        adapter.addHeaderView(addMemberHeader);
        TextView tv = addMemberHeader.findViewById(R.id.name);
        tv.setText(R.string.team_add_member);

        // Item click
        View layout = addMemberHeader.findViewById(R.id.group_member_list_item_1_layout);
        if (layout != null) {
            // The throttled listener sends header taps to onClick, whose
            // group_member_list_item_1_layout branch opens the member selector.
            UiUtils.setThrottledClickListener(layout, this);
        }
        // Hide mobile
        View mobile = addMemberHeader.findViewById(R.id.mobile);
        if (mobile != null) {
            mobile.setVisibility(View.GONE);
        }
        // set avatar
        AvatarImageView avatarImageView = addMemberHeader.findViewById(R.id.avatar);
        // The header reuses the member row layout, so its avatar is replaced with the add icon.
        avatarImageView.setImageResource(R.drawable.add_icon_tab3);
    }

    @Override
    protected void refreshInfo() {
        // nothing
    }

    private void updateTitleAndButton() {
        if (StringUtils.isBlank(teamId)) {
            // Create
            getTitleBar().setTitle(R.string.team_add);
        } else {
            // Update
            getTitleBar().setTitle(R.string.team_modify);
        }

        // This fragment listens to the right button, and onClick treats title_bar_right_btn as the
        // save action.
        getTitleBar().setRightVisible(true).setRightButton(getString(R.string.ok), this);
    }

    private void initViews() {
        container.setFocusable(true);
        container.setFocusableInTouchMode(true);
        // The title depends on teamId, so teamId has to be set before initViews runs.
        updateTitleAndButton();
        bindInfoItems();
        setupMemberList();
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_team_create;
    }

    @Override
    protected void onImageUploaded(String url) {
        loadAvatar(coverPref.getAvatarView(), url);
    }

    private void updateTeam() {
        Observable<SubGroupInfo> observable = buildTeamRequest();
        // A null request means validation has already shown a toast, so no progress is shown.
        if (observable == null) {
            return;
        }

        showProgressRes(R.string.team_modifying, false);
        // An earlier save that is still running is disposed, so only the newest result reaches a
        // consumer.
        if (request != null) {
            request.dispose();
        }
        request = observable.observeOn(RxSchedulers.mainThread())
                .subscribe(new GroupSubmitConsumer(this));
    }

    private void loadTeamInfo() {
        showProgressRes(R.string.team_requesting_info, true);

        TagViewModel tagViewModel = getViewModel(TagViewModel.class);

        LiveData<Resource<GroupDetailWrapper>> tagLiveData = tagViewModel.getTag(teamId).getLiveData();

        ResponseObserver<GroupDetailWrapper> observer = new ReplyObserver(this);
        // The server message option is enabled before the observer starts observing.
        observer.withServerMessage();
        tagLiveData.observe(this, observer);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initViews();

        // Only an existing team is loaded. Create mode starts from the empty views.
        if (!StringUtils.isBlank(teamId)) {
            loadTeamInfo();
        }
    }

    private void onMemberSelected(int resultCode, Intent data) {
        // A cancelled selection leaves members and membersChanged untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        membersChanged = true;
        List<AGroupMember> list = (List<AGroupMember>) IntentExtras.get(data, "EXTRA_MEMBER_LIST");
        if (list != null) {
            // A missing list counts as an empty selection, so members is not left null here.
            showMembers(list);
        } else {
            showMembers(new ArrayList<>());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 769 is the code used by openMemberSelector. Other codes go to the base class.
        if (requestCode == 769) {
            onMemberSelected(resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_bar_right_btn) {
            onSaveClicked();
        } else if (id == R.id.avatar) {
            // With no avatar URL, a tap picks an image, and otherwise it previews the current one.
            // Tapping the cover row always picks.
            if (StringUtils.isBlank(avatarUrl)) {
                pickImage();
            } else {
                openImagePreview(avatarUrl);
            }
        } else if (id == R.id.pref_cover) {
            pickImage();
        } else if (id == R.id.group_member_list_item_1_layout) {
            openMemberSelector();
        }
    }

    @Override
    public void onDestroyView() {
        // Disposing the save subscription stops a late result from reaching its consumer after the
        // view is gone.
        if (request != null) {
            request.dispose();
        }
        super.onDestroyView();
    }

    private Observable<SubGroupInfo> buildTeamRequest() {
        // The name is trimmed first, so a name made only of spaces is rejected like an empty one.
        String teamName = namePref.getValue().trim();
        if (StringUtils.isBlank(teamName)) {
            showShortToastRes(R.string.team_tip_input_team_name);
            return null;
        }

        // members is defaulted to an empty list before the request is built, so it is non-null
        // when the request runs.
        if (members == null) {
            members = new ArrayList<>();
        }

        // Observable.create is cold, so nothing runs until createTeam or updateTeam subscribes.
        // subscribeOn makes the GroupMemberSubscriber body run on the io scheduler.
        return Observable.create(new GroupMemberSubscriber(this))
                .subscribeOn(RxSchedulers.io());
    }

    private void onSaveClicked() {
        if (StringUtils.isBlank(teamId)) {
            createTeam();
        } else {
            updateTeam();
        }
    }

    private void createTeam() {
        Observable<SubGroupInfo> observable = buildTeamRequest();
        if (observable == null) {
            return;
        }

        showProgressRes(R.string.creating, false);
        if (request != null) {
            request.dispose();
        }
        // Unlike updateTeam, create mode first maps the result through GroupRequestMapper. Both
        // paths deliver to their consumer on the main thread.
        request = observable.map(new GroupRequestMapper(this))
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new DetailConsumer(this));
    }

    @Override
    public void onResult(UploadManager.UploadRequest uploadRequest, UploadManager.UploadResult result) {
        // Progress is dismissed for both outcomes. A successful upload shows the new image and,
        // through loadAvatar, updates avatarUrl so the next avatar tap previews it.
        dismissProgress();
        if (result.isSuccess()) {
            onImageUploaded(result.getUrl());
        } else {
            // Failed
            showShortToastRes(R.string.upload_failed);
        }
    }

    private void loadAvatar(final ImageView imageView, String imageUrl) {
        avatarUrl = imageUrl;
        // The same default team drawable serves as both the placeholder and the error image.
        ImageLoader.loadCircleImage(imageView, imageUrl,
                R.drawable.team_round_def_avatar, R.drawable.team_round_def_avatar, true);
    }

    private void showMembers(List<AGroupMember> memberList) {
        members = memberList;
        this.memberList.setData(R.layout.group_member_list_item_1, memberList, 31);
        if (addMemberHeader != null) {
            View diver = addMemberHeader.findViewById(R.id.divider);
            // The header divider is shown only when at least one member is listed.
            diver.setVisibility(memberList.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Fills the name, cover and member list from a loaded team, and the loaded member list
     * replaces members.
     */
    void bindTeamDetail(GroupDetailWrapper teamInfo) {
        GroupDetailWrapper d = teamInfo;
        namePref.setValueText(d.getName());
        loadAvatar(coverPref.getAvatarView(), d.getLogo());
        showMembers(d.getMembers());
    }

    /**
     * This overload puts no TEAM_NO extra. The other overload also adds the team number under
     * TEAM_NO.
     */
    public static Intent createIntent(Context context, AGroup group) {
        Intent intent = RouteActivity.createIntent(context, TeamCreateFragment.class);
        IntentExtras.put(intent, "a_group", group);
        return intent;
    }

    public static Intent createIntent(Context context, AGroup group, String teamId) {
        Intent intent = RouteActivity.createIntent(context, TeamCreateFragment.class);
        IntentExtras.put(intent, "a_group", group);
        intent.putExtra("TEAM_NO", teamId);
        return intent;
    }
}

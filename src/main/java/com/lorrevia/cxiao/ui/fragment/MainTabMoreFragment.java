/*
 * Builds the signed-in user's own profile tab: a name bar and avatar at the top, then profile rows
 * and a stack of cards whose entries depend on the member's user type and on which category codes
 * report anything. onActivityCreated asks for a map of those codes through CategoryMapObserver.
 * loadMemberWithCounts loads the member and hands it, with a map, to GroupMemberObserver2, and
 * renderMemberCard rebuilds the rows, tracking the next card slot in groupIndex. Row taps route
 * through onClick by view id and the member tag. Changing the avatar runs camera capture,
 * onActivityResult, upload, onResult, then a member-info update.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.LiveData;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.ABaseUser;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.bean.base.AMedia;
import com.lorrevia.cxiao.bean.base.APerson;
import com.lorrevia.cxiao.feed.GroupMemberWrapper;
import com.lorrevia.cxiao.model.UploadManager;
import com.lorrevia.cxiao.model.UserRepository;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.MessageListQuery;
import com.lorrevia.cxiao.model.entity.UserMediaInfo;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.CXDialogInterface;
import com.lorrevia.cxiao.ui.view.PersonsAvatarBar;
import com.lorrevia.cxiao.ui.view.PublishPreviewBar;
import com.lorrevia.cxiao.ui.viewmodel.GroupMemberViewModel2;
import com.lorrevia.cxiao.util.ImageLoader;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.UiUtils;
import com.lorrevia.cxiao.util.glide.GlideImageLoader;
import com.lorrevia.cxiao.util.rom.RomUtil;
import com.lorrevia.cxiao.util.statusbar.TranslucentStatusUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click listener, upload callback and child-avatar listener, so every row tap,
 * upload result and child tap ends up in this one instance.
 */
public class MainTabMoreFragment extends BasePersonInfoFragment
        implements View.OnClickListener, UploadManager.UploadCallback,
        PersonsAvatarBar.OnPersonClickListener {

    /**
     * Last value returned by super.applyTitleBarStyle; setUserVisibleHint only changes the status
     * bar while it is true, and it stays false until the first style pass.
     */
    private boolean wasVisible;
    /**
     * Avatar URL from the latest renderMemberCard call; being package-private, it can be read by
     * other classes in this package.
     */
    String avatarUrl;
    /**
     * Held so onDestroyView can close a dialog still on screen; each customer-service tap replaces
     * it with a new dialog.
     */
    private CXDialogInterface customerServiceDialog;

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_main_tab_more;
    }

    /**
     * Divides the int scroll offset by the float scroll distance from resources; e.g. scrollY 60
     * over 100 gives 0.6, so the header counts as collapsed, while 50 gives exactly 0.5 and does
     * not.
     */
    private boolean isHeaderCollapsed() {
        float ratio = scrollView.getScrollY() / getResources().getDimension(R.dimen.main_tab_more_behavior_scroll_y);
        return ratio > 0.5;
    }

    /**
     * Styles the title bar, puts the name bar and a first share row into infoList, and requests
     * the category map that later drives which cards appear.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The title bar starts fully transparent; its right-hand settings button uses this
        // fragment as listener and is matched in onClick by title_bar_right_img_btn.
        getTitleBar()
                .setTitle(R.string.main_tab_more)
                .setTitleColor(R.drawable.text_color_hidden_black)
                .addRightImageButton(R.drawable.ic_main_tab_more_settings, this)
                .setBackgroundAlpha(0.0f);

        // Inflated with infoList as parent but not attached, so its layout params come from
        // infoList; it is then added as the first child, and renderMemberCard counts on it sitting
        // at index 0.
        final View personInfoItem = LayoutInflater.from(getActivity()).inflate(R.layout.person_info_card_name_bar_mine, infoList, false);

        {
            View qrCode = personInfoItem.findViewById(R.id.qr_code);
            UiUtils.setThrottledClickListener(qrCode, this);
        }
        infoList.addView(personInfoItem);

        // subtitleText is an inherited field; renderMemberCard fills it with the user name, and
        // the share branch of onClick passes its text on as the sub title.
        subtitleText = personInfoItem.findViewById(R.id.user_name);
        UiUtils.setBoldText(subtitleText);

        UiUtils.setThrottledClickListener(avatar, this);
        // An elevation of 8 lifts the avatar above the views around it; ViewCompat applies it only
        // on platform levels that support elevation.
        androidx.core.view.ViewCompat.setElevation(avatar, 8.0F);

        {
            // A share row with tag "share" shown before member data arrives; renderMemberCard
            // clears infoList from index 1, which takes this row out, and later places a share
            // card with a media preview.
            View shareBarView = addShareBar(
                    infoList,
                    "share",
                    R.string.main_tab_more_my_share,
                    R.drawable.share_icon_default);
            UiUtils.setThrottledClickListener(shareBarView, this);
        }

        // Backgrounds are recomputed after rows change; renderMemberCard repeats the call on each
        // card it fills.
        applyCardBackgrounds(infoList);

        // The eleven codes asked for here are the same eleven keys renderMemberCard reads from its
        // count map; a code with no entry in that map leaves its flag false and its row hidden.
        final GroupMemberViewModel2 groupMemberViewModel2 = getViewModel(GroupMemberViewModel2.class);
        groupMemberViewModel2
                .loadMemberMap(new String[]{
                        "1011", "1013", "1014", "1015", "1016", "1017", "1018", "1024", "1032", "1001", "1006"
                })
                .getLiveData()
                .observe(this, new CategoryMapObserver(this));
    }

    /**
     * Only a successful result for request code 11 is handled here. That is the code passed to
     * builder.start(11) on avatar click; everything else goes to the superclass. A missing or empty
     * picker result returns before any progress is shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return ;
        }

        if (requestCode != 11) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        if (data == null) {
            return;
        }

        // The picker returns its photos under this key; only the first Photo is used, which fits
        // setCount(1) in onClick.
        ArrayList photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
        if (photos == null || photos.isEmpty()) {
            return;
        }

        final com.huantansheng.easyphotos.models.album.entity.Photo photoItem = (com.huantansheng.easyphotos.models.album.entity.Photo) photos.get(0);
        final String path = photoItem.path;

        // Progress is shown without a cancel option before the upload starts; the failure branch
        // of onResult closes it.
        showProgressRes(R.string.please_wait, false);
        File file = new File(path);
        UploadManager.UploadRequest uploadRequest = new UploadManager.UploadRequest();
        uploadRequest.setFile(file);
        uploadRequest.setCompressed(true);
        // The upload asks for compression first, and its result reaches onResult through
        // WeakUploadCallback wrapping this fragment.
        UploadManager.getInstance(getContext()).upload(uploadRequest, new UploadManager.WeakUploadCallback(this));
    }

    @Override
    public void onClick(View v) {
        // The row ids tested below are the ids passed to bindCardItem in renderMemberCard; those
        // branches read the AGroupMember stored under R.id.tag_data, so the tag must hold a member
        // when the row is tapped.
        final int id = v.getId();
        if (id == R.id.title_bar_right_img_btn) {
            Intent intent1 = RouteActivity.createIntent(getActivity(), SettingsFragment.class);
            startActivity(intent1);
        } else if (id == R.id.qr_code) {
            // The QR code has no action here.
        } else if (id == R.id.avatar) {
            // Opens the camera only, for a single photo, with Glide as image loader and the
            // authority string returned by AppComponent's getSelectedPhotos.
            com.huantansheng.easyphotos.Builder.AlbumBuilder builder = com.huantansheng.easyphotos.EasyPhotos.createAlbum(this, true, GlideImageLoader.getInstance());
            builder.setFileProviderAuthority(AppComponent.getInstance().getSelectedPhotos());
            builder.setCount(1);
            builder.onlyStartCamera();
            builder.start(11);
        } else if (id == R.id.share_bar) {
            // Share rows carry the tag given to addShareBar; both the first row added in
            // onActivityCreated and the card rebuilt in renderMemberCard use "share".
            String tag = (String) v.getTag();
            if ("share".equals(tag)) {
                Intent intent = RouteActivity.createIntent(getActivity(), TimeRangeFragment.class);
                // The query selects what this account and user type sent; TimeRangeFragment gets
                // it as the extra "query", with the name currently shown as sub title.
                final MessageListQuery query = new MessageListQuery();
                query.setFromUserId(getAccountName());
                query.setFromUserType(getUserType());
                lib.args.extras.codec.IntentExtras.put(intent, "query", query);
                intent.putExtra("title", getString(R.string.main_tab_more_my_share));
                intent.putExtra("sub_title", subtitleText.getText().toString());
                startActivity(intent);
            } else if ("collect".equals(tag)) {

            }
        } else if (R.id.teacher_demeanor == id) { // 老师风采
            AGroupMember groupMember = (AGroupMember) v.getTag(R.id.tag_data);
            // The code passed here is the same one whose count enables this row in
            // renderMemberCard; each feed branch below pairs its code with its own string or null.
            Intent intent2 = createFeedIntent(groupMember, "1013", "teacherMien");
            intent2.putExtra("title", getString(R.string.teacher_demeanor_mine));
            intent2.putExtra("sub_title", groupMember.getUserName());
            startActivity(intent2);
        } else if (R.id.recognition_mine == id) { // 荣誉
            AGroupMember groupMember = (AGroupMember) v.getTag(R.id.tag_data);
            Intent intent2 = createFeedIntent(groupMember, "1011", "members");
            intent2.putExtra("title", getString(R.string.recognition_mine));
            intent2.putExtra("sub_title", groupMember.getUserName());
            startActivity(intent2);
        } else if (id == R.id.student_demeanor) { // 学生风采
            AGroupMember groupMember = (AGroupMember) v.getTag(R.id.tag_data);
            Intent intent2 = createFeedIntent(groupMember, "1014", "studentMien");
            intent2.putExtra("title", getString(R.string.teacher_demeanor_mine));
            intent2.putExtra("sub_title", groupMember.getUserName());
            startActivity(intent2);
        } else if (id == R.id.student_analysis) { // 学生测评分析
            AGroupMember groupMember = (AGroupMember) v.getTag(R.id.tag_data);
            // Besides what createEvaluationIntent sets, the whole member travels under
            // "a_group_member".
            Intent intent = createEvaluationIntent(groupMember);
            lib.args.extras.codec.IntentExtras.put(intent, "a_group_member", groupMember);
            startActivity(intent);
        } else if (id == R.id.work_order_mine) {
            AGroupMember groupMember = (AGroupMember) v.getTag(R.id.tag_data);
            Intent intent2 = createFeedIntent(groupMember, "1015", "workOrders");
            intent2.putExtra("title", getString(R.string.work_order_mine));
            intent2.putExtra("sub_title", groupMember.getUserName());
            startActivity(intent2);
        } else if (id == R.id.approval_mine) {
            AGroupMember groupMember = (AGroupMember) v.getTag(R.id.tag_data);
            Intent intent2 = createFeedIntent(groupMember, "1016", "approver");
            intent2.putExtra("title", getString(R.string.approval_mine));
            intent2.putExtra("sub_title", groupMember.getUserName());
            startActivity(intent2);
        } else if (id == R.id.teacher_attendence_mine) { // 老师考勤
            AGroupMember groupMember = (AGroupMember) v.getTag(R.id.tag_data);
            Intent intent = createFeedIntent(groupMember, "1017", null);
            intent.putExtra("title", getString(R.string.teacher_attendance_mine));
            intent.putExtra("sub_title", groupMember.getUserName());
            startActivity(intent);
         } else if (id == R.id.teache_leave_mine) { // 老师请假
            AGroupMember groupMember = (AGroupMember) v.getTag(R.id.tag_data);
            Intent intent = createFeedIntent(groupMember, "1018", "teacherAskforleave");
            intent.putExtra("title", getString(R.string.teacher_leave_mine));
            intent.putExtra("sub_title", groupMember.getUserName());
            startActivity(intent);
        } else if (id == R.id.class_schedule) { // 课表
            AGroupMember groupMember = (AGroupMember) v.getTag(R.id.tag_data);
            Intent intent = createClassScheduleIntent(groupMember);
            startActivity(intent);
        } else if (id == R.id.recharge) {
            AGroupMember groupMember = (AGroupMember) v.getTag(R.id.tag_data);
            Intent intent = createPersonDetailIntent(groupMember);
            startActivity(intent);
        } else if (id == R.id.course_adjustment) {
            AGroupMember groupMember = (AGroupMember) v.getTag(R.id.tag_data);
            Intent intent = createFeedIntentWithType(groupMember, "1024", null, null);
            intent.putExtra("title", getString(R.string.course_adjustment_mine));
            intent.putExtra("sub_title", groupMember.getUserName());
            startActivity(intent);
        } else if (id == R.id.team) {
            AGroupMember groupMember = (AGroupMember) v.getTag(R.id.tag_data);
            Intent intent = createUserTypeIntent(groupMember);
            startActivity(intent);
        } else if (id == R.id.book_lending) {
            AGroupMember groupMember = (AGroupMember) v.getTag(R.id.tag_data);
            Intent intent = createLibraryIntent(groupMember);
            // Only a GroupMemberWrapper opens the library screen; for any other member type the
            // tap has no effect.
            if (groupMember instanceof GroupMemberWrapper) {
                GroupMemberWrapper groupMemberWrapper = (GroupMemberWrapper) groupMember;
                // The media list is detached while the wrapper is put into the extra and the
                // activity is started, then set back, so the member this card holds keeps its
                // list.
                List<AMedia> tmpMedias = groupMemberWrapper.getMedias();
                groupMemberWrapper.setMedias(null);
                lib.args.extras.codec.IntentExtras.put(intent, "a_group_member", groupMemberWrapper);
                startActivity(intent);
                groupMemberWrapper.setMedias(tmpMedias);
            }
        } else if (id == R.id.prize_exchange) {
            AGroupMember groupMember = (AGroupMember) v.getTag(R.id.tag_data);
            Intent intent = createPrizeExchangeIntent(groupMember);
            startActivity(intent);
        } else if (id == R.id.my_homework) {
            AGroupMember groupMember = (AGroupMember) v.getTag(R.id.tag_data);
            // Unlike the other feed rows, homework sets a title but no sub title extra.
            Intent intent = createFeedIntent(groupMember, "1006", null);
            intent.putExtra("title", getString(R.string.student_work_mine));
            startActivity(intent);
        } else if (id == R.id.customer_service) {
            // A new dialog is built on each tap and stored so onDestroyView can close it; its
            // single OK button is given no listener.
            customerServiceDialog = UiUtils.createDialog((Context) requireActivity());
            customerServiceDialog.setMessageRes(R.string.customer_service_hint);
            customerServiceDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), null);
            customerServiceDialog.show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing before dropping the reference keeps a dialog that is still showing from
        // outliving the fragment's view; clearing the field lets the next view start without it.
        if (customerServiceDialog != null) {
            if (customerServiceDialog.isShowing()) {
                customerServiceDialog.dismiss();
            }
            customerServiceDialog = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The previous hint must be read before super replaces it, or the change test below would
        // always compare equal values.
        boolean wasVisibleUser = getUserVisibleHint();

        super.setUserVisibleHint(isVisibleToUser);

        // The status bar changes only after a style pass has reported the title bar visible, only
        // on a real change of visibility, and only while the header is expanded; showing the tab
        // passes false and hiding it passes true.
        if (wasVisible) {
            if (isVisibleToUser != wasVisibleUser) {
                if (!isHeaderCollapsed()) {
                    TranslucentStatusUtil.setTranslucentStatus(getActivity(), !isVisibleToUser);
                }
            }
        }
    }

    /**
     * Loads the member with the argument true and gives the category map to GroupMemberObserver2
     * along with it; the observer is bound to this fragment first, then observes under this
     * fragment's lifecycle.
     */
    void loadMemberWithCounts(HashMap<String, UserRepository.UserNameLists> map) {
        LiveData liveData = getViewModel(GroupMemberViewModel2.class).loadMember(true).getLiveData();
        ResponseObserver<AGroupMember> observer = new GroupMemberObserver2(this, map);
        observer.bindTo(this);
        liveData.observe(this, observer);
    }

    /**
     * Rebuilds every row below the name bar from one member: profile rows first, then a sequence
     * of card sections. Each section placed moves groupIndex on by one, and a section that is
     * skipped uses no card. A null member leaves the screen as it was.
     */
    void renderMemberCard(AGroupMember member, HashMap<String, UserRepository.UserNameLists> unreadCountMap) {
        if (member == null) {
            return ;
        }

        // Called with 1 so the name bar at index 0 stays while the rows from an earlier render,
        // including the first share row, are cleared.
        removeItemsFrom(infoList, 1);

        subtitleText.setText(StringUtils.nullToEmpty(member.getUserName()));

        // avatarUrl records the same URL that was just given to the image loader.
        ImageLoader.loadCircleImage(avatar, member.getUserAvatar());
        avatarUrl = member.getUserAvatar();

        // -1 means the cards go into the info list itself
        int groupIndex;

        {
            final LinearLayout userInfoGroup = infoList;

            // A profile row is added only for a value that is present: no group, or a blank
            // mobile, birthday or email, skips that row.
            AGroup group = member.getGroup();
            if (group != null) {
                addPropBar(userInfoGroup, getString(R.string.group_info_bolong), group.getName());
            }

            if (!StringUtils.isBlank(member.getMobile())) {
                addPropBar(userInfoGroup, getString(R.string.mobile), member.getMobile());
            }

            if (!StringUtils.isBlank(member.getBirthday())) {
                addPropBar(userInfoGroup, getString(R.string.birthday), member.getBirthday());
            }
            if (!StringUtils.isBlank(member.getEmail())) {
                addPropBar(userInfoGroup, getString(R.string.email), member.getEmail());
            }

            // Only "1" and "2" produce a gender row, as male and female; any other value, blank
            // included, adds nothing.
            if (!StringUtils.isBlank(member.getSex())
                    && ("1".equals(member.getSex()) || "2".equals(member.getSex()))) {
                String gender = getString(
                        "1".equals(member.getSex()) ? R.string.male : R.string.female);
                addPropBar(userInfoGroup, getString(R.string.gender), gender);
            }

            // joinNames turns the subject list into one string; a blank result skips the row.
            String subjectsStr = joinNames(member.getSubjects());
            if (!StringUtils.isBlank(subjectsStr)) {
                addPropBar(userInfoGroup, getString(R.string.subjects), subjectsStr);
            }
            // More than one child means at least one profile row was added under the name bar, so
            // infoList gets 10dp bottom padding and the first section goes into card 0; with none,
            // the padding is cleared and the first section shares infoList.
            if (infoList.getChildCount() > 1) {
                infoList.setPadding(0, 0, 0, UiUtils.dpToPxInt(requireContext(), 10));
                applyCardBackgrounds(infoList);
                groupIndex = 0;
            } else {
                infoList.setPadding(0, 0, 0, 0);
                groupIndex = -1;
            }
        }

        // These two type codes choose the role-specific sections below; type "3" is tested
        // separately and skips the recharge card.
        final boolean isTeacher = "2".equals(member.getUserType());
        final boolean isStudent = "4".equals(member.getUserType());

        {

            boolean hasWorkOrder = false;
            boolean hasCourseAdjustment = false; // 老师才有调课
            boolean hasTeacherDemeanor = false; // 老师风采
            boolean hasStudentDemeanor = false; // 学生风采
            boolean hasRecognition = false; // 荣誉
            boolean hasApproval = false; // 老师审核
            boolean hasAttendance = false; // 老师考勤
            boolean hasTeacherLeave = false;

            boolean hasBookLending = false;
            boolean hasPrizeExchange = false;
            boolean hasHomeWork = false;

            // Each flag is true only if the map has an entry for its code and that entry's hasAny
            // is true; a null map leaves every flag false, and only the sections that need no
            // count are shown.
            if (unreadCountMap != null) {
                {
                    final UserRepository.UserNameLists tUnreadCount = unreadCountMap.get("1013");
                    hasTeacherDemeanor = tUnreadCount != null && tUnreadCount.hasAny();
                }

                {
                    final UserRepository.UserNameLists sUnreadCount = unreadCountMap.get("1014");
                    hasStudentDemeanor = sUnreadCount != null && sUnreadCount.hasAny();
                }

                {
                    final UserRepository.UserNameLists rUnreadCount = unreadCountMap.get("1011");
                    hasRecognition = rUnreadCount != null && rUnreadCount.hasAny();
                }

                {
                    final UserRepository.UserNameLists woUnreadCount = unreadCountMap.get("1015");
                    hasWorkOrder = woUnreadCount != null && woUnreadCount.hasAny();
                }

                {
                    final UserRepository.UserNameLists aUnreadCount = unreadCountMap.get("1016");
                    hasApproval = aUnreadCount != null && aUnreadCount.hasAny();
                }

                {
                    final UserRepository.UserNameLists taUnreadCount = unreadCountMap.get("1017");
                    hasAttendance = taUnreadCount != null && taUnreadCount.hasAny();
                }

                {
                    final UserRepository.UserNameLists tlUnreadCount = unreadCountMap.get("1018");
                    hasTeacherLeave = tlUnreadCount != null && tlUnreadCount.hasAny();
                }

                {
                    final UserRepository.UserNameLists caUnreadCount = unreadCountMap.get("1024");
                    hasCourseAdjustment = caUnreadCount != null && caUnreadCount.hasAny();
                }

                {
                    final UserRepository.UserNameLists blUnreadCount = unreadCountMap.get("1032");
                    hasBookLending = blUnreadCount != null && blUnreadCount.hasAny();
                }

                {
                    final UserRepository.UserNameLists peUnreadCount = unreadCountMap.get("1001");
                    hasPrizeExchange = peUnreadCount != null && peUnreadCount.hasAny();
                }

                {
                    final UserRepository.UserNameLists htUnreadCount = unreadCountMap.get("1006");
                    hasHomeWork = htUnreadCount != null && htUnreadCount.hasAny();
                }
            }

            {
                {
                    {
                        // Each section follows one pattern: use infoList when groupIndex is -1,
                        // otherwise obtainInfoList(groupIndex, true), add rows, recompute
                        // backgrounds, then move groupIndex on.
                        if (isStudent || isTeacher) {
                            LinearLayout assetGroup;
                            if (groupIndex == -1) {
                                assetGroup = infoList;
                            } else {
                                assetGroup = obtainInfoList(groupIndex, true);
                            }

                            // A null tag keeps this row out of the tag checks in the share_bar
                            // branch; bindCardItem ties it to R.id.team for onClick.
                            View scheduleView = addShareBar(
                                    assetGroup,
                                    null,
                                    R.string.team_mine,
                                    R.drawable.mine_timetable);
                            bindCardItem(scheduleView, member, R.id.team, this);
                            applyCardBackgrounds(assetGroup);

                            groupIndex = groupIndex + 1;
                        }
                    }

                    {
                        if (isTeacher || isStudent) {
                            LinearLayout assetGroup;
                            if (groupIndex == -1) {
                                assetGroup = infoList;
                            } else {
                                assetGroup = obtainInfoList(groupIndex, true);
                            }
                            View scheduleShareBar = addShareBar(
                                    assetGroup,
                                    null,
                                    R.string.class_schedule_title,
                                    R.drawable.mine_timetable);
                            bindCardItem(scheduleShareBar, member, R.id.class_schedule, this);
                            applyCardBackgrounds(assetGroup);

                            // Course adjustment joins the schedule card only for a teacher whose
                            // count entry has anything, with a divider placed before it.
                            if (isTeacher && hasCourseAdjustment) {
                                addDividerAtEnd(assetGroup);
                                View courseAdjustmentShareBar = addShareBar(
                                        assetGroup,
                                        null,
                                        R.string.course_adjustment_mine,
                                        R.drawable.icon_course_adjustment);
                                bindCardItem(courseAdjustmentShareBar, member, R.id.course_adjustment, this);
                            }
                            groupIndex = groupIndex + 1;
                        }
                    }

                    {
                        // A teacher always takes a card here, whether or not either of the two
                        // rows below is added.
                        if (isTeacher) {
                            LinearLayout assetGroup;
                            if (groupIndex == -1) {
                                assetGroup = infoList;
                            } else {
                                assetGroup = obtainInfoList(groupIndex, true);
                            }

                            {
                                if (hasTeacherDemeanor) {
                                    View teacherDemeanorView = addShareBar(
                                            assetGroup,
                                            null,
                                            R.string.teacher_demeanor_mine,
                                            R.drawable.teacher_mine_tab4);
                                    bindCardItem(teacherDemeanorView, member, R.id.teacher_demeanor, this);
                                    addDividerAtEnd(assetGroup);
                                }
                            }
                            {
                                if (hasRecognition) {
                                    View recognitionMineView = addShareBar(
                                            assetGroup,
                                            null,
                                            R.string.recognition_mine,
                                            R.drawable.honor_mine_tab4);
                                    bindCardItem(recognitionMineView, member, R.id.recognition_mine, this);
                                }
                            }

                            applyCardBackgrounds(assetGroup);
                            groupIndex = groupIndex + 1;
                        }
                    }

                    {
                        // A student always gets the analysis row; the demeanor and recognition
                        // rows come before it only when their counts have anything, each followed
                        // by a divider.
                        if (isStudent) {
                            LinearLayout assetGroup;
                            if (groupIndex == -1) {
                                assetGroup = infoList;
                            } else {
                                assetGroup = obtainInfoList(groupIndex, true);
                            }

                            {
                                if (hasStudentDemeanor) {
                                    View studentDemeanorShareBar = addShareBar(
                                            assetGroup,
                                            null,
                                            R.string.teacher_demeanor_mine,
                                            R.drawable.student_mine_tab4);
                                    bindCardItem(studentDemeanorShareBar, member, R.id.student_demeanor, this);
                                    addDividerAtEnd(assetGroup);
                                }
                            }
                            {
                                if (hasRecognition) {
                                    View recognitionMineView = addShareBar(
                                            assetGroup,
                                            null,
                                            R.string.recognition_mine,
                                            R.drawable.honor_mine_tab4);
                                    bindCardItem(recognitionMineView, member, R.id.recognition_mine, this);
                                    addDividerAtEnd(assetGroup);
                                }
                            }
                            {
                                View studentAnalysisView = addShareBar(
                                        assetGroup,
                                        null,
                                        R.string.student_evaluation_analysis_mine,
                                        R.drawable.analysis_icon_default);
                                bindCardItem(studentAnalysisView, member, R.id.student_analysis, this);
                            }
                            applyCardBackgrounds(assetGroup);
                            groupIndex = groupIndex + 1;
                        }
                    }

                    {
                        // This card is opened only if at least one of its four rows will be added;
                        // a divider is added only when a row and the row before it are both
                        // present, e.g. attendance and work order both true gives attendance,
                        // divider, work order.
                        if (hasAttendance || hasWorkOrder || hasApproval || hasTeacherLeave) {
                            LinearLayout assetGroup;
                            if (groupIndex == -1) {
                                assetGroup = infoList;
                            } else {
                                assetGroup = obtainInfoList(groupIndex, true);
                            }

                            {
                                if (hasAttendance) {
                                    View attendanceShareBarView = addShareBar(
                                            assetGroup,
                                            null,
                                            R.string.teacher_attendance_mine,
                                            R.drawable.teacher_attendance_tab4);
                                    bindCardItem(
                                            attendanceShareBarView,
                                            member,
                                            R.id.teacher_attendence_mine,
                                            this);
                                }
                                if (hasWorkOrder && hasAttendance) {
                                    addDividerAtEnd(assetGroup);
                                }
                                if (hasWorkOrder) {
                                    View workOrderMineView = addShareBar(
                                            assetGroup,
                                            null,
                                            R.string.work_order_mine,
                                            R.drawable.task_mine_tab4);
                                    bindCardItem(
                                            workOrderMineView,
                                            member,
                                            R.id.work_order_mine,
                                            this);
                                }

                                if (hasWorkOrder && hasApproval) {
                                    addDividerAtEnd(assetGroup);
                                }

                                if (hasApproval) {
                                    View approveMineView = addShareBar(
                                            assetGroup,
                                            null,
                                            R.string.approval_mine,
                                            R.drawable.mine_audit_icon);
                                    bindCardItem(
                                            approveMineView,
                                            member,
                                            R.id.approval_mine,
                                            this);
                                }

                                if (hasApproval && hasTeacherLeave) {
                                    addDividerAtEnd(assetGroup);
                                }

                                if (hasTeacherLeave) {
                                    View teacherLeaveShareBar = addShareBar(
                                            assetGroup,
                                            null,
                                            R.string.teacher_leave_mine,
                                            R.drawable.teacher_leave_tab4);
                                    bindCardItem(
                                            teacherLeaveShareBar,
                                            member,
                                            R.id.teache_leave_mine,
                                            this);
                                }
                            }
                            applyCardBackgrounds(assetGroup);
                            groupIndex = groupIndex + 1;
                        }
                    }
                }

                {
                    // Children get an avatar strip, and a tap on any child reaches onPersonClick
                    // with this fragment as listener.
                    List<APerson> children = member.getChildren();
                    if (children != null && !children.isEmpty()) {

                        LinearLayout assetGroup;
                        if (groupIndex == -1) {
                            assetGroup = infoList;
                        } else {
                            assetGroup = obtainInfoList(groupIndex, true);
                        }

                        View personsItemView = addPersonsBar(
                                assetGroup,
                                R.string.children,
                                R.drawable.parents_icon_tab4);
                        applyCardBackgrounds(assetGroup);

                        PersonsAvatarBar personsAvatarBar = personsItemView.findViewById(R.id.persons_avatar_bar);
                        personsAvatarBar.setFragment(this);
                        personsAvatarBar.setOnClickPersonListener(this);
                        personsAvatarBar.setPersonList(children);
                        groupIndex = groupIndex + 1;
                    }
                }

                {
                    final String userType = member.getUserType();
                    // Every user type except "3" gets the recharge card.
                    if (!"3".equals(userType)) {
                        LinearLayout assetGroup;
                        if (groupIndex == -1) {
                            assetGroup = infoList;
                        } else {
                            assetGroup = obtainInfoList(groupIndex, true);
                        }
                        final View changeCardShareBarView = addShareBar(
                                assetGroup,
                                null,
                                R.string.pay_my_card,
                                R.drawable.mine_timetable);
                        bindCardItem(changeCardShareBarView, member, R.id.recharge, this);
                        applyCardBackgrounds(assetGroup);
                        groupIndex = groupIndex + 1;
                    }
                }

                {
                    // The share card is always placed; its preview bar shows the member's media,
                    // and its tag "share" sends taps to the share branch of onClick.
                    LinearLayout assetGroup;
                    if (groupIndex == -1) {
                        assetGroup = infoList;
                    } else {
                        assetGroup = obtainInfoList(groupIndex, true);
                    }
                    final View shareBarView = addShareBar(
                            assetGroup,
                            "share",
                            R.string.main_tab_more_my_share,
                            R.drawable.share_icon_default);
                    applyCardBackgrounds(assetGroup);
                    final PublishPreviewBar publishPreviewBar = shareBarView.findViewById(R.id.publish_preview_bar);
                    publishPreviewBar.setMediaList(member.getMedias());
                    UiUtils.setThrottledClickListener(shareBarView, this);
                    groupIndex = groupIndex + 1;
                }

                {
                    // Book lending needs both a count entry with anything and a teacher or student
                    // type; homework below needs only its count, and prize exchange also requires
                    // a student.
                    if (hasBookLending && (isTeacher || isStudent)) {
                        LinearLayout assetGroup;
                        if (groupIndex == -1) {
                            assetGroup = infoList;
                        } else {
                            assetGroup = obtainInfoList(groupIndex, true);
                        }

                        View bookLendingShareBar = addShareBar(
                                assetGroup,
                                null,
                                R.string.book_lending_mine,
                                R.drawable.mine_timetable);
                        bindCardItem(bookLendingShareBar, member, R.id.book_lending, this);
                        applyCardBackgrounds(assetGroup);
                        groupIndex = groupIndex + 1;
                    }
                }

                {
                    if (hasHomeWork) {
                        LinearLayout assetGroup;
                        if (groupIndex == -1) {
                            assetGroup = infoList;
                        } else {
                            assetGroup = obtainInfoList(groupIndex, true);
                        }

                        View studentWorkShareBar = addShareBar(
                                assetGroup,
                                null,
                                R.string.student_work_mine,
                                R.drawable.bigpen_popup_sel);
                        bindCardItem(studentWorkShareBar, member, R.id.my_homework, this);
                        applyCardBackgrounds(assetGroup);
                        groupIndex = groupIndex + 1;
                    }
                }

                {
                    if (hasPrizeExchange && isStudent) {
                        LinearLayout assetGroup;
                        if (groupIndex == -1) {
                            assetGroup = infoList;
                        } else {
                            assetGroup = obtainInfoList(groupIndex, true);
                        }
                        View prizeExchangeShareBar = addShareBar(
                                assetGroup,
                                null,
                                R.string.prize_exchange,
                                R.drawable.icon_bonusexchange);
                        bindCardItem(prizeExchangeShareBar, member, R.id.prize_exchange, this);
                        applyCardBackgrounds(assetGroup);
                        groupIndex = groupIndex + 1;
                    }
                }

                {
                    // Customer service is always the last card and does not move groupIndex on, so
                    // it sits at groupIndex itself.
                    LinearLayout assetGroup;
                    if (groupIndex == -1) {
                        assetGroup = infoList;
                    } else {
                        assetGroup = obtainInfoList(groupIndex, true);
                    }
                    final View csShareBar = addShareBar(
                            assetGroup,
                            null,
                            R.string.customer_service,
                            R.drawable.mine_timetable);
                    bindCardItem(csShareBar, member, R.id.customer_service, this);
                    applyCardBackgrounds(assetGroup);
                }
            }

            // With profile rows present, groupIndex starts at 0; a student with no counts and no
            // children fills team 0, schedule 1, student 2, recharge 3, share 4 and customer
            // service 5, and cards from 6 on are passed to hideCardsFrom.
            hideCardsFrom(groupIndex + 1);
        }
    }

    @Override
    protected boolean applyTitleBarStyle(View titleBar_, int top, int scrollY) {
        // The superclass result is kept in wasVisible for setUserVisibleHint; on Meizu devices,
        // while the tab is visible, an ActivityToggleRunnable is posted to the current thread's
        // looper so it runs after this style pass rather than inside it.
        wasVisible = super.applyTitleBarStyle(titleBar_, top, scrollY);
        if (wasVisible && getUserVisibleHint() && RomUtil.isMeizu()) {
            new Handler().post(new ActivityToggleRunnable(this));
        }
        return wasVisible;
    }

    @Override
    public void onPersonClick(PersonsAvatarBar personsAvatarBar_, ABaseUser child, View itemView_) {
        // The child is cast to AGroupMember, and its group must be non-null, because getGroupNo is
        // read from it to build the detail intent along with the account name.
        final AGroupMember groupMember = (AGroupMember) child;
        startActivity(PersonInfoFragment.newIntentWithSource(
                requireActivity(),
                getAccountName(),
                groupMember.getGroup().getGroupNo(),
                groupMember));
    }

    @Override
    public void onResult(UploadManager.UploadRequest request, UploadManager.UploadResult result) {
        // On success the uploaded URL is sent with the account id as a member-info update, and
        // ActionResultCallback gets the response together with the URL; on failure the progress
        // shown in onActivityResult is closed and a toast follows.
        if (result.isSuccess()) {
            String url = result.getUrl();
            UserMediaInfo info = new UserMediaInfo();
            info.setAvatar(url);
            info.setId(getAccountId());
            LiveData liveData = getViewModel(GroupMemberViewModel2.class).queryMemberInfo(info).getLiveData();
            ResponseObserver<ApiResponse> responseObserver = new ActionResultCallback(this, url);
            responseObserver.bindTo(this);
            liveData.observe(this, responseObserver);
        } else {
            dismissProgress();
            showShortToastRes(R.string.upload_failed);
        }
    }
}

/*
 * Shows one group member's profile card and acts on taps in it. onActivityCreated adds the name
 * bar as infoList's first child, wires the header clicks, and asks GroupMemberViewModel for the
 * member lists under eight right keys, handing the result to MapResultObserver. loadRights then
 * requests the member itself for GroupMemberObserver, and buildMemberCard rebuilds the property
 * rows and the right-gated sections into infoList and further info lists. Tapped rows reach
 * onClick, which dispatches by view id to a chat, an image preview, a phone dial or another
 * screen. Changing the avatar runs pickAvatar, then onActivityResult with request 11, then an
 * upload, then onResult, which saves the new url through GroupMemberViewModel2.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.bean.base.ABaseUser;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.bean.base.APerson;
import com.lorrevia.cxiao.model.UploadManager;
import com.lorrevia.cxiao.model.UserRepository;
import com.lorrevia.cxiao.model.entity.MessageListQuery;
import com.lorrevia.cxiao.model.entity.UserMediaInfo;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.PersonsAvatarBar;
import com.lorrevia.cxiao.ui.view.PublishPreviewBar;
import com.lorrevia.cxiao.ui.viewmodel.GroupMemberViewModel;
import com.lorrevia.cxiao.ui.viewmodel.GroupMemberViewModel2;
import com.lorrevia.cxiao.util.ImageLoader;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.SystemAction;
import com.lorrevia.cxiao.util.UiUtils;
import com.lorrevia.cxiao.util.glide.GlideImageLoader;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@lib.router.annotation.route.FragmentRoute(name = "pi")
public class PersonInfoFragment extends BasePersonInfoFragment
        implements View.OnClickListener, PersonsAvatarBar.OnPersonClickListener, UploadManager.UploadCallback {
    /**
     * Messaging id of the shown member, set by bindMemberInfo; the send_im tap does nothing while
     * it is blank.
     */
    private String pushUserId;
    /**
     * QR code image of the member, set by bindMemberInfo; while it is blank its view is hidden and
     * its tap is ignored.
     */
    private String qrCode;

    /**
     * Tag put on the action buttons of property rows. onClick acts only on type 1, whose value is
     * a phone number to dial.
     */
    protected class ActionTag {
        private int type;
        private Object value;

        public ActionTag(int type, Object value) {
            this.type = type;
            this.value = value;
        }

        public Object getValue() {
            return value;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Group number passed to loadRights and to the teacher and student demeanor feed intents.
     */
    protected String groupNo;
    /**
     * Member shown on the card. onActivityCreated binds it only when it is already set, and
     * loadRights and most onClick branches read it without a null check.
     */
    protected AGroupMember member;
    /**
     * When a tapped person in the avatar bar has this id, onPersonClick closes the page instead of
     * opening a new one.
     */
    protected String currentUserId;

    protected View sendImView;
    protected View qrCodeView;

    /**
     * Raw avatar address of the member. The preview tap uses it, and the chat profile uses it as a
     * thumbnail url.
     */
    String avatarUrl;

    /**
     * Copies the member's header data into the views and caches the ids and addresses that onClick
     * reads. A null user name shows as empty text.
     */
    private void bindMemberInfo(AGroupMember member) {
        subtitleText.setText(StringUtils.nullToEmpty(member.getUserName()));
        ImageLoader.loadCircleImage(avatar, member.getUserAvatar());
        avatarUrl = member.getUserAvatar();
        pushUserId = member.getPushUserUniqueId();
        View imView = sendImView;
        qrCode = member.getQrcode();
        qrCodeView.setVisibility(StringUtils.isBlank(qrCode) ? View.GONE : View.VISIBLE);
    }


    /**
     * The 11 passed to start() is the request code that onActivityResult handles as the avatar pick.
     */
    private void pickAvatar() {
        com.huantansheng.easyphotos.Builder.AlbumBuilder builder = com.huantansheng.easyphotos.EasyPhotos.createAlbum(this, true, GlideImageLoader.getInstance());
        builder.setFileProviderAuthority(AppComponent.get().getAlbumOption());
        // One photo only, so onActivityResult reads just the first entry of the result.
        builder.setCount(1);
        builder.onlyStartCamera();
        builder.start(11);
    }

    /**
     * Builds the header once per view. The name bar becomes infoList's child 0, which
     * buildMemberCard keeps when it clears rows from index 1.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Back button with its own icon over a fully transparent title bar (alpha 0).
        this.getTitleBar().showBack(true).setBackIcon(R.drawable.ic_person_info_back).setBackgroundAlpha(0.0F);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.person_info_card_name_bar_other,
                infoList, false);
        // The name bar is added to infoList as a child. Rows added later in buildMemberCard go
        // after it.
        infoList.addView(view);

        // The subtitle view is swapped for the name bar's user name view. bindMemberInfo writes
        // there, and the chat tap reads the name back from it.
        subtitleText = view.findViewById(R.id.user_name);
        UiUtils.setBoldText(subtitleText);
        sendImView = view.findViewById(R.id.send_im);
        qrCodeView = view.findViewById(R.id.qr_code);

        // Avatar, send_im and qr_code taps reach onClick, with repeated quick taps throttled.
        UiUtils.setThrottledClickListener(avatar, this);
        UiUtils.setThrottledClickListener(sendImView, this);
        UiUtils.setThrottledClickListener(qrCodeView, this);

        applyCardBackgrounds(infoList);

        // Right keys whose member lists decide which entries the card shows
        String[] key = new String[]{
                "1011",
                "1013",
                "1014",
                "1015",
                "1016",
                "1032",
                "1001",
                "1006"
        };

        // The result is observed with this fragment as lifecycle owner, so MapResultObserver gets
        // it only while the fragment is active.
        GroupMemberViewModel model = getViewModel(GroupMemberViewModel.class);
        model.loadMemberMap(key)
                .getLiveData()
                .observe(this, new MapResultObserver(this));

        // Without a member yet, the header stays empty until buildMemberCard binds one.
        if (member != null) {
            bindMemberInfo(member);
        }
    }

    /**
     * Only successful results are handled here. A non-OK result, or any request code other than
     * 11, goes to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        switch (requestCode) {
            case 11: {
                if (data != null) {
                    // The album returns its selection under the key keyOfEasyPhotosResult. A
                    // missing or empty list leaves the page as it is, with no progress shown.
                    ArrayList<com.huantansheng.easyphotos.models.album.entity.Photo> photoItemList = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                    if (photoItemList != null && !photoItemList.isEmpty()) {
                        String url = photoItemList.get(0).path;

                        // The progress cannot be cancelled. onResult dismisses it on failure.
                        showProgressRes(R.string.please_wait, false);

                        File file = new File(url);
                        UploadManager.UploadRequest request = new UploadManager.UploadRequest();
                        request.setFile(file);
                        request.setCompressed(true);

                        // The outcome is delivered to onResult through WeakUploadCallback.
                        UploadManager.getInstance(getContext()).upload(
                                request,
                                new UploadManager.WeakUploadCallback(this));
                    }
                }
                break;
            }

            default: {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Card row branches below read their member from the R.id.tag_data tag of the tapped view
        // and cast it. The header branches use the fields instead.
        switch (view.getId()) {
            case R.id.send_im: {
                if (StringUtils.isBlank(pushUserId)) {
                    break;
                }

                // The chat profile uses the name shown in the header and a thumbnail of the
                // avatar. It has no portrait when the avatar is blank.
                final UserInfo userInfo = new UserInfo(pushUserId, subtitleText.getText().toString(),
                        StringUtils.isBlank(avatarUrl) ? null : Uri.parse(ImageLoader.resolveThumbUrl(avatarUrl, true)));

                // The profile is cached before the chat opens, so the chat can show this name and
                // avatar.
                RongIM.getInstance().refreshUserInfoCache(userInfo);
                RongIM.getInstance().startPrivateChat(
                        requireContext(), pushUserId, subtitleText.getText().toString());
                break;
            }

            case R.id.avatar: {
                // A parent of this member may pick a new avatar instead of viewing it
                boolean canModifyPhoto = false;
                // Only when getUserType() returns "3", and only by user id. The parent check
                // in buildMemberCard also compares the user type.
                if ("3".equals(getUserType())) {
                    if (member != null) {
                        String accountId = getAccountName();
                        List<APerson> parents = member.getParents();
                        if (parents != null && !parents.isEmpty()) {
                            for (APerson parent : parents) {
                                if (StringUtils.equalsNullSafe(accountId, parent.getUserId())) {
                                    canModifyPhoto = true;
                                    break;
                                }
                            }
                        }
                    }

                }

                // A parent goes to the camera and never to the preview. Others get the preview
                // only when an avatar exists.
                if (canModifyPhoto) {
                    pickAvatar();
                    return;
                }

                if (StringUtils.isBlank(avatarUrl)) {
                    return;
                }
                openImagePreview(avatarUrl);
                break;
            }

            case R.id.share_bar: {
                String tag = (String) view.getTag();
                // The share bar in buildMemberCard is created with the tag share. Only that bar
                // opens the member's feed search, with their user id and user type in the query.
                if ("share".equals(tag)) {
                    Intent intent = RouteActivity.buildIntent(getActivity(), TimeRangeFragment.class);

                    MessageListQuery query = new MessageListQuery();
                    // Reads the member field, which must be set by the time the card has been
                    // built.
                    query.setFromUserId(member.getUserId());
                    query.setFromUserType(member.getUserType());

                    lib.args.extras.codec.IntentExtras.put(intent, "query",
                           query);

                    intent.putExtra("title", getString(R.string.search_feeds_title_others));
                    intent.putExtra("sub_title", member.getUserName());

                    startActivity(intent);
                }

                break;
            }

            case R.id.qr_code: {
                if (StringUtils.isBlank(qrCode)) {
                    break;
                }
                openImagePreview(qrCode);
                break;
            }

            case R.id.prop_action: {
                ActionTag tag = (ActionTag) view.getTag();
                // Other action types are ignored.
                if (tag.getType() == 1) {
                    SystemAction.dial(getActivity(), (String) tag.getValue());
                }
                break;
            }

            case R.id.student_analysis: {

                // Uses the page's member field, not a row tag.
                Intent intent = createEvaluationIntent(member);
                List<APerson> parents = member.getParents();
                List<APerson> children = member.getChildren();

                // Relations are left out of the member put into the intent
                member.setChildren(null);
                member.setParents(null);
                lib.args.extras.codec.IntentExtras.put(intent, "a_group_member",
                        member);
                startActivity(intent);
                // The lists are restored after the intent is started, so the card keeps them for
                // later taps and rebuilds.
                member.setChildren(children);
                member.setParents(parents);
                break;
            }

            // The feed keys in these branches are the right keys from onActivityCreated. 1013 is
            // teacher demeanor and 1014 is student demeanor, both with groupNo. 1011 is
            // recognition, 1015 work orders, 1016 approvals and 1006 homework. Both demeanor
            // branches use the teacher_demeanor_name title.
            case R.id.teacher_demeanor: {
                AGroupMember member2 = (AGroupMember) (view.getTag(R.id.tag_data));
                Intent intent = createFeedIntentWithType(member2, "1013", "teacherMien", groupNo);
                intent.putExtra("title", getString(R.string.teacher_demeanor_name));
                intent.putExtra("sub_title", member2.getUserName());
                startActivity(intent);
                break;
            }

            case R.id.recognition_mine: {
                AGroupMember member2 = (AGroupMember) (view.getTag(R.id.tag_data));
                Intent intent = createFeedIntent(member2, "1011", "members");
                intent.putExtra("title", getString(R.string.recognition_personal));
                intent.putExtra("sub_title", member2.getUserName());
                startActivity(intent);
                break;
            }

            case R.id.student_demeanor: {

                AGroupMember member2 = (AGroupMember) (view.getTag(R.id.tag_data));
                Intent intent = createFeedIntentWithType(member2, "1014", "studentMien", groupNo);
                intent.putExtra("title", getString(R.string.teacher_demeanor_name));
                intent.putExtra("sub_title", member2.getUserName());
                startActivity(intent);
                break;
            }

            case R.id.work_order_mine: {
                AGroupMember member2 = (AGroupMember) (view.getTag(R.id.tag_data));
                Intent intent = createFeedIntent(member2, "1015", "workOrders");
                intent.putExtra("title", getString(R.string.work_order_personal));
                intent.putExtra("sub_title", member2.getUserName());
                startActivity(intent);
                break;
            }

            case R.id.approval_mine: {
                AGroupMember member2 = (AGroupMember) (view.getTag(R.id.tag_data));
                Intent intent = createFeedIntent(member2, "1016", "approver");
                intent.putExtra("title", getString(R.string.approval_personal));
                intent.putExtra("sub_title", member2.getUserName());
                startActivity(intent);
                break;
            }

            case R.id.class_schedule: {
                AGroupMember member2 = (AGroupMember) (view.getTag(R.id.tag_data));
                startActivity(createClassScheduleIntent(member2));
                break;
            }

            case R.id.recharge: {
                AGroupMember member2 = (AGroupMember) (view.getTag(R.id.tag_data));
                startActivity(createPersonDetailIntent(member2));
                break;
            }

            case R.id.team: {
                AGroupMember member2 = (AGroupMember) (view.getTag(R.id.tag_data));
                startActivity(createUserTypeIntent(member2));
                break;
            }

            case R.id.book_lending: {
                AGroupMember member2 = (AGroupMember) (view.getTag(R.id.tag_data));
                Intent intent = createLibraryIntent(member2);
                List<APerson> parents = member2.getParents();
                List<APerson> children = member2.getChildren();

                // As with the analysis tap, relations are stripped from the tagged member around
                // startActivity and put back afterwards.
                member2.setChildren(null);
                member2.setParents(null);
                lib.args.extras.codec.IntentExtras.put(intent, "a_group_member",
                        member2);

                startActivity(intent);

                member2.setChildren(children);
                member2.setParents(parents);
                break;
            }

            case R.id.prize_exchange: {
                AGroupMember member2 = (AGroupMember) (view.getTag(R.id.tag_data));
                startActivity(createPrizeExchangeIntent(member2));
                break;
            }

            case R.id.my_homework: {
                AGroupMember member2 = (AGroupMember) (view.getTag(R.id.tag_data));
                // Homework passes no field name and sets no sub_title.
                Intent intent = createFeedIntent(member2, "1006", null);
                intent.putExtra("title", getString(R.string.student_work_mine));
                startActivity(intent);
                break;
            }
        }
    }

    @Override
    public View inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The background color is set only when super returned a view.
        View contentView = super.inflateContent(inflater, container, savedInstanceState);
        if (contentView != null) {
            contentView.setBackgroundColor(getResources().getColor(R.color.bg_content));
        }
        return contentView;
    }

    /**
     * Requests the member by groupNo, user id and user type. GroupMemberObserver receives it
     * together with the rights map passed here. member must be set.
     */
    void loadRights(final HashMap<String, UserRepository.UserNameLists> rightsMap) {
        GroupMemberViewModel model = getViewModel(GroupMemberViewModel.class);
        model.loadGroupMember(groupNo, member.getUserId(), member.getUserType())
                .getLiveData()
                .observe(this, new GroupMemberObserver(this, rightsMap));
    }

    /**
     * Rebuilds the card for member from scratch, so it can run again with new data. The first
     * section goes into infoList only when there are no property rows. After that, sections fill
     * info lists 0, 1 and so on, each taking the next one. rightsMap decides which right-gated
     * sections appear, and a null map hides them all.
     */
    void buildMemberCard(AGroupMember member, HashMap<String, UserRepository.UserNameLists> rightsMap) {
        bindMemberInfo(member);
        // Child 0 is the name bar. Everything after it from an earlier build is dropped, so rows
        // are not doubled.
        removeItemsFrom(infoList, 1);

        LinearLayout cardList = infoList;
        AGroup group = member.getGroup();
        if (group != null) {
            // Property rows appear only for values that are present; the group row needs a
            // non-null group.
            addPropBar(cardList, getString(R.string.group_info_bolong), group.getName());
        }

        if (!StringUtils.isBlank(member.getStudentNo())) {
            addPropBar(cardList, getString(R.string.student_no), member.getStudentNo());
        }
        if (!StringUtils.isBlank(member.getMobile())) {
            // The phone row's action carries ActionTag type 1, which onClick dials.
            addPropBarWithAction(cardList,
                    getString(R.string.mobile), member.getMobile(), R.drawable.call_icon_tab4,
                    new ActionTag(1, member.getMobile()), this);
        }
        if (!StringUtils.isBlank(member.getBirthday())) {
            addPropBar(cardList, getString(R.string.birthday), member.getBirthday());
        }
        // Sex 1 is male and 2 is female; any other value adds no row.
        if (!StringUtils.isBlank(member.getSex()) &&
                ("1".equals(member.getSex()) || "2".equals(member.getSex()))) {
            addPropBar(cardList, getString(R.string.gender),
                    getString("1".equals(member.getSex()) ? R.string.male : R.string.female));
        }

        String subjects = joinNames(member.getSubjects());
        if (!StringUtils.isBlank(subjects)) {
            addPropBar(cardList, getString(R.string.subjects), subjects);
        }

        // Any non-blank head-teacher value shows the title text, whatever it holds.
        if (!StringUtils.isBlank(member.getIsHeadTreacher())) {
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
        }

        // -1 means the next card is the info list itself
        int cardIdx = -1;
        // More than one child means at least one property row follows the name bar.
        if (infoList.getChildCount() > 1) {
            // Otherwise the first section goes into infoList itself, and cardIdx then moves to
            // 0.
            infoList.setPadding(0, 0, 0, UiUtils.dpToPxInt(requireContext(), 10.0F));
            applyCardBackgrounds(infoList);
            cardIdx = 0;
        } else {
            infoList.setPadding(0, 0, 0, 0);
        }

        boolean view_evaluation_teacher = false;
        boolean view_evaluation_student = false;
        boolean view_recognition_mine = false;
        boolean view_work_order_mine = false;
        boolean view_work_approval_mine = false;
        boolean view_book_lending = false;
        boolean view_prize_exchange = false;
        boolean student_homework = false;

        // Each flag is true when isMemberInFilter accepts the member for that key's list.
        if (rightsMap != null) {
            view_evaluation_teacher = isMemberInFilter(
                    rightsMap.get("1013"), member);

            view_evaluation_student = isMemberInFilter(
                    rightsMap.get("1014"), member);

            view_recognition_mine = isMemberInFilter(
                    rightsMap.get("1011"), member);

            view_work_order_mine = isMemberInFilter(
                    rightsMap.get("1015"), member);


            view_work_approval_mine = isMemberInFilter(
                    rightsMap.get("1016"), member);

            view_book_lending = isMemberInFilter(
                    rightsMap.get("1032"), member);

            view_prize_exchange = isMemberInFilter(
                    rightsMap.get("1001"), member);

            student_homework = isMemberInFilter(
                    rightsMap.get("1006"), member);
        }

        // Set only for a student (user type 4) whose parents include the current account. It gates
        // the team, schedule, recharge, book lending, prize exchange and homework sections.
        boolean show_context_parent = false;

        // The parent match needs both the account id and the account user type to equal the
        // parent's user id and user type.
        if ("4".equals(member.getUserType())) {
            List<APerson> parents = member.getParents();
            boolean import_parent = false;
            if (parents != null) {
                String accountId = getAccountName();
                String userType = getUserType();

                // The current account is one of this student's parents
                for (APerson parent : parents) {
                    if (StringUtils.equalsNullSafe(accountId, parent.getUserId()) &&
                            StringUtils.equalsNullSafe(userType, parent.getUserType())) {
                        import_parent = true;
                        break;
                    }
                }
            }

            if (import_parent) {
                show_context_parent = true;
                // Each section below follows the same pattern. It picks a target (infoList while
                // cardIdx is -1, otherwise info list cardIdx), styles it and then increments
                // cardIdx. For example, with no property rows, the team entry goes into
                // infoList, the schedule entry into list 0, and the next section into list 1.
                LinearLayout cardList0 = cardIdx == -1 ? infoList : obtainInfoList(cardIdx, true);
                View teamView = addShareBar(cardList0, null, R.string.team_mine, R.drawable.mine_timetable);
                bindCardItem(teamView, member, R.id.team, this);
                applyCardBackgrounds(cardList0);
                cardIdx ++;

                LinearLayout cardList1 = cardIdx == -1 ? infoList : obtainInfoList(cardIdx, true);
                View classScheduleView = addShareBar(cardList1, null, R.string.class_schedule_title, R.drawable.mine_timetable);
                bindCardItem(classScheduleView, member, R.id.class_schedule, this);
                applyCardBackgrounds(cardList1);
                cardIdx ++;
            }
        }

        // Teacher section, for user type 2. It holds demeanor with a divider after it, then
        // recognition, each only with its right. Without either right, no section is used.
        if ("2".equals(member.getUserType()) && (view_evaluation_teacher || view_recognition_mine)) {
            LinearLayout cardList1 = cardIdx == -1 ? infoList : obtainInfoList(cardIdx, true);

            if (view_evaluation_teacher) {
                View demeanorView = addShareBar(cardList1, null,
                        R.string.teacher_demeanor_name, R.drawable.teacher_mine_tab4);

                bindCardItem(demeanorView, member, R.id.teacher_demeanor, this);
                addDividerAtEnd(cardList1);
            }

            if (view_recognition_mine) {
                View recognitionView = addShareBar(cardList1, null,
                        R.string.recognition_personal, R.drawable.honor_mine_tab4);

                bindCardItem(recognitionView, member, R.id.recognition_mine, this);
            }

            applyCardBackgrounds(cardList1);
            cardIdx ++;
        }

        // Student section, for user type 4. The evaluation analysis row is always added, after
        // demeanor and recognition where the rights allow them.
        if ("4".equals(member.getUserType())) {
            LinearLayout cardList1 = cardIdx == -1 ? infoList : obtainInfoList(cardIdx, true);
            if (view_evaluation_student) {
                View demeanorView = addShareBar(cardList1, null,
                        R.string.teacher_demeanor_name, R.drawable.student_mine_tab4);

                bindCardItem(demeanorView, member, R.id.student_demeanor, this);
                addDividerAtEnd(cardList1);
            }
            if (view_recognition_mine) {
                View recognitionView = addShareBar(cardList1, null,
                        R.string.recognition_personal, R.drawable.honor_mine_tab4);
                bindCardItem(recognitionView, member, R.id.recognition_mine, this);
                addDividerAtEnd(cardList1);
            }

            View evaluationView = addShareBar(cardList1, null,
                    R.string.student_evaluation_analysis_personal, R.drawable.analysis_icon_default);
            bindCardItem(evaluationView, member, R.id.student_analysis, this);

            applyCardBackgrounds(cardList1);
            cardIdx ++;
        }

        // Work order and approval rows share one section, which needs at least one of the two
        // rights.
        if (view_work_order_mine || view_work_approval_mine) {
            LinearLayout cardList1 = cardIdx == -1 ? infoList : obtainInfoList(cardIdx, true);

            if (view_work_order_mine) {
                View workOrderView = addShareBar(cardList1, null,
                        R.string.work_order_personal, R.drawable.task_mine_tab4);
                bindCardItem(workOrderView, member, R.id.work_order_mine, this);
                addDividerAtEnd(cardList1);
            }

            if (view_work_approval_mine) {
                View workOrderView = addShareBar(cardList1, null,
                        R.string.approval_personal, R.drawable.mine_audit_icon);
                bindCardItem(workOrderView, member, R.id.approval_mine, this);
            }

            applyCardBackgrounds(cardList1);
            cardIdx ++;
        }

        // A member with children lists them. Otherwise the parents are listed under the parent
        // label, and with neither, no section is used.
        List<APerson> children = member.getChildren();
        int tip_iid = R.string.children;

        if (children == null || children.isEmpty()) {
            children = member.getParents();
            tip_iid = R.string.parent;
        }

        if (children != null && !children.isEmpty()) {
            LinearLayout cardList1 = cardIdx == -1 ? infoList : obtainInfoList(cardIdx, true);
            View personsBar = addPersonsBar(cardList1, tip_iid, R.drawable.parents_icon_tab4);
            applyCardBackgrounds(cardList1);

            PersonsAvatarBar avatarBar = personsBar.findViewById(R.id.persons_avatar_bar);

            // Taps on a person in the bar reach onPersonClick.
            avatarBar.setFragment(this);
            avatarBar.setOnClickPersonListener(this);
            avatarBar.setPersonList(children);
            cardIdx ++;
        }

        if (show_context_parent) {
            LinearLayout cardList0 = cardIdx == -1 ? infoList : obtainInfoList(cardIdx, true);
            View rechargeBar = addShareBarWithIcon(cardList0, null, getString(R.string.pay_my_card_format, member.getUserName()), R.drawable.mine_timetable);
            bindCardItem(rechargeBar, member, R.id.recharge, this);
            applyCardBackgrounds(cardList0);
            cardIdx ++;
        }

        // The share section is always added, so at least one section is placed whatever the rights
        // and the user type.
        LinearLayout cardList2 = cardIdx == -1 ? infoList : obtainInfoList(cardIdx, true);
        View shareBar = addShareBarItem(cardList2, "share", R.string.person_info_share, R.drawable.share_icon_default);
        applyCardBackgrounds(cardList2);

        PublishPreviewBar previewBar = shareBar.findViewById(R.id.publish_preview_bar);
        // The bar previews the member's media.
        previewBar.setMediaList(member.getMedias());

        UiUtils.setThrottledClickListener(shareBar, this);
        cardIdx ++;

        // Book lending, prize exchange and homework come after the share section. Each needs both
        // the parent match and its own right.
        if (show_context_parent && view_book_lending) {
            LinearLayout cardList0 = cardIdx == -1 ? infoList : obtainInfoList(cardIdx, true);
            View lendingBar = addShareBar(cardList0, null, R.string.book_lending_mine, R.drawable.mine_timetable);
            bindCardItem(lendingBar, member, R.id.book_lending, this);
            applyCardBackgrounds(cardList0);
            cardIdx ++;
        }

        if (show_context_parent && view_prize_exchange) {
            LinearLayout cardList0 = cardIdx == -1 ? infoList : obtainInfoList(cardIdx, true);
            View prizeExchangeBar = addShareBar(cardList0, null, R.string.prize_exchange, R.drawable.icon_bonusexchange);
            bindCardItem(prizeExchangeBar, member, R.id.prize_exchange, this);
            applyCardBackgrounds(cardList0);
            cardIdx ++;
        }

        if (show_context_parent && student_homework) {
            LinearLayout cardList0 = cardIdx == -1 ? infoList : obtainInfoList(cardIdx, true);
            View myHomeworkBar = addShareBar(cardList0, null, R.string.student_work_mine, R.drawable.bigpen_popup_sel);
            bindCardItem(myHomeworkBar, member, R.id.my_homework, this);
            applyCardBackgrounds(cardList0);
            cardIdx ++;
        }

        // cardIdx now counts the info lists used, not counting infoList itself. For example, a
        // student with no property rows, no relations and no rights puts the student section in
        // infoList (cardIdx becomes 0). The share section then goes in list 0 (cardIdx becomes 1),
        // so 1 is passed here.
        hideCardsFrom(cardIdx);
    }

    /**
     * Layout used as this page's content.
     */
    @Override
    public int getLayoutId2() {
        return R.layout.fragment_main_tab_more;
    }

    /**
     * Persons in the avatar bar are cast to AGroupMember. A tap on currentUserId closes this page;
     * any other person opens a new person page with this member's user id as its source.
     */
    @Override
    public void onPersonClick(PersonsAvatarBar bar, ABaseUser person, View view) {
        AGroupMember newMember = (AGroupMember) person;
        if (StringUtils.equalsNullSafe(newMember.getUserId(), currentUserId)) {
            finishActivity();
            return;
        }
        startActivity(newIntentWithSource(requireActivity(), member.getUserId(),
                newMember.getGroupNo(), newMember));
    }

    @Override
    public void onResult(UploadManager.UploadRequest req, UploadManager.UploadResult result) {
        // On success, the new avatar url is saved for this member through GroupMemberViewModel2,
        // and SaveObserver receives the url. On failure, the progress shown in onActivityResult is
        // closed and a toast is shown.
        if (result.isSuccess()) {
            String url = result.getUrl();

            UserMediaInfo mediaInfo = new UserMediaInfo();
            mediaInfo.setAvatar(url);
            mediaInfo.setUserId(member.getUserId());

            GroupMemberViewModel2 model = getViewModel(GroupMemberViewModel2.class);
            model.loadMemberInfo(mediaInfo).getLiveData().observe(this,
                    new SaveObserver(this, url));
        } else {
            dismissProgress();
            showShortToastRes(R.string.upload_failed);
        }
    }

    /**
     * Builds the route to this fragment, with the group number under group_no and the member under
     * a_group_member.
     */
    public static Intent newIntent(Context context, String groupNo, AGroupMember member) {
        Intent intent = RouteActivity.buildIntent(context, PersonInfoFragment.class);
        intent.putExtra("group_no", groupNo);
        lib.args.extras.codec.IntentExtras.put(intent, "a_group_member", member);
        return intent;
    }

    /**
     * Adds the source id under come_from_person_info_id.
     */
    public static Intent newIntentWithSource(Context context, String source_name, String groupNo, AGroupMember member) {
        return newIntent(context, groupNo, member).putExtra("come_from_person_info_id", source_name);
    }

}

/*
 * Publishes a teacher or student showcase post made of one chosen member, one camera photo, an
 * introduction, and optional positional titles and categories. onActivityCreated sets up the rows
 * for either mode. After that, clicks open pickers for the member (1002), titles (1001),
 * categories (1003) and the camera album, and onActivityResult stores each pick in the fields.
 * Until a member is chosen, checkPersonSelected refuses every click and the first touch on the
 * add-image button and text input, except on the member row. createFeedEntity validates member,
 * then image, then text, and builds a FeedEntity with exactly one member and one group.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.bean.base.AMedia;
import com.lorrevia.cxiao.feed.ContentAdapter;
import com.lorrevia.cxiao.feed.FeedEntity;
import com.lorrevia.cxiao.feed.FeedJson;
import com.lorrevia.cxiao.feed.MediaFile;
import com.lorrevia.cxiao.feed.ParcelableItem;
import com.lorrevia.cxiao.feed.SourceAdapter;
import com.lorrevia.cxiao.model.entity.FileInfo;
import com.lorrevia.cxiao.model.entity.MessageUserRequest;
import com.lorrevia.cxiao.model.entity.SchoolPositionalTitle;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.CXDialogInterface;
import com.lorrevia.cxiao.ui.view.DecorationLayout;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.ui.view.feed.ContentEditText;
import com.lorrevia.cxiao.ui.viewmodel.ContentViewModel;
import com.lorrevia.cxiao.util.ImageLoader;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.UiUtils;
import com.lorrevia.cxiao.util.glide.GlideImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 教师风采 学生风采
 */
@lib.router.annotation.route.FragmentRoute(name = "tdcf")
public class DemeanorPublishFragment extends PublishFeedFragment2
        implements View.OnTouchListener {
    // 要求必填 选择人员
    PrefItemView typePref;
    // 教师职务
    PrefItemView professionPref;
    // 介绍
    ContentEditText contentInput;

    // 是否包含图片 默认没有
    boolean hasImage = false;
    // 选择的图片信息
    AMedia selectedMedia;
    /**
     * Photo taken in onActivityResult. Its title holds the local file path and its content holds
     * the photo type, and createFeedEntity uses it in preference to selectedMedia.
     */
    ParcelableItem selectedImage;
    // 图片展示
    DecorationLayout imageLayout;

    // 所属分组
    AGroup groupInfo;
    // 标识是否是老师风采
    protected boolean isTeacher = false;
    // 选择的用户
    protected AGroupMember selectedMember;
    // 选择的职务
    List<SourceAdapter> selectedProfessions;
    // 选择的风采分类
    PrefItemView placePref;
    /**
     * Categories returned by the 1003 picker. Each entry's placeUniqueId is overwritten with its
     * uniqueId when stored, and the list is passed back to the picker as the last selection.
     */
    List<ContentAdapter> selectedPlaces;

    /**
     * Reused across member picks; buildRequestParams overwrites its fields on each call.
     */
    private MessageUserRequest pendingRequest;
    /**
     * Created lazily and cached by getPersonDialog.
     */
    private CXDialogInterface personDialog;

    /**
     * 是否已填写内容
     */
    @Override
    protected boolean hasUserInput() {
        String contentStr = contentEdit.getText().toString().trim();

        // Falls back to the parent's check only when nothing local is filled in: blank trimmed
        // text, no image, no member, and no titles or categories. Any one of these counts as
        // input.
        if (StringUtils.isBlank(contentStr)
                && !hasImage
                && selectedMember == null
                && (selectedProfessions == null || selectedProfessions.size() <= 0)
                && (selectedPlaces == null || selectedPlaces.size() <= 0)) {

            return super.hasUserInput();
        }
        return true;
    }

    /**
     * 清空表单数据
     * 包括：本地选择人员数据
     */
    protected void resetForm() {
        // Returns the screen to its initial look: the image view gets the default drawable back,
        // and the category row shows the all-screens hint rather than empty text.
        hasImage = false;
        selectedMedia = null;
        selectedImage = null;
        selectedMember = null;

        // The lists are cleared before their references are dropped, so any other reference to the
        // same list objects also sees them empty.
        if (selectedPlaces != null) {
            selectedPlaces.clear();
            selectedPlaces = null;
        }
        if (selectedProfessions != null) {
            selectedProfessions.clear();
            selectedProfessions = null;
        }

        professionPref.setValueText("");
        contentEdit.setText("");
        typePref.setValueText("");
        imageLayout.getImageView().setImageResource(R.drawable.teachers_students_img);
        placePref.setValueText(getString(R.string.publish_all_screen_hint));
    }

    /**
     * Builds the change-member confirmation once and reuses it. The positive button runs
     * ConfirmDialogListener with this fragment, and the negative button has no listener.
     */
    protected CXDialogInterface getPersonDialog() {
        if (personDialog == null) {
            personDialog = UiUtils.createDialog(requireActivity());
            personDialog.setMessageRes(R.string.teacher_demeanor_tip_changer_person);
            personDialog.setMessageGravity(Gravity.CENTER_VERTICAL);
            personDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), new ConfirmDialogListener(this));
            personDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), null);
        }

        return personDialog;
    }

    /**
     * Opens member search with the current appType and groupInfo. The chosen member comes back
     * under request code 1002 and is handled in onActivityResult.
     */
    protected void openPersonPicker() {
        Intent intent = RouteActivity.createIntent(getContext(), MemberSearchFragment.class);
        intent.putExtra("app_type", appType);
        lib.args.extras.codec.IntentExtras.put(intent, "a_group", groupInfo); // 所属年级班级
        startActivityForResult(intent, 1002);
    }

    /**
     * Returns null after a toast at the first failed check: member, then image, then trimmed
     * introduction. A user who has filled nothing in therefore sees only the member message.
     */
    @Override
    protected FeedEntity createFeedEntity(boolean isChecked) {
        // 校验用户 是否选择
        if (selectedMember == null) {
            if (isTeacher) {
                showShortToastRes(R.string.teacher_demeanor_tip_person);
            } else {
                showShortToastRes(R.string.student_demeanor_tip_person);
            }
            return null;
        }

        FeedEntity request = new FeedEntity();

        // 描述信息
        String contentStr = contentEdit.getText().toString().trim();
        // 先判断图片后描述
        if (!hasImage) {
            showShortToastRes(R.string.publish_selecte_img_hint);
            return null;
        }
        if (StringUtils.isBlank(contentStr)) {
            if (isTeacher) {
                showShortToast(getString(R.string.teacher_demeanor_hint_introduce));
            } else {
                showShortToast(getString(R.string.student_demeanor_hint_introduce));
            }
            return null;
        }

        // 所属职务
        List<SchoolPositionalTitle> titleList = null;
        // Titles are sent only when at least one was picked. Otherwise titleList stays null and
        // setPositionalTitles receives null.
        if (selectedProfessions != null && !selectedProfessions.isEmpty()) {
            titleList = new ArrayList<>();
            for (SourceAdapter adapter : selectedProfessions) {
                titleList.add(adapter.getSource());
            }
        }

        FeedJson feedJson = new FeedJson();
        request.setContent(contentStr);

        // A picked photo is described from its local file. Path and name come from the path, the
        // type is fixed to "image", and the size is the byte length as decimal text; for example,
        // a 204800-byte file gives "204800".
        if (selectedImage != null) {
            File file = new File(selectedImage.getTitle());
            MediaFile file1 = new MediaFile();
            file1.setFilePath(file.getPath());
            file1.setName(file.getName());
            file1.setType("image");
            file1.setSize(String.valueOf(file.length()));

            List mediaList = new ArrayList<>();

            // 选择的图片上传后返回的文件信息
            FileInfo f = findFileInfo(selectedImage.getTitle());
            // When findFileInfo finds an uploaded entry for the same path, its file UUID and
            // remark are attached. Otherwise the media carries only the local file details.
            if (f != null) {
                file1.setUrlOrFileId(f.getFileUuid());
                // 风采上传的文件信息
                file1.setJson(f.getRemark());
            }

            mediaList.add(file1);
            request.setMediaList(mediaList);

        } else {
            // Without a picked photo, selectedMedia is sent if it is set. With neither, no media
            // list is set on the request.
            if (selectedMedia != null) {
                List mediaList = new ArrayList<>();
                mediaList.add(selectedMedia);
                request.setMediaList(mediaList);
            }
        }

        feedJson.setPositionalTitles(titleList);
        request.setJsonObject(feedJson);

        List<AGroupMember> members = new ArrayList<>();
        members.add(selectedMember);
        request.setMembers(members);

        // Categories are attached only when non-empty, so an empty selection leaves the place list
        // unset.
        if (selectedPlaces != null && !selectedPlaces.isEmpty()) {
            request.setPlaceList(selectedPlaces);
        }

        // 所属分组
        List groups = new ArrayList<>();
        // There is always exactly one group: the groupInfo also passed to the member and title
        // pickers.
        groups.add(groupInfo);

        request.setGroups(groups);

        return request;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Teacher mode applies only when appType equals "1013". Any other value, including null,
        // selects student titles, hints, image mode 2 and the student background.
        isTeacher = "1013".equals(appType);

        getTitleBar().setTitle((isTeacher ? R.string.teacher_demeanor_school_title : R.string.student_demeanor_title))
                .setRightButton(getString(R.string.publish), this)
                .setRightButtonEnabled(true);

        typePref.setKeyText(isTeacher ? R.string.teacher_demeanor_teacher : R.string.user_type_name_student)
                .setValueHint(getString(R.string.hint_should))
                .setArrowVisible(true)
                .setItemClickListener(this);

        professionPref.setKeyText(R.string.teacher_demeanor_profession)
                .setValueHint(getString(R.string.hint_optional))
                .setArrowVisible(true)
                .setItemClickListener(this);

        String introduce = getString(isTeacher ? R.string.teacher_demeanor_hint_introduce : R.string.publish_feed_hint_content);
        contentInput.setHint(introduce);

        placePref.setKeyText(R.string.publish_all_screen)
                .setValueText(getString(R.string.publish_all_screen_hint))
                .setArrowVisible(true)
                .setItemClickListener(this);

        scrollView.setBackgroundColor(0xFFFFFFFF);

        initFooter();

        applyDividers();

        // Limits the footer to one photo and enables its camera.
        footerLayout.setMaxCount(1);
        footerLayout.enableCamera();

        // Uses the shorter screen side so the width is the same in either orientation. For
        // example, 1080 by 2340 pixels gives 1080, from which the dimen_400 offset in pixels is
        // subtracted.
        int appWidth = Math.min(
                getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels
        );
        if (isTeacher) {
            // 教师风采
            imageLayout.setMode(1);
        } else {
            imageLayout.setMode(2);
            imageLayout.setBackgroundResource(R.drawable.student_bg);
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) imageLayout.getLayoutParams();
        lp.width = appWidth - getResources().getDimensionPixelOffset(R.dimen.dimen_400);

        imageLayout.setVisibility(View.VISIBLE);
        //默认图片
        imageLayout.getImageView().setImageResource(R.drawable.teachers_students_img);
        // Tapping the image reaches onClick's decoration_layout branch, which opens the camera.
        UiUtils.setThrottledClickListener(imageLayout, this);

        // These listeners let onTouch consume the first touch on the add-image button and the text
        // input while no member is chosen.
        footerLayout.findViewById(R.id.add_image).setOnTouchListener(this);
        contentInput.setOnTouchListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results, or results with no data, are handed to the parent unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // Photo results use only the first returned item, matching the album count of 1. The
        // method returns here even when the list is empty, leaving the previous image in place.
        if (footerLayout != null && footerLayout.isEasyPhotoRequest(requestCode)) {
            ArrayList resultList = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            if (resultList != null && !resultList.isEmpty()) {
                com.huantansheng.easyphotos.models.album.entity.Photo item = (com.huantansheng.easyphotos.models.album.entity.Photo) resultList.get(0);
                hasImage = true;

                selectedImage = new ParcelableItem();
                selectedImage.setTitle(item.path);
                selectedImage.setContent(item.type);

                ImageLoader.loadImage(imageLayout.getImageView(), item.path);

            }
            return;
        }
        if (1001 == requestCode) {
            // 职务选择
            selectedProfessions = (List) lib.args.extras.codec.IntentExtras.get(data, "request_select_extra");

            // 设置职务
            if (selectedProfessions != null && !selectedProfessions.isEmpty()) {
                // More than one title shows a count string; for example, three titles produce the
                // formatted text with 3. Exactly one title shows its name, and none clears the
                // row.
                String value = (selectedProfessions.size() > 1)
                        ? getString(R.string.teacher_demeanor_seletect_prefession_txt, selectedProfessions.size())
                        : selectedProfessions.get(0).getName();

                professionPref.setValueText(value);
            } else {
                professionPref.setValueText((CharSequence) null);
            }

        } else if (1002 == requestCode) {
            // 人员选择
            selectedMember = (AGroupMember) lib.args.extras.codec.IntentExtras.get(data, "a_group_member");

            // The member row shows the user name, then the member's details are fetched through
            // the view model.
            if (selectedMember != null) {
                typePref.setValueText(selectedMember.getUserName());

                fetchSelectedMemberInfo(selectedMember);
            }

        } else if (1003 == requestCode) {
            // 分类选择
            selectedPlaces = (List) lib.args.extras.codec.IntentExtras.get(data, "request_select_extra");

            // The name or count label appears only when the picker sets the boolean flag.
            // Otherwise the row shows the all-screens hint even if categories came back.
            boolean isAll = data.getBooleanExtra("request_select_extra_count", false);
            if (isAll && selectedPlaces != null && !selectedPlaces.isEmpty()) {
                String value = (selectedPlaces.size() > 1)
                        ? getString(R.string.teacher_demeanor_seletect_place, selectedPlaces.size())
                        : selectedPlaces.get(0).getContent();

                placePref.setValueText(value);
            } else {
                placePref.setValueText(getString(R.string.publish_all_screen_hint));
            }

            // 替换分类key 使用Id
            if (selectedPlaces != null && !selectedPlaces.isEmpty()) {
                // Copies each entry's unique id into its place id before the list is used in a
                // request.
                for (ContentAdapter adapter : selectedPlaces) {
                    String oldName = adapter.getEntry().getUniqueId();
                    adapter.getEntry().setPlaceUniqueId(oldName);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // 选择人员
        boolean isNullPerson = checkPersonSelected(v);
        if (isNullPerson) {
            return;
        }
        if (R.id.pref_class_screen == id) {
            Intent intent = RouteActivity.createIntent(getContext(), TeacherDemeanorSelectFragment.class);
            // groupInfo must be non-null here, because getSchoolId is called on it directly.
            intent.putExtra("school_id", groupInfo.getSchoolId());
            if (selectedPlaces != null && !selectedPlaces.isEmpty()) {
                lib.args.extras.codec.IntentExtras.put(intent, "extra_last_save_data", selectedPlaces); // 上次选择的数据
            }
            startActivityForResult(intent, 1003);// 选择分类

        } else if (R.id.pref_selecte_person == id) {
            // 选择人员
            // 是否切换人员
            if (selectedMember == null) {
                // 未进行选择
                openPersonPicker();
                // 重置表单
                resetForm();
                return;
            }
            getPersonDialog().show();

        } else if (R.id.pref_profession == id) {
            // 风采职务
            Intent intent = RouteActivity.createIntent(getContext(), TeacherProfessionPickerFragment.class);

            if (selectedProfessions != null && !selectedProfessions.isEmpty()) {
                // Earlier titles are passed back under the same key the picker's result uses.
                lib.args.extras.codec.IntentExtras.put(intent, "request_select_extra", selectedProfessions);
            }
            lib.args.extras.codec.IntentExtras.put(intent, "a_group", groupInfo);

            startActivityForResult(intent, 1001);

        } else if (R.id.decoration_layout == id) {
            // 选择图片
            com.huantansheng.easyphotos.Builder.AlbumBuilder api = com.huantansheng.easyphotos.EasyPhotos.createAlbum(DemeanorPublishFragment.this, true,
                    GlideImageLoader.getInstance()
            );
            api.setFileProviderAuthority(AppComponent.get().getFileProviderAuthority());

            api.setCount(1);
            api.setOriginalMenu(false, true, null);
            api.onlyStartCamera();
            api.start(30464);

        } else {
            super.onClick(v);
        }
    }

    /**
     * 验证是否选择人员
     *
     * @return {@code true} 未选择人员
     */
    protected boolean checkPersonSelected(View v) {
        // True means the action is blocked: no member has been chosen and the view is not the
        // member row.
        if (selectedMember == null && R.id.pref_selecte_person != v.getId()) {
            showShortToastRes(R.string.demeanor_selecte_person_first);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the down event is checked. Returning true consumes it, so the view gets no further
        // events from that gesture; every other action returns false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return checkPersonSelected(v);
        }
        return false;
    }

    /**
     * 拉取人员信息 附带属性信息
     */
    protected void fetchSelectedMemberInfo(AGroupMember member) {
        // Observes with this fragment as lifecycle owner, so TeacherFeedCallback is tied to the
        // fragment's lifecycle.
        getViewModel(ContentViewModel.class)
                .addDisposable(buildRequestParams(member))
                .getLiveData().observe(this, new TeacherFeedCallback(this));
    }

    protected MessageUserRequest buildRequestParams(AGroupMember member) {
        // Created once and refilled from the member each time, with the message user type fixed to
        // "teacherMien".
        if (pendingRequest == null) {
            pendingRequest = new MessageUserRequest();
        }
        pendingRequest.setAppType(appType);
        pendingRequest.setUserType(member.getUserType());
        pendingRequest.setGroupNo(member.getGroupNo());
        pendingRequest.setUserUniqueId(member.getUserUniqueId());
        pendingRequest.setMessageUserType("teacherMien");

        return pendingRequest;
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_teacher_demeanor;
    }

}

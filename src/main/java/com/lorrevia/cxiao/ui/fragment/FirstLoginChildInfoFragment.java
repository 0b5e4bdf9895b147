/*
 * One screen of a first-login flow where the user fills in one child's avatar, sex and birthday.
 * The child is the entry at childPosition in studentInfo's children list, and bindChild copies its
 * current values into the views. A picked photo is uploaded in onActivityResult, and onResult then
 * sends the new URL as the child's avatar. The next button checks all three values and sends
 * birthday and sex through GroupMemberInfoViewModel. The sex sheet and the birthday picker also
 * write straight into the child entry, which onBackPressed submits whole. goToNextStep chains one
 * such screen per child, then moves on to password change.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.model.UploadManager;
import com.lorrevia.cxiao.model.entity.LoginResult;
import com.lorrevia.cxiao.model.entity.UserInfo2;
import com.lorrevia.cxiao.model.entity.UserMediaInfo;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.ui.view.ActionSheet;
import com.lorrevia.cxiao.ui.view.AvatarImageView;
import com.lorrevia.cxiao.ui.view.ProcessLine;
import com.lorrevia.cxiao.ui.view.picker.BasePicker;
import com.lorrevia.cxiao.ui.view.picker.BirthDayPicker;
import com.lorrevia.cxiao.ui.view.picker.PickerCallback;
import com.lorrevia.cxiao.ui.viewmodel.GroupMemberInfoViewModel;
import com.lorrevia.cxiao.ui.viewmodel.RecordViewModel2;
import com.lorrevia.cxiao.util.DisplayFormatter;
import com.lorrevia.cxiao.util.FlagProvider;
import com.lorrevia.cxiao.util.ImageLoader;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.glide.GlideImageLoader;
import com.lorrevia.cxiao.ui.view.ActionSheet.Item;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

@lib.router.annotation.route.FragmentRoute(name = "flmcif")
public class FirstLoginChildInfoFragment extends BaseFragment implements View.OnClickListener, UploadManager.UploadCallback, PickerCallback, ActionSheet.ItemClickListener, FlagProvider {

    TextView titleView;

    TextView messageView;

    ProcessLine progressLine;

    AvatarImageView avatarView;

    TextView nameView;

    TextView genderView;

    View sexLine;

    TextView birthdayView;

    TextView birthdayText;

    View birthdayLine;

    BirthDayPicker birthDayPicker;

    ViewGroup contentLayout;

    /**
     * Share of the progress line for each step; goToNextStep passes it on to the next screen under
     * the key "rotia".
     */
    float ratio;
    /**
     * Index of this child in the children list; the next child screen gets childPosition + 1.
     */
    int childPosition;

    ActionSheet sexSheet;

    /**
     * Next-step gate for the avatar; bindChild sets it when the child already has one.
     */
    boolean avatarSet = false;
    UserInfo2 child;

    /**
     * Sex code as stored on the child ("1" or "2" when picked from the sheet). Blank blocks the
     * next step.
     */
    String gender;
    /**
     * Also the picker's start date; null blocks the next step.
     */
    Date birthday;
    LoginResult studentInfo;

    /**
     * Fills the views from the child at childPosition. A blank sex or the code "3" leaves gender
     * unset, so the user has to pick one. "1" shows male and any other code shows female.
     */
    final void bindChild() {
        if (studentInfo != null && studentInfo.getUserInfo() != null && studentInfo.getUserInfo().getChildren() != null) {
            child = (UserInfo2) studentInfo.getUserInfo().getChildren().get(childPosition);
            if (!StringUtils.isBlank(child.getAvatar())) {
                avatarSet = true;
                ImageLoader.loadCircleImage(avatarView, child.getAvatar());
            }
            nameView.setText(child.getName());

            if (!StringUtils.isBlank(child.getSex()) && !"3".equals(child.getSex())) {
                genderView.setText(getString("1".equals(child.getSex()) ? R.string.male : R.string.female));
                gender = child.getSex();
            }
        }

        // The stored string is shown as is and parsed into birthday, so the next step can pass
        // without the picker.
        if (!StringUtils.isBlank(child.getBirthday())) {
            birthdayView.setText(child.getBirthday());
            birthday = DisplayFormatter.parseDate(child.getBirthday());
        }

    }

    /**
     * Decides whether another child screen follows. This screen shows ratio*(childPosition+2), so
     * the next one would show ratio*(childPosition+3). Once that reaches 1.0, password change
     * comes next. E.g. ratio 0.25: at position 0, 0.25*3=0.75 opens child position 1, and there
     * 0.25*4=1.0 opens ChangePasswordFragment.
     */
    final void goToNextStep() {
        Intent intent;
        if ((ratio * (childPosition + 2 + 1)) >= 1.0f) {
            intent = RouteActivity.b(getActivity(), ChangePasswordFragment.class);
        } else {
            intent = RouteActivity.b(getActivity(), FirstLoginChildInfoFragment.class);
            intent.putExtra("rotia", ratio);
            intent.putExtra("child_position", childPosition + 1);
        }
        RouteActivity.skipLoginCheck(intent);
        RouteActivity.clearTask(intent);
        startActivity(intent);
    }

    @Override
    public boolean onBackPressed() {
        // Back submits studentInfo, including any sex or birthday already written into the child
        // entry by onItemClick or onConfirm.
        getViewModel(RecordViewModel2.class).submit(studentInfo);
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The right button is the next step; its clicks go to onClick.
        getTitleBar().setBackVisible(true).setRightButton(getString(R.string.next_step), this);

        titleView.setText(R.string.login_first_mine);
        messageView.setText(R.string.my_children_message);
        // E.g. ratio 0.25 on the first child (position 0) fills 0.5 of the line.
        progressLine.setRatio(ratio * (childPosition + 2));
        avatarView.setOnClickListener(this);
        birthdayLine.setOnClickListener(this);
        sexLine.setOnClickListener(this);

        RecordViewModel2 recordViewModel2 = getViewModel(RecordViewModel2.class);
        // FirstLoginResultObserver gets the reply to the submit made in onBackPressed.
        recordViewModel2.observeResult().observe(this, new FirstLoginResultObserver(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, and 2 is the request code the photo picker is started with in
        // onClick.
        if (-1 == resultCode && 2 == requestCode) {
            if (studentInfo != null && studentInfo.getUserInfo() != null) {
                ArrayList easyPhotosResult = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                if (easyPhotosResult != null && !easyPhotosResult.isEmpty()) {
                    // Only the first photo is used; the picker is limited to one.
                    String imgPath = ((com.huantansheng.easyphotos.models.album.entity.Photo) easyPhotosResult.get(0)).path;

                    // The progress stays up across the upload; onResult dismisses it on failure.
                    showProgressRes(R.string.please_wait, false);
                    File file = new File(imgPath);
                    UploadManager.UploadRequest uploadRequest = new UploadManager.UploadRequest();
                    uploadRequest.setFile(file);
                    uploadRequest.setCompressed(true);
                    // The upload result arrives in onResult.
                    UploadManager.getInstance(getContext()).upload(uploadRequest, new UploadManager.WeakUploadCallback(this));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (R.id.avatar_head == id) {
            // open the photo picker, its result comes back with request code 2
            com.huantansheng.easyphotos.Builder.AlbumBuilder builder = com.huantansheng.easyphotos.EasyPhotos.createAlbum(this, true, GlideImageLoader.getInstance());
            builder.setFileProviderAuthority(AppComponent.getInstance().getFileProviderAuthority());
            builder.setCount(1);
            builder.onlyStartCamera();
            builder.start(2);
        } else if (R.id.title_bar_right_btn == id) {
            if (!avatarSet) {
                showShortToastRes(R.string.pleases_selecte_head_avater);
                return;
            }

            if (StringUtils.isBlank(gender)) {
                showShortToastRes(R.string.gender_can_not_be_null);
                return;
            }

            if (null == birthday) {
                showShortToastRes(R.string.birthday_can_not_be_null);
                return;
            }

            String birthDay = DisplayFormatter.formatDate(birthday);
            UserMediaInfo userMediaInfo = new UserMediaInfo();
            // The child's unique id comes from the same child entry at childPosition.
            // GroupUpdateObserver also gets the formatted birthday string.
            String userId = ((UserInfo2) studentInfo.getUserInfo().getChildren().get(childPosition)).getUserUniqueId();
            userMediaInfo.setUserUniqueId(userId);
            userMediaInfo.setBirthday(birthDay);
            userMediaInfo.setSex(gender);

            showProgressRes(R.string.please_wait, false);
            getViewModel(GroupMemberInfoViewModel.class).queryGroupMemberInfo(userMediaInfo).getLiveData().observe(this, new GroupUpdateObserver(this, birthDay));
        } else if (R.id.txt_birthday_line == id) {
            // Opens the picker at the current birthday and hooks the layout listener that shifts
            // the content while it shows.
            birthDayPicker.setTheDate(birthday);
            birthDayPicker.setCallback(this);
            birthDayPicker.show();
            observeLayout();
        } else if (R.id.txt_sex_line == id) {
            // Built once and reused. The tags "1" and "2" become the gender code in onItemClick.
            if (null == sexSheet) {
                sexSheet = ActionSheet.create((androidx.fragment.app.Fragment) this);
                sexSheet.addItem(getString(R.string.male), 0, "1");
                sexSheet.addItem(getString(R.string.female), 0, "2");
                sexSheet.setItemClickListener((ActionSheet.ItemClickListener) this);
            }
            sexSheet.show();
        }
    }

    /**
     * Puts the content back after the picker closes. Every child of contentLayout except the
     * picker, title bar and progress line gets translationY 0. Called from both onCancel and
     * onConfirm.
     */
    public void runVisibleCallbacks() {
        int count = contentLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = contentLayout.getChildAt(i);
            if (R.id.birthDayPicker != child.getId() && R.id.title_bar != child.getId() && R.id.view_process_line != child.getId()) {
                child.setTranslationY(0);
            }
        }
    }

    public void observeLayout() {
        // LayoutShiftListener gets this fragment and is hooked to the picker's layout passes.
        birthDayPicker.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutShiftListener(this));
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_first_login_mine_child_info;
    }

    /**
     * Second half of the avatar flow. A successful upload sends its URL as the child's avatar, and
     * RenameCallback gets the reply along with the URL. On failure the progress shown in
     * onActivityResult is closed and a toast appears.
     */
    @Override
    public void onResult(UploadManager.UploadRequest request, UploadManager.UploadResult result) {
        if (result.isSuccess()) {
            String url = result.getUrl();

            UserMediaInfo userMediaInfo = new UserMediaInfo();
            userMediaInfo.setAvatar(url);
            String userId = ((UserInfo2) studentInfo.getUserInfo().getChildren().get(childPosition)).getUserUniqueId();
            userMediaInfo.setUserUniqueId(userId);

            getViewModel(GroupMemberInfoViewModel.class).queryGroupMemberInfo(userMediaInfo).getLiveData().observe(this, new RenameCallback(this, url));
        } else {
            dismissProgress();
            showShortToastRes(R.string.upload_failed);
        }
    }

    /**
     * Closes the picker and leaves birthday unchanged.
     */
    @Override
    public void onCancel(BasePicker pk) {
        pk.setListener(null);
        pk.hide();
        runVisibleCallbacks();
    }

    @Override
    public void onConfirm(BasePicker pk) {
        // Reads from birthDayPicker itself, not from pk.
        birthday = birthDayPicker.getSelectedDate();
        String birthDayStr = DisplayFormatter.formatDate(birthday);
        birthdayText.setText(birthDayStr);
        ((UserInfo2) studentInfo.getUserInfo().getChildren().get(childPosition)).setBirthday(birthDayStr);
        pk.setListener(null);
        pk.hide();
        runVisibleCallbacks();
    }

    @Override
    public boolean onItemClick(ActionSheet tk, int position, Item item) {
        genderView.setText(item.getTitle());
        gender = (String) item.getTag();
        ((UserInfo2) studentInfo.getUserInfo().getChildren().get(childPosition)).setSex(gender);
        return true;
    }
}

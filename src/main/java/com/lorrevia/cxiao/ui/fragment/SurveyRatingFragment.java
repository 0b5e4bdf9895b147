/*
 * Edits a rating-type survey question made of text, attached images and a lower and an upper score
 * limit. initData either creates a new CountHolder or copies the limits out of the one passed in,
 * and setupViews then fills the views from it. Both limits are chosen with one shared CountPicker
 * bound to whichever preference row was tapped; confirming routes the value to applyLowerLimit or
 * applyUpperLimit, which keep lower below upper once both are set. The OK menu validates, copies
 * the edits back into the survey and saves it through GroupViewModel3, while the delete menu first
 * asks for confirmation in a dialog. Both outcomes finish with a result Intent.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import lib.router.annotation.route.FragmentRoute;
import lib.args.extras.codec.IntentExtras;
import com.lorrevia.base.detectkeyboard.DetectKeyboardRelativeLayout;
import com.lorrevia.base.detectkeyboard.KeyboardListener;
import com.lorrevia.cxiao.feed.CountHolder;
import com.lorrevia.cxiao.feed.ParcelableItem;
import com.lorrevia.cxiao.model.UuidGenerator;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.ui.view.CXDialogInterface;
import com.lorrevia.cxiao.ui.view.CXProgressContract;
import com.lorrevia.cxiao.ui.view.CountProvider;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.ui.view.feed.ContentEditText;
import com.lorrevia.cxiao.ui.view.feed.PublishFeedFooterLayout;
import com.lorrevia.cxiao.ui.view.picker.BasePicker;
import com.lorrevia.cxiao.ui.view.picker.CountPicker;
import com.lorrevia.cxiao.ui.view.picker.PickerCallback;
import com.lorrevia.cxiao.ui.viewmodel.GroupViewModel3;
import com.lorrevia.cxiao.util.DebouncedClickSpan;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.UiUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 打分题编辑界面
 */
@FragmentRoute(name = "srqf")
public class SurveyRatingFragment extends BaseFragment implements View.OnClickListener,
    KeyboardListener, PickerCallback, CountProvider, DebouncedClickSpan.ClickCallback {

  DetectKeyboardRelativeLayout keyboardLayout;
  LinearLayout container;
  ContentEditText contentEdit;
  /**
   * Used only as the sort order of a newly created survey.
   */
  int surveyId;

  PrefItemView upperLimitPref;
  PrefItemView lowerLimitPref;
  PublishFeedFooterLayout footerLayout;
  FrameLayout pickerContainer;

  /**
   * Null on entry means a new question. The code maps title to the content text, likeCount to the
   * lower limit, favorCount to the upper limit and summary to a local id.
   */
  CountHolder survey;
  /**
   * Zero means not yet chosen; validateInput rejects a zero in either limit.
   */
  private int upperLimit = 0; // 上限
  private int lowerLimit = 0; // 下限
  private CountPicker picker;
  private CXProgressContract progressDialog2;
  private CXDialogInterface alertDialog;

  @Override
  public int getLayoutId2() {
    return R.layout.fragment_survey_rating_question;
  }

  @Override
  public int getCount() {
    return 16;
  }

  @Override
  protected int getTitleBarMode() {
    return 2;
  }

  /**
   * Every step reads survey, so initData must run first.
   */
  private void setupViews() {
    setupToolbar();
    fillContent();
    setupLimitPrefs();
    setupFooter();
    setupContainer();
    setupKeyboardDetect();
  }

  private void setupContainer() {
    UiUtils.addDividers(container);
  }

  private void setupKeyboardDetect() {
    keyboardLayout.setDetectOnMeasure(true);
    keyboardLayout.setCallback(this);
  }

  private void setupFooter() {
    footerLayout.setFragment(this);
    footerLayout.setImageRecyclerClick(new PublishItemClickListener(this));

    // The footer receives attachments only when the list is non-empty.
    if (survey.getAttachments() != null && !survey.getAttachments().isEmpty()) {
      footerLayout.setImages(survey.getAttachments());
      footerLayout.refreshImageAdapter();
    }
  }

  private void setupLimitPrefs() {
    lowerLimitPref
        .setKeyText(R.string.survey_lower_limit)
        .setValueHint(getString(R.string.hint_should))
        .setArrowVisible(true)
        .setItemClickListener(this);

    upperLimitPref
        .setKeyText(R.string.survey_upper_limit)
        .setValueHint(getString(R.string.hint_should))
        .setArrowVisible(true)
        .setItemClickListener(this);

    // A zero count is treated as unset, so the row keeps showing its hint.
    if (survey.getLikeCount() > 0) {
      lowerLimitPref.setValueText(String.valueOf(survey.getLikeCount()));
    }

    if (survey.getFavorCount() > 0) {
      upperLimitPref.setValueText(String.valueOf(survey.getFavorCount()));
    }
  }

  private void setupToolbar() {
    final List<String> menus;
    // The delete menu is offered only when the server id is not blank.
    if (StringUtils.isBlank(survey.getUrl())) {
      menus = Arrays.asList(getString(R.string.ok));
    } else {
      menus = Arrays.asList(getString(R.string.survey_delete), getString(R.string.ok));
    }

    getTitleBar().setTitle(R.string.survey_rating_question)
        .setShowBackButton(true)
        .setOnMenuClick(this, menus);
  }

  private void showSavingDialog() {
    // requireActivity would throw once the fragment is detached, so the dialog is skipped then.
    if (!isAdded()) {
      return;
    }

    // Created once and reused across saves; the message and style are reapplied on each show.
    if (progressDialog2 == null) {
      progressDialog2 = UiUtils.obtainLoadingDialog(requireActivity());
    }
    progressDialog2.setMessageRes(R.string.survey_saving_msg);
    progressDialog2.applyStyle();
    progressDialog2.show();
  }

  private void showMessageDialog(int resId) {
    // The message and buttons are set only when the dialog is first built, so later calls show the
    // same dialog whatever resId is passed.
    if (alertDialog == null) {
      alertDialog = UiUtils.createDialog(getContext());
      alertDialog.setMessageRes(resId);
      alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok),
          new DialogPositiveListener(this));
      alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel),
          new DialogNegativeListener(this));
    }

    alertDialog.show();
  }

  private void initData() {
    if (survey == null) {
      survey = new CountHolder();
      // New question: the sort position comes from surveyId and summary gets a random id, which
      // returnDeleteResult later reports.
      survey.setSortOrder(surveyId);
      survey.setSummary(UuidGenerator.randomId());
    } else {
      // Existing question: the limits are copied into fields so the pickers and validation work on
      // them until collectData writes them back.
      upperLimit = survey.getFavorCount();
      lowerLimit = survey.getLikeCount();
    }
  }

  private void submitSurvey() {
    // On failure a toast is shown and the survey is left untouched.
    if (!validateInput(true)) {
      return;
    }

    collectData();
    saveSurvey();
  }

  private void saveSurvey() {
    showSavingDialog();
    // Observed with this fragment as the lifecycle owner, so updates stop reaching
    // SurveySaveObserver once the fragment is destroyed.
    getViewModel(GroupViewModel3.class).fetchSettings(survey).getLiveData()
        .observe(this, new SurveySaveObserver(this));
  }

  private void confirmDelete() {
    showMessageDialog(R.string.survey_question_delete_msg);
  }

  final void returnSaveResult() {
    Intent intent = new Intent();
    // The whole survey goes back under EXTRA_SURVEY_SAVE, while a delete returns only the summary
    // id.
    IntentExtras.put(intent, "EXTRA_SURVEY_SAVE", survey);
    finishWithResult(intent);
  }

  final void returnDeleteResult() {
    Intent intent = new Intent();
    intent.putExtra("EXTRA_SURVEY_DELETE_ID", survey.getSummary());
    finishWithResult(intent);
  }

  final void dismissSavingDialog() {
    if (progressDialog2 != null) {
      if (progressDialog2.isShowing()) {
        progressDialog2.dismiss();
      }
    }
  }

  /**
   * A survey with a blank server id is only reported as deleted to the caller. Otherwise the
   * delete request runs first, and DeleteResultObserver handles its outcome.
   */
  final void finishEditing() {
    if (StringUtils.isBlank(survey.getUrl())) {
      returnDeleteResult();
    } else {
      getViewModel(GroupViewModel3.class).validate(survey)
          .getLiveData().observe(this, new DeleteResultObserver(this));
    }
  }

  private void fillContent() {
    if (!StringUtils.isBlank(survey.getTitle())) {
      contentEdit.setText(survey.getTitle());
    }
  }

  private void collectData() {
    // The title is stored exactly as typed, without trimming.
    survey.setTitle(contentEdit.getText().toString());

    List<ParcelableItem> images = footerLayout.getImages();
    // A null image list leaves the survey's previous attachments in place.
    if (images != null) {
      survey.setAttachments(images);
    }

    survey.setFavorCount(upperLimit);
    survey.setLikeCount(lowerLimit);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    initData();
    setupViews();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    // Photo-picker results go to the footer and stop here; every other request code goes to the
    // base class.
    if (footerLayout != null && footerLayout.isEasyPhotoRequest(requestCode)) {
      footerLayout.handleActivityResult(requestCode, resultCode, data);
      return;
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      // Both rows share one picker; the flag decides which limit seeds its initial value.
      case R.id.pref_lower_limit: // 最少
        showPicker(v, true);
        break;

      case R.id.pref_upper_limit:
        showPicker(v, false);
        break;
    }
  }

  @Override
  public boolean onKeyboardHidden(int optionId) {
    return false;
  }

  @Override
  public boolean isEnabled() {
    return true;
  }

  @Override
  public void onConfirm(BasePicker picker) {
    // Confirms from any picker other than the shared one are ignored.
    if (picker == this.picker) {
      dispatchPickerValue(picker);
    }
  }

  @Override
  public void onCancel(BasePicker picker) {
    this.picker.hide();
  }

  @Override
  public void onKeyboardShown(int visibleHeight) {
    // An open picker is hidden when the soft keyboard appears.
    if (picker != null) {
      picker.hideIfShown();
    }
  }

  @Override
  public void onKeyboardChanged(boolean showing, int visibleHeight,
      int left, int top, int right) {

  }

  @Override
  public void onClicked(String menuTitle, View v) {
    // Menu titles are matched against the same localized strings passed to setOnMenuClick in
    // setupToolbar.
    if (menuTitle.equals(getString(R.string.survey_delete))) {
      confirmDelete();
    } else if (menuTitle.equals(getString(R.string.ok))) {
      submitSurvey();
    }
  }

  /**
   * getCurrentDate is cast to int as the chosen count. With no lower limit any value is stored;
   * otherwise it must exceed lowerLimit, e.g. with lower 3, picking 3 shows a toast and keeps the
   * picker open, while 4 is stored and closes it.
   */
  private void applyUpperLimit(CountPicker picker) {
    int max = (int) picker.getCurrentDate();

    // 如果下限为0, 则可以随意选择
    if (lowerLimit == 0) {
      upperLimit = max;
      upperLimitPref.setValueText(String.valueOf(upperLimit));
      picker.hide();
      return;
    }

    // 上限不能小于等于下限
    if (max <= lowerLimit) {
      showShortToastRes(R.string.survey_upper_limit_too_low);
    } else {
      upperLimit = max;
      upperLimitPref.setValueText(String.valueOf(upperLimit));
      picker.hide();
    }
  }

  /**
   * Mirrors applyUpperLimit: with upper 5, picking 5 shows a toast and keeps the picker open,
   * while 4 is stored and closes it.
   */
  private void applyLowerLimit(CountPicker picker) {
    int min = (int) picker.getCurrentDate();

    // 上限未选择(或者为0), 则保存下限数值
    if (upperLimit == 0) {
      lowerLimit = min;
      lowerLimitPref.setValueText(String.valueOf(lowerLimit));
      picker.hide();
      return;
    }

    // 下限不能大于等于上限
    if (min >= upperLimit) {
      showShortToastRes(R.string.survey_lower_limit_too_high);
    } else {
      lowerLimit = min;
      lowerLimitPref.setValueText(String.valueOf(lowerLimit));
      picker.hide();
    }
  }

  private void dispatchPickerValue(BasePicker instance) {
    // Only a CountPicker carries the bound row used to route the value.
    if (!(instance instanceof CountPicker)) {
      return;
    }

    CountPicker picker = (CountPicker) instance;
    // The row bound in showPicker decides which limit this confirm updates.
    if (picker.getBindView() == upperLimitPref) {
      applyUpperLimit(picker);
    } else if (picker.getBindView() == lowerLimitPref) {
      applyLowerLimit(picker);
    }
  }

  /**
   * Requires non-blank content or at least one image, then both limits set with lower strictly
   * below upper; e.g. lower 2 and upper 2 fail, lower 2 and upper 5 pass. showToast only controls
   * whether the reason is shown.
   */
  private boolean validateInput(boolean showToast) {
    String content = contentEdit.getText().toString();
    List<ParcelableItem> image = footerLayout.getImages();

    if (!StringUtils.isBlank(content) || (image != null && !image.isEmpty())) {
      if (lowerLimit == 0) {
        if (showToast) {
          showShortToastRes(R.string.survey_lower_limit_null);
        }
        return false;
      } else if (upperLimit == 0) {
        if (showToast) {
          showShortToastRes(R.string.survey_upper_limit_null);
        }
        return false;
      } else if (upperLimit <= lowerLimit) {
        if (showToast) {
          showShortToastRes(R.string.survey_lower_limit_greater_than_upper_limit);
        }
        return false;
      }

      // 选项完整, 内容标题
      return true;
    }

    if (showToast) {
      showShortToastRes(R.string.survey_content_or_image_is_null);
    }
    return false;
  }

  private void showPicker(View targetView, boolean lowerLimit) {
    // Inflated lazily once, hidden, configured and added to pickerContainer; later calls reuse the
    // same instance.
    if (picker == null) {
      picker = (CountPicker) LayoutInflater.from(getContext())
          .inflate(R.layout.evaluation_picker_base_count_layout, pickerContainer, false);
      picker.setVisibility(View.GONE);
      picker.setUIMode(1);
      picker.setRange(100, 1);
      picker.setCallback(this);
      picker.setReverse(true);
      pickerContainer.addView(picker);
    }

    if (lowerLimit) {
      // An unset limit opens the picker at 1. The parameter shadows the field, hence
      // this.lowerLimit.
      picker.setSelecteValue(this.lowerLimit == 0 ? 1 : this.lowerLimit);
    } else {
      picker.setSelecteValue(upperLimit == 0 ? 1 : upperLimit);
    }

    picker.setBindView(targetView);
    picker.show();
  }

}

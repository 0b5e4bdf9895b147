/*
 * Screen for editing one survey answer's text and images. onActivityCreated creates a TextItem if
 * none is present, then sets up keyboard detection, the title-bar dropdown, the existing text and
 * the images. The dropdown's OK validates the input, copies it into the item and submits it
 * through GroupViewModel3, with SurveySaveCallback handling the response. Delete asks for
 * confirmation first, and deleteSurveyAnswer then either finishes at once or sends a request. The
 * caller receives an Intent holding either the saved item under EXTRA_SURVEY_SAVE or the item's
 * summary id under EXTRA_SURVEY_DELETE_ID.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrevia.base.detectkeyboard.DetectKeyboardLinearLayout;
import com.lorrevia.base.detectkeyboard.KeyboardListener;
import com.lorrevia.cxiao.feed.ParcelableItem;
import com.lorrevia.cxiao.feed.TextItem;
import com.lorrevia.cxiao.model.UuidGenerator;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.ui.view.CXDialogInterface;
import com.lorrevia.cxiao.ui.view.CXProgressContract;
import com.lorrevia.cxiao.ui.view.CountProvider;
import com.lorrevia.cxiao.ui.view.feed.ContentEditText;
import com.lorrevia.cxiao.ui.view.feed.PublishFeedFooterLayout;
import com.lorrevia.cxiao.ui.viewmodel.GroupViewModel3;
import com.lorrevia.cxiao.util.DebouncedClickSpan;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.UiUtils;
import lib.router.annotation.route.FragmentRoute;
import lib.args.extras.codec.IntentExtras;

import java.util.Arrays;
import java.util.List;

@FragmentRoute(name = "saqf")
public class SurveyAnswerFragment extends BaseFragment implements DebouncedClickSpan.ClickCallback, KeyboardListener, CountProvider {

  DetectKeyboardLinearLayout keyboardLayout;
  ContentEditText contentEdit;
  PublishFeedFooterLayout footerLayout;
  /**
   * Null until initData creates one. Its summary holds a random id that is returned in the delete
   * result, and its url decides whether Delete is offered.
   */
  TextItem answer;
  /**
   * Used as the sort order of a newly created answer.
   */
  int questionId;

  private CXProgressContract savingDialog;
  private CXDialogInterface deleteDialog;

  @Override
  public int getLayoutId2() {
    return R.layout.fragment_survey_answer_question;
  }

  @Override
  protected int getTitleBarMode() {
    return 2;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    initData();
    setupViews();
  }

  /**
   * setupToolbar, restoreContent and setupImages all read answer, so initData must run before
   * this, as onActivityCreated ensures.
   */
  private void setupViews() {
    setupKeyboard();
    setupToolbar();
    restoreContent();
    setupImages();
  }

  private void restoreContent() {
    if (!StringUtils.isBlank(answer.getTitle())) {
      contentEdit.setText(answer.getTitle());
    }
  }

  private void setupKeyboard() {
    keyboardLayout.setDetectOnMeasure(true);
    keyboardLayout.setCallback(this);
  }

  private void setupImages() {
    footerLayout.setFragment(this);
    footerLayout.setImageRecyclerClick(new FeedPublishClickListener(this));
    if (answer.getAttachments() != null && !answer.getAttachments().isEmpty()) {
      footerLayout.setImages(answer.getAttachments());
      footerLayout.refreshImageAdapter();
    }
  }

  private void setupToolbar() {
    List<String> items;
    // Delete is offered only when the answer has a server id. onClicked matches these labels by
    // text.
    if (StringUtils.isBlank(answer.getUrl())) {
      items = Arrays.asList(getString(R.string.ok));
    } else {
      items = Arrays.asList(getString(R.string.survey_delete), getString(R.string.ok));
    }
    getTitleBar()
      .setTitle(R.string.survey_answer_question)
      .setDropdownEnabled(true)
      .setDropdownItems(this, items);
  }

  private void showSavingDialog() {
    if (!isAdded()) {
      return;
    }
    // Created once and reused; the message and style are applied again before each show.
    if (savingDialog == null) {
      savingDialog = UiUtils.obtainLoadingDialog(requireActivity());
    }
    savingDialog.setMessageRes(R.string.survey_saving_msg);
    savingDialog.applyStyle();
    savingDialog.show();
  }

  /**
   * The message is applied only when the dialog is first created, so a later call with a different
   * resource would still show the first message.
   */
  private void showConfirm(int messageRes) {
    if (deleteDialog == null) {
      deleteDialog = UiUtils.createDialog(getContext());
      deleteDialog.setMessageRes(messageRes);
      deleteDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), new RetryClickListener(this));
      deleteDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new CancelClickListener2(this));
    }
    deleteDialog.show();
  }

  private void initData() {
    if (answer == null) {
      answer = new TextItem();
      answer.setSortOrder(questionId);
      answer.setSummary(UuidGenerator.randomId());
    }
  }

  /**
   * Nothing is copied or submitted unless validation passes, and a failed check shows a toast.
   */
  private void onConfirmClick() {
    if (!validateInput(true)) {
      return;
    }
    collectInput();
    submitAnswer();
  }

  final void saveAndFinish() {
    Intent data = new Intent();
    // The whole item is put into the result, including its text, attachments and summary id.
    IntentExtras.put(data, "EXTRA_SURVEY_SAVE", answer);
    finishWithResult(data);
  }

  final void deleteAndFinish() {
    Intent data = new Intent();
    data.putExtra("EXTRA_SURVEY_DELETE_ID", answer.getSummary());
    finishWithResult(data);
  }

  private void submitAnswer() {
    GroupViewModel3 groupViewModel = getViewModel(GroupViewModel3.class);
    showSavingDialog();
    groupViewModel.fetchSettings(answer).getLiveData().observe(this, new SurveySaveCallback(this));
  }

  private void askDelete() {
    showConfirm(R.string.survey_question_delete_msg);
  }

  final void dismissSavingDialog() {
    CXProgressContract saving = savingDialog;
    if (saving != null && saving.isShowing()) {
      saving.dismiss();
    }
  }

  final void deleteSurveyAnswer() {
    // Without a server id no request is made and the delete result returns at once. Otherwise the
    // callback decides.
    if (StringUtils.isBlank(answer.getUrl())) {
      deleteAndFinish();
    } else {
      GroupViewModel3 groupViewModel = getViewModel(GroupViewModel3.class);
      groupViewModel.validate(answer).getLiveData().observe(this, new SurveyDeleteCallback(this));
    }
  }

  private void collectInput() {
    answer.setTitle(contentEdit.getText().toString());
    // Attachments are replaced only when the footer returns a list; null keeps the ones already on
    // the answer.
    List<ParcelableItem> items = footerLayout.getImages();
    if (items != null) {
      answer.setAttachments(items);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Photo-picker results go to the footer layout, and all other requests go to the base class.
    if (footerLayout != null && footerLayout.isEasyPhotoRequest(requestCode)) {
      footerLayout.handleActivityResult(requestCode, resultCode, data);
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onKeyboardChanged(boolean showing, int keyboardHeight, int availableHeight, int l, int t) {

  }

  @Override
  public void onKeyboardShown(int visibleHeight) {

  }

  /**
   * Input is valid with non-blank text or at least one image. Example: text of only spaces and no
   * images fails. The toast appears only when isConfirm is true.
   */
  private boolean validateInput(boolean isConfirm) {
    String content = contentEdit.getText().toString();
    List<ParcelableItem> itemResources = footerLayout.getImages();
    if (StringUtils.isBlank(content) && (itemResources == null || itemResources.isEmpty())) {
      if (isConfirm) {
        showShortToastRes(R.string.survey_content_or_image_is_null);
      }
      return false;
    }
    return true;
  }

  @Override
  public boolean isEnabled() {
    return true;
  }

  @Override
  public boolean onKeyboardHidden(int keyCode) {
    return false;
  }

  @Override
  public void onClicked(String spanText, View spanView) {
    // Labels are compared as localized strings, so they must match the ones built in setupToolbar.
    if (spanText.equals(getString(R.string.survey_delete))) {
      askDelete();
    } else if (spanText.equals(getString(R.string.ok))) {
      onConfirmClick();
    }
  }

  @Override
  public int getCount() {
    return 16;
  }
}

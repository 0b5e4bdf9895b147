/*
 * Builds the survey-publishing screen on top of PublishFeedFragment2: a text editor with footer,
 * rows for who may answer, the deadline, result visibility and anonymity, and a list of questions.
 * Each row opens an action sheet, a date picker or a routed screen started for a result.
 * onActivityResult stores the returned choice in a field and relabels the row. Question saves and
 * deletions come back the same way and go through RxJava chains held in a CompositeDisposable that
 * is cleared with the view. At publish time createFeedEntity checks the settings and copies them
 * into a FeedEntity's PostDetail and time list.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.bean.base.AMTime;
import com.lorrevia.cxiao.bean.base.Lesson;
import com.lorrevia.cxiao.feed.TextItem;
import com.lorrevia.cxiao.feed.FeedPage;
import com.lorrevia.cxiao.feed.FeedEntity;
import com.lorrevia.cxiao.feed.MutableTime;
import com.lorrevia.cxiao.feed.PostDetail;
import com.lorrevia.cxiao.feed.CountHolder;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.ActionSheet;
import com.lorrevia.cxiao.ui.view.CXProgressContract;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseQuickAdapter;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.ui.view.picker.BasePicker;
import com.lorrevia.cxiao.ui.view.picker.DateHourMinutePicker;
import com.lorrevia.cxiao.ui.view.style.CXTextView;
import com.lorrevia.cxiao.util.DateUtils;
import com.lorrevia.cxiao.util.DisplayFormatter;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.UiUtils;

import lib.router.annotation.route.FragmentRoute;
import lib.args.extras.codec.IntentExtras;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@FragmentRoute(name = "spf")
public class VotePublishFragment2
        extends PublishFeedFragment2
        implements CXRecyclerView.ItemClickListener, ActionSheet.ItemClickListener {

    /**
     * Each request code is distinct so onActivityResult can route a returned result to the handler
     * for the screen that was opened.
     */
    private static final int REQ_CODE_ANSWERER_IDENTITY = 257;
    private static final int REQ_CODE_ANSWERER_RANGE_MEMBER = 258;
    private static final int REQ_CODE_ANSWERER_RANGE_GROUP = 259;
    private static final int REQ_CODE_RESULT_SETTINGS = 260;
    private static final int REQ_CODE_ADD_OR_EDIT_QUESTION = 261;

    LinearLayout footerContainer;

    PrefItemView voterIdentityItem;

    PrefItemView voterRangeItem;

    PrefItemView timeLimitItem;

    PrefItemView resultItem;

    PrefItemView anonymousItem;

    protected CXRecyclerView questionList;

    CXTextView addQuestionText;

    // 当前群组
    protected AGroup group;

    // 匿名投票 1 已勾选匿名 0 未勾选匿名
    private String anonymousFlag = "0";
    // 匿名投票选择框
    private ActionSheet anonymousSheet;
    // 问题类型选择框
    private ActionSheet questionTypeSheet;

    // 有效期
    private Date limitTime;

    // 参与群
    private List<AGroup> answererGroups;
    // 参与人
    private List<AGroupMember> answererMembers;
    // 身份限制
    private List<VoterIdentityFragment.VoterIdentity> answererIdentities;
    // 结果
    private VoteResultVisibilityFragment.VisibilityOption surveyResult;

    /**
     * Holds the one list of questions. The empty check, the sort-order calculation and the
     * PostDetail tags all read this adapter's data.
     */
    QuestionAdapter questionAdapter;

    /**
     * Cleared in onDestroyView, which disposes pending save and delete chains so their UI
     * consumers do not run after the view is gone.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    private void onAddQuestion() {
        showQuestionTypeSheet();
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_vote_publish;
    }

    @Override
    protected void onProgressDialogCreated(CXProgressContract progressDialog) {
        // Removes any dismiss and cancel listeners, so closing the progress dialog triggers no
        // callback from this screen.
        progressDialog.setOnDismissListener(null);
        progressDialog.setOnCancelListener(null);
    }

    @Override
    public View inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutId2(), container, false);
        // The view fields used later by setupViews have no other assignment here, so this binding
        // against the inflated view must run before them.
        IntentExtras.bind(this, v);
        setupTitleBar(v);
        return v;
    }

    /**
     * Runs from onActivityCreated after surveyResult is set, because setupPrefItems reads its
     * label. group must already be non-null, since setupTitle and setupPrefItems dereference it.
     */
    private void setupViews() {
        // The scroll view's own background is dropped only when the window background was applied,
        // which avoids drawing the same background twice.
        if (setWindowBackground(getResources().getDrawable(R.drawable.bg_content))) {
            scrollView.setBackground(null);
        }
        setupContentEditor();
        setupTitle();
        setupPrefItems();
        contentEdit.setHint(R.string.vote_content_hint);
        setupFooterLayout();

        setupQuestionList();

        addQuestionText.setText(R.string.survey_add_question);
        UiUtils.setThrottledClickListener(addQuestionText, this);

        applyDividers();

        View titleBar = (View) getTitleBar();
        // Lets the title bar take focus, including in touch mode.
        titleBar.setFocusable(true);
        titleBar.setFocusableInTouchMode(true);
    }

    private void setupContentEditor() {
        keyboardDetector.setDetectOnMeasure(true);
        keyboardDetector.setCallback(this);
    }

    private void setupTitle() {
        getTitleBar()
                .setTitle(R.string.survey_publish_title)
                .showBackButton(true)
                .setSubtitle(StringUtils.safe(group.getName()))
                .showRightButton(true)
                .setRightButton(getString(R.string.publish), this);
    }

    private void setupFooterLayout() {

        // The footer lookup needs the inflated view. Without it the method does nothing and
        // footerLayout keeps its previous value.
        if (getView() == null)
            return;

        footerLayout = getView().findViewById(R.id.publish_feed_footer_layout);

        footerLayout.setFragment(this);

        // PublishClickListener receives this fragment and handles clicks in the footer's image
        // list.
        footerLayout.setImageRecyclerClick(new PublishClickListener(this));

        footerLayout.setBackground(new ColorDrawable(Color.WHITE));
    }

    /**
     * The rows start at "all" answerers, no deadline, the default result visibility and "no" for
     * anonymity. The "no" label matches anonymousFlag's initial "0".
     */
    private void setupPrefItems() {
        voterIdentityItem
                .setTitleRes(R.string.survey_answerer_identity)
                .setValue(getString(R.string.vote_all))
                .setHint(getString(R.string.hint_should))
                .setShowArrow(true)
                .setClickListener(this);
        voterRangeItem
                .setTitleRes(R.string.survey_answerer_range)
                .setValue(getString(R.string.vote_all))
                .setHint(getString(R.string.hint_should))
                .setShowArrow(true)
                .setClickListener(this);
        timeLimitItem
                .setTitleRes(R.string.survey_time_limit)
                .setHint(getString(R.string.hint_should))
                .setShowArrow(true)
                .setClickListener(this);
        resultItem
                .setTitleRes(R.string.survey_result)
                .setValue(surveyResult.getLabel())
                .setHint(getString(R.string.hint_should))
                .setShowArrow(true)
                .setClickListener(this);
        anonymousItem
                .setTitleRes(R.string.survey_result_anonymous)
                .setValue(getString(R.string.no))
                .setHint(getString(R.string.hint_should))
                .setShowArrow(true)
                .setClickListener(this);

        // Groups of type "1" offer no identity restriction, so that row is hidden and
        // answererIdentities stays null unless set another way.
        if ("1".equals(group.getType())) {
            voterIdentityItem.setVisibility(View.GONE);
        }
    }

    private void setupQuestionList() {
        questionList.setAddPaddingTop(false);
        questionList.setAddPaddingBottom(false);
        questionList.setLayoutManager(new LinearLayoutManager(getContext()));
        questionList.setOnItemClickListener(this);
        questionList.setOverScrollMode(View.OVER_SCROLL_NEVER);

        UiUtils.addDividerDecoration(questionList, R.drawable.list_item_divider_20);

        // Starts with an empty list, so a new survey has no questions until one is saved from an
        // editor screen.
        questionAdapter = new QuestionAdapter(R.layout.pref_key_value_arrow_item, new ArrayList<Lesson>());
        questionList.setAdapter(questionAdapter);
    }

    @Override
    public void applyDividers() {
        // After addDividers runs, each child just before the footer layout is treated as an
        // ImageView and hidden. The one before add_vote loses its padding.
        UiUtils.addDividers(footerContainer);
        int count = footerContainer.getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = footerContainer.getChildAt(i);
            if (child.getId() == R.id.publish_feed_footer_layout) {
                ((ImageView) footerContainer.getChildAt(i - 1)).setVisibility(View.GONE);
            } else if (child.getId() == R.id.add_vote) {
                ((ImageView) footerContainer.getChildAt(i - 1)).setPadding(0, 0, 0, 0);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Default result visibility: results can be seen after answering. Its value
        // "afterVoteView" is what fillAnswererSettings sends.
        surveyResult = new VoteResultVisibilityFragment.VisibilityOption(
                getString(R.string.survey_result_visibility_after_answer),
                "afterVoteView");

        setupViews();

    }

    @Override
    public void onClick(View v) {
        // Routes clicks by view id. Ids not matched here, such as the title bar's publish button,
        // go to the superclass.
        int id = v.getId();
        if (id == R.id.pref_voter_identity) {
            openAnswererIdentityPicker();
        } else if (id == R.id.pref_voter_range) {
            openVoterPicker();
        } else if (id == R.id.pref_vote_time_limit) {
            onTimeLimitClick();
        } else if (id == R.id.pref_vote_result) {
            openResultSettings();
        } else if (id == R.id.pref_vote_anonymous) {
            onAnonymousClick();
        } else if (id == R.id.add_vote) {
            onAddQuestion();
        } else {
            super.onClick(v);
        }
    }

    private void onAnonymousClick() {
        showAnonymousSheet();
    }

    private void onTimeLimitClick() {
        showTimePicker();
    }

    private void openResultSettings() {
        Intent i = RouteActivity.buildIntent(getContext(), SurveyResultFragment.class);
        startActivityForResult(i, REQ_CODE_RESULT_SETTINGS);
    }

    private void openVoterPicker() {

        Intent i;
        int reqCode;

        // Groups of type "3" pick whole answering groups, and other groups pick individual
        // members. Each branch pre-fills its previous selection only when it is non-empty and uses
        // its own request code, so the matching handler reads the result.
        if ("3".equals(group.getType())) {
            i = RouteActivity.buildIntent(getContext(), AnswererIdentityListFragment.class);
            if (answererGroups != null && !answererGroups.isEmpty()) {
                IntentExtras.putExtra(i, "EXTRA_SELECTED_VOTER_GROUP_LIST", answererGroups);
            }
            reqCode = REQ_CODE_ANSWERER_RANGE_GROUP;
        } else {
            i = RouteActivity.buildIntent(getContext(), AnswererIdentityFragment.class);
            if (answererMembers != null && !answererMembers.isEmpty()) {
                IntentExtras.putExtra(i, "EXTRA_SELECTED_VOTER_LIST", answererMembers);
            }
            reqCode = REQ_CODE_ANSWERER_RANGE_MEMBER;
        }

        // Both pickers also receive the current group and the identity restriction, which may be
        // null when no identity was chosen.
        IntentExtras.putExtra(i, "a_group", group);
        IntentExtras.putExtra(i, "EXTRA_ANSWERER_IDENTITY_LIST", answererIdentities);

        startActivityForResult(i, reqCode);
    }

    private void openAnswererIdentityPicker() {
        Intent i = RouteActivity.buildIntent(getContext(), SurveyAnswererIdentityFragment.class);
        IntentExtras.putExtra(i, "EXTRA_SELECTED_IDENTITY", answererIdentities);
        startActivityForResult(i, REQ_CODE_ANSWERER_IDENTITY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result is handled only when the code is RESULT_OK. Other result codes are ignored,
        // except for question edits.
        switch (requestCode) {
            case REQ_CODE_ANSWERER_IDENTITY:
                if (resultCode == Activity.RESULT_OK) {
                    handleAnswererIdentityResult(data);
                }
                break;
            case REQ_CODE_ANSWERER_RANGE_MEMBER:
                if (resultCode == Activity.RESULT_OK) {
                    handleAnswererMemberResult(data);
                }
                break;
            case REQ_CODE_ANSWERER_RANGE_GROUP:
                if (resultCode == Activity.RESULT_OK) {
                    handleAnswererGroupResult(data);
                }
                break;
            case REQ_CODE_RESULT_SETTINGS:
                if (resultCode == Activity.RESULT_OK) {
                    handleResultSettingResult(data);
                }
                break;
            case REQ_CODE_ADD_OR_EDIT_QUESTION:
                if (resultCode == Activity.RESULT_OK) {
                    handleSurveyResult(data);
                }
                // falls through
            default:
                // Reached for unknown request codes and, by falling through, after any question
                // add or edit, so the superclass also sees those results.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * An editor screen returns either a delete id or a saved question. The delete check comes
     * first, so an intent carrying both only deletes.
     */
    private void handleSurveyResult(Intent intent) {

        if (intent == null) return;

        if (intent.hasExtra("EXTRA_SURVEY_DELETE_ID")) {
            deleteSurvey(intent.getStringExtra("EXTRA_SURVEY_DELETE_ID"));
        } else if (intent.hasExtra("EXTRA_SURVEY_SAVE")) {
            saveQuestion(IntentExtras.getExtra(intent, "EXTRA_SURVEY_SAVE"));
        }
    }

    private void handleAnswererIdentityResult(Intent intent) {

        if (intent == null) return;

        if (intent.hasExtra("EXTRA_ANSWERER_IDENTITY_LIST")) {

            answererIdentities = IntentExtras.getExtra(intent, "EXTRA_ANSWERER_IDENTITY_LIST");
            // One identity shows its label, and several show a count. For three identities the
            // format string is filled with 3.
            if (answererIdentities.size() == 1) {
                voterIdentityItem.setValue(answererIdentities.get(0).getLabel());
            } else {
                voterIdentityItem.setValue(getString(R.string.survey_answerer_identity_count_format, answererIdentities.size()));
            }
        } else {
            answererIdentities = null;
            voterIdentityItem.setValue(getString(R.string.survey_all));
        }

        // Changing the identity restriction clears any chosen members or groups and resets the
        // range row to "all", so the range must be picked again afterwards.
        answererMembers = null;
        answererGroups = null;
        voterRangeItem.setValue(getString(R.string.survey_all));
    }

    private void handleAnswererGroupResult(Intent intent) {

        if (intent == null) return;

        // A missing extra means no restriction: the list is nulled, which later leaves
        // PostDetail's groups null, and the row reads "all".
        if (intent.hasExtra("EXTRA_ANSWERER_RANGE_GROUP")) {
            answererGroups = IntentExtras.getExtra(intent, "EXTRA_ANSWERER_RANGE_GROUP");

            if (answererGroups.size() == 1) {
                voterRangeItem.setValue(answererGroups.get(0).getName());
            } else {
                voterRangeItem.setValue(getString(R.string.survey_answerer_range_group_count_format, answererGroups.size()));
            }
        } else {
            answererGroups = null;
            voterRangeItem.setValue(getString(R.string.survey_all));
        }
    }

    private void handleAnswererMemberResult(Intent intent) {

        if (intent == null) return;

        // Works like the group result but for individual members. A single member shows its user
        // name, and several show a count.
        if (intent.hasExtra("EXTRA_ANSWERER_RANGE")) {
            answererMembers = IntentExtras.getExtra(intent, "EXTRA_ANSWERER_RANGE");

            if (answererMembers.size() == 1) {
                voterRangeItem.setValue(answererMembers.get(0).getUserName());
            } else {
                voterRangeItem.setValue(getString(R.string.survey_answerer_range_person_count_format, answererMembers.size()));
            }
        } else {
            answererMembers = null;
            voterRangeItem.setValue(getString(R.string.vote_all));
        }
    }

    private void handleResultSettingResult(Intent intent) {
        if (intent == null) return;

        // Replaces the stored visibility with whatever the extra holds. checkResultSet later
        // rejects publishing if this leaves it null.
        surveyResult = IntentExtras.getExtra(intent, "EXTRA_SURVEY_RESULT");
        resultItem.setValue(surveyResult.getLabel());
    }

    private boolean checkResultSet(boolean display) {
        if (surveyResult == null) {
            if (display)
                showShortToastRes(R.string.vote_result_visibility_is_null);
            return false;
        }
        return true;
    }

    @Override
    public void onItemClick3(CXRecyclerView parent, View view, int position) {
        onQuestionItemClick(position);
    }

    private void onQuestionItemClick(int position) {
        // The editor screen is chosen by the question's runtime type. A Lesson of any other type
        // opens nothing.
        Lesson lesson = questionAdapter.getItem(position);

        Intent i = null;

        if (lesson instanceof FeedPage) {
            i = RouteActivity.buildIntent(getContext(), QuestionFragment.class);
        } else if (lesson instanceof CountHolder) {
            i = RouteActivity.buildIntent(getContext(), SurveyRatingFragment.class);
        } else if (lesson instanceof TextItem) {
            i = RouteActivity.buildIntent(getContext(), SurveyAnswerFragment.class);
        }

        if (i != null) {
            // The edited question goes back under REQ_CODE_ADD_OR_EDIT_QUESTION, the same code
            // used for new questions, so saving is handled by saveQuestion either way.
            IntentExtras.putExtra(i, "QUESTION_EXTRA_QUESTION", lesson);
            startActivityForResult(i, REQ_CODE_ADD_OR_EDIT_QUESTION);
        }
    }

    private void showQuestionTypeSheet() {
        // Built once and reused. onItemClick tells the two sheets apart by reference.
        if (questionTypeSheet == null) {
            // Both sheets list this fragment as their item listener. onItemClick tells them apart
            // by reference, so each sheet must be built once and reused.
            questionTypeSheet = ActionSheet.create(this);
            questionTypeSheet.addItem(getString(R.string.survey_choice_question));
            questionTypeSheet.addItem(getString(R.string.survey_answer_question));
            questionTypeSheet.addItem(getString(R.string.survey_rating_question));
            questionTypeSheet.setItemClickListener(this);
        }
        questionTypeSheet.show();
    }

    private void showAnonymousSheet() {
        if (anonymousSheet == null) {
            anonymousSheet = ActionSheet.create(this);
            anonymousSheet.addItem(getString(R.string.yes));
            anonymousSheet.addItem(getString(R.string.no));
            anonymousSheet.setItemClickListener(this);
        }
        anonymousSheet.show();
    }

    @Override
    public boolean onItemClick(ActionSheet actionSheet, int position, ActionSheet.Item item) {

        // Choices are matched by their displayed title against the same string resources used to
        // build the sheets.
        String title = item.getTitle().toString();

        if (actionSheet == anonymousSheet) {
            // A title matching neither yes nor no leaves anonymousFlag unchanged but still becomes
            // the row's label.
            if (title.equals(getString(R.string.yes))) {
                anonymousFlag = "1";
            } else if (title.equals(getString(R.string.no))) {
                anonymousFlag = "0";
            }
            anonymousItem.setValue(title);
        } else if (actionSheet == questionTypeSheet) {
            Intent i = null;
            if (title.equals(getString(R.string.survey_choice_question))) {
                i = RouteActivity.buildIntent(getContext(), QuestionFragment.class);
            } else if (title.equals(getString(R.string.survey_answer_question))) {
                i = RouteActivity.buildIntent(getContext(), SurveyAnswerFragment.class);
            } else if (title.equals(getString(R.string.survey_rating_question))) {
                i = RouteActivity.buildIntent(getContext(), SurveyRatingFragment.class);
            }

            if (i != null) {
                List<Lesson> data = questionAdapter.getData();
                // A new question is sorted after the last one in the list. With no questions it
                // gets 0, and if the last has sort order 4 the new one gets 5.
                if (data.isEmpty()) {
                    i.putExtra("QUESTION_EXTRA_SORT", 0);
                } else {
                    Lesson lesson = data.get(data.size() - 1);
                    i.putExtra("QUESTION_EXTRA_SORT", lesson.getSortOrder() + 1);
                }
                startActivityForResult(i, REQ_CODE_ADD_OR_EDIT_QUESTION);
            }
        }

        return true;
    }

    private void deleteSurvey(String lessonId) {
        // The id is mapped through IndexOfIdFunction on the work scheduler, and the result goes to
        // RemoveItemConsumer2 on the UI scheduler, where views may be touched.
        disposables.add(io.reactivex.Observable
                .just(lessonId)
                .subscribeOn(com.lorrevia.cxiao.model.scheduler.RxSchedulers.workScheduler())
                .map(new IndexOfIdFunction(this))
                .observeOn(com.lorrevia.cxiao.model.scheduler.RxSchedulers.uiScheduler())
                .subscribe(new RemoveItemConsumer2(this)));
    }

    @Override
    protected FeedEntity createFeedEntity(boolean toUser) {

        FeedEntity e = new FeedEntity();

        if (!validateSurvey(e))
            return null;

        if (!validateContentFields(e, true, null, null,
                getString(R.string.place_reserve_lack_content_or_image)))
            return null;

        // The survey is posted only to the current group.
        List<AGroup> groups = new ArrayList<>();
        groups.add(group);

        e.setGroups(groups);

        return e;
    }

    private boolean validateSurvey(FeedEntity e) {

        // The checks short-circuit in this order, so only the first failure shows a toast. For
        // example, with no deadline picked the user sees only the missing-time message.
        if (!checkTimeValid(limitTime, true) ||
                !checkResultSet(true) ||
                !checkAnonymousSet(true) ||
                !checkQuestionsNotEmpty(true)) {

            return false;
        }

        // The entity is filled only after every check has passed.
        fillTimeLimit(e);

        fillAnswererSettings(e);

        return true;
    }

    private boolean checkQuestionsNotEmpty(boolean display) {
        if (questionAdapter.getData().isEmpty()) {
            if (display) {
                showShortToast(getString(R.string.survey_list_is_null));
            }
            return false;
        }
        return true;
    }

    private void fillAnswererSettings(FeedEntity e) {

        PostDetail postDetail = new PostDetail();

        // 身份
        List<String> keywords = new ArrayList<>();

        if (answererIdentities != null) {
            for (VoterIdentityFragment.VoterIdentity identity : answererIdentities) {
                keywords.add(identity.getValue());
            }
        }

        postDetail.setKeywords(keywords);

        // 参与人
        if (group.getType().equals("3")) {
            postDetail.setGroups(answererGroups);
        } else {
            postDetail.setMembers(answererMembers);
        }

        // 查看结果
        postDetail.setSubtitle(surveyResult.getValue());

        // 匿名投票
        postDetail.setDescription(anonymousFlag);

        // 问题
        postDetail.setTags(questionAdapter.getData());

        e.setDisplayInfo(postDetail);
    }

    private boolean checkAnonymousSet(boolean display) {
        // Only "1" (anonymous) and "0" (named) are accepted, the two values onItemClick assigns.
        if (!anonymousFlag.equals("1") && !anonymousFlag.equals("0")) {
            if (display) {
                showShortToast(getString(R.string.survey_anonymous_is_null));
            }
            return false;
        }
        return true;
    }

    private void fillTimeLimit(FeedEntity e) {
        List<AMTime> timeList = new ArrayList<>();
        // The deadline is sent as a single "question_end" time entry, formatted in GMT by
        // DisplayFormatter.
        MutableTime t = new MutableTime();
        t.setType("question_end");
        t.setTimeValue(DisplayFormatter.formatGmt(limitTime));
        timeList.add(t);
        e.setTimeList(timeList);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.clear();
    }

    private void showTimePicker() {
        // The picker opens on the current deadline, or with no preset date when none has been
        // chosen yet.
        DateHourMinutePicker datePicker =
                (DateHourMinutePicker) obtainPicker(R.layout.date_hour_minute_picker);
        datePicker.setTheDate(limitTime);
        datePicker.setTitle(getString(R.string.vote_time_limit));

        showPicker(datePicker);
    }

    @Override
    public void onConfirm(BasePicker picker) {
        DateHourMinutePicker datePicker = (DateHourMinutePicker) picker;

        Date date = datePicker.getSelectedTime();
        // An invalid choice shows a toast and returns before dismiss, so the picker stays open for
        // another try.
        if (!checkTimeValid(date, true))
            return;
        limitTime = date;

        timeLimitItem.setValue(DisplayFormatter.formatWeekTime(limitTime));
        picker.dismiss();
    }

    /**
     * Accepts only a non-null date that DateUtils.isBefore places after the current moment.
     * Because validateSurvey calls this again at publish time, a deadline that has passed since it
     * was picked is rejected.
     */
    private boolean checkTimeValid(Date date, boolean display) {
        if (date == null) {
            if (display) {
                showShortToastRes(R.string.survey_limit_time_is_null);
            }
            return false;
        }

        if (DateUtils.isBefore(new Date(), date)) {
            return true;
        }

        if (display) {
            showLongToastRes(R.string.vote_limit_time_too_early_hint);
        }
        return false;
    }

    private void saveQuestion(Lesson lesson) {
        // Works like deleteSurvey: IndexOfFunction runs on the work scheduler, and
        // RemoveQuestionConsumer, which is given the same lesson, runs on the UI scheduler.
        disposables.add(io.reactivex.Observable
                .just(lesson)
                .subscribeOn(com.lorrevia.cxiao.model.scheduler.RxSchedulers.workScheduler())
                .map(new IndexOfFunction(this))
                .observeOn(com.lorrevia.cxiao.model.scheduler.RxSchedulers.uiScheduler())
                .subscribe(new RemoveQuestionConsumer(this, lesson)));
    }

    class QuestionAdapter extends CXBaseQuickAdapter<Lesson, CXBaseViewHolder> {

        QuestionAdapter(int layoutResId, List<Lesson> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(CXBaseViewHolder helper, Lesson item) {

            // Zero marks a question of unknown type. Such a row is left unbound.
            int format = 0;

            if (item instanceof FeedPage) {
                format = R.string.survey_choice_question_num_format;
            } else if (item instanceof CountHolder) {
                format = R.string.survey_rating_question_num_format;
            } else if (item instanceof TextItem) {
                format = R.string.survey_answer_question_num_format;
            }

            if (format == 0)
                return;

            // Numbers follow the row position, starting at 1, so the third row shows its type's
            // format filled with 3.
            helper.setText(R.id.key, getString(format, helper.getLayoutPosition() + 1));
            helper.setText(R.id.value, item.getTitle());
        }
    }
}

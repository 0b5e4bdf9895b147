/*
 * Shows a survey as a flat list of rows and submits the answers. loadProfile on GroupViewModel3
 * delivers the survey to GroupBindObserver; loadSurvey maps a PostDetail into rows on the
 * computation scheduler and hands them to ListConsumer on the main thread. The row objects write
 * answers back into the survey model: ChoiceOption into the FeedPage's selected tags, RatingItem
 * into the CountHolder's selected index, AnswerItem through a TextBindingCallback. The OK button
 * runs ResultMapper on the io scheduler and ResultConsumer on the main thread; buildSubmitBody
 * reads the answers back from the model and submitResult sends them through loadToken. One
 * CountPicker, created on first use, serves every rating row and closes when the keyboard appears.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorrevia.base.detectkeyboard.DetectKeyboardRelativeLayout;
import com.lorrevia.base.detectkeyboard.KeyboardListener;
import com.lorrevia.cxiao.bean.base.Lesson;
import com.lorrevia.cxiao.feed.CountHolder;
import com.lorrevia.cxiao.feed.FeedPage;
import com.lorrevia.cxiao.feed.PostDetail;
import com.lorrevia.cxiao.feed.TextItem;
import com.lorrevia.cxiao.model.entity.QuestionOptionHolder;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.FoldTextView;
import com.lorrevia.cxiao.ui.view.adapter.ClickableTypeDelegate;
import com.lorrevia.cxiao.ui.view.picker.BasePicker;
import com.lorrevia.cxiao.ui.view.picker.CountPicker;
import com.lorrevia.cxiao.ui.view.picker.PickerCallback;
import com.lorrevia.cxiao.ui.viewmodel.GroupViewModel3;
import com.lorrevia.cxiao.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@lib.router.annotation.route.FragmentRoute(name = "srf")
public class SurveyFragment extends RecyclerFragment2
        implements View.OnClickListener, KeyboardListener {

    /**
     * Disposed before each new submission and in onDestroyView.
     */
    private io.reactivex.disposables.Disposable submitDisposable;
    FrameLayout pickerContainer;
    DetectKeyboardRelativeLayout keyboardLayout;
    String surveyId;
    SurveyAdapter adapter;
    private io.reactivex.disposables.Disposable loadDisposable;
    PostDetail survey;
    String title;
    /**
     * Filled in initRecyclerView with each of the four row types mapped to 2.
     */
    SparseIntArray spanSizes;
    /**
     * Created on first use by showPicker and set to null in onDestroyView, so a recreated view
     * inflates a new picker into its own container.
     */
    private CountPicker countPicker;

    public SurveyFragment() {
    }

    private void setupTitleBar() {
        getTitleBar().setTitle(R.string.survey_answer)
                .setSubtitle(title)
                .setRightButton(getString(R.string.ok), this)
                .setBackVisible(true);
    }

    private void submitAnswer() {
        // Disposing the earlier run means that after a double tap only the last submission reaches
        // ResultConsumer.
        if (submitDisposable != null) {
            submitDisposable.dispose();
        }
        showProgressRes(R.string.survey_answering, false);
        submitDisposable = io.reactivex.Observable.just(survey)
                .subscribeOn(RxSchedulers.io())
                .map(new ResultMapper(this))
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new ResultConsumer(this));
    }

    private void dismissPicker() {
        if (countPicker != null) {
            countPicker.hide();
        }
    }

    @Override
    public boolean onKeyboardHidden(int keyCode) {
        return false;
    }

    private void initView() {
        initKeyboard();
        setupTitleBar();
        initRecyclerView();
    }

    private void observeViewModel() {
        GroupViewModel3 model = getViewModel(GroupViewModel3.class);
        model.loadProfile(this.surveyId).getLiveData().observe(this,
                new GroupBindObserver(this));
    }

    /**
     * This registration is what delivers onKeyboardShown, which closes the rating picker
     * whenever the keyboard height changes, for example when a text answer gains focus.
     */
    private void initKeyboard() {
        keyboardLayout.setDetectOnMeasure(true);
        keyboardLayout.setCallback(this);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    private void initRecyclerView() {
        recyclerView.setBackgroundColor(0xffffffff);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAddPaddingTop(false);
        recyclerView.setAddPaddingBottom(false);
        adapter = new SurveyAdapter();
        spanSizes = new SparseIntArray();
        spanSizes.put(1, 2);
        spanSizes.put(2, 2);
        spanSizes.put(3, 2);
        spanSizes.put(4, 2);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views and the adapter are set up before the survey is requested.
        initView();
        observeViewModel();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the title bar's right button is handled; it starts the submission.
            case R.id.title_bar_right_btn: {
                submitAnswer();
                break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Both pipelines are disposed so no result arrives after the view is gone.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        if (submitDisposable != null) {
            submitDisposable.dispose();
        }
        // The old picker belonged to the destroyed view's pickerContainer.
        countPicker = null;

        super.onDestroyView();
    }

    @Override
    public void onKeyboardChanged(boolean visible, int i, int i1, int i2, int i3) {

    }

    @Override
    public void onKeyboardShown(int height) {
        dismissPicker();
    }

    /**
     * Flattens the survey into adapter rows. A header built from a Lesson copying the survey's
     * content and media comes first. Numbers are 1-based positions in getTags(), so a question
     * of an unhandled type still uses up a number: if question 2 is neither FeedPage, CountHolder
     * nor TextItem, the next shown is numbered 3.
     */
    List<Object> buildItems(PostDetail detail) {
        List<Object> items = new ArrayList<>();
        Lesson lesson = new Lesson();
        lesson.setTitle(detail.getTitle());
        lesson.setMedias(detail.getMedia());
        items.add(new QuestionItem(lesson));

        List<Lesson> questionItems = detail.getTags();
        int size = questionItems.size();
        for (int i = 0; i < size; i++) {
            Lesson item = questionItems.get(i);
            if (item instanceof FeedPage) {
                FeedPage page = (FeedPage) item;
                // i + 1 turns the zero-based loop index into the question number.
                items.addAll(buildChoiceItems(i + 1, page));
            } else if (item instanceof CountHolder) {
                items.addAll(buildRatingItems(i + 1, (CountHolder) item));
            } else if (item instanceof TextItem) {
                items.addAll(buildAnswerItems(i + 1, (TextItem) item));
            }
        }

        return items;
    }

    /**
     * Disposing the earlier mapping lets only the latest detail reach the adapter.
     */
    final void loadSurvey(PostDetail detail) {
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        loadDisposable = io.reactivex.Observable.just(detail)
                .subscribeOn(RxSchedulers.computation())
                .map(new MapToListFunction(this))
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new ListConsumer(this));
    }

    /**
     * Emits the question header followed by one ChoiceOption row per section of the page.
     */
    private List<Object> buildChoiceItems(int seqNumber, FeedPage page) {
        List<Object> items = new ArrayList<>();
        QuestionItem item = new QuestionItem(page);
        item.setNumberText(getString(R.string.survey_choice_question_num_format, seqNumber));
        // Type 1 is labelled single; every other value gets the multi label with getPageCount,
        // though toggle only selects for types 1 and 2.
        if (page.getPageIndex() == 1) {
            item.setTypeText(getString(R.string.survey_single));
        } else {
            item.setTypeText(getString(R.string.survey_choice_question_multi_format, page.getPageCount()));
        }
        items.add(item);
        List<FeedPage.Section> sections = page.getSections();
        // One ChoiceGroup is shared by every option of this question, which is how selectSingle
        // and selectMulti find the sibling selections.
        ChoiceGroup group = new ChoiceGroup();
        group.setFeedPage(page);
        group.setSelectedOptions(new HashSet<>());
        for (FeedPage.Section section : sections) {
            ChoiceOption option = new ChoiceOption(this, group, section);
            items.add(option);
        }
        return items;
    }

    private List<Object> buildRatingItems(int seqNumber, CountHolder item) {
        // A rating question becomes two rows: the numbered header and one RatingItem tied to the
        // same CountHolder.
        List<Object> items = new ArrayList<>();
        QuestionItem question = new QuestionItem(item);
        question.setNumberText(getString(R.string.survey_rating_question_num_format, seqNumber));
        items.add(question);
        items.add(new RatingItem(this, item));
        return items;
    }

    private List<Object> buildAnswerItems(int seqNumber, TextItem item) {
        // A text question becomes its numbered header plus one AnswerItem bound to the TextItem.
        List<Object> items = new ArrayList<>();
        QuestionItem question = new QuestionItem(item);
        question.setNumberText(getString(R.string.survey_answer_question_num_format, seqNumber));
        items.add(question);
        items.add(new AnswerItem(item));
        return items;
    }

    /**
     * Builds one record per answered question, keyed by the question's getUrl. Example: a blank
     * text answer, a choice with tags a and b, and a rating still at -1 give one record holding
     * two option records, a and b.
     */
    QuestionOptionHolder buildSubmitBody(PostDetail detail) {
        final QuestionOptionHolder body = new QuestionOptionHolder();
        body.setMsgUuid(surveyId);
        List<QuestionOptionHolder.QuestionItemRecord> answer = new ArrayList<>();
        List<Lesson> questionItems = detail.getTags();
        for (Lesson item : questionItems) {
            QuestionOptionHolder.QuestionItemRecord record = new QuestionOptionHolder.QuestionItemRecord();
            record.setQuestionItemUniqueId(item.getUrl());
            // Unanswered questions are left out of the submission
            if (item instanceof TextItem) {
                TextItem textItem = (TextItem) item;
                String content = textItem.getText();
                if (StringUtils.isEmpty(content)) {
                    continue;
                }
                record.setAnswer(content);
            } else if (item instanceof FeedPage) {
                FeedPage page = (FeedPage) item;
                Set<String> set = page.getSelectedTags();
                if (set.isEmpty()) {
                    continue;
                }
                List<QuestionOptionHolder.QuestionOptionRecord> optionRecords = new ArrayList<>();
                for (String optionTag : set) {
                    QuestionOptionHolder.QuestionOptionRecord optionRecord = new QuestionOptionHolder.QuestionOptionRecord();
                    optionRecord.setUniqueId(optionTag);
                    optionRecords.add(optionRecord);
                }
                record.setQuestionOptionRecords(optionRecords);
            } else if (item instanceof CountHolder) {
                CountHolder countItem = (CountHolder) item;
                int value = countItem.getSelectedIndex();
                // A negative index means never rated; 0 counts as an answer and is sent as the
                // score "0".
                if (value < 0) {
                    continue;
                }
                record.setScore(String.valueOf(value));
            } else {
                // Question types other than these three are never submitted.
                continue;
            }
            answer.add(record);
        }
        body.setQuestionItemOptionRecords(answer);
        return body;
    }

    void submitResult(QuestionOptionHolder body) {
        // Progress shown by submitAnswer is cleared here when nothing was answered, and the
        // request is skipped.
        if (body.getQuestionItemOptionRecords().isEmpty()) {
            dismissProgress();
            showShortToastRes(R.string.survey_answer_is_null);
            return;
        }
        final GroupViewModel3 model = getViewModel(GroupViewModel3.class);
        model.loadToken(body).getLiveData().observe(this,
                new UrlOpenObserver(this));
    }

    /**
     * Shows nothing unless max > min and value lies in [min, max]. Example: min 1, max 5, value 3
     * opens the picker at 3, while min 5, max 5 shows nothing.
     */
    private void showPicker(int value, int max, int min, PickerCallback callback) {
        if (max > min && value >= min && value <= max) {
            // Inflated without attaching, hidden, then added to pickerContainer once and reused by
            // later rating rows.
            if (countPicker == null) {
                countPicker = (CountPicker) LayoutInflater.from(getContext())
                        .inflate(R.layout.evaluation_picker_base_count_layout,
                                pickerContainer, false);
                countPicker.setVisibility(View.GONE);
                countPicker.setUIMode(1);
                countPicker.setReverse(true);
                pickerContainer.addView(countPicker);
            }
            // The range is passed maximum first.
            countPicker.setRange(max, min);
            // The callback is replaced on each call so a confirm reaches the RatingItem that
            // opened the picker.
            countPicker.setCallback(callback);
            countPicker.setSelecteValue(value);
            countPicker.show();
        }
    }

    @Override
    protected int getTitleBarMode() {
        return 2;
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_survey;
    }

    /**
     * Per-question selection state shared by that question's ChoiceOption rows: the FeedPage and
     * the set of selected options.
     */
    private static class ChoiceGroup {
        private FeedPage feedPage;
        private Set<ChoiceOption> selectedOptions;

        public FeedPage getFeedPage() {
            return feedPage;
        }

        public Set<ChoiceOption> getSelectedOptions() {
            return selectedOptions;
        }

        public void setFeedPage(FeedPage feedPage) {
            this.feedPage = feedPage;
        }

        public void setSelectedOptions(Set<ChoiceOption> selectedOptions) {
            this.selectedOptions = selectedOptions;
        }
    }

    /**
     * One selectable row per FeedPage section. selectedState drives the row's checked look, and
     * the fragment is held through a weak reference so rows do not keep it reachable.
     */
    public static class ChoiceOption {
        private FeedPage.Section section;
        private ObservableBoolean selectedState;
        private WeakReference<SurveyFragment> host;
        private ChoiceGroup group;
        private FoldTextView.OnExpandButtonClickListener expandListener;
        boolean expanded;

        public ChoiceOption(SurveyFragment host, ChoiceGroup group, FeedPage.Section section) {
            this.selectedState = new ObservableBoolean();
            this.expanded = false;
            this.expandListener = new FoldStateListener2(this);
            this.group = group;
            this.section = section;
            this.host = new WeakReference<>(host);
        }

        public boolean isExpanded() {
            return expanded;
        }

        /**
         * Clears every earlier pick in the group before selecting this one. Example: with A
         * selected, tapping B unchecks A, removes A's section id from the page tags, then checks B
         * and adds its id.
         */
        private void selectSingle() {
            final Set<ChoiceOption> selectedOptions = group.getSelectedOptions();
            final Set<String> optionTags = group.getFeedPage().getSelectedTags();
            if (!selectedOptions.isEmpty()) {
                for (ChoiceOption option : selectedOptions) {
                    option.setSelected(false);
                    optionTags.remove(option.getSection().getSectionId());
                }
                selectedOptions.clear();
            }
            selectedOptions.add(this);
            this.selectedState.set(true);
            optionTags.add(this.section.getSectionId());
        }

        /**
         * Refuses once the count reaches getPageCount. With a limit of 3 and 3 selected, a fourth
         * tap only shows a toast. A limit of 0 blocks every selection.
         */
        private void selectMulti() {
            final Set<ChoiceOption> selectedOptions = group.getSelectedOptions();
            final Set<String> optionTags = group.getFeedPage().getSelectedTags();
            if (selectedOptions.size() >= group.getFeedPage().getPageCount()) {
                // The toast is shown only while the fragment still exists and is attached.
                if (host != null && host.get() != null && !host.get().isDetached()) {
                    host.get().showShortToastRes(R.string.survey_over_option_limit);
                }
                return;
            }
            selectedOptions.add(this);
            this.selectedState.set(true);
            optionTags.add(this.section.getSectionId());
        }

        public ObservableBoolean getSelectedState() {
            return selectedState;
        }

        public FoldTextView.OnExpandButtonClickListener getExpandListener() {
            return expandListener;
        }

        public void setSelected(boolean checked) {
            this.selectedState.set(checked);
        }

        public FeedPage.Section getSection() {
            return section;
        }

        public void toggle() {
            // Selecting depends on the page type, but deselecting works for any type.
            final boolean selected = !this.selectedState.get();
            if (selected) {
                if (group.getFeedPage().getPageIndex() == 1) {
                    selectSingle();
                } else if (group.getFeedPage().getPageIndex() == 2) {
                    selectMulti();
                }
            } else {
                // Deselecting removes this option from the group set, unchecks it and drops its
                // section id from the page tags, so buildSubmitBody no longer sends it.
                group.getSelectedOptions().remove(this);
                this.selectedState.set(selected);
                Set<String> optionTags = group.getFeedPage().getSelectedTags();
                optionTags.remove(this.section.getSectionId());
            }
        }
    }

    /**
     * Header row for the survey or for one question; the survey header has no number text, and
     * only choice questions set a type text.
     */
    public static class QuestionItem {
        private String numberText;
        private FoldTextView.OnExpandButtonClickListener expandListener;
        private String typeText;
        private Lesson item;
        boolean expanded;

        public QuestionItem(Lesson lesson) {
            this.expanded = false;
            this.expandListener = new ExpandStateListener(this);
            this.item = lesson;
        }

        public String getNumberText() {
            return numberText;
        }

        public Lesson getItem() {
            return item;
        }

        public String getTypeText() {
            return typeText;
        }

        public boolean isExpanded() {
            return expanded;
        }

        public void setNumberText(String numberText) {
            this.numberText = numberText;
        }

        public void setTypeText(String typeText) {
            this.typeText = typeText;
        }

        public FoldTextView.OnExpandButtonClickListener getExpandListener() {
            return expandListener;
        }
    }

    /**
     * Rating row that opens the shared picker and stores the confirmed score. value is an
     * ObservableInt, so it reads 0 until the first confirm, whatever the CountHolder holds.
     */
    public static class RatingItem implements PickerCallback {
        private WeakReference<SurveyFragment> host;
        private androidx.databinding.ObservableInt value;
        private CountHolder item;

        public RatingItem(SurveyFragment host, CountHolder item) {
            this.value = new androidx.databinding.ObservableInt();
            this.host = new WeakReference<>(host);
            this.item = item;
        }

        public androidx.databinding.ObservableInt getValue() {
            return value;
        }

        public void openPicker() {
            // Nothing opens once the fragment is gone or detached.
            if (host == null || host.get() == null || host.get().isDetached()) {
                return;
            }

            // Clamp the stored score into [min, max] before showing the picker
            int originValue = item.getSelectedIndex();
            // getFavorCount is the upper bound and getLikeCount the lower; for example, an unrated
            // -1 with range 1 to 5 opens at 1.
            int maxValue = item.getFavorCount();
            int minValue = item.getLikeCount();
            if (originValue < minValue) {
                originValue = minValue;
            }
            if (originValue > maxValue) {
                originValue = maxValue;
            }
            host.get().showPicker(originValue, maxValue, minValue,
                    this);
        }

        public void setValue(int value) {
            this.value.set(value);
        }

        @Override
        public void onConfirm(BasePicker picker) {
            picker.hide();
            if (!(picker instanceof CountPicker)) {
                return;
            }
            final CountPicker countPicker = (CountPicker) picker;
            // The score goes into both the CountHolder, which buildSubmitBody reads, and the
            // observable value the row displays.
            final int count = (int) countPicker.getCurrentDate();
            item.setSelectedIndex(count);
            setValue(count);
        }

        @Override
        public void onCancel(BasePicker picker) {
            // Cancelling only hides the picker and keeps the earlier score.
            picker.hide();
        }
    }

    public static class AnswerItem {
        private ObservableField<String> answerText;
        private TextItem textItem;

        /**
         * The TextBindingCallback is told each time answerText changes.
         */
        public AnswerItem(TextItem item) {
            this.answerText = new ObservableField<>();
            this.textItem = item;

            this.answerText.addOnPropertyChangedCallback(new TextBindingCallback(this, item));
        }

        public ObservableField<String> getAnswerText() {
            return answerText;
        }
    }

    /**
     * Maps row objects to four registered layouts: header 1, choice 2, rating 3, answer 4; any
     * other object gets type 0, which has no layout registered.
     */
    static class SurveyAdapter extends ClickableTypeDelegate<Object> {

        SurveyAdapter() {
            registerItemType(1, R.layout.item_survey_title);
            registerItemType(2, R.layout.item_survey_choice_option);
            registerItemType(3, R.layout.item_survey_rating);
            registerItemType(4, R.layout.item_survey_answer);
        }

        @Override
        protected int getItemType(Object item) {
            if (item instanceof ChoiceOption) {
                return 2;
            } else if (item instanceof RatingItem) {
                return 3;
            } else if (item instanceof AnswerItem) {
                return 4;
            } else if (item instanceof QuestionItem) {
                return 1;
            }
            return 0;
        }
    }
}

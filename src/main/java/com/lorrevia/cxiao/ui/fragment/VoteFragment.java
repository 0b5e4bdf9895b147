/*
 * A routed voting screen that loads a vote by voteId through GroupSelectViewModel. On a background
 * scheduler it turns the result into a flat list of header, question and option rows, then renders
 * that list on the main thread, where option taps update per-question selection groups. The groups
 * pass from the background build to the main-thread render through builtGroups, keyed by the
 * identity of the item list, and renderItems installs them as optionGroups. Pressing the title
 * bar's OK button submits voteId with optionGroups, and a successful submit closes the screen.
 * Only one build pipeline is kept at a time; it is disposed on reload and when the view is
 * destroyed.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.AMedia;
import com.lorrevia.cxiao.feed.FeedAudience;
import com.lorrevia.cxiao.feed.FeedPublishInfo;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.FoldTextView;
import com.lorrevia.cxiao.ui.view.adapter.ClickableTypeDelegate;
import com.lorrevia.cxiao.ui.viewmodel.GroupSelectViewModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 投票
 */
@lib.router.annotation.route.FragmentRoute(name = "VOF")
public class VoteFragment extends RecyclerFragment2 implements View.OnClickListener {
    String voteId;
    String subtitle;
    /**
     * Keyed by question code and replaced on the main thread each time renderItems shows a new
     * list. It is null until the first render, so a submit before loading passes null.
     */
    private Map<String, OptionGroup> optionGroups;
    /**
     * Groups built off the main thread, keyed by the item list they belong to, until renderItems
     * takes them.
     */
    private final Map<List, Map<String, OptionGroup>> builtGroups =
            Collections.synchronizedMap(new IdentityHashMap<List, Map<String, OptionGroup>>());
    /**
     * The pending build-and-render subscription, kept so a newer load or view destruction can
     * cancel it before renderItems touches the recycler view.
     */
    private io.reactivex.disposables.Disposable disposable;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupToolbar();
        setupRecyclerView();
        observeVote();
    }

    private void observeVote() {
        GroupSelectViewModel groupSelectViewModel = getViewModel(GroupSelectViewModel.class);
        // Each successful load result goes to loadVoteItemsAsync, which restarts the item build.
        groupSelectViewModel.loadGroup(voteId)
                .getLiveData().observe(this, new AnswerResultObserver(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing here keeps a build that finishes after the view is gone from rendering into
        // it.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    private void setupRecyclerView() {
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setAddPaddingTop(false);
        recyclerView.setAddPaddingBottom(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void setupToolbar() {
        getTitleBar()
                .setTitle(R.string.vote)
                .setMessage(subtitle)
                .setCanceledOnTouchOutside(true)
                .addButton(getString(R.string.ok), this);
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's right button submits; other clicks routed here are ignored.
        if (v.getId() == R.id.title_bar_right_btn) {
            submitVote();
        }
    }

    private void submitVote() {
        // The progress message is dismissed by UrlOpenCallback on success, just before the
        // activity finishes.
        showProgressRes(R.string.vote_voting, false);
        GroupSelectViewModel groupSelectViewModel = getViewModel(GroupSelectViewModel.class);
        groupSelectViewModel.searchGroups(voteId, optionGroups)
                .getLiveData()
                .observe(this, new UrlOpenCallback(this));
    }

    /**
     * Receives the loaded vote and starts the asynchronous item build.
     */
    static class AnswerResultObserver extends ResponseObserver<FeedAudience> {
        final VoteFragment owner;

        AnswerResultObserver(VoteFragment owner) {
            this.owner = owner;
        }

        @Override
        public void onSuccess(FeedAudience audience) {
            owner.loadVoteItemsAsync(audience);
        }
    }

    private  void loadVoteItemsAsync(FeedAudience audience) {
        // A build still in flight is cancelled so its result cannot render over the newer one.
        if (disposable != null) {
            disposable.dispose();
        }

        // build the list items off the main thread, then render them on it
        disposable = io.reactivex.Observable.just(audience)
                .subscribeOn(RxSchedulers.background())
                .map(new MemberListMapper(this))
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new ListConsumer3(this));
    }

    /**
     * Runs on the background scheduler. The order is one header row built from the audience's
     * media and scope name, then for each question its question row followed by one option row per
     * section. Example: two questions with 3 and 2 sections give 1 + (1 + 3) + (1 + 2) = 8 items
     * and two option groups.
     */
    List buildItems(FeedAudience audience) {
        List items = new ArrayList<>();
        Map<String, OptionGroup> groups = new HashMap<>();
        VoteQuestion mainItem = new VoteQuestion();
        mainItem.setMedia(audience.getMediaList());
        mainItem.setDescription(audience.getScopeName());
        items.add(mainItem);
        List<FeedPublishInfo> publishInfos = audience.getPublishInfos();

        //按照问题循环处理
        for (int i = 0; i < publishInfos.size(); i++) {
            FeedPublishInfo publishInfo = publishInfos.get(i);
            VoteQuestion question = new VoteQuestion();
            question.setDescription(publishInfo.getRemark());
            question.setMedia(publishInfo.getAttachments());
            question.setTitle2(publishInfo.getCode());
            // Question numbers are 1-based, so the first question (i = 0) is labelled with 1.
            question.setNumberLabel(getString(R.string.vote_num, i + 1));
            // Page index 2 marks a multi-choice question, whose label shows the page size as the
            // pick limit, for example 3; any other value is single choice. The same value becomes
            // the group type that onSelect checks.
            if (publishInfo.getPageIndex() == 2) {
                question.setTypeLabel(getString(R.string.vote_multi_format, publishInfo.getPageSize()));
            } else {
                question.setTypeLabel(getString(R.string.vote_single));
            }
            items.add(question);

            //处理问题下面的所有选项
            List<FeedPublishInfo.PublishSection> sections = publishInfo.getSections();
            for (int j = 0; j < sections.size(); j++) {
                FeedPublishInfo.PublishSection section = sections.get(j);
                VoteOption option = new VoteOption(this);
                // groupKey ties the option to its question's entry in optionGroups; two questions
                // with the same code would share one key, and the later put replaces the earlier
                // group.
                option.setGroupKey(publishInfo.getCode());
                option.setOptionId(section.getDescription());
                // Every option of a question carries that question's page size as its selection
                // limit.
                option.setMaxCount(publishInfo.getPageSize());
                option.setChecked(false);
                option.setMedia(section.getAttachments());
                option.setText(section.getTitle());
                items.add(option);
            }

            OptionGroup optionGroup = new OptionGroup();
            optionGroup.setType(publishInfo.getPageIndex());

            groups.put(publishInfo.getCode(), optionGroup);
        }
        // The list itself is the key, and the identity map means only this exact list instance,
        // not an equal one, retrieves these groups in renderItems.
        builtGroups.put(items, groups);
        return items;
    }

    void renderItems(List items) {
        // Removing the entry both installs this list's groups and drops them from builtGroups once
        // the list is shown.
        optionGroups = builtGroups.remove(items);
        recyclerView.setMultiTypeData(items, createAdapter(), createSpanSizes());
    }

    private SparseIntArray createSpanSizes() {
        SparseIntArray array = new SparseIntArray();
        // Both item types registered in createAdapter, 0 for header and question rows and 1 for
        // option rows, are given the value 2.
        array.put(0, 2);
        array.put(1, 2);
        return array;
    }

    private VoteAdapter createAdapter() {
        VoteAdapter adapter = new VoteAdapter();
        adapter.registerItemType(0, R.layout.item_vote_title);
        adapter.registerItemType(1, R.layout.item_vote_option);
        return adapter;
    }

    /**
     * Row model for the header and for each question; title holds the question code set through
     * setTitle2.
     */
    public static class VoteQuestion {
        private String numberLabel;
        private String typeLabel;
        private String description;
        private String title;
        private List<AMedia> media;
        boolean expanded = false;

        /**
         * Bound to this row's fold text so that its expanded state is kept on the item.
         */
        private FoldTextView.OnExpandButtonClickListener foldListener = new FoldStateListener(this);

        public void setDescription(String description) {
            this.description = description;
        }

        public void setNumberLabel(String numberLabel) {
            this.numberLabel = numberLabel;
        }

        public void setTypeLabel(String typeLabel) {
            this.typeLabel = typeLabel;
        }

        public String getNumberLabel() {
            return numberLabel;
        }

        public String getTypeLabel() {
            return typeLabel;
        }

        public boolean isExpanded() {
            return expanded;
        }

        public String getTitle() {
            return title;
        }

        public FoldTextView.OnExpandButtonClickListener getFoldListener() {
            return foldListener;
        }

        public List<AMedia> getMedia() {
            return media;
        }

        public String getDescription() {
            return description;
        }

        public void setTitle2(String key) {
            this.title = key;
        }

        public void setMedia(List<AMedia> media) {
            this.media = media;
        }
    }

    /**
     * Row model for one selectable option. checked is an ObservableBoolean, so setting it updates
     * bound views directly, and the owner is held weakly so an option does not keep the fragment
     * reachable.
     */
    public static class VoteOption {
        private androidx.databinding.ObservableBoolean checked = new androidx.databinding.ObservableBoolean(false);
        private String groupKey;
        private String optionId;
        private int maxCount;
        private String text;
        private List<AMedia> media;
        boolean expanded = false;

        private WeakReference<VoteFragment> ownerRef;

        private FoldTextView.OnExpandButtonClickListener foldListener = new FoldStateBinder(this);

        VoteOption(VoteFragment owner) {
            this.ownerRef = new WeakReference<>(owner);
        }

        public void setOptionId(String optionId) {
            this.optionId = optionId;
        }

        public void setChecked(boolean checked) {
            this.checked.set(checked);
        }

        public String getOptionId() {
            return optionId;
        }

        public int getMaxCount() {
            return maxCount;
        }

        public void setGroupKey(String groupKey) {
            this.groupKey = groupKey;
        }

        public void onSelect() {
            // Taps after the fragment has been collected or detached are ignored.
            if (ownerRef == null || ownerRef.get() == null || ownerRef.get().isDetached()) {
                return;
            }
            VoteFragment owner = ownerRef.get();
            // Looks up the group by question code; type 2 means multi-choice with a limit, and any
            // other type means single choice.
            OptionGroup optionGroup = owner.optionGroups.get(groupKey);
            if (optionGroup.getType() == 2) {
                toggleSelection(optionGroup);
            } else {
                updateSelection(optionGroup);
            }
        }

        /**
         * Single choice: every other selected option is unchecked, the set is cleared and this
         * option flips. Example: with A selected, tapping B unchecks A and leaves {B}; tapping B
         * again unchecks it and leaves the set empty.
         */
        private void updateSelection(OptionGroup optionGroup) {
            if (!optionGroup.getSelectedOptions().isEmpty()) {
                for (VoteOption option : optionGroup.getSelectedOptions()) {
                    // Comparing optionIds rather than instances keeps this option's own state for
                    // the flip below; options with the same id in one group are treated alike.
                    if (!option.getOptionId().equals(optionId)) {
                        option.setChecked(false);
                    }
                }
            }

            optionGroup.getSelectedOptions().clear();
            setChecked(!getChecked().get());

            if (getChecked().get()) {
                optionGroup.getSelectedOptions().add(this);
            }
        }

        /**
         * Multi choice: an unchecked option is added only while fewer than maxCount are selected,
         * otherwise a toast is shown and nothing changes; a checked option is always removed.
         * Example: with maxCount 2 and two picks, a third tap only shows the toast.
         */
        private void toggleSelection(OptionGroup optionGroup) {
            if (!getChecked().get()) {
                if (optionGroup.getSelectedOptions().size() >= getMaxCount()) {
                    ownerRef.get().showShortToastRes(R.string.vote_over_option_limit);
                } else {
                    setChecked(true);
                    optionGroup.getSelectedOptions().add(this);
                }
            } else {
                setChecked(false);
                optionGroup.getSelectedOptions().remove(this);
            }
        }

        public androidx.databinding.ObservableBoolean getChecked() {
            return checked;
        }

        public List<AMedia> getMedia() {
            return media;
        }

        public String getText() {
            return text;
        }

        public boolean isExpanded() {
            return expanded;
        }

        public FoldTextView.OnExpandButtonClickListener getFoldListener() {
            return foldListener;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setMaxCount(int maxCount) {
            this.maxCount = maxCount;
        }

        public void setMedia(List<AMedia> media) {
            this.media = media;
        }
    }

    /**
     * Per-question selection state: selectedOptions holds the question type copied from the page
     * index, and selectedOptions2 holds the currently checked options. The set relies on
     * VoteOption's default identity equality, since VoteOption defines no equals.
     */
    public static class OptionGroup {
        private int selectedOptions;
        private Set<VoteOption> selectedOptions2 = new HashSet<>();

        public void setType(int type) {
            this.selectedOptions = type;
        }

        public int getType() {
            return selectedOptions;
        }

        public Set<VoteOption> getSelectedOptions() {
            return selectedOptions2;
        }
    }

    /**
     * Maps option rows to type 1 and every other row, header and questions alike, to type 0,
     * matching the layouts registered in createAdapter.
     */
    class VoteAdapter extends ClickableTypeDelegate {

        @Override
        protected int getItemType(Object item) {
            if (item instanceof VoteOption) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Renders on the main thread.
     */
    static class ListConsumer3 implements io.reactivex.functions.Consumer<List> {
        final VoteFragment owner;

        ListConsumer3(VoteFragment owner) {
            this.owner = owner;
        }

        @Override
        public void accept(List itemList) throws Exception {
            owner.renderItems(itemList);
        }
    }

    /**
     * Builds the items. The matching option groups are kept for renderItems as a side effect.
     */
    static class MemberListMapper implements io.reactivex.functions.Function<FeedAudience, List> {
        final VoteFragment owner;

        MemberListMapper(VoteFragment owner) {
            this.owner = owner;
        }

        @Override
        public List apply(FeedAudience audience) throws Exception {
            return owner.buildItems(audience);
        }
    }

    /**
     * The returned string is not used; success only hides the progress message and closes the
     * activity.
     */
    static class UrlOpenCallback extends ResponseObserver<String> {
        final VoteFragment owner;

        UrlOpenCallback(VoteFragment owner) {
            this.owner = owner;
        }

        @Override
        public void onSuccess(String url) {
            owner.dismissProgress();
            owner.finishActivity();
        }
    }

    /**
     * The option-row counterpart of FoldStateListener: it stores each expand-button click's flag
     * on the VoteOption.
     */
    static class FoldStateBinder implements FoldTextView.OnExpandButtonClickListener {
        final VoteOption item;

        FoldStateBinder(VoteOption item) {
            this.item = item;
        }

        @Override
        public void onExpandButtonClick(boolean isExpanded) {
            item.expanded = isExpanded;
        }
    }
}

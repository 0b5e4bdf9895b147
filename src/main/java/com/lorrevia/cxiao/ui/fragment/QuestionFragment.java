/*
 * Edits one survey question, a FeedPage, inside the VoteAddFragment editing flow by mapping the
 * base class's vote hooks onto FeedPage fields. The title holds the question text, pageIndex the
 * choice type and pageCount the item count. Summary holds a local id, url the server id, and the
 * sections with their items hold the options and images. initData creates the FeedPage when none
 * is set, and most hooks dereference survey, so it must exist before they run. Saving goes through
 * GroupViewModel3.fetchSettings to SurveySaveCallback2, which records the server id and calls
 * finishWithResult, while deleting either returns the local id at once or asks the server through
 * validate.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.widget.LinearLayout;

import com.lorrevia.cxiao.feed.FeedPage;
import com.lorrevia.cxiao.feed.ParcelableItem;
import com.lorrevia.cxiao.model.UuidGenerator;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.ui.viewmodel.GroupViewModel3;
import com.lorrevia.cxiao.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.router.annotation.route.FragmentRoute;
import lib.args.extras.codec.IntentExtras;

@FragmentRoute(name = "scqf")
public class QuestionFragment extends VoteAddFragment {
    /**
     * The question being edited. It is also the object returned to the caller under
     * EXTRA_SURVEY_SAVE.
     */
    FeedPage survey;

    /**
     * Used only as the sort order of a newly created question.
     */
    int surveyId;

    @Override
    protected void deleteVote() {
        // The deletion result carries only the summary id from getVoteId, under
        // EXTRA_SURVEY_DELETE_ID.
        Intent intent = new Intent();
        intent.putExtra("EXTRA_SURVEY_DELETE_ID", getVoteId());
        finishWithResult(intent);
    }

    @Override
    protected void confirmDelete() {
        showDeleteConfirm(R.string.survey_question_delete_msg);
    }

    @Override
    protected String getContentFromHolder(CXBaseViewHolder helper) {
        // The title comes from the holder's layout position, not from any stored section title.
        return getString(R.string.survey_question_item_title_format, helper.getLayoutPosition());
    }

    @Override
    protected LinearLayout createPatternHeader() {
        return createPrefItem(R.string.survey_pattern);
    }

    @Override
    protected int getItemCount() {
        return survey.getPageCount();
    }

    @Override
    protected String getContent() {
        return survey.getTitle();
    }

    @Override
    protected List<ParcelableItem> getImages() {
        return survey.getAttachments();
    }

    @Override
    protected String getVoteId() {
        // getVoteId reads the summary, which initData fills with a random id, while
        // getVoteIdOrNull reads the url, which stays blank until a save succeeds.
        return survey.getSummary();
    }

    @Override
    protected String getVoteIdOrNull() {
        return survey.getUrl();
    }

    @Override
    protected void setContent(Object item, String title) {
        if (item instanceof FeedPage.Section) {
            ((FeedPage.Section) item).setTitle(title);
        }
    }

    @Override
    protected String getContent(Object item) {
        if (item instanceof FeedPage.Section) {
            String title = ((FeedPage.Section) item).getTitle();
            // A missing title is reported as an empty string, as are non-section items.
            return title != null ? title : "";
        }
        return "";
    }

    @Override
    protected int countValidOptions() {
        int count = 0;
        // For example, sections titled A with no items, blank with no items, and blank with one
        // item give a count of 2.
        List<FeedPage.Section> sections = survey.getSections();
        for (FeedPage.Section section : sections) {
            // if item and option both is blank, skip.
            if (!section.getItems().isEmpty() || !StringUtils.isBlank(section.getTitle())) {
                ++count;
            }
        }
        return count;
    }

    @Override
    protected List<ParcelableItem> getImages(Object questionItem) {
        if (questionItem instanceof FeedPage.Section) {
            return ((FeedPage.Section) questionItem).getItems();
        }
        // Non-section items get a new empty list rather than null.
        return new ArrayList<>();
    }

    @Override
    protected boolean isMultiChoice() {
        // pageIndex 2 means multiple choice and 1 means single choice. Any other value is neither.
        return survey.getPageIndex() == 2;
    }

    @Override
    protected boolean isSingleChoice() {
        return survey.getPageIndex() == 1;
    }

    @Override
    protected void showOperationMenu() {
        List<String> menus;
        // Delete is offered only when the survey has a server id.
        if (StringUtils.isBlank(survey.getUrl())) {
            // The menu always ends with OK, so OK's position shifts when the delete entry is
            // present.
            menus = Arrays.asList(getString(R.string.ok));
        } else {
            menus = Arrays.asList(getString(R.string.survey_delete), getString(R.string.ok));
        }
        getTitleBar().setTitle(getString(R.string.survey_choice_question))
                .setRightVisible(true).setRightMenu(this, menus);
    }

    /**
     * The server path reports back through DeleteResultObserver3, observed for this fragment's
     * lifecycle.
     */
    @Override
    protected void loadVote() {
        // A blank server id means the question was never saved, and the deletion is only reported
        // back instead of being sent to the server.
        if (StringUtils.isBlank(getVoteIdOrNull())) {
            // Deleted
            deleteVote();
        } else {
            // Delete on the server
            getViewModel(GroupViewModel3.class).validate(survey).getLiveData()
                    .observe(this, new DeleteResultObserver3(this));
        }
    }

    @Override
    protected void saveOptions(List<ParcelableItem> imageList) {
        survey.setAttachments(imageList);
    }

    @Override
    protected void finishWithResult() {
        Intent intent = new Intent();
        // The whole FeedPage, url included, is packed into the intent, so the caller receives the
        // saved question.
        IntentExtras.put(intent, "EXTRA_SURVEY_SAVE", survey);
        finishWithResult(intent);
    }

    @Override
    protected void setContent(String url) {
        // The argument becomes the survey title, which is the question text read by getContent.
        survey.setTitle(url);
    }

    @Override
    protected void updateVote() {
        getViewModel(GroupViewModel3.class).fetchSettings(survey).getLiveData()
                .observe(this, new SurveySaveCallback2(this));
    }

    @Override
    protected void setVoteType(int selectedVoteType) {
        survey.setPageIndex(selectedVoteType);
    }

    @Override
    protected void setItemCount(int itemCount) {
        survey.setPageCount(itemCount);
    }

    @Override
    protected void initData() {
        // A new question gets surveyId as its sort order and a random local id. getVoteIdOrNull
        // stays blank until the question is saved.
        if (survey == null) {
            // A survey that is already set is kept unchanged.
            survey = new FeedPage();
            survey.setSortOrder(surveyId);
            survey.setSummary(UuidGenerator.randomId());
        }
        currentPosition = -2;
    }

    @Override
    protected Object runVisibleCallbacks() {
        // Each call returns a fresh empty section, so no two rows share one.
        return new FeedPage.Section();
    }

    @Override
    protected PublishFeedFragment.FeedAdapter createAdapter() {
        List<FeedPage.Section> sections = survey.getSections();
        // An empty question gets one blank section so the editor starts with a row. The adapter
        // receives the survey's own section list, cast to a raw List.
        if (sections.isEmpty()) {
            sections.add(new FeedPage.Section());
        }
        return new PublishFeedFragment.FeedAdapter(R.layout.item_vote_edit, (List) sections);
    }

    @Override
    void setImages(Object item, List<ParcelableItem> options) {
        // Items that are not sections are ignored.
        if (item instanceof FeedPage.Section) {
            ((FeedPage.Section) item).setItems(options);
        }
    }
}

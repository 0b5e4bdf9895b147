/*
 * Screen for writing a remark on a patrol item and publishing it as a feed through
 * PublishFeedFragment2. The caller supplies a screen id and a CatalogPage through createIntent.
 * The user picks a patrol item on a separate list screen, which comes back through
 * onActivityResult and is shown in remarkItem. The send icon calls submit, which runs
 * PublishContentSubscriber on the work scheduler and delivers to PublishConsumer or ErrorConsumer
 * on the UI thread. createFeedEntity builds the request by putting the picked item, the typed text
 * and the media into one SectionItem on the held CatalogPage.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevia.cxiao.feed.CatalogPage;
import com.lorrevia.cxiao.feed.CourseNode;
import com.lorrevia.cxiao.feed.FeedEntity;
import com.lorrevia.cxiao.feed.GroupWrapper;
import com.lorrevia.cxiao.feed.ParcelableItem;
import com.lorrevia.cxiao.feed.SectionItem;
import com.lorrevia.cxiao.model.entity.GroupInfo;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.util.UiUtils;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.ui.view.feed.ContentEditText;
import com.lorrevia.cxiao.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import lib.router.annotation.route.FragmentRoute;
import lib.args.extras.codec.IntentExtras;

@FragmentRoute(name = "paref")
public class PatrolRemarkFragment extends PublishFeedFragment2 {

    ContentEditText remarkEditText;
    PrefItemView existingRemarkItem;
    String screenId;
    CatalogPage patrolDataHolder;
    PrefItemView remarkItem;
    private CourseNode patrolItem;
    private Disposable disposable;

    /**
     * Builds the route intent for this fragment: the CatalogPage goes through IntentExtras, while
     * the screen id and the fixed app type are plain string extras.
     */
    public static Intent createIntent(Context context, String screenId, CatalogPage patrolDataHolder) {
        Intent intent = RouteActivity.intentFor(context, PatrolRemarkFragment.class);
        intent.putExtra("screen_id", screenId);
        IntentExtras.putExtra(intent, "EXTRA_PATROL_DATA_HOLDER", patrolDataHolder);
        intent.putExtra("app_type", "1029");
        return intent;
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_class_evaluation_remarks_layout;
    }

    /**
     * Throwable that carries its own reason string, kept apart from the Throwable message.
     */
    static class PatrolRemarkException extends Throwable {
        private String reason;

        public PatrolRemarkException(String reason) {
            this.reason = reason;
        }

        public String getReason() {
            return reason;
        }
    }

    // Returns an empty string when the remark can be sent, otherwise the error to show.
    final String validateRemark() {
        // Checks run in order, so only the first problem is reported: a missing patrol item comes
        // before empty content, and both come before a missing page.
        if (patrolItem == null) {
            return getString(R.string.patrol_tip_no_patrol_item);
        }
        String remarkContent = remarkEditText.getText().toString();
        List<ParcelableItem> medias;

        // With no footer layout there are no media, so the remark must then have text.
        if (footerLayout != null) {
            medias = footerLayout.getImages();
        } else {
            medias = new ArrayList<>();
        }

        // Text or at least one media item is enough; for example, no text with two images passes
        // this check.
        if (StringUtils.isEmpty(remarkContent)
                && (medias == null || medias.isEmpty())) {
            return getString(R.string.patrol_tip_no_remark_content);
        }
        // A null page or null page info is reported as a generic failure.
        boolean legal = patrolDataHolder != null && patrolDataHolder.getInfo() != null;
        return legal ? "" : getString(R.string.action_failed);
    }

    private void clearFocus() {
        UiUtils.hideSoftInput(getActivity(), getView());
        // Making the edit text's parent focusable in touch mode lets the parent take focus, so the
        // edit text need not hold focus when the screen opens.
        ViewGroup parent = (ViewGroup) remarkEditText.getParent();
        parent.setFocusable(true);
        parent.setFocusableInTouchMode(true);
    }

    private void setupItems() {
        // Both rows send their clicks to this fragment.
        existingRemarkItem.setKeyText(R.string.patrol_view_existing_remark)
                .setArrowVisible(true)
                .setItemClickListener(this);

        remarkItem.setKeyText(R.string.patrol_remark_item)
                .setValueHint(getString(R.string.hint_should))
                .setArrowVisible(true)
                .setItemClickListener(this);
    }

    private void setupTitleBar() {
        getTitleBar().setTitle(R.string.patrol_remark)
                .setRightVisible(true)
                .setRightImage(R.drawable.selected_sent, this);
    }

    private void setupViews() {
        setupTitleBar();
        setupItems();
        clearFocus();
        applyDividers();
    }

    private void openClassEvaluation() {
        // Request code 257 brings the picked patrol item back to onPatrolItemResult.
        startActivityForResult(PatrolRemarkListFragment.newIntent(getContext(), screenId), 257);
    }

    private void openRemarkList() {
        // Opens the existing remarks for the page, looked up by the page name.
        startActivity(FeedIdFragment.newIntent(getContext(), patrolDataHolder.getName()));
    }

    // Lets other classes of this package open the remark picker.
    static void access$6200(PatrolRemarkFragment fragment, String appTypes) {
        fragment.openRemarkPicker(appTypes);
    }

    private void onPatrolItemResult(int resultCode, Intent intent) {
        // -1 is Activity.RESULT_OK; a cancelled pick, or a result without a CourseNode, keeps the
        // current item.
        if (resultCode != -1) return;
        CourseNode pi = (CourseNode) IntentExtras.getExtra(intent, "EXTRA_PATROL_ITEM");
        if (pi == null) return;
        patrolItem = pi;
        // The row shows the picked item's code as its value.
        remarkItem.setValueText(patrolItem.getCode());
    }

    private void openRemarkPicker(String appTypes) {
        // Request code 258 passes the chosen feed id on to returnFeedId.
        startActivityForResult(FeedIdFragment.newPickerIntent(getContext(), appTypes), 258);
    }

    @Override
    protected void submit() {
        // Disposing the previous run first means only the latest submit delivers its result to the
        // consumers.
        if (disposable != null) {
            disposable.dispose();
        }
        // The subscriber's work runs on the work scheduler, and the result or error is delivered
        // on the UI scheduler, where views may be touched.
        disposable = Observable.create(new PublishContentSubscriber(PatrolRemarkFragment.this))
                .subscribeOn(RxSchedulers.workScheduler())
                .observeOn(RxSchedulers.uiScheduler())
                .subscribe(new PublishConsumer(PatrolRemarkFragment.this),
                        new ErrorConsumer(PatrolRemarkFragment.this));
    }

    @Override
    protected FeedEntity createFeedEntity(boolean isBroadcast) {
        // The remark is sent as exactly one section, holding the picked node, the typed text as
        // its label and the attached media.
        SectionItem sectionItem = new SectionItem();
        sectionItem.setNode(patrolItem);
        sectionItem.setLabel(remarkEditText.getText().toString());
        sectionItem.setMedias(buildMediaFiles());

        List<SectionItem> list = new ArrayList<>();
        list.add(sectionItem);
        // This changes the held page object itself: its sections are replaced and its nodes are
        // cleared before it becomes the request source.
        patrolDataHolder.setSections(list);
        patrolDataHolder.setNodes((List) null);
        FeedEntity request = new FeedEntity();
        request.setSource(patrolDataHolder);
        List groups = new ArrayList<>();
        GroupInfo info = new GroupInfo();
        // The target group number is taken from the page's description field.
        info.setGroupNo(patrolDataHolder.getDescription());
        groups.add(new GroupWrapper(info));
        request.setGroups(groups);
        return request;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes other than 257 and 258 go to the base class.
        if (requestCode == 257) {
            onPatrolItemResult(resultCode, data);
        } else if (requestCode == 258) {
            returnFeedId(resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_right_img_btn:
                submit();
                break;
            case R.id.look_orver_remarks:
                openRemarkList();
                break;
            case R.id.class_evaluation_item:
                openClassEvaluation();
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Disposing here stops results from reaching the consumers after the view is gone.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroyView();
    }

    private void returnFeedId(int resultCode, Intent data) {
        // Only a null intent is ignored; otherwise the feed id is copied into a new intent and the
        // screen finishes with it.
        if (data == null) {
            return;
        }
        String feedId = data.getStringExtra("feed_id");
        Intent intent = new Intent();
        intent.putExtra("feed_id", feedId);
        finishWithResult(intent);
    }
}

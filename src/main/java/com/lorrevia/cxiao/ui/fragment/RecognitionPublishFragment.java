/*
 * Composes a recognition post and publishes it to a group. The template list comes from the parent
 * class, and a header on top holds the level row, a hidden single-recognition switch, the
 * visible-range picker and the content editor. Typing updates content and the text shown in the
 * rows. A picked level comes back through onActivityResult as request 1001, and the range picker
 * uses request 1005. The publish button runs buildRequest and sends the feed through
 * GroupViewModel, with FeedRouteObserver handling the result.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.SimpleItemAnimator;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.feed.ClassInfoWrapper;
import com.lorrevia.cxiao.feed.FeedEntity;
import com.lorrevia.cxiao.feed.FeedJson;
import com.lorrevia.cxiao.model.FeedRepository;
import com.lorrevia.cxiao.model.UuidGenerator;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.CXDialogInterface;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.ui.view.RangeLayout;
import com.lorrevia.cxiao.ui.view.adapter.ClickableTypeDelegate;
import com.lorrevia.cxiao.ui.view.feed.ContentEditText;
import com.lorrevia.cxiao.ui.viewmodel.GroupViewModel;
import com.lorrevia.cxiao.util.FlagProvider;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

// 表扬
@lib.router.annotation.route.FragmentRoute(name = "rcgcf")
public class RecognitionPublishFragment extends RecognitionDetailFragment implements PrefItemView.OnItemCheckListener, View.OnClickListener, CXRecyclerView.ItemClickListener, FlagProvider {

    /**
     * Latest editor text, kept up to date by ContentTextWatcher and checked by buildRequest and
     * onBackPressed.
     */
    String content;
    String rangeTitle;
    /**
     * Set only from the level page result; null means no level has been picked.
     */
    private ClassInfoWrapper level;
    private CXDialogInterface levelDialog;
    private CXDialogInterface tipDialog;

    ContentEditText contentEditText;
    private RangeLayout rangeLayout;

    /**
     * Mirrors the single-recognition switch and becomes the flag "1" or "0" in the request.
     */
    boolean singleRecognition = false;
    ContentTextWatcher textWatcher;

    /**
     * Shows a tip and returns null when the content is blank or no template is selected, and
     * callers must then stop. Otherwise the feed has type 1011 and a fresh random extra tag, and
     * the current group is its only group. Members, joined groups and visible users are added only
     * when those lists are non-empty.
     */
    private FeedEntity buildRequest() {
        // 判断表扬是否为空
        if (StringUtils.isBlank(content)) {
            showTip(getString(R.string.recognition_tips_content));
            return null;
        }
        // 判断是否选中了模板
        if (selectedItem == null) {
            showTip(getString(R.string.recognition_tips_select_model));
            return null;
        }

        FeedEntity feed = new FeedEntity();
        FeedJson json = new FeedJson();
        json.setIsCommendIndependent(singleRecognition ? "1" : "0");
        json.setCommendImageFile(selectedItem.getPrimaryData());
        // The level is sent only after one has been picked on the level page.
        if (level != null) {
            json.setCommendLevel(level.getSecondaryData());
        }
        json.setCommendContent(content);

        feed.setJsonObject(json);
        feed.setType("1011");
        feed.setExtraTag(UuidGenerator.randomId());
        if (groupMembers != null && !groupMembers.isEmpty()) {
            feed.setMembers(groupMembers);
        }
        if (groups != null && !groups.isEmpty()) {
            feed.setJoinedGroups(groups);
        }
        // 可见对象列表
        List<AGroupMember> pendingMembers = rangeLayout.getResultForVisibleUser();
        if (pendingMembers != null && !pendingMembers.isEmpty()) {
            feed.setExtraMembers(pendingMembers);
        }

        // The scope is read from the range picker at the moment of publishing.
        feed.setScope(rangeLayout.getScope());
        ArrayList<AGroup> list = new ArrayList<>();
        list.add(group);
        feed.setGroups(list);
        return feed;
    }

    /**
     * Builds the header as a full-width view of wrapping height with a top margin, and wires every
     * control inside it.
     */
    private View createHeaderView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.topMargin = getResources().getDimensionPixelOffset(R.dimen.dimen_20);
        LinearLayout view = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_recognition_head_layout, null, false);
        view.setLayoutParams(params);
        PrefItemView pref_level = view.findViewById(R.id.pref_recognition_level);
        PrefItemView pref_single_recognition = view.findViewById(R.id.single_recognition);
        rangeLayout = view.findViewById(R.id.visible_range_view);
        // The range picker gets this fragment as its host and is set up for the current group with
        // rangeTitle.
        rangeLayout.setHost((androidx.fragment.app.Fragment) this)
                .setRangeTitle("1011")
                .setupForGroup(rangeTitle, group);
        contentEditText = view.findViewById(R.id.feed_content);

        pref_level.setKeyText(R.string.publish_recognition_level);
        String type = group.getType();
        // The group type decides the level label. Types "2" and "1" get fixed labels with no
        // action. Any other type shows the school label with an arrow, and its clicks are handled
        // by this fragment.
        if ("2".equals(type)) {
            // 班级消息
            pref_level.setValueText(getString(R.string.recognition_level_class));
        } else if ("1".equals(type)) {
            pref_level.setValueText(getString(R.string.recognition_level_group));
        } else {
            // 学校消息可以设置级别
            pref_level.setValueText(getString(R.string.recognition_level_school))
                    .setArrowVisible(true)
                    .setItemClickListener(this);
        }
        pref_single_recognition.setKeyText(R.string.publish_recognition_single_recognition)
                .setOnItemCheckListener(this);
        // 默认不允许选择
        pref_single_recognition.setVisibility(View.GONE);
        contentEditText.setMinHeight(getResources().getDimensionPixelOffset(R.dimen.dimen_214));
        // The initial text is set before the watcher is added, so it never reaches content or the
        // rows.
        contentEditText.setText("　　");
        UiUtils.showSoftInput(contentEditText);
        textWatcher = new ContentTextWatcher();
        contentEditText.addTextChangedListener(textWatcher);
        contentEditText.setOnFocusChangeListener(new FocusChangeListener(this));
        contentEditText.setOnTouchListener(new ClearPlaceholderTouchListener(this));
        UiUtils.cancelTouchEvents(view);
        return view;
    }

    /**
     * Keeps content and the rows' text in step with the editor.
     */
    class ContentTextWatcher implements TextWatcher {

        boolean enabled = true;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A change that arrives while the watcher is disabled, or while the list is computing
            // its layout, is skipped and turns the watcher back on, so a cleared flag costs
            // exactly one update; RecyclerView rejects adapter notifications during a layout pass.
            if (!enabled || recyclerView.isComputingLayout()) {
                enabled = true;
                return;
            }
            content = s.toString();
            adapter.setContentText(s.toString());
            // Position 0 is left out of the refresh and every later position is rebound, so with 5
            // items positions 1 to 4 are rebound.
            adapter.notifyItemRangeChanged(1, adapter.getItemCount() - 1);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * The dialog is made on first use and then reused, with only its message changed on each call;
     * its OK button has a null listener.
     */
    protected void showTip(String message) {
        if (tipDialog == null) {
            tipDialog = UiUtils.createDialog((Context) requireActivity());
            tipDialog.setMessageGravity(Gravity.CENTER);
            tipDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), null);
        }
        tipDialog.setMessage(message);
        tipDialog.show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getTitleBar()
                .setTitle(R.string.publish_new_create_recognition)
                .setRightButton(getString(R.string.publish), this)
                .setBackEnabled(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1001 is the level page opened from onClick; a result without data is ignored and
        // the previous level is kept.
        if (requestCode == 1001 && data != null) {
            level = (ClassInfoWrapper) lib.args.extras.codec.IntentExtras.get(data, "extra_level");
            PrefItemView pref_level = adapter.getHeaderLayout().findViewById(R.id.pref_recognition_level);
            pref_level.setValueText(level.getName());
            // For a school level the third line shows the group name, the same text initAdapter
            // sets; any other level shows its secondary name.
            if ("school".equals(level.getType())) {
                adapter.setThirdLineText(group.getName());
            } else {
                adapter.setThirdLineText(level.getSecondaryName());
            }
            adapter.notifyDataSetChanged();
        } else if (requestCode == 1005) {
            // Request 1005 is passed to the range picker whatever the result code or data.
            rangeLayout.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (R.id.pref_recognition_level == viewId) {
            //此时进入到选择级别页面
            Intent intent = RouteActivity.createIntent(getContext(), LevelSelectFragment.class);
            intent.putExtra("title", getString(R.string.recognition_level_title));
            lib.args.extras.codec.IntentExtras.put(intent, "a_group", group);
            startActivityForResult(intent, 1001);
        } else if (R.id.title_bar_right_btn == viewId) {
            // Publishing stops here when validation fails; buildRequest has already shown the
            // reason.
            FeedEntity feed = buildRequest();
            if (feed == null) {
                return;
            }
            FeedRepository.PublishTask task = new FeedRepository.PublishTask();
            task.setFeed(feed);
            // Progress is shown before the request starts; the feed goes out through loadFeedList,
            // and FeedRouteObserver receives the outcome.
            showProgressRes(R.string.publishing, false);
            this.getViewModel(GroupViewModel.class)
                    .loadFeedList(task)
                    .getLiveData()
                    .observe(this, new FeedRouteObserver(this));
        }
    }

    @Override
    protected ClickableTypeDelegate runVisibleCallbacks() {
        // Reuses the parent's delegate and only switches it to item type 1; the cast relies on the
        // parent returning a MultiTypeDelegate2.
        RecognitionDetailFragment.MultiTypeDelegate2 delegate = (RecognitionDetailFragment.MultiTypeDelegate2) super.runVisibleCallbacks();
        delegate.setItemType(1);
        return delegate;
    }

    @Override
    protected void initAdapter() {
        // The adapter is used only after the parent's initAdapter has run, and then gets the
        // header and the third-line text.
        super.initAdapter();
        View header = createHeaderView();
        if (group != null) {
            adapter.setThirdLineText(group.getName());
        }
        adapter.addHeaderView(header);
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        // Turning off change animations lets the range refresh after each keystroke rebind rows in
        // place without a fade.
        UiUtils.setHideKeyboardOnTouch(recyclerView);
        ((SimpleItemAnimator) recyclerView.getItemAnimator())
                .setSupportsChangeAnimations(false);
    }

    @Override
    protected void observeData() {
        // Items are loaded by the group's school id and passed to GroupListObserver3.
        String schoolId = group.getSchoolId();
        this.getViewModel(GroupViewModel.class)
                .loadGroupItems(schoolId)
                .getLiveData()
                .observe(this, new GroupListObserver3(this));
    }


    @Override
    public void onItemChecked(PrefItemView itemView, View view, boolean isChecked) {
        // The switch state is set here explicitly, and the flag is kept for buildRequest.
        itemView.setChecked(isChecked, true);
        singleRecognition = isChecked;
    }

    @Override
    public void onItemClick3(CXRecyclerView parent, View view, int position) {
        // The list stops taking focus on touch before the parent handles the tap.
        recyclerView.setFocusableInTouchMode(false);
        super.onItemClick3(parent, view, position);
    }


    //编辑内容返回监听事件
    @Override
    public boolean onBackPressed() {
        // Back passes through, by returning false, only when no content, template or level has
        // been entered. Otherwise the confirm dialog, created once, is shown and the back press is
        // consumed.
        if (StringUtils.isBlank(content) && selectedItem == null && level == null) {
        } else {
            if (levelDialog == null) {
                levelDialog = UiUtils.confirmCancelEdit(getActivity(), this);
            }
            levelDialog.show();
            return true;
        }
        return false;
    }

}

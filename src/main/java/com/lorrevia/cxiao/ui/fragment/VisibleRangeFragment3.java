/*
 * Lets the user pick who can read an item: the public header option, the private one, or any
 * number of saved ranges, and choosing either kind clears the other. Below the header, the list
 * holds a title, an add row that opens VisibleRangeFragment to create a range, and the ranges
 * loaded through VisibleRangeViewModel. Selection is kept both in each ARange's status, which
 * drives its checkbox, and in selectedRanges, matched by unique id; on a load, a non-empty
 * selectedIds decides it instead. submitResult returns the scope plus the selected ranges' members
 * and ids. It runs on the OK button, or on back after VisibleRangeFragment4 has removed a range.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.bean.base.ARange;
import com.lorrevia.cxiao.bean.base.ASection;
import com.lorrevia.cxiao.feed.GroupRangeInfo;
import com.lorrevia.cxiao.feed.ListData;
import com.lorrevia.cxiao.feed.NamedValue;
import com.lorrevia.cxiao.feed.SectionItem2;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.model.VisibleRangeRepository;
import com.lorrevia.cxiao.model.entity.IdentityRole;
import com.lorrevia.cxiao.model.entity.VisibleTagChange;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.ItemTypeSpacingDecoration;
import com.lorrevia.cxiao.ui.view.SingleTextView;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseQuickAdapter;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.ui.view.adapter.ClickableTypeDelegate;
import com.lorrevia.cxiao.ui.viewmodel.VisibleRangeViewModel;
import com.lorrevia.cxiao.util.FlagProvider;
import com.lorrevia.cxiao.util.UiUtils;

import lib.router.annotation.route.FragmentRoute;
import lib.args.extras.codec.IntentExtras;

import java.util.ArrayList;
import java.util.List;

@FragmentRoute(name = "vsbrf")
public class VisibleRangeFragment3 extends RecyclerFragment2 implements View.OnClickListener, CXRecyclerView.ItemClickListener, FlagProvider {
    CXBaseQuickAdapter adapter;
    String appRange;
    String appType;
    /**
     * One of "public", "private" or "associated_person"; the last applies whenever neither header
     * option is selected.
     */
    private String scope;
    String subTitle;
    AGroup group;
    /**
     * Ids that preselect ranges on a load; emptied when the user taps a scope option or a range.
     */
    List<String> selectedIds;
    private ViewGroup headerLayout;
    /**
     * The chosen ranges, at most one per unique id; created lazily by setRangeSelected.
     */
    private List<ARange> selectedRanges;
    /**
     * Set after VisibleRangeFragment4 drops a range, so back returns the new selection through
     * submitResult and consumes the press.
     */
    private boolean changed = false;

    @Override
    public boolean onBackPressed() {
        if (changed) {
            submitResult();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getTitleBar()
                .setTitle(R.string.teacher_leave_visible_range)
                .setSubtitle(subTitle)
                .setSubtitleVisible(true)
                .setBackVisible(true)
                .setRightButton(getString(R.string.ok), this);
        // This creates the adapter and header that loadRanges and selectScope use, so it runs
        // first.
        runVisibleCallbacks();
        VisibleRangeViewModel viewModel = getViewModel(VisibleRangeViewModel.class);
        VisibleTagChange postData = new VisibleTagChange();
        postData.setFirstIn(true);
        postData.setGroupNo(group.getGroupNo());
        LiveData liveData = viewModel.loadVisibleRanges(postData).getLiveData();
        ResponseObserver<ListData<ARange>> observer = new RangeCallback(this);
        observer.suppressDefaultError();
        liveData.observe(this, observer);
        // Shows just the title and add row until the requested ranges arrive.
        loadRanges(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        // Result of VisibleRangeFragment: the new range's name and people are saved for this group
        // while a progress message shows.
        if (1001 == requestCode) {
            String rangeName = data.getStringExtra("result_name");
            List listExtra = IntentExtras.get(data, "result_data");
            GroupRangeInfo rangeInfo = new GroupRangeInfo();
            rangeInfo.setGroupNo(group.getGroupNo());
            rangeInfo.setName(rangeName);
            rangeInfo.setPersonList(listExtra);
            showProgressRes(R.string.submitting_data, false);
            LiveData liveData = getViewModel(VisibleRangeViewModel.class)
                    .saveRange(rangeInfo)
                    .getLiveData();
            ResponseObserver<VisibleRangeRepository.LoadResult> observer = new VisibleRangeCallback(this);
            observer.withServerMessage();
            liveData.observe(this, observer);
        } else if (1002 == requestCode) {
            ARange range = IntentExtras.get(data, "a_range");
            if (range != null) {
                setRangeSelected(range, false);
                for (Object item : adapter.getData()) {
                    if (item instanceof ARange
                            && range.getUniqueId().equals(((ARange) item).getUniqueId())) {
                        ((ARange) item).setStatus(false);
                    }
                }
                adapter.notifyDataSetChanged();
                changed = true;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_bar_right_btn) {
            submitResult();
        } else if (id == R.id.check_title_name_rl) {
            // Only the header rows carry an option index, 0 or 1, under tag_index.
            Integer typeId = (Integer) v.getTag(R.id.tag_index);
            if (typeId == null) {
                return;
            }
            // Changing an option drops the preselected ids and, inside selectScope, the selected
            // ranges, so every row after the header is rebound to show cleared checkboxes.
            clearSelectedIds();
            selectScope(typeId);
            BaseQuickAdapter adapter2 = adapter;
            if (adapter2 != null) {
                int count = adapter2.getData().size();
                adapter.notifyItemRangeChanged(adapter.getHeaderLayoutCount(), count);
            }
        }
    }

    /**
     * Sets up the three row types and a divider for range and add rows, then applies the starting
     * scope: appType "1" selects public, "2" selects private, and anything else selects neither.
     */
    protected void runVisibleCallbacks() {
        recyclerView.setAddPaddingTop(false);
        recyclerView.setAddPaddingBottom(false);
        recyclerView.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A zero change duration shows rebinds at once instead of animating them.
        recyclerView.getItemAnimator().setChangeDuration(0L);
        MultiTypeDelegate typeDelegate = new VisibleRangeTypeDelegate();
        typeDelegate.registerItemType(1, R.layout.visible_range_title_item);
        typeDelegate.registerItemType(3, R.layout.visible_add_tag_item);
        typeDelegate.registerItemType(2, R.layout.visible_range_item_select);
        ItemTypeSpacingDecoration decoration = UiUtils.addDividerDecoration(recyclerView,
                R.drawable.list_item_divider);
        ArrayList<Integer> viewTypes = new ArrayList<>(1);
        viewTypes.add(2);
        viewTypes.add(3);
        decoration.setAllowedViewTypes(viewTypes);
        decoration.setSectionViewId(R.id.list_section_item);

        adapter = new VisibleRangeAdapter(null);
        adapter.setMultiTypeDelegate(typeDelegate);

        headerLayout = createHeader();
        if ("1".equals(appType)) {
            selectScope(0);
        } else if ("2".equals(appType)) {
            selectScope(1);
        } else {
            scope = "associated_person";
        }
        adapter.addHeaderView(headerLayout);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Sets scope from id, then toggles the matching header option and deselects the others; only
     * children with id check_title_name_rl are counted. Toggling the matching option clears the
     * selected ranges, and turning it off falls back to "associated_person". Example: with public
     * on, tapping private gives scope "private", clears the ranges, turns private on and public
     * off. An id with no option, such as -1, turns both off and keeps the ranges.
     */
    final void selectScope(int id) {
        int indexBar = 0;
        int count = headerLayout.getChildCount();
        if (0 == id) {
            scope = "public";
        } else if (1 == id) {
            scope = "private";
        } else {
            scope = "associated_person";
        }
        View child;
        for (int i = 0; i < count; ++i) {
            child = headerLayout.getChildAt(i);
            if (R.id.check_title_name_rl == child.getId()) {
                if (indexBar++ == id) {
                    clearSelectedRanges();
                    child.setSelected(!child.isSelected());
                    if (!child.isSelected()) {
                        scope = "associated_person";
                    }
                    continue;
                }
            }
            child.setSelected(false);
        }
    }

    /**
     * Always starts with the title and add row, and a null list yields only those two. A
     * fetch-init list first clears the old selection. Each range's status then comes from
     * selectedIds when that list is non-empty, which also syncs it into selectedRanges; otherwise
     * it comes from whether selectedRanges already holds the range's id.
     */
    ArrayList<Object> buildItems(ListData<ARange> rangeList) {
        ArrayList<Object> items = new ArrayList<>();
        final boolean useFresh;

        SectionItem2 someSection = new SectionItem2();
        NamedValue addPerson = new NamedValue();
        someSection.setLabel(getResources().getString(R.string.visible_range_some_person_can_read));
        addPerson.setName(getResources().getString(R.string.visible_range_select_person_can_read));

        items.add(someSection);
        items.add(addPerson);

        if (rangeList == null) {
            return items;
        }

        if (rangeList.isFetchInit()) {
            clearSelectedRanges();
        }
        useFresh = selectedIds != null &&
                !selectedIds.isEmpty();

        List<ARange> ranges = rangeList.getListOrEmpty();
        for (ARange range : ranges) {
            boolean selected;
            if (useFresh) {
                selected = selectedIds.contains(range.getUniqueId());
                setRangeSelected(range, selected);
            } else {
                // This lookup also copies the range's non-empty person list onto the stored
                // selected range.
                selected = -1 != indexOfSelected(range);
            }
            range.setStatus(selected);
        }

        items.addAll(ranges);
        return items;
    }

    /**
     * A null list is built at once on the calling thread. Otherwise MembersMapFunction runs on the
     * io scheduler, and SearchListConsumer receives its output on the main thread.
     */
    final void loadRanges(final ListData<ARange> rangeList) {
        if (rangeList == null) {
            adapter.setNewData(buildItems(null));
            return;
        }

        io.reactivex.Observable.just(rangeList)
                .subscribeOn(RxSchedulers.io())
                .map(new MembersMapFunction(this))
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new SearchListConsumer(this));
    }

    /**
     * The scope is always sent. Selected ranges add their members, flattened in selection order
     * with no removal of people shared across ranges, and their ids. Example: ranges with 3 and 2
     * members give 5 users and 2 ids. Each range's person list is set to null after it is copied.
     */
    private void submitResult() {
        Intent data = new Intent();
        data.putExtra("result_scope_data", scope);
        if (selectedRanges != null &&
                !selectedRanges.isEmpty()) {
            ArrayList<AGroupMember> users = new ArrayList<>();
            ArrayList<String> rangeList = new ArrayList<>();
            List<AGroupMember> membersTmp;
            for (ARange range : selectedRanges) {
                membersTmp = range.getPersonList();
                users.addAll(membersTmp);
                range.setPersonList(null);
                rangeList.add(range.getUniqueId());
            }

            IntentExtras.put(data, "result_user_list_data", users);
            IntentExtras.put(data, "result_range_list_data", rangeList);
        }
        finishWithResult(data);
    }

    /**
     * In the click and load paths, the selected ranges are the same objects the list shows, so
     * resetting their status unticks them on the next bind.
     */
    private void clearSelectedRanges() {
        if (selectedRanges == null ||
                selectedRanges.isEmpty()) {
            return;
        }
        for (ARange range : selectedRanges) {
            range.setStatus(false);
        }
        selectedRanges.clear();
    }

    private void clearSelectedIds() {
        if (selectedIds != null) {
            selectedIds.clear();
        }
    }

    public static Intent createIntent(Context context, String title, String appType, AGroup group, String appRange) {
        Intent intent = RouteActivity.newIntent(context, VisibleRangeFragment3.class);
        intent.putExtra("app_range", appRange);
        intent.putExtra("sub_title", title);
        intent.putExtra("app_type", appType);
        IntentExtras.put(intent, "a_group", group);
        return intent;
    }

    private View createScopeOption(ViewGroup parent, String contentText, String nameText, int typeId) {
        View item = LayoutInflater.from(getContext()).inflate(R.layout.commont_select_checkbox_item,
                parent, false);

        item.setTag(R.id.tag_index, typeId);
        item.setOnClickListener(this);
        TextView content = (TextView) item.findViewById(R.id.content);
        TextView name = (TextView) item.findViewById(R.id.name);

        content.setText(contentText);
        name.setText(nameText);
        return item;
    }

    private ViewGroup createHeader() {
        LinearLayout contentView = new LinearLayout(getContext());
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.addView(createScopeOption(contentView,
                getString(R.string.visible_range_all_person_can_read),
                getString(R.string.visible_range_public),
                0));
        contentView.addView(createScopeOption(contentView,
                getString(R.string.visible_range_relation_person),
                getString(R.string.visible_range_private),
                1));

        UiUtils.addDividers(contentView, getResources().getDimensionPixelOffset(R.dimen.dimen_74));
        return contentView;
    }

    /**
     * Adds or removes by unique id, so repeated calls change nothing and no id is stored twice.
     */
    void setRangeSelected(ARange range, boolean selected) {
        if (selectedRanges == null) {
            selectedRanges = new ArrayList<>();
        }
        int idx = indexOfSelected(range);

        if (selected && -1 == idx) {
            selectedRanges.add(range);
        } else if (!selected && -1 != idx) {
            selectedRanges.remove(idx);
        }
    }

    /**
     * Returns the position of the selected range with the same unique id, or -1. A non-empty
     * person list on value is copied onto that stored range.
     */
    private int indexOfSelected(ARange value) {
        if (selectedRanges == null ||
                selectedRanges.isEmpty()) {
            return -1;
        }
        String targetId = value.getUniqueId();
        List<AGroupMember> users = value.getPersonList();
        ARange item;
        for (int i = 0; i < selectedRanges.size(); ++i) {
            item = selectedRanges.get(i);
            if (targetId.equals(item.getUniqueId())) {
                if (users != null &&
                        !users.isEmpty()) {
                    item.setPersonList(users);
                }
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onItemClick3(CXRecyclerView chatListView, View itemView, int position) {
        Object value = chatListView.getItemAt(position);
        if (NamedValue.class.isInstance(value)) {
            Intent intent = RouteActivity.newIntent(getContext(), VisibleRangeFragment.class);
            IdentityRole data = new IdentityRole();
            IntentExtras.put(intent, "a_group", group);
            IntentExtras.put(intent, "role", data);
            startActivityForResult(intent, 1001);
        } else if (ARange.class.isInstance(value)) {
            ARange range = (ARange) value;
            boolean selected = !range.getStatus();
            range.setStatus(selected);
            CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.img_check_icon);
            checkBox.setChecked(selected);
            setRangeSelected(range, selected);
            clearSelectedIds();
            selectScope(-1);
        }
    }

    class VisibleRangeTypeDelegate extends ClickableTypeDelegate {
        @Override
        public boolean isClickable(int viewType) {
            // The section label is the only registered type that is not clickable.
            return 3 == viewType ||
                    2 == viewType;
        }

        @Override
        protected int getItemType(Object value) {
            if (ASection.class.isInstance(value)) {
                return 1;
            } else if (NamedValue.class.isInstance(value)) {
                return 3;
            } else if (ARange.class.isInstance(value)) {
                return 2;
            }
            return 0;
        }
    }

    class VisibleRangeAdapter extends CXBaseQuickAdapter<Object, CXBaseViewHolder>
            implements View.OnClickListener {

        public VisibleRangeAdapter(List data) {
            super(data);
        }

        @Override
        public CXBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The info icon listener is attached once per range-row holder; convert tags the icon
            // with the bound range, so onClick knows which range was tapped.
            CXBaseViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
            if (viewType == 2) {
                viewHolder.getView(R.id.img_info).setOnClickListener(this);
            }
            return viewHolder;
        }

        @Override
        protected void convert(CXBaseViewHolder holder, final Object value) {
            int viewType = holder.getItemViewType();
            if (2 == viewType) {
                ARange range = (ARange) value;
                SingleTextView name = holder.getView(R.id.name);
                CheckBox status = holder.getView(R.id.img_check_icon);
                holder.getView(R.id.img_info).setTag(value);
                // The suffix is the range's count formatted through visible_range_count_k, and the
                // checkbox mirrors status.
                name.setSuffix(getString(R.string.visible_range_count_k, range.getCount()));
                name.setText(range.getFixName());
                status.setChecked(range.getStatus());
            } else if (1 == viewType) {
                ASection group = (ASection) value;
                ((TextView)holder.getView(R.id.list_title_item)).setText(group.getLabel());
            } else if (3 == viewType) {
                NamedValue person = (NamedValue) value;
                ((TextView)holder.getView(R.id.content)).setText(person.getName());
            }
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.img_info) {
                // The range is put into the intent with its person list detached; its members
                // travel separately under "list_member".
                ARange range = (ARange) v.getTag();
                List<AGroupMember> members = range.getPersonList();
                range.setPersonList(null);
                Intent intent = RouteActivity.newIntent(VisibleRangeFragment3.this.getContext(), VisibleRangeFragment4.class);
                IntentExtras.put(intent, "list_member", members);
                IntentExtras.put(intent, "a_group", group);
                IntentExtras.put(intent, "a_range", range);
                startActivityForResult(intent, 1002);
                // Restore person data
                range.setPersonList(members);
            }
        }
    }
}

/*
 * Member list of one group, split into sections, with an indexer bar at the side for jumping to a
 * section. onActivityCreated configures the list and the bar, installs the two-type delegate, and
 * starts observing the group detail view model for the group and memberModel fields. Loaded
 * members are mapped off the main thread and handed back to ZipResultConsumer. buildSectionIndex
 * and applySections turn the section rows into a map from section name to list position, which the
 * indexer bar uses for jumps. Tapping a member opens that member's profile.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.bean.base.ASection;
import com.lorrevia.cxiao.feed.AttendanceSet;
import com.lorrevia.cxiao.feed.SectionItem2;
import com.lorrevia.cxiao.model.entity.IdentityRole;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.ui.base.HasItemId;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.ItemTypeSpacingDecoration;
import com.lorrevia.cxiao.ui.view.Refreshable;
import com.lorrevia.cxiao.ui.view.SectionIndexerBar;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseQuickAdapter;
import com.lorrevia.cxiao.ui.view.adapter.ClickableTypeDelegate;
import com.lorrevia.cxiao.ui.viewmodel.GroupDetailViewModel;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@lib.router.annotation.route.FragmentRoute(name = "gmlbtt")
public class GroupMemberTabFragment extends BaseFragment implements CXRecyclerView.ItemClickListener,
        Refreshable, View.OnClickListener, SectionIndexerBar.OnTouchingLetterChangedListener, HasItemId {

    CXRecyclerView recyclerView;
    SectionIndexerBar indexerBar;

    AGroup group;
    IdentityRole memberModel;

    /**
     * Maps each section name to the position of its first row. applySections replaces it as a
     * whole and onTouchingLetter reads it; it is null when the list has no sections.
     */
    Map<String, Integer> sectionIndex;

    ClickableTypeDelegate adapter;
    SparseIntArray viewTypeCounts;

    /**
     * Zero until setItemId is called; getItemId returns it unchanged.
     */
    private long itemId = 0;

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    /**
     * Blank labels are ignored. The first call inflates the footer layout and adds it as the
     * footer view. Later calls find the existing footer and update its footer_number text instead
     * of adding a second footer.
     */
    protected void setFooterCount(String footerLabel) {
        if (!StringUtils.isBlank(footerLabel)) {
            CXBaseQuickAdapter adapter = (CXBaseQuickAdapter) recyclerView.getAdapter();
            LinearLayout footerLayout = adapter.getFooterLayout();
            if (footerLayout == null) {
                TextView label = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.group_member_list_by_tab_footer_layout, null);
                label.setText(footerLabel);
                adapter.addFooterView(label);
            } else {
                TextView label = footerLayout.findViewById(R.id.footer_number);
                if (label != null) {
                    label.setText(footerLabel);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId() {
        return itemId;
    }

    /**
     * Adds the divider but limits it to view type 1, the member rows, so section rows get none;
     * section rows are recognized by the list_section_item view id.
     */
    protected ItemTypeSpacingDecoration initSectionDecoration(int drawableId) {
        ItemTypeSpacingDecoration decoration = UiUtils.addDividerDecoration(recyclerView, drawableId);
        ArrayList<Integer> decorationTypes = new ArrayList<>(1);
        decorationTypes.add(1);
        decoration.setAllowedViewTypes(decorationTypes);
        decoration.setSectionViewId(R.id.list_section_item);
        return decoration;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAddPaddingTop(false);
        recyclerView.setAddPaddingBottom(false);
        recyclerView.clearBackground();
        initSectionDecoration(R.drawable.list_item_divider_avatar_80);

        recyclerView.setOnItemClickListener(this);
        indexerBar.setOnTouchingLetterChangedListener(this);
        indexerBar.setTextColorSelected(getResources().getColor(R.color.color_primary));

        // The delegate and the counts are kept in fields because applySections passes the same
        // pair again with each new data list; this first call passes null data.
        adapter = createTypeDelegate();
        viewTypeCounts = createViewTypeCounts();
        recyclerView.setMultiTypeData(null, adapter, viewTypeCounts);
        observeMembers();
    }

    protected ClickableTypeDelegate createTypeDelegate() {
        SectionAdapter adapter = new SectionAdapter();
        adapter.registerItemType(0, R.layout.list_section_item);
        adapter.registerItemType(1, R.layout.group_member_list_item_1);
        return adapter;
    }

    /**
     * Keys are the view types registered in createTypeDelegate and must stay in step with them.
     */
    protected SparseIntArray createViewTypeCounts() {
        SparseIntArray array = new SparseIntArray();
        array.put(0, 8);
        array.put(1, 31);
        return array;
    }

    protected void observeMembers() {
        // group and memberModel are dereferenced here, so both must be assigned before
        // onActivityCreated runs.
        LiveData liveData = getViewModel(GroupDetailViewModel.class).loadFirst(group.getGroupNo(), memberModel).getLiveData();
        ResponseObserver observer = new QueryResultObserver(this);
        observer.bindTo(this);
        liveData.observe(this, observer);
    }

    protected void onMembersLoaded(AttendanceSet array) {
        List dataList = array.getItems();
        // With no members there are no sections, so the indexer bar is hidden and the list keeps
        // what it had.
        if (dataList == null || dataList.isEmpty()) {
            indexerBar.setVisibility(View.GONE);
        } else {
            // The mapping runs on the io scheduler and its result is delivered on the main thread,
            // where the views can be touched; the consumer also receives the original set.
            io.reactivex.Observable.just(dataList).subscribeOn(RxSchedulers.io())
                    .map(new ListPairMapper(this))
                    .observeOn(RxSchedulers.mainThread())
                    .subscribe(new ZipResultConsumer(this, array));
        }
    }

    @Override
    public void refresh() {
        recyclerView.smoothScrollToPosition(0);
    }

    /**
     * Counts every item while walking the list, so each stored value is that item's list position.
     * Only SectionItem2 rows with a non-blank value are indexed, and a repeated name keeps its
     * first position. For example, [section A, member, section B, member, section A] gives {A=0,
     * B=2}. A LinkedHashMap keeps the keys in list order, and null is returned when no section row
     * is found.
     */
    protected HashMap<String, Integer> buildSectionIndex(List dataList) {
        HashMap<String, Integer> index = null;
        int i = -1;
        for (Object item : dataList) {
            i++;
            if (item instanceof SectionItem2) {
                String sectionName = ((SectionItem2) item).getValue();
                if (!StringUtils.isBlank(sectionName)) {
                    if (index == null) {
                        index = new LinkedHashMap<>();
                    }
                    if (!index.containsKey(sectionName)) {
                        index.put(sectionName, i);
                    }
                }
            }
        }
        return index;
    }

    protected void applySections(List dataList, HashMap<String, Integer> index) {
        if (index == null) {
            indexerBar.setVisibility(View.GONE);
        } else {
            indexerBar.setVisibility(View.VISIBLE);
            String[] sections = index.keySet().toArray(new String[index.size()]);
            indexerBar.setSections(sections);
            // Spacing is 2dp for more than 20 sections and 4dp otherwise, so 21 sections get 2dp
            // and exactly 20 get 4dp.
            if (sections.length > 20) {
                indexerBar.setVerticalSpacing(UiUtils.dpToPxInt(requireActivity(), 2.0F));
            } else {
                indexerBar.setVerticalSpacing(UiUtils.dpToPxInt(requireActivity(), 4.0F));
            }
        }
        // The field is pointed at the new map before the old one is cleared.
        Map old = sectionIndex;
        sectionIndex = index;
        if (old != null) {
            old.clear();
        }
        recyclerView.setMultiTypeData(dataList, adapter, viewTypeCounts);
    }

    @Override
    public void onItemClick3(CXRecyclerView parent, View view, int position) {
        // A null item at the tapped position is ignored.
        AGroupMember member = (AGroupMember) parent.getItemAt(position);
        if (member == null) {
            return;
        }
        startActivity(
                PersonInfoFragment.newIntent(getActivity(), group.getGroupNo(), member)
        );
    }

    @Override
    public void onTouchingLetter(String c) {
        if (sectionIndex == null) {
            return;
        }
        // Letters with no section in the list are ignored; a match scrolls so that the section's
        // first row sits at the top with no offset.
        Integer indexer = sectionIndex.get(c);
        if (indexer == null) {
            return;
        }
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(indexer, 0);
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_group_member_list_by_type_tab;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * ASection items are type 0 and every other item is type 1, matching the layouts registered in
     * createTypeDelegate.
     */
    class SectionAdapter extends ClickableTypeDelegate {
        @Override
        protected int getItemType(Object item) {
            if (item instanceof ASection) {
                return 0;
            }
            return 1;
        }

        @Override
        public boolean isClickable(int position) {
            // Only position 0 is reported as not clickable.
            return position != 0;
        }
    }
}

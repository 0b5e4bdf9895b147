/*
 * Lets the user pick students from a sectioned group member list before creating an evaluation.
 * Members are toggled one by one, all at once through the select-all row, or removed from a
 * horizontal strip of chosen members, and a search box filters the list. selectedMembers is the
 * shared selection, and each change also sets the member's own state flag, then refreshes the
 * strip and the select-all checkbox. The next-step button passes the selection, group and range to
 * StudentEvaluationCreateFragment under request 1011. An OK result from it closes this screen too.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.ui.view.feed.ImageSpaceDecoration;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.ItemTypeSpacingDecoration;
import com.lorrevia.cxiao.ui.view.SearchTextWatcher;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseQuickAdapter;
import com.lorrevia.cxiao.ui.view.adapter.CXBindRecyclerAdapter;
import com.lorrevia.cxiao.ui.view.adapter.ClickableTypeDelegate;
import com.lorrevia.cxiao.util.UiUtils;
import lib.args.extras.codec.IntentExtras;
import lib.router.annotation.route.FragmentRoute;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@FragmentRoute(name = "self")
public class SelfEvaluationFragment extends GroupMemberTabFragment implements BaseQuickAdapter.OnItemChildClickListener {

    LinearLayout selectAllLayout;
    EditText searchInput;
    CXRecyclerView recyclerView2;
    private SelectedMemberAdapter selectedAdapter;
    //列表数据，供搜索参考
    private List data;
    //全部列表人数(不一定等于已选择人数)
    private int totalCount;
    protected String range;
    protected SearchTextWatcher searchWatcher;
    //所有已经选择的成员
    protected ArrayList<AGroupMember> selectedMembers;

    @Override
    protected void applySections(List sections, HashMap<String, Integer> memberIndices) {
        super.applySections(sections, memberIndices);
        if (sections != null && memberIndices != null) {
            // Counts list entries minus index keys; for example 12 entries and 3 keys give 9,
            // which updateSelectAllState compares with the selection size.
            totalCount = sections.size() - memberIndices.size();
            data = sections;
            // searchWatcher is created in onActivityCreated, so sections must arrive after it.
            searchWatcher.setMembers(data);//搜索需要参考的列表
        }
    }

    @Override
    protected ItemTypeSpacingDecoration initSectionDecoration(int d) {
        return super.initSectionDecoration(R.drawable.list_item_divider_174);
    }

    protected void scrollToPosition(int position) {
        if (selectedMembers != null && !selectedMembers.isEmpty()) {
            recyclerView2.getLayoutManager().scrollToPosition(position);
        }
    }

    @Override
    protected ClickableTypeDelegate createTypeDelegate() {
        // Type 0 rows are section headers and type 1 rows are selectable members.
        adapter = new SectionAdapter();
        adapter.registerItemType(0, R.layout.list_section_item);
        adapter.registerItemType(1, R.layout.student_evaluation_group_member_list_item);
        return adapter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getTitleBar()
                .setTitle(R.string.student_evaluation_create)
                .setRightButton(getString(R.string.next_step), this)
                .setBackVisible(true);
        if (group != null) {
            getTitleBar().setSubTitle(group.getName()).setSubTitleVisible(true);//学校名称
        }
        selectAllLayout.setOnClickListener(this);
        recyclerView2.setBackgroundColor(Color.WHITE);
        recyclerView2.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView2.setAddPaddingTop(false);
        recyclerView2.setAddPaddingBottom(false);
        // Selected members scroll sideways in this strip, spaced 10 apart.
        recyclerView2.addItemDecoration(new ImageSpaceDecoration(getContext(), 10));

        selectedAdapter = new SelectedMemberAdapter(R.layout.student_evaluation_selecte_item, null);
        selectedAdapter.setOnItemChildClickListener(this);
        recyclerView2.setAdapter(selectedAdapter);

        //搜索
        searchWatcher = new SearchTextWatcher(dataModel, new FooterVisibilityCallback(this));
        searchInput.addTextChangedListener(searchWatcher);

        ((ViewGroup) searchInput.getParent()).setFocusable(true);
        ((ViewGroup) searchInput.getParent()).setFocusableInTouchMode(true);
        UiUtils.addHideKeyboardScrollListener(recyclerView);
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_student_evaluation_list;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        if (1011 == requestCode) {
            //上层通知一层层向上关闭
            finishWithResult(null);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.ll_all == id) {
            // Selects or clears every AGroupMember in the main list; section rows are skipped.
            List items = ((CXBaseQuickAdapter) recyclerView.getAdapter()).getData();
            if (items == null || items.isEmpty()) {
                return;
            }
            CheckBox checkBox = v.findViewById(R.id.img_check_icon);
            // The select-all checkbox is flipped directly here, not recomputed through
            // updateSelectAllState.
            boolean next = !checkBox.isChecked();
            checkBox.setChecked(next);

            for (Object item : items) {
                if (item instanceof AGroupMember) {
                    AGroupMember member = (AGroupMember) item;
                    member.setState(next);
                    setMemberSelected(member, next);
                }
            }
            refreshSelected();
            // scrollToPosition does nothing for an empty selection, so clearing all never scrolls
            // to index -1.
            scrollToPosition(selectedMembers.size() - 1);
        } else if (R.id.title_bar_right_btn == id) {
            // Moving on needs at least one selected member; otherwise a toast is shown.
            if (selectedMembers != null && !selectedMembers.isEmpty()) {
                Intent next = RouteActivity.createIntent(getContext(), StudentEvaluationCreateFragment.class);
                next.putExtra("app_range", range);
                IntentExtras.put(next, "a_group", group);
                IntentExtras.put(next, "extra_peopel_list", selectedMembers);
                startActivityForResult(next, 1011);


            } else {
                showShortToastRes(R.string.student_evaluation_peopel);
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The strip's delete button removes this member from the selection and clears its state
        // flag.
        AGroupMember item = (AGroupMember) adapter.getItem(position);
        setMemberSelected(item, false);
        item.setState(false);
        updateSelectAllState();
        refreshSelected();
    }

    protected void updateSelectAllState() {
        if (selectedMembers == null) {
            return;
        }
        int selectedCount = selectedMembers.size();
        // Select-all shows as checked only when the counts match, for example 9 selected of 9.
        boolean allSelected = selectedCount == totalCount;
        CheckBox checkBox = selectAllLayout.findViewById(R.id.img_check_icon);
        checkBox.setChecked(allSelected);
    }

    /**
     * 刷新已经选择的人员
     */
    protected void refreshSelected() {
        selectedAdapter.setVariableId(31);
        // Hands the shared selection list to the strip and hides the strip when nothing is
        // selected.
        selectedAdapter.setNewData(selectedMembers);
        recyclerView2.setVisibility(selectedMembers == null || selectedMembers.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onItemClick3(CXRecyclerView recyclerView, View view, int position) {
        // Rows without a member, such as section headers, give null and are ignored.
        AGroupMember item = (AGroupMember) recyclerView.getItemAt(position);
        if (item == null) {
            return;
        }
        CheckBox checkBox = view.findViewById(R.id.img_check_icon);
        // The new state is the inverse of the row's checkbox, so the row view must already show
        // the current selection.
        boolean next = !checkBox.isChecked();
        item.setState(next);
        setMemberSelected(item, next);
        refreshSelected();
        updateSelectAllState();
        // Only a new selection scrolls the strip, bringing the newest member into view at the end.
        if (next) {
            //滚动到最后一个已选成员
            scrollToPosition(selectedMembers.size() - 1);
        }
    }

    /**
     * @param selected  成员
     * @param shouldAdd 是否选中（加入或移除）
     */
    protected void setMemberSelected(AGroupMember selected, boolean shouldAdd) {
        // Created on first use; adding an already present member is ignored, and removing an
        // absent one changes nothing.
        if (selectedMembers == null) {
            selectedMembers = new ArrayList<>();
        }
        if (shouldAdd) {
            if (selectedMembers.contains(selected)) {
                return;
            }
            selectedMembers.add(selected);
        } else {
            selectedMembers.remove(selected);
        }

    }

    /**
     * Binds selected members to the strip and routes taps on the delete icon to onItemChildClick.
     */
    class SelectedMemberAdapter extends CXBindRecyclerAdapter<AGroupMember> {

        public SelectedMemberAdapter(int layoutResId, List<AGroupMember> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(CXBindViewHolder helper, AGroupMember item) {
            super.convert(helper, item);
            helper.addOnClickListener(R.id.iv_delete_avata);
        }

    }

}

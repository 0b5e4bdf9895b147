/*
 * Lets the user fill up to nine numbered approver sections and returns them as a list of member
 * lists. Sections are seeded from the "save_data" JSON argument, held in a SparseArray keyed by
 * position, and flattened into the shown items by rebuildItems. While fewer than nine sections
 * hold members, rebuildItems also appends one empty section. Tapping a section's add row opens
 * ApprovalPersonFragment, and its result replaces that section's members before the list is
 * rebuilt. The title bar button tags each member with its section number and finishes with the
 * collected lists.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.bean.base.ASection;
import com.lorrevia.cxiao.feed.NamedValue;
import com.lorrevia.cxiao.feed.SectionItem2;
import com.lorrevia.cxiao.model.typeref.NestedRecordListToken;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.ItemTypeSpacingDecoration;
import com.lorrevia.cxiao.ui.view.adapter.ClickableTypeDelegate;
import com.lorrevia.cxiao.util.GsonProvider;
import com.lorrevia.cxiao.util.UiUtils;

import lib.router.annotation.route.FragmentRoute;
import lib.args.extras.codec.IntentExtras;

import java.util.ArrayList;
import java.util.List;

@FragmentRoute(name = "asplf")
public class ApprovalListFragment extends RecyclerFragment2 implements CXRecyclerView.ItemClickListener, View.OnClickListener {
    /**
     * Each list is a title, its AGroupMember entries and an add row, so a section with members has
     * at least 3 items. After rebuildItems the keys run from 0 to sectionCount - 1, and the
     * trailing empty section is not stored here.
     */
    private SparseArray<List> sections;
    /**
     * The shown list; it is cleared and refilled in place and never reassigned once created.
     */
    private List items;
    private ClickableTypeDelegate adapter;
    private int sectionCount = 0;

    String appType;
    AGroup group;
    /**
     * The add row last tapped; its typeId names the section that the 1001 result updates.
     */
    NamedValue pendingAddItem;

    /**
     * Drops sections without members, rekeys the rest 0, 1, 2... in their current order, and
     * renumbers their titles and add rows to match.
     */
    private void rebuildItems() {
        SparseArray<List> ordered = new SparseArray<>();
        items.clear();

        int index = 0;
        List section;
        // Drops incomplete sections and renumbers the rest in order
        while (index < sections.size()) {
            section = sections.valueAt(index);

            if (section == null ||
                    section.size() < 3) {
                // removeAt shifts the next section into this position, so index is not advanced.
                sections.removeAt(index);
                continue;
            }

            // Example: with keys 0, 1 and 2 and section 1 empty, key 0 stays, key 1 is removed,
            // and old key 2 becomes key 1 with title argument 2 and typeId 1.
            ordered.put(index, section);
            Object header = section.get(0);
            Object footer = section.get(section.size() - 1);
            if (header instanceof ASection) {
                ((SectionItem2) header).setLabel(getResources().getString(R.string.approval_list_title, index + 1));
            }

            if (footer instanceof NamedValue) {
                NamedValue value = (NamedValue) footer;
                value.setName(getResources().getString(R.string.approval_add_action));
                value.setTypeId(index);
            }

            items.addAll(section);
            index += 1;
        }

        sectionCount = index;
        sections.clear();
        sections = ordered;

        // With fewer than 9 filled sections, one empty section numbered sectionCount is shown;
        // after 2 sections it gets typeId 2 and title argument 3. It lives only in items, so its
        // first result creates the stored section.
        if (sectionCount < 9) {
            ArrayList<AGroupMember> emptyList = null;
            items.addAll(buildSection(null, emptyList, sectionCount));
        }
    }

    /**
     * Fills result, or a new list when result is null, with a title, the members and an add row
     * carrying typeId. A reused list is cleared first, so old members are replaced, not merged.
     * Null or empty members leave 2 items, which rebuildItems drops.
     */
    protected List buildSection(List result, List<AGroupMember> members, int typeId) {
        List section;
        if (result == null) {
            section = new ArrayList();
        } else {
            section = result;
            section.clear();
        }

        SectionItem2 title = new SectionItem2();
        NamedValue value = new NamedValue();

        title.setLabel(getResources().getString(R.string.approval_list_title, typeId + 1));
        value.setName(getResources().getString(R.string.approval_add_action));
        value.setTypeId(typeId);

        section.add(title);
        if (members != null && !members.isEmpty()) {
            section.addAll(members);
        }
        section.add(value);
        return section;
    }

    /**
     * The divider applies only to view type 2, the member rows.
     */
    protected ItemTypeSpacingDecoration createDivider(int drawableId) {
        ItemTypeSpacingDecoration decoration = UiUtils.addDividerDecoration(recyclerView,
                drawableId);
        ArrayList<Integer> viewTypes = new ArrayList<>(1);
        viewTypes.add(2);
        decoration.setAllowedViewTypes(viewTypes);
        decoration.setHeaderViewId(R.id.list_section_item);
        return decoration;
    }

    /**
     * Entry i of the "save_data" JSON array of member arrays becomes section i. Gson yields null
     * for a null string, so without the argument only the empty trailing section appears.
     */
    protected void initData() {
        Bundle arguments = getArguments();
        String json = arguments.getString("save_data");
        List data;
        List<AGroupMember> members;
        Gson gson = GsonProvider.getGson();

        data = gson.fromJson(json, new NestedRecordListToken().getType());

        if (data != null) {
            int length = data.size();

            for(int i=0; i<length; ++i) {
                members = (List<AGroupMember>) data.get(i);
                sections.put(i, buildSection(null, members, i));
            }
            data.clear();
        }
        rebuildItems();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        setWindowBackground(getResources().getDrawable(R.drawable.bg_content));
        super.onActivityCreated(savedInstanceState);
        getTitleBar()
                .setTitle(R.string.approval_create_person)
                .setBackVisible(true)
                .setRightButton(getString(R.string.ok),this);
        sections = new SparseArray<>();

        recyclerView.setAddPaddingTop(false);
        recyclerView.setAddPaddingBottom(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setOnItemClickListener(this);
        recyclerView.clearBackground();

        UiUtils.addDividerDecoration(recyclerView,
                R.drawable.list_item_divider_checkbox);
        createDivider(R.drawable.list_item_divider_avatar_80);

        adapter = runVisibleCallbacks();
        items = new ArrayList();
        // initData needs sections and items created first, since rebuildItems reads and refills
        // both.
        initData();
        recyclerView.setMultiTypeData(
                items,
                adapter,
                createSpanSizes());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        // The returned list replaces the section's members inside its existing list object, or
        // creates the section when the tapped row was the unstored trailing one. A null or empty
        // list leaves the section without members, so rebuildItems removes it.
        if (1001 == requestCode &&
                pendingAddItem != null) {
            List memberList = IntentExtras.get(data, "request_extra_data");
            int index = pendingAddItem.getTypeId();
            List section = sections.get(index);
            sections.put(index, buildSection(section, memberList, index));
            rebuildItems();
            recyclerView.getAdapter().notifyDataSetChanged();
            pendingAddItem = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Sections without members are skipped, and each member's extension becomes its 1-based
        // section number. Example: sections with 2 and 3 members give a count of 5 and two lists
        // tagged "1" and "2".
        if (R.id.title_bar_right_btn == v.getId()) {
            int length = sections.size();
            int count = 0;
            List section, memberTmp;
            List result = new ArrayList();
            for (int i = 0; i < length; ++i) {
                section = sections.valueAt(i);
                if (section == null ||
                        section.size() < 3) {
                    continue;
                }
                memberTmp = setSectionExtension(section, i + 1);
                if (!memberTmp.isEmpty()) {
                    count += memberTmp.size();
                    result.add(memberTmp);
                }
            }
            Intent data = new Intent();
            data.putExtra("request_extra_peopel_count", count);
            IntentExtras.put(data, "request_extra_data", result);
            finishWithResult(data);
        }
    }

    /**
     * View types 1, 2 and 3 are the title, member and add rows, matching
     * ApprovalAdapter.getItemType.
     */
    protected ClickableTypeDelegate runVisibleCallbacks() {
        ClickableTypeDelegate adapter = new ApprovalAdapter();
        adapter.registerItemType(1, R.layout.list_section_item);
        adapter.registerItemType(2, R.layout.group_member_list_item_1);
        adapter.registerItemType(3, R.layout.approval_add_member_item);
        return adapter;
    }

    protected SparseIntArray createSpanSizes() {
        SparseIntArray sizes = new SparseIntArray();
        sizes.put(1, 8);
        sizes.put(2, 31);
        sizes.put(3, 11);
        return sizes;
    }

    /**
     * Sets, in place, the extension of every AGroupMember in the section to the decimal string of
     * index, and returns those members in order. Title and add rows are skipped.
     */
    private List<AGroupMember> setSectionExtension(List section, int index) {
        AGroupMember member;
        List<AGroupMember> members = new ArrayList<>();
        String key = String.valueOf(index);
        for (Object item : section) {
            if (item instanceof AGroupMember) {
                member = (AGroupMember) item;
                member.setExtension(key);
                members.add(member);
            }
        }
        return members;
    }

    @Override
    public void onItemClick3(CXRecyclerView chatListView, View itemView, int position) {
        // ApprovalAdapter marks only view type 3, the add row, as clickable. The section's current
        // members go under "save_data" when it has any; the trailing empty section is not stored,
        // so nothing is sent for it.
        NamedValue item = (NamedValue) chatListView.getItemAt(position);
        pendingAddItem = item;
        Intent intent = RouteActivity.newIntent(getContext(), ApprovalPersonFragment.class);
        intent.putExtra("app_type", appType);
        IntentExtras.put(intent, "a_group", group);
        List data;
        int index = pendingAddItem.getTypeId();
        if ((data = sections.get(index)) != null && data.size() > 2) {
            List<AGroupMember> memberData = setSectionExtension(data, index);
            IntentExtras.put(intent, "save_data", memberData);
        }
        startActivityForResult(intent, 1001);
    }

    class ApprovalAdapter extends ClickableTypeDelegate {
        @Override
        protected int getItemType(Object value) {
            if (ASection.class.isInstance(value)) {
                return 1;
            } else if (AGroupMember.class.isInstance(value)) {
                return 2;
            } else if (NamedValue.class.isInstance(value)) {
                return 3;
            }
            return 3;
        }

        @Override
        public boolean isClickable(int viewType) {
            return 3 == viewType;
        }
    }
}

/*
 * Lets the user pick content items from a sectioned list, with a select-all row and an OK button
 * that returns the picks. onActivityCreated sets up the section adapter and loads items for
 * sourceId with a GroupListCallback3 observer. selectedItems holds the current picks and
 * totalCount the number of content items. The select-all box is checked only when those two match.
 * OK returns selectedItems and a flag that says whether the selection is partial.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import lib.router.annotation.route.FragmentRoute;
import lib.args.extras.codec.IntentExtras;

import com.lorrevia.cxiao.bean.base.ASection;
import com.lorrevia.cxiao.feed.ContentAdapter;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.adapter.ClickableTypeDelegate;
import com.lorrevia.cxiao.ui.viewmodel.ContentViewModel;
import com.lorrevia.cxiao.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

@FragmentRoute(name = "tdssf")
public class TeacherDemeanorSelectFragment extends RecyclerFragment2 implements View.OnClickListener, CXRecyclerView.ItemClickListener {

    String sourceId;

    /**
     * Optional preset items. When this list is non-empty, updateSelection changes state only for
     * items whose unique id appears here.
     */
    List<ContentAdapter> sourceItems;

    LinearLayout allSelectedRow;
    CheckBox allSelectedBox;

    SelectSectionAdapter adapter;

    SparseIntArray itemSpans;

    List<ContentAdapter> selectedItems;

    /**
     * Items that select-all walks through; section headers in it are skipped by the instanceof
     * check.
     */
    List allItems;

    /**
     * Count of ContentAdapter entries from the last updateSelection. It is compared with the size
     * of selectedItems to set the select-all box and the partial flag.
     */
    private int totalCount;

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_teacher_demeanor_selecte_screen;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getTitleBar().showBackButton(true)
                .setTitle(R.string.publish_all_screen)
                .addRightTextButton(getString(R.string.ok), this);

        TextView title = allSelectedRow.findViewById(io.rong.imkit.R.id.title);
        title.setText(R.string.select_all);
        allSelectedRow.setOnClickListener(this);
        // The box itself takes no taps, so taps reach the row listener, and onClick toggles the
        // box.
        allSelectedBox.setClickable(false);

        recyclerView.setAddPaddingTop(false);
        recyclerView.setAddPaddingBottom(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setOnItemClickListener(this);
        UiUtils.addDividerDecoration(recyclerView, R.drawable.list_item_divider_checkbox);
        adapter = new SelectSectionAdapter();

        // Type 2 is the section header layout and type 3 the content row, matching getItemType and
        // isClickable in SelectSectionAdapter.
        adapter.registerItemType(2, R.layout.list_section_item);
        adapter.registerItemType(3, R.layout.item_teacher_demeanor_screen_conten);

        itemSpans = new SparseIntArray();
        itemSpans.put(2, 8);
        itemSpans.put(3, 20);

        // Created before the load starts so that updateSelection can add to it.
        selectedItems = new ArrayList<>();

        ContentViewModel viewModel = getViewModel(ContentViewModel.class);
        viewModel.loadItems(sourceId).getLiveData().observe(this, new GroupListCallback3(this));

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.all_selected == id) {
            // Toggles from the box's current state: an unchecked box selects every content item,
            // and a checked box clears them all. selectedItems is rebuilt from scratch either way.
            boolean specialCheck = !allSelectedBox.isChecked();
            selectedItems.clear();
            for (Object item : allItems) {
                if (item instanceof ContentAdapter) {
                    ContentAdapter contentItem = (ContentAdapter) item;
                    contentItem.setSelected(specialCheck);
                    if (specialCheck) {
                        selectedItems.add(contentItem);
                    }
                }
            }
            allSelectedBox.setChecked(specialCheck);
            recyclerView.getAdapter().notifyDataSetChanged();
        } else if (R.id.title_bar_right_btn == id) {
            Intent intent = new Intent();
            // True when not every item is picked: 3 of 5 gives true, and 5 of 5 gives false.
            intent.putExtra("request_select_extra_count", selectedItems.size() != totalCount);
            IntentExtras.put(intent, "request_select_extra", selectedItems);
            finishWithResult(intent);
        }
    }

    // Entry point for the data observer to apply the loaded items.
    static void applySelection(TeacherDemeanorSelectFragment fragment, List items, boolean selected) {
        fragment.updateSelection(items, selected);
    }

    /**
     * Counts every ContentAdapter in items toward the new total. When sourceItems is non-empty, it
     * only changes state on items that match it. On a fresh load with 5 content items and 2
     * matching source items, totalCount becomes 5 and 2 are picked, so the box stays unchecked.
     */
    void updateSelection(List items, final boolean selected) {

        int tmpTotal = 0;
        boolean useSources = sourceItems != null && !sourceItems.isEmpty();

        for (Object item : items) {
            if (!(item instanceof ContentAdapter)) continue;
            tmpTotal++;
            ContentAdapter contentItem = (ContentAdapter) item;
            if (useSources && !isInList(contentItem, sourceItems)) continue;

            contentItem.setState(selected);
            updateSelectedItem(selected, contentItem);
        }

        totalCount = tmpTotal;
        allSelectedBox.setChecked(selectedItems.size() == totalCount);
    }

    @Override
    public void onItemClick3(CXRecyclerView recyclerView, View view, int position) {
        // Toggles one item and keeps the select-all box in step: the box is checked only when
        // every counted item is picked.
        ContentAdapter item = (ContentAdapter) recyclerView.getItemAt(position);
        final boolean selected = !item.isSelected();

        item.setState(selected);

        updateSelectedItem(selected, item);

        allSelectedBox.setChecked(selectedItems.size() == totalCount);
    }

    /**
     * Matches by getUniqueId rather than by object identity, so separate instances with equal ids
     * count as present. Returns false for a null item or an empty list.
     */
    private boolean isInList(ContentAdapter item, List<ContentAdapter> list) {
        if (null == item || null == list || list.isEmpty()) return false;
        String itemId = item.getUniqueId();
        for (ContentAdapter id : list) {
            if (itemId.equals(id.getUniqueId())) return true;
        }
        return false;
    }


    /**
     * Keeps selectedItems free of duplicates; contains and remove rely on ContentAdapter's equals.
     */
    private void updateSelectedItem(boolean selected, ContentAdapter content) {
        if (selected) {
            if (!selectedItems.contains(content)) {
                selectedItems.add(content);
            }
        } else {
            selectedItems.remove(content);
        }
    }


    class SelectSectionAdapter extends ClickableTypeDelegate {

        @Override
        protected int getItemType(Object entry) {
            // Any entry that is not an ASection is typed as a content row.
            return entry instanceof ASection ? 2 : 3;
        }

        @Override
        public boolean isClickable(int itemType) {
            return 3 == itemType;
        }
    }

}

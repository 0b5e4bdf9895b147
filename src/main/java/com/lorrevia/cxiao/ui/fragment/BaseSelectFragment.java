/*
 * Base fragment for checkbox lists with an optional "select all" header row. Selection is tracked
 * as keys produced by toKey in the selected list, and row checkboxes are drawn from it in
 * SelectAdapter.convert. Row clicks, select-all and preselection all funnel through
 * setItemSelected. While notifyEnabled is true, setItemSelected keeps the header checkbox in step.
 * The first loadData call creates the adapter and applies the header, select-all request or
 * preselection, while later calls only swap the data.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseQuickAdapter;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

@lib.router.annotation.route.FragmentRoute(name = "bsel")
public abstract class BaseSelectFragment extends RecyclerFragment2 implements BaseQuickAdapter.OnItemClickListener {

    protected String title;
    protected SelectAdapter adapter;
    protected TextView selectAllText;
    protected CheckBox selectAllBox;
    private View headerView;
    private boolean headerShown;
    /**
     * Keys of the selected items, created lazily on first selection; setItemSelected adds a key
     * only if it is absent, so duplicates do not arise through it.
     */
    private ArrayList selected;
    /**
     * Keys to mark selected when the adapter is first created; they are applied only in that first
     * loadData call.
     */
    private ArrayList preselected;
    /**
     * Remembers a select-all request so that loadData can apply it once the adapter exists.
     */
    protected boolean allSelected;
    /**
     * When false, setItemSelected skips the header check; bulk operations clear it so the header
     * is not rescanned for every item.
     */
    protected boolean notifyEnabled = true;

    class SelectAllClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Toggles based on the header box's current state: checked means deselect everything,
            // unchecked means select everything.
            selectAll(!selectAllBox.isChecked());
        }
    }

    class SelectAdapter extends CXBaseQuickAdapter<Object, CXBaseViewHolder> {

        public SelectAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(CXBaseViewHolder helper, Object item) {
            CheckBox box = helper.getView(R.id.checkbox);
            box.setChecked(isSelected(item));
            convertItem(helper, item);
        }

        /**
         * Stores the holder in the row view's tag; onItemClick reads it back to reach the row
         * checkbox without a rebind.
         */
        @Override
        protected CXBaseViewHolder createBaseViewHolder(View view) {
            CXBaseViewHolder holder = super.createBaseViewHolder(view);
            view.setTag(holder);
            return holder;
        }
    }

    /**
     * A null key never counts as selected. Lookup uses ArrayList.contains, so the key's equals
     * decides matches.
     */
    private boolean isSelected(Object o) {
        Object key = toKey(o);
        return key != null && selected != null && selected.contains(key);
    }

    /**
     * Identity mapping by default; subclasses can return a stable id so that selection is matched
     * by that id rather than by item object.
     */
    protected Object toKey(Object o) {
        return o;
    }

    protected abstract void convertItem(CXBaseViewHolder helper, Object item);

    private boolean isPreselected(Object o) {
        Object key = toKey(o);
        return key != null && preselected != null && preselected.contains(key);
    }

    /**
     * When called before an adapter exists, this only records the wish; loadData calls it again
     * once the adapter is created. The header view is inflated once and reused.
     */
    protected void setHeaderVisible(boolean show) {
        headerShown = show;
        if (adapter == null) {
            return;
        }
        if (show) {
            if (headerView == null) {
                LinearLayout layout = new LinearLayout(getActivity());
                headerView = LayoutInflater.from(getActivity()).inflate(R.layout.select_checkbox_title_item, layout, false);
                selectAllText = headerView.findViewById(io.rong.imkit.R.id.title);
                selectAllText.setText(R.string.select_all);
                selectAllBox = headerView.findViewById(R.id.checkbox);
            }
            // A view with no parent has not yet been added, so this keeps repeated calls from
            // adding the header twice.
            if (headerView.getParent() == null) {
                recyclerView.setUserHeadersCount(1);
                adapter.addHeaderView(headerView);
                headerView.setOnClickListener(new SelectAllClickListener());
            }
        } else if (headerView != null) {
            recyclerView.setUserHeadersCount(0);
            adapter.removeHeaderView(headerView);
        }
    }

    /**
     * Only a check can turn the header on, and only after a full scan. For example, with 3 rows of
     * which 2 are selected, selecting the third finds all selected and checks the header. Any
     * uncheck clears the header immediately without scanning. Null rows are skipped in the scan.
     */
    private void updateSelectAllState(boolean checked) {
        if (!notifyEnabled) {
            return;
        }
        if (headerView != null && adapter != null) {
            if (checked) {
                List items = adapter.getData();
                if (items == null || items.isEmpty()) {
                    return;
                }

                boolean all = true;
                for (Object o : items) {
                    if (o == null) {
                        continue;
                    }

                    if (!isSelected(o)) {
                        all = false;
                        break;
                    }
                }

                if (all) {
                    selectAllBox.setChecked(true);
                    selectAllText.setText(R.string.unselect_all);
                }
            } else {
                selectAllBox.setChecked(false);
                selectAllText.setText(R.string.select_all);
            }
        }
    }

    /**
     * Marks every current row whose key is in preselected, with notifications off, then does a
     * single header check if anything was marked. It reads adapter.getData(), so it must run after
     * the adapter is created.
     */
    void applyPreselected() {
        if (preselected == null) {
            return;
        }

        List items = adapter.getData();
        if (items == null || items.isEmpty()) {
            return;
        }

        notifyEnabled = false;
        boolean shouldNotify = false;
        for (Object item : items) {
            if (isPreselected(item)) {
                setItemSelected(item, true);
                shouldNotify = true;
            }
        }
        notifyEnabled = true;

        if (shouldNotify) {
            updateSelectAllState(true);
        }
    }

    /**
     * The first call builds the adapter and applies either select-all or preselection before
     * attaching it to the list, so the first draw already shows the right checkboxes. Later calls
     * replace the data but keep the selected keys, so rows whose keys are already selected appear
     * checked again.
     */
    protected void loadData(int resId, List list) {
        if (adapter == null) {
            adapter = new SelectAdapter(resId, list);
            if (headerShown) {
                setHeaderVisible(true);
                if (allSelected) {
                    selectAll(true);
                } else {
                    applyPreselected();
                    if (selected != null && !selected.isEmpty()) {
                        updateSelectAllState(true);
                    }
                }
            } else {
                applyPreselected();
            }
            // The click listener and attachment come last, so the setup above runs before the list
            // is shown.
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setNewData(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Takes effect only if set before the first loadData call. The list is kept by reference and
     * is cleared in onDestroy.
     */
    public void setPreselected(ArrayList a) {
        preselected = a;
    }

    /**
     * Toggles the clicked row and updates only that row's checkbox in place. setItemSelected
     * returns false for an item whose key is null, so such a row stays unchecked.
     */
    @Override
    public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        Object item = quickAdapter.getItem(position);
        boolean check = !isSelected(item);
        check = setItemSelected(item, check);

        CXBaseViewHolder holder = (CXBaseViewHolder) view.getTag();
        CheckBox box = holder.getView(R.id.checkbox);
        box.setChecked(check);
    }

    /**
     * allSelected is recorded even when the adapter is missing, so loadData can apply the request
     * later. Each branch updates the header text and box directly, then redraws the list once.
     */
    protected void selectAll(boolean check) {
        allSelected = check;
        if (adapter == null) {
            return;
        }

        if (check) {
            List items = adapter.getData();
            if (items == null || items.isEmpty()) {
                return;
            }
            notifyEnabled = false;
            for (Object item : items) {
                setItemSelected(item, true);
            }
            notifyEnabled = true;
            selectAllText.setText(R.string.unselect_all);
            selectAllBox.setChecked(true);
            notifyAdapter();
        } else {
            List items = adapter.getData();
            if (items == null || items.isEmpty()) {
                return;
            }
            notifyEnabled = false;
            for (Object item : items) {
                setItemSelected(item, false);
            }
            notifyEnabled = true;
            selectAllText.setText(R.string.select_all);
            selectAllBox.setChecked(false);
            notifyAdapter();
        }
    }

    /**
     * Returns the resulting checked state, which is false whenever the item has no key. A deselect
     * with no selection list yet is a no-op apart from the header update.
     */
    protected boolean setItemSelected(Object item, boolean check) {
        Object key = toKey(item);
        if (key == null) {
            return false;
        }
        if (check) {
            if (selected == null) {
                selected = new ArrayList<>();
            }
            if (!selected.contains(key)) {
                selected.add(key);
            }
        } else if (selected != null) {
            selected.remove(key);
        }
        updateSelectAllState(check);
        return check;
    }

    /**
     * Returns the items, not their keys, in adapter order, and only those present in the current
     * adapter data. It returns null rather than an empty list when nothing matches.
     */
    public ArrayList getSelectedItems() {
        if (selected == null || selected.isEmpty()) {
            return null;
        }

        if (adapter == null) {
            return null;
        }

        List items = adapter.getData();
        if (items == null || items.isEmpty()) {
            return null;
        }

        ArrayList as = null;
        for (Object item : items) {
            if (isSelected(item)) {
                if (as == null) {
                    as = new ArrayList();
                }
                as.add(item);
            }
        }
        return as;
    }

    /**
     * Returns the live key list itself, so changes made by the caller affect this fragment's
     * selection.
     */
    public ArrayList getSelectionSet() {
        return selected;
    }

    /**
     * Replaces the key list by reference; it is cleared in onDestroy, which also empties the
     * caller's list.
     */
    public void setSelected(ArrayList al) {
        selected = al;
    }

    /**
     * Reads the header checkbox, so the answer reflects the header state rather than a fresh scan
     * of the rows.
     */
    protected boolean isAllSelected() {
        return selectAllBox.isChecked();
    }

    /**
     * Redraws only when this adapter is the one attached to the list, which is not yet the case
     * during the first loadData setup.
     */
    protected void notifyAdapter() {
        if (adapter != null && this.recyclerView.getAdapter() == adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Clearing empties the very lists passed to setSelected and setPreselected, not copies.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (selected != null) {
            selected.clear();
        }

        if (preselected != null) {
            preselected.clear();
        }
    }
}

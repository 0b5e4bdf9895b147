/*
 * Lets the user pick one or more subjects for the group's school, keyed by name. onCreate turns
 * the incoming professions into a de-duplicated list of names and preselects them.
 * onActivityCreated configures the list and loads the school's subjects, with results going to a
 * SelectItemObserver. The title bar's right button returns the selected items under
 * "request_select_extra" as the fragment's result.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.feed.SourceAdapter;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.ui.viewmodel.ContentViewModel;
import com.lorrevia.cxiao.util.UiUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Desc: 老师风采时的专业选择
 */

@lib.router.annotation.route.FragmentRoute(
        name = "tdpf"
)
public class TeacherProfessionPickerFragment extends BaseSelectFragment implements View.OnClickListener {
    List<SourceAdapter> professions;
    AGroup group;

    /**
     * Selection identity is the item's name. Two subjects with the same name count as one
     * selection, which matches the name list built for preselection in onCreate.
     */
    @Override
    protected Object toKey(Object value) {
        return ((SourceAdapter) value).getName();
    }

    public TeacherProfessionPickerFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.getTitleBar().setTitle(R.string.teacher_demeanor_selected_profession).setCloseVisible(true).setRightButton(this.getString(R.string.ok), this);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        this.setHeaderVisible(true);
        UiUtils.addDividerDecoration(this.recyclerView, R.drawable.list_item_divider_checkbox);
        ContentViewModel cacheViewModel = this.getViewModel(ContentViewModel.class);
        // group must be set before this point, since its school id chooses which subjects are
        // loaded.
        cacheViewModel.loadSubjects(this.group.getSchoolId()).getLiveData().observe(this, new SelectItemObserver(this));
    }

    @Override
    public void onClick(View v) {
        if (R.id.title_bar_right_btn == v.getId()) {
            // The selection is returned only through the right button; the close button sends no
            // result from here.
            ArrayList selectionSet = this.getSelectedItems();
            Intent data = new Intent();
            lib.args.extras.codec.IntentExtras.put(data, "request_select_extra", selectionSet);
            this.finishWithResult(data);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With null or empty professions, nothing is preselected. Duplicate names are added once,
        // so ["Math", "Art", "Math"] becomes ["Math", "Art"].
        if (this.professions != null && !this.professions.isEmpty()) {
            ArrayList selected = new ArrayList();
            Iterator i = this.professions.iterator();

            while (i.hasNext()) {
                SourceAdapter profession = (SourceAdapter) i.next();
                String name = profession.getName();
                if (!selected.contains(name)) {
                    selected.add(name);
                }
            }

            this.setPreselected(selected);
        }

    }

    /**
     * Each row shows only the subject's name in its title view.
     */
    @Override
    protected void convertItem(CXBaseViewHolder holder, Object o) {
        SourceAdapter profession = (SourceAdapter) o;
        ((TextView) holder.getView(io.rong.imkit.R.id.title)).setText(profession.getName());
    }
}

/*
 * Switches StudentEvaluationCreateFragment's grid when a tab is selected. The tab position sets
 * currentMode and picks the list at the same index in dataList, which is handed to both the span
 * lookup and the adapter. Unselect and reselect do nothing.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

class TabSelectListener implements TabLayout.OnTabSelectedListener {
    final StudentEvaluationCreateFragment outer;

    TabSelectListener(StudentEvaluationCreateFragment studentEvaluationCreateFragment) {
        this.outer = studentEvaluationCreateFragment;
        
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Position 0 gives mode 2; any other position, such as 1 or 2, gives mode 3.
        outer.currentMode = tab.getPosition() == 0 ? 2 : 3;
        int type = tab.getPosition();
        // With no dataList, or with a position at or past its size (position 2 with two lists),
        // both get separate empty lists.
        if (outer.dataList != null && type < outer.dataList.size()) {
            List list = (List) outer.dataList.get(type);
            outer.spanLookup.setItems(list);
            outer.adapter.setNewData(list);
        } else {
            outer.spanLookup.setItems(new ArrayList<>());
            outer.adapter.setNewData(new ArrayList<>());
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

}

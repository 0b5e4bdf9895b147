/*
 * A team selection screen with its title bar hidden that also exposes the current selection.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.view.View;

import com.lorrevia.cxiao.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

@lib.router.annotation.route.FragmentRoute(name = "stltf")
public class NoTitleTeamFragment extends TeamSelectableFragment {

    TitleBar titleBar4;

    @Override
    protected void configTitleBar() {
        titleBar4.setVisibility(View.GONE);
    }

    /**
     * Gives an empty list instead of null before anything is selected; otherwise returns the live
     * selectedItems list itself.
     */
    public List<TeamSelectableFragment.TeamItem> getSelectedItems() {
        return selectedItems == null ? new ArrayList<>() : selectedItems;
    }
}

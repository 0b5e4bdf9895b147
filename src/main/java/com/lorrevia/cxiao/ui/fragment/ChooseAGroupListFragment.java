/*
 * Group picker that opens an action sheet of four course-adjustment actions for the tapped group.
 * The list is filled from the groups field rather than by a load, and each tap goes to the parent
 * class before the sheet is shown. AdjustActionHandler builds the sheet once and remembers the
 * group it was shown for. On a choice it either starts a web page for an exchange or a
 * replacement, or opens the cancellation page with a flag that says which kind to cancel.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.ui.view.ActionSheet;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;

import java.util.List;

@lib.router.annotation.route.FragmentRoute(name = "caf")
public class ChooseAGroupListFragment extends SelectSingleGroupToSendFragment {

    List<AGroup> groups;

    @Override
    public void onItemClick3(CXRecyclerView parent, View view, int position) {
        // The parent handles the tap first; the group is then read from the adapter at the same
        // position.
        super.onItemClick3(parent, view, position);
        AGroup group = adapter.getItem(position);
        getAdjustHandler().showSheet(group);
    }

    private AdjustActionHandler adjustHandler;

    /**
     * Created on first use and reused, so the sheet and its pending group persist across taps.
     */
    private AdjustActionHandler getAdjustHandler() {
        if (adjustHandler == null) {
            adjustHandler = new BaSelectPopupAdapter(this, getActivity());
        }
        return adjustHandler;
    }

    @Override
    protected void loadGroups() {
        // setItems receives the groups field as it stands, which is null if nothing assigned it.
        setItems(groups);
    }

    /**
     * Works as a Context wrapped around the base context, so getString and startActivity go
     * through that context.
     */
    public static class AdjustActionHandler extends ContextWrapper implements ActionSheet.ItemClickListener {

        private AGroup pendingGroup;
        private ActionSheet sheet;

        public AdjustActionHandler(Context base) {
            super(base);
        }

        /**
         * Builds the sheet only once, and only when the base context is an Activity; otherwise it
         * returns null and showSheet does nothing. The items appear in the sheet in the order they
         * are added here.
         */
        private ActionSheet createSheet() {
            if (sheet == null && getBaseContext() instanceof Activity) {
                ActionSheet actionSheet = ActionSheet.create((Activity) getBaseContext());
                actionSheet.addItem(getString(R.string.course_adjustment_adjust));
                actionSheet.addItem(getString(R.string.course_adjustment_replace));
                actionSheet.addItem(getString(R.string.course_adjustment_cancel_adjust));
                actionSheet.addItem(getString(R.string.course_adjustment_cancel_replace));
                actionSheet.setItemClickListener(this);
                sheet = actionSheet;
            }
            return sheet;
        }

        private void replaceCourse(AGroup group) {
            WebViewFragment.startReplaceLesson(this, group);
            if (getPresenter() != null) {
                getPresenter().finishActivity();
            }
        }

        public void showSheet(AGroup group) {
            ActionSheet sheet = createSheet();
            if (sheet != null) {
                sheet.show();
                // The group is stored only after the sheet is shown, so a failed creation leaves
                // the previous pending group in place.
                pendingGroup = group;
            }
        }

        @Override
        public boolean onItemClick(ActionSheet sheet, int index, ActionSheet.Item item) {
            if (pendingGroup == null) {
                return true;
            }
            if (item.getTitle().equals(getString(R.string.course_adjustment_adjust))) {
                adjustCourse(pendingGroup);
            } else if (item.getTitle().equals(getString(R.string.course_adjustment_replace))) {
                replaceCourse(pendingGroup);
            } else if (item.getTitle().equals(getString(R.string.course_adjustment_cancel_adjust))) {
                // Both cancel actions open the same page; the flag is true for cancelling an
                // adjustment and false for cancelling a replacement.
                openAdjustPage(pendingGroup, true);
            } else if (item.getTitle().equals(getString(R.string.course_adjustment_cancel_replace))) {
                openAdjustPage(pendingGroup, false);
            }
            return true;
        }

        private void adjustCourse(AGroup group) {
            WebViewFragment.startExchangeLesson(this, group);
            if (getPresenter() != null) {
                getPresenter().finishActivity();
            }
        }

        private void openAdjustPage(AGroup group, boolean isAdjust) {
            // The page is found by its fragment class through RouteActivity, and the group travels
            // under the a_group key.
            Intent intent = RouteActivity.createIntent(getBaseContext(), AdjustmentCancelFragment.class);
            intent.putExtra("EXTRA_IS_ADJUST_COURSE", isAdjust);
            lib.args.extras.codec.IntentExtras.put(intent, "a_group", group);
            startActivity(intent);
            if (getPresenter() != null) {
                getPresenter().finishActivity();
            }
        }

        BaseFragment getPresenter() {
            return null;
        }
    }

}

/*
 * Lets the user pick answerer groups inside a parent group for a survey, then returns the choice
 * as a result. onViewsReady turns any answerer identities passed in into a list of ids and asks
 * GroupViewModel3 for the groups of group's number, with GroupListCallback4 getting the result.
 * onConfirm checks the selection and finishes with it.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.viewmodel.GroupViewModel3;
import com.lorrevia.cxiao.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

@lib.router.annotation.route.FragmentRoute(name = "sargf")
public class AnswererIdentityListFragment extends VoterRangeFragment {

    /**
     * Identities whose values are sent as ids with the group load; null is treated like an empty
     * list.
     */
    List<VoterIdentityFragment.VoterIdentity> answerers;

    @Override
    protected void setupTitleBar() {
        getTitleBar()
                .setTitle(R.string.survey_answerer_range)
                .setMessage(group == null ? "" : StringUtils.nullToEmpty(group.getName()))
                .setCanceledOnTouchOutside(true)
                .addButton(getString(R.string.ok), this);
    }

    @Override
    protected void onViewsReady() {
        List<String> ids = new ArrayList<>();
        if (answerers != null) {
            for (VoterIdentityFragment.VoterIdentity identity : answerers) {
                ids.add(identity.getValue());
            }
        }
        // Requires group to be non-null here, unlike setupTitleBar, which falls back to an empty
        // message.
        getViewModel(GroupViewModel3.class)
                .loadGroups(group.getGroupNo(), ids)
                .getLiveData()
                .observe(this, new GroupListCallback4(this));
    }


    @Override
    protected void onConfirm() {
        List<AGroup> answererGroups = getSelectedItems();
        // A null or empty selection shows a toast and returns, so the screen stays open.
        if (answererGroups == null || answererGroups.isEmpty()) {
            showLongToastRes(R.string.survey_answerer_is_null);
            return;
        }
        final Intent intent = new Intent();
        // With every item selected, no EXTRA_ANSWERER_RANGE_GROUP extra is added, so the caller
        // gets a result intent with no extra at all.
        if (!isAllSelected()) {
            lib.args.extras.codec.IntentExtras.put(intent, "EXTRA_ANSWERER_RANGE_GROUP", answererGroups);
        }
        finishWithResult(intent);
    }
}

/*
 * Lets the user pick survey answerer identities and returns them to the caller: the title bar's OK
 * button runs submitSelection, an empty pick only shows a toast, and otherwise finishWithResult is
 * called.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.lorrevia.cxiao.rel.R;

import java.util.List;

@lib.router.annotation.route.FragmentRoute(name = "saif")
public class SurveyAnswererIdentityFragment extends VoterIdentityFragment implements View.OnClickListener {

    @Override
    protected void initTitleBar() {
        getTitleBar()
                .setTitle(R.string.survey_answerer_identity)
                .setBackEnabled(true)
                .setRightButton(getString(R.string.ok), this);
    }

    @Override
    protected void submitSelection() {
        List identityList = getSelectedItems();
        if (identityList == null || identityList.isEmpty()) {
            showLongToastRes(R.string.survey_answerer_identity_is_null);
            return ;
        }

        Intent result = new Intent();
        // When every item is selected the list is left out, so the caller gets a result with no
        // identity-list extra.
        if (!isAllSelected()) {
            lib.args.extras.codec.IntentExtras.put(result, "EXTRA_ANSWERER_IDENTITY_LIST", identityList);
        }

        finishWithResult(result);
    }
}

package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;

import com.lorrevia.cxiao.rel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Offers three visibility choices for survey results and returns the chosen one to the caller as
 * an activity result. The superclass gets the option list from runVisibleCallbacks and reports a
 * pick through addVisibleCallback.
 */
@lib.router.annotation.route.FragmentRoute(name = "srvf")
public class SurveyResultFragment extends VoteResultVisibilityFragment {

    @Override
    protected void addVisibleCallback(VisibilityOption option) {
        // The chosen option travels under EXTRA_SURVEY_RESULT, and the screen closes at once.
        final Intent result = new Intent();
        lib.args.extras.codec.IntentExtras.put(result, "EXTRA_SURVEY_RESULT", option);
        finishWithResult(result);
    }

    @Override
    protected List<VisibilityOption> runVisibleCallbacks() {
        // The order here is the display order; each option pairs a label with a fixed key string.
        List<VisibilityOption> callbacks = new ArrayList<>();
        callbacks.add(new VisibilityOption(getString(R.string.survey_result_visibility_after_answer), "afterVoteView"));
        callbacks.add(new VisibilityOption(getString(R.string.survey_result_visibility_all), "aroundVoteView"));
        callbacks.add(new VisibilityOption(getString(R.string.survey_result_visibility_none), "forbiddenView"));
        return callbacks;
    }

    @Override
    protected void setupToolbar() {
        getTitleBar().setTitle(R.string.survey_result)
                .setBackVisible(true);
    }
}

/*
 * Fills AnswererIdentityListFragment's answerer list from its arguments; there are no views to
 * bind, so bindViews does nothing and only bindArguments has work.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import java.util.List;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class AnswererRangeBinder implements ArgumentBinder {
    @Override
    public void bindViews(Object target, Object source) {
    }

    @Override
    public void bindArguments(Object target) {
        AnswererIdentityListFragment answererRangeFragment = (AnswererIdentityListFragment) target;
        Bundle _bundle = answererRangeFragment.getArguments();
        // IntentExtras.fromBundle reads the list under EXTRA_ANSWERER_IDENTITY_LIST, and the raw
        // List cast does not check element types here.
        answererRangeFragment.answerers = (List) IntentExtras.fromBundle(_bundle, "EXTRA_ANSWERER_IDENTITY_LIST");
    }
}

/*
 * Reads a saved member list and a modify flag from a VisibleRangeFragment's arguments; no views
 * are bound.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

import java.util.List;

public final class VisibleRangeFragmentBinder implements ArgumentBinder {

    @Override
    public void bindViews(Object target, Object view) {
    }

    @Override
    public void bindArguments(Object target) {
        VisibleRangeFragment arg = (VisibleRangeFragment) target;
        Bundle bundle = arg.getArguments();
        arg.cachedMembers = (List) IntentExtras.get(bundle, "save_data");
        // returnDirectly defaults to false when "result_for_modify" is absent.
        arg.returnDirectly = bundle.getBoolean("result_for_modify", false);
    }
}

/*
 * Fills AdjustmentCancelFragment's fields from its argument Bundle: a boolean flag read directly,
 * and an AGroup decoded from a string plus its "::type" companion entry. bindViews is empty, so
 * this binder sets no views.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import com.lorrevia.cxiao.bean.base.AGroup;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class AdjustmentCancelFragmentInjector implements ArgumentBinder {

    @Override
    public void bindArguments(Object object) {
        final AdjustmentCancelFragment instance = (AdjustmentCancelFragment) object;
        final Bundle args = instance.getArguments();
        // A Bundle without this key leaves isAdjust false.
        instance.isAdjust = args.getBoolean("EXTRA_IS_ADJUST_COURSE", false);

        final String tempGroup = args.getString("a_group");
        if (tempGroup != null) {
            instance.group = (AGroup) IntentExtras.decode(
                tempGroup, args.getString("a_group::type"), null, null
            );
        }

    }

    @Override
    public void bindViews(Object instance, Object extras) {}
}

/*
 * Gives ApprovalPersonFragment its type string and its selected-member list from the argument
 * Bundle; bindViews does nothing.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import java.util.List;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class ApprovalPersonFragmentInjector implements ArgumentBinder {

    @Override
    public void bindArguments(Object object) {
        final ApprovalPersonFragment instance = (ApprovalPersonFragment) object;
        final Bundle args = instance.getArguments();
        instance.type = args.getString("app_type");

        // The value from IntentExtras.read is cast to a raw List, so its element type is not
        // checked at this point.
        instance.selectedMembers3 = (List) IntentExtras.read(
            args, "save_data");
    }

    @Override
    public void bindViews(Object instance, Object extras) {}
}

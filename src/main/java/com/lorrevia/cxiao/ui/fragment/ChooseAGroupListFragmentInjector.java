/*
 * Gives ChooseAGroupListFragment its groups list, read from the "a_group_list" argument through
 * IntentExtras.read; no views are bound.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import java.util.List;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class ChooseAGroupListFragmentInjector implements ArgumentBinder {

    @Override
    public void bindArguments(Object object) {
        final ChooseAGroupListFragment instance = (ChooseAGroupListFragment) object;
        final Bundle args = instance.getArguments();

        // The raw List cast leaves element types unchecked here.
        instance.groups = (List) IntentExtras.read(
            args, "a_group_list");
    }

    @Override
    public void bindViews(Object instance, Object extras) {}
}

/*
 * Copies the "screen_id" argument into a PatrolItemListFragment's patrolId, and binds no views.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import inject.args.binder.api.ArgumentBinder;

public final class PatrolItemListFragmentBinder implements ArgumentBinder {

    @Override
    public void bindArguments(Object fragment) {
        PatrolItemListFragment target = (PatrolItemListFragment) fragment;
        Bundle args = target.getArguments();
        // patrolId is fed from the "screen_id" key, and an absent key gives null.
        target.patrolId = args.getString("screen_id");
    }

    @Override
    public void bindViews(Object fragment, Object root) {
    }

}

/*
 * Restores a LevelSelectFragment's group from its arguments. The AGroup is held as an encoded
 * string plus a companion "::type" entry, and both are handed together to IntentExtras.decode.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import com.lorrevia.cxiao.bean.base.AGroup;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class GroupFragmentBinder implements ArgumentBinder {

    @Override
    public void bindArguments(Object fragment) {
        LevelSelectFragment target = (LevelSelectFragment) fragment;
        Bundle args = target.getArguments();
        String rawData = args.getString("a_group");
        // With no "a_group" entry, decoding is skipped and group keeps whatever value it already
        // held.
        if (rawData != null) {
            String type = args.getString("a_group::type");
            target.group = (AGroup) IntentExtras.decode(rawData, type, null, null);
        }
    }

    @Override
    public void bindViews(Object fragment, Object root) {
    }

}

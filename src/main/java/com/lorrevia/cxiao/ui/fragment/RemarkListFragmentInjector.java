/*
 * Gives RemarkListFragment its GroupDateRequest, decoded from the "extra_remarkreq" string
 * together with "extra_remarkreq::type"; no views are bound.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import com.lorrevia.cxiao.model.entity.GroupDateRequest;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class RemarkListFragmentInjector implements ArgumentBinder {

    @Override
    public void bindArguments(Object object) {
        final RemarkListFragment instance = (RemarkListFragment) object;
        final Bundle args = instance.getArguments();

        final String tempRemarkRequest = args.getString("extra_remarkreq");
        // With no string under that key, decoding is skipped and remarkRequest keeps its prior
        // value. A decoded object of another type makes the cast throw ClassCastException.
        if (tempRemarkRequest != null) {
            instance.remarkRequest = (GroupDateRequest) IntentExtras.decode(
                tempRemarkRequest, args.getString("extra_remarkreq::type"), null, null
            );
        }

    }

    @Override
    public void bindViews(Object instance, Object extras) {}
}

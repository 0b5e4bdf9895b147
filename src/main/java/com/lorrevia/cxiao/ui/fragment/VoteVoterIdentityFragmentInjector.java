/*
 * Gives VoterIdentityFragment its identities list, read with IntentExtras.read from
 * "EXTRA_SELECTED_IDENTITY"; no views are bound.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import java.util.List;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class VoteVoterIdentityFragmentInjector implements ArgumentBinder {

    @Override
    public void bindArguments(Object object) {
        final VoterIdentityFragment instance = (VoterIdentityFragment) object;
        final Bundle args = instance.getArguments();
        // The raw List cast leaves element types unchecked here.
        instance.identities = (List) IntentExtras.read(
            args, "EXTRA_SELECTED_IDENTITY");
    }

    @Override
    public void bindViews(Object instance, Object extras) {}
}

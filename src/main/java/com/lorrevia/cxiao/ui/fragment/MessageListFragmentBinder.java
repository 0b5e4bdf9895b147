package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import inject.args.binder.api.ArgumentBinder;

public final class MessageListFragmentBinder implements ArgumentBinder {

    @Override
    public void bindViews(Object target, Object view) {
    }

    @Override
    public void bindArguments(Object target) {
        MessageListFragment arg = (MessageListFragment) target;
        Bundle bundle = arg.getArguments();
        // type (under "group") and title are plain strings; either is null when its key is missing.
        arg.type = bundle.getString("group");
        arg.title = bundle.getString("title");
    }
}

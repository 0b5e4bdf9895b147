/*
 * Error handler for a ZxingScannerFragment stream: every error, whatever the throwable, shows the
 * no-permission toast and finishes the fragment with a null result intent.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;

import com.lorrevia.cxiao.rel.R;

import io.reactivex.functions.Consumer;

class NoPermissionErrorHandler implements Consumer<Throwable> {
    private final ZxingScannerFragment view;

    NoPermissionErrorHandler(ZxingScannerFragment view) {
        this.view = view;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        view.showLongToastRes(R.string.student_evaluation_no_permission);
        view.finishWithResult((Intent) null);
    }
}

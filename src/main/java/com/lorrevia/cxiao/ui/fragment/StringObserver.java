/*
 * On a successful response, puts the returned string into the summary of HomeworkCheckFragment's
 * commit status item; errors get the base class handling.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;

class StringObserver extends ResponseObserver<String> {
    final HomeworkCheckFragment fragment;
    StringObserver(HomeworkCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String s) {
        fragment.commitStatusItem.setSummary(s);
    }
}

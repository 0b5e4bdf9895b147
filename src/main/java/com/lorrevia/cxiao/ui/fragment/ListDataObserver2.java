package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;

import java.util.List;

/**
 * Response observer that passes a successful list result straight to
 * StudentWorkCommitFragment.setItems. Errors are left to ResponseObserver's handling.
 */
class ListDataObserver2 extends ResponseObserver<List<Object>> {
    final StudentWorkCommitFragment outer;

    ListDataObserver2(StudentWorkCommitFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(List<Object> resource) {
        outer.setItems(resource);
    }
}

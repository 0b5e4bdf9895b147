/*
 * Response observer that passes a loaded column list to its StudentEvaluationCreateFragment
 * through setData. A null or empty list is ignored, so the fragment keeps the data it already has.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;

import java.util.List;

class ColumnListObserver extends ResponseObserver<List> {

    final StudentEvaluationCreateFragment owner;

    ColumnListObserver(StudentEvaluationCreateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(List columns) {
        if (columns == null || columns.isEmpty()) {
            return;
        }

        owner.setData(columns);
    }
}

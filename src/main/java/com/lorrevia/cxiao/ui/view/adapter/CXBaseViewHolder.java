package com.lorrevia.cxiao.ui.view.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * View holder of the project's quick adapters.
 */
public class CXBaseViewHolder extends BaseViewHolder {

    public CXBaseViewHolder(View view) {
        super(view);
    }
}

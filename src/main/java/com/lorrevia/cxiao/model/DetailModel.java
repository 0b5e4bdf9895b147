/*
 * Model for group detail lookups: each loadDetail call returns a new DetailTask bound to this
 * model and the given group code, so nothing is shared between calls.
 */
package com.lorrevia.cxiao.model;

import android.content.Context;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.feed.AttendanceSet;
import com.lorrevia.cxiao.model.account.BaseModel;

public class DetailModel extends BaseModel {

    private final Context context;

    public DetailModel(Context context) {
        this.context = context;
    }

    public ResourceViewModel<AttendanceSet> loadDetail(String code) {
        return new DetailTask(this, code);
    }
}

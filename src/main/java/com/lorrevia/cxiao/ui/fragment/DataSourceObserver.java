/*
 * When the login resource carries data, stores it on FirstLoginChildInfoFragment as studentInfo
 * and then calls bindChild, so bindChild sees the new value. A null resource or empty data is
 * ignored.
 */
package com.lorrevia.cxiao.ui.fragment;

import androidx.lifecycle.Observer;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.model.entity.LoginResult;

class DataSourceObserver implements Observer<Resource<LoginResult>> {
    private final FirstLoginChildInfoFragment owner;

    DataSourceObserver(FirstLoginChildInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Resource<LoginResult> resource) {
        if (resource != null && resource.getData() != null) {
            owner.studentInfo = resource.getData();
            owner.bindChild();
        }
    }
}

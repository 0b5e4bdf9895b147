/*
 * Receives a map of name lists keyed by string and passes it to the owning fragment's loadRights.
 * On a failed request it passes null instead, after the base error handling has run, so loadRights
 * must cope with a missing map.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.model.UserRepository.UserNameLists;

import java.util.HashMap;

class MapResultObserver extends ResponseObserver<HashMap<String, UserNameLists>> {
    final PersonInfoFragment owner;

    MapResultObserver(PersonInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(HashMap<String, UserNameLists> response) {
        owner.loadRights(response);
    }

    @Override
    public void handleError(Resource<HashMap<String, UserNameLists>> resource) {
        super.handleError(resource);
        owner.loadRights(null);
    }
}

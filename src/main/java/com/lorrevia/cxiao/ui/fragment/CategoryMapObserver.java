package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.model.UserRepository;

import java.util.HashMap;

/**
 * Once the unread counts per card are known, loads the member and shows the cards with them.
 */
class CategoryMapObserver extends ResponseObserver<HashMap<String, UserRepository.UserNameLists>> {
    final MainTabMoreFragment owner;

    CategoryMapObserver(MainTabMoreFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(HashMap<String, UserRepository.UserNameLists> map) {
        owner.loadMemberWithCounts(map);
    }
}

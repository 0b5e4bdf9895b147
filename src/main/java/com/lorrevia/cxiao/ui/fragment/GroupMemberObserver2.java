/*
 * Holds an unread-count map captured at construction and passes it, together with each
 * successfully loaded member, to MainTabMoreFragment's renderMemberCard.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.model.UserRepository;

import java.util.HashMap;

/**
 * Shows the member's cards with the unread counts loaded before.
 */
class GroupMemberObserver2 extends ResponseObserver<AGroupMember> {
    final MainTabMoreFragment owner;
    /**
     * The field keeps the caller's map reference, so changes made to that map later are seen when
     * the card renders.
     */
    final HashMap<String, UserRepository.UserNameLists> unreadCountMap;

    GroupMemberObserver2(MainTabMoreFragment owner, HashMap<String, UserRepository.UserNameLists> unreadCountMap) {
        this.owner = owner;
        this.unreadCountMap = unreadCountMap;
    }

    @Override
    public void onSuccess(AGroupMember member) {
        owner.renderMemberCard(member, unreadCountMap);
    }
}

/*
 * Unpacks a two-element result array and passes both parts to
 * LeaveSchoolPublishFragment.applySections: the member list at index 0 and the consent-status map
 * at index 1.
 */
package com.lorrevia.cxiao.ui.fragment;

import java.util.HashMap;
import java.util.List;

class CombinedResultConsumer implements io.reactivex.functions.Consumer<Object[]> {

    final LeaveSchoolPublishFragment target;

    CombinedResultConsumer(LeaveSchoolPublishFragment target) {
        this.target = target;
    }

    @Override
    public void accept(Object[] results) throws Exception {
        // The array shape is fixed. Any other order or type fails the casts with a
        // ClassCastException.
        List members = (List) results[0];
        HashMap consentStatus = (HashMap) results[1];

        target.applySections(members, consentStatus);
    }
}

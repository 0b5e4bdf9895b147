/*
 * Emits the group whose group number matches the group user's group number in the screen info,
 * searching the given list linearly and emitting the first match. If no group matches, or the list
 * is empty, it emits an error instead of a value.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.model.entity.ScreenInfo;

import java.util.Iterator;
import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class GroupLookupSubscriber implements ObservableOnSubscribe<AGroup> {
    final ZxingScannerFragment owner;
    final ScreenInfo session;
    final List groups;

    GroupLookupSubscriber(ZxingScannerFragment fragment, ScreenInfo screenInfo, List list) {
        this.owner = fragment;
        this.session = screenInfo;
        this.groups = list;
    }

    @Override
    public void subscribe(ObservableEmitter<AGroup> emitter) throws Exception {
        // The session's group number is read once and each candidate is compared with it using
        // equals.
        String groupNo = this.session.getGroupUser().getGroupNo();
        Iterator it = this.groups.iterator();
        AGroup aGroup = null;
        while (it.hasNext()) {
            AGroup g = (AGroup) it.next();
            if (g.getGroupNo().equals(groupNo)) {
                aGroup = g;
                break;
            }
        }
        // Exactly one signal is sent: either the matching group or a "no permission" error.
        if (aGroup != null) {
            emitter.onNext(aGroup);
        } else {
            emitter.onError(new Throwable("no permission"));
        }
    }
}

/*
 * Handles a group lookup for a code scanned in ZxingScannerFragment. A null or empty result falls
 * back to querying the group by the same code; otherwise only the first group is opened, with both
 * flags false.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.AGroup;

import java.util.List;

class GroupInfoObserver extends ResponseObserver<List<AGroup>> {
    final ZxingScannerFragment fragment;
    final String code;

    GroupInfoObserver(ZxingScannerFragment zxingScannerFragment, String str) {
        fragment = zxingScannerFragment;
        code = str;
    }

    @Override
    public void onSuccess(List<AGroup> list) {
        if (list == null || list.isEmpty()) {
            fragment.queryGroupByCode(code);
        } else {
            fragment.openGroupPage(list.get(0), false, false);
        }
    }
}

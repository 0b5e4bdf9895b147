/*
 * Handles the group-ids result for the manage tab. It stores the extra ids on the fragment, then
 * shows the add icon in the title bar when that list is non-empty or the user type is "1" or "2".
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.model.GroupRepository;
import com.lorrevia.cxiao.rel.R;

class GroupTagsCallback extends ResponseObserver<GroupRepository.GroupIds> {

    final MainTabManageFragment fragment;

    GroupTagsCallback(MainTabManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(GroupRepository.GroupIds data) {
        if (null != data) {
            fragment.groupNoList = data.getExtraIds();
            // The fragment is the icon's click target. When none of these conditions hold, the
            // icon is left as it was and is not removed.
            if ((null != fragment.groupNoList && !fragment.groupNoList.isEmpty())
                    || fragment.getUserType().equals("1")
                    || fragment.getUserType().equals("2")) {
                fragment.getTitleBar().setRightIcon(R.drawable.add_icon_tab3, fragment);
            }
        }
    }
}

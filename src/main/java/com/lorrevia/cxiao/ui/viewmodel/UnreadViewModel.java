/*
 * Triggers owner info processing on the feed repository and exposes unread count and login flag
 * resources, each attached before it is returned.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;

public class UnreadViewModel extends BaseViewModel {
    public void loadUnread() {
        // Returns and attaches nothing, so this method does not surface the call's outcome.
        ServiceLocator.feedRepository().processOwnerInfo();
    }

    public ResourceViewModel<Integer> getUnreadCount() {
        ResourceViewModel<Integer> ret = ServiceLocator.messageRepository().getUnreadCount();
        ret.attach(this);
        return ret;
    }

    public ResourceViewModel<Boolean> getLoginState() {
        ResourceViewModel<Boolean> ret = ServiceLocator.userRepository().loadLoginFlag();
        ret.attach(this);
        return ret;
    }
}

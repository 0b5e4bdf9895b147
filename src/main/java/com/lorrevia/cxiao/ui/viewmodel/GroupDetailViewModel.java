/*
 * Loads three group-detail resources from the group repository, each built at most once per view
 * model and cached in its own field. The cache is checked before the arguments are used, so later
 * calls return the first resource and ignore any new ids or roles.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.feed.AttendanceSet;
import com.lorrevia.cxiao.feed.ItemListHolder;
import com.lorrevia.cxiao.model.entity.IdentityRole;

public class GroupDetailViewModel extends BaseViewModel {

    /**
     * Null until loadFirst first runs; once set, it is never reset in this class.
     */
    private ResourceViewModel<AttendanceSet> cachedFirst;
    private ResourceViewModel<AttendanceSet> cachedSecond;
    private ResourceViewModel<ItemListHolder> cachedThird;
    
    public ResourceViewModel<AttendanceSet> loadFirst(String schoolId, IdentityRole groupRole) {
        if (cachedFirst == null) {
            ResourceViewModel<AttendanceSet> rvm = ServiceLocator.groupRepository().personModel(schoolId, groupRole);
            rvm.attach(this);
            cachedFirst = rvm;
        }
        return cachedFirst;
    }

    public ResourceViewModel<AttendanceSet> loadSecond(String groupId, IdentityRole groupRole) {
        if (cachedSecond == null) {
            // Passes a fixed extra argument "1" alongside the group id and role.
            ResourceViewModel<AttendanceSet> rvm = ServiceLocator.groupRepository().personModelWithParam(groupId, groupRole, "1");
            rvm.attach(this);
            cachedSecond = rvm;
        }
        return cachedSecond;
    }

    public ResourceViewModel<ItemListHolder> loadThird(String groupId, IdentityRole groupRole) {
        if (cachedThird == null) {
            ResourceViewModel<ItemListHolder> rvm = ServiceLocator.groupRepository().groupMemberItemsModel(groupId, groupRole);
            rvm.attach(this);
            cachedThird = rvm;
        }
        return cachedThird;
    }
}

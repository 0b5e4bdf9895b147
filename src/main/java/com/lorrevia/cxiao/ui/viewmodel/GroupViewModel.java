/*
 * Collects group-related loads from the school group, group and feed repositories. It also offers
 * a locally computed wrapper list built by GroupItemTask. Every method returns a new resource
 * attached to this view model before it is handed back, and none is cached.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.feed.AttendanceSet;
import com.lorrevia.cxiao.feed.ClassInfoWrapper;
import com.lorrevia.cxiao.model.FeedRepository;
import com.lorrevia.cxiao.model.entity.FontImageSetting;

import java.util.List;

public class GroupViewModel extends BaseViewModel {
   public ResourceViewModel<List<AGroup>> loadGroupsFor(String userid, String schoolId) {
      // The repository receives schoolId first and userid second, the reverse of this method's
      // parameter order.
      ResourceViewModel<List<AGroup>> repository = ServiceLocator.schoolGroupRepository().loadGroupList(schoolId, userid);
      repository.attach(this);
      return repository;
   }

   public ResourceViewModel<List<ClassInfoWrapper>> loadGroupItems(String type) {
      ResourceViewModel<List<ClassInfoWrapper>> repository = ServiceLocator.schoolGroupRepository().loadUserGroups(type);
      repository.attach(this);
      return repository;
   }

   public ResourceViewModel<List<AGroup>> loadDefaultGroups() {
      // The group type is a fixed literal rather than a parameter.
      ResourceViewModel<List<AGroup>> repository = ServiceLocator.schoolGroupRepository().loadCachedGroups("1011");
      repository.attach(this);
      return repository;
   }

    public ResourceViewModel<AttendanceSet> loadQualifiedStatus(String userId, String courseId, String digest) {
        // Reads from groupRepository, not schoolGroupRepository like the other group loads here.
        ResourceViewModel<AttendanceSet> repository = ServiceLocator.groupRepository().groupModelByFields(userId,courseId,digest);
        repository.attach(this);
        return repository;


    }

    /**
     * Goes through loadLevelGroups; loadGroupItems uses loadUserGroups with the same
     * argument.
     */
    public ResourceViewModel<List<ClassInfoWrapper>> loadGroupsByType(String type) {
        ResourceViewModel<List<ClassInfoWrapper>> repository = ServiceLocator.schoolGroupRepository().loadLevelGroups(type);
        repository.attach(this);
        return repository;
    }

    public ResourceViewModel<FeedRepository.PublishResult> loadFeedList(FeedRepository.PublishTask task) {
        ResourceViewModel<FeedRepository.PublishResult> repository = ServiceLocator.feedRepository().publish(task);
        repository.attach(this);
        return repository;
    }

    public ResourceViewModel<List<ClassInfoWrapper>>  createGroupTask(List items, FontImageSetting setting) {
        // Built directly rather than through a repository. The task keeps references to items and
        // setting and reads them only when subscribed, so changes made before then appear in the
        // result.
        ResourceViewModel<List<ClassInfoWrapper>> result = new GroupItemTask(this,items, setting);
        result.attach(this);
        return result;
    }
}

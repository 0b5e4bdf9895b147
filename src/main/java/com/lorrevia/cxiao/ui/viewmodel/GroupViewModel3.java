/*
 * Fronts the post repository for group lists, batch status, lesson updates, answers, post details
 * and option loading. Every method creates a resource, attaches it to this view model and returns
 * it. Nothing is cached, so each call yields a new resource. Two methods take the same Lesson but
 * reach different repository tasks.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.Lesson;
import com.lorrevia.cxiao.feed.AttendanceSet;
import com.lorrevia.cxiao.feed.PostDetail;
import com.lorrevia.cxiao.model.FeedAttachmentRepository;
import com.lorrevia.cxiao.model.entity.QuestionOptionHolder;

import java.util.List;

public class GroupViewModel3 extends BaseViewModel {

    public ResourceViewModel<List<AGroup>> loadGroups(String userId,
                                                      List<String> groupIds) {
        ResourceViewModel<List<AGroup>> dao = ServiceLocator.getPostRepository()
                .createGroupLoader(userId, groupIds);
        dao.attach(this);
        return dao;
    }

    /**
     * The group list goes to createBatchSubmitLoader, and its AttendanceSet result is returned.
     */
    public ResourceViewModel<AttendanceSet> loadGroupInfo(String userId,
                                                          List<String> groupList) {
        ResourceViewModel<AttendanceSet> dao = ServiceLocator
                .getPostRepository().createBatchSubmitLoader(userId, groupList);
        dao.attach(this);
        return dao;
    }

    /**
     * Sends the Lesson to createStatusUpdateLoader and reports the outcome as a Boolean.
     */
    public ResourceViewModel<Boolean> validate(Lesson audience) {
        ResourceViewModel<Boolean> dao = ServiceLocator.getPostRepository()
                .createStatusUpdateLoader(audience);
        dao.attach(this);
        return dao;
    }

    /**
     * Same Lesson input as validate, but it goes to createAnswerTask. The local variable is a raw
     * ResourceViewModel, so the UploadState element type of the return is not checked by the
     * compiler.
     */
    public ResourceViewModel<FeedAttachmentRepository.UploadState> fetchSettings(Lesson audience) {
        ResourceViewModel dao = ServiceLocator
                .getPostRepository().createAnswerTask(audience);
        dao.attach(this);
        return dao;
    }

    /**
     * Loads a post detail by id through createPostDetailLoader.
     */
    public ResourceViewModel<PostDetail> loadProfile(String id) {
        ResourceViewModel<PostDetail> dao = ServiceLocator.getPostRepository()
                .createPostDetailLoader(id);
        dao.attach(this);
        return dao;
    }

    /**
     * The option holder goes to createOptionLoader, which produces a String resource.
     */
    public ResourceViewModel<String> loadToken(QuestionOptionHolder ticket) {
        ResourceViewModel<String> dao = ServiceLocator.getPostRepository()
                .createOptionLoader(ticket);
        dao.attach(this);
        return dao;
    }

}

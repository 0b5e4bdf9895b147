/*
 * Gives the view models of this package static access to repositories: each accessor fetches the
 * model root from the application component's service locator on every call and returns one of its
 * members. Many accessors are aliases whose names differ from the type they return, so go by the
 * return type when choosing one. Nothing is cached here, so callers get whatever the model root
 * supplies at call time.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.model.AppRepository;
import com.lorrevia.cxiao.model.AttendanceRepository;
import com.lorrevia.cxiao.model.ConversationRepository;
import com.lorrevia.cxiao.model.DemeanorRepository;
import com.lorrevia.cxiao.model.DetailModel;
import com.lorrevia.cxiao.model.EvaluationCategoryRepository;
import com.lorrevia.cxiao.model.EvaluationRepository;
import com.lorrevia.cxiao.model.FeedAttachmentRepository;
import com.lorrevia.cxiao.model.FeedListRepository;
import com.lorrevia.cxiao.model.FeedModel;
import com.lorrevia.cxiao.model.FeedPublishRepository;
import com.lorrevia.cxiao.model.FeedRepository;
import com.lorrevia.cxiao.model.FeedRepository2;
import com.lorrevia.cxiao.model.FeedRepository3;
import com.lorrevia.cxiao.model.GroupMemberRepository;
import com.lorrevia.cxiao.model.GroupRepository;
import com.lorrevia.cxiao.model.MetaRepository;
import com.lorrevia.cxiao.model.ModelRoot;
import com.lorrevia.cxiao.model.PayRepository;
import com.lorrevia.cxiao.model.PoiSearchRepository;
import com.lorrevia.cxiao.model.PostModel;
import com.lorrevia.cxiao.model.RecognitionRepository;
import com.lorrevia.cxiao.model.RoadTeamRepository;
import com.lorrevia.cxiao.model.SchoolColumnRepository;
import com.lorrevia.cxiao.model.SchoolDataModel;
import com.lorrevia.cxiao.model.ScreenRepository;
import com.lorrevia.cxiao.model.StatusLoaderProvider;
import com.lorrevia.cxiao.model.UserRepository;
import com.lorrevia.cxiao.model.VersionRepository;
import com.lorrevia.cxiao.model.VisibleRangeRepository;
import com.lorrevia.cxiao.model.WorkOrderRepository;

/**
 * Static access to the repositories of the component graph, under the names the view models use.
 * Several names lead to the same repository.
 */
final class ServiceLocator {

    /**
     * Static access only; no instance is ever made.
     */
    private ServiceLocator() {
    }

    /**
     * Every accessor below repeats this lookup instead of keeping a reference.
     */
    private static ModelRoot root() {
        return AppComponent.getServiceLocator().modelRoot();
    }

    static UserRepository userRepository() {
        return root().userRepository();
    }

    /**
     * Goes to the same model root accessor as userRepository.
     */
    static UserRepository accountRepository() {
        return root().userRepository();
    }

    /**
     * Also returns UserRepository; GroupMemberRepository comes from classGroupRepository or
     * getSettingRepository.
     */
    static UserRepository getGroupMemberRepository() {
        return root().userRepository();
    }

    /**
     * Returns DetailModel, a different type from UserRepository.
     */
    static DetailModel userInfoRepository() {
        return root().detailModel();
    }

    static AppRepository appRepository() {
        return root().appRepository();
    }

    static AttendanceRepository attendanceRepository() {
        return root().attendanceRepository();
    }

    /**
     * This and the next two accessors all go to the root's schoolDataModel.
     */
    static SchoolDataModel classAttendanceRepository() {
        return root().schoolDataModel();
    }

    static SchoolDataModel getListRepository() {
        return root().schoolDataModel();
    }

    static SchoolDataModel scheduleRepository() {
        return root().schoolDataModel();
    }

    /**
     * getSettingRepository below goes to the same root accessor.
     */
    static GroupMemberRepository classGroupRepository() {
        return root().groupMemberRepository();
    }

    static GroupMemberRepository getSettingRepository() {
        return root().groupMemberRepository();
    }

    static StatusLoaderProvider commonRepository() {
        return root().statusLoaderProvider();
    }

    static ConversationRepository conversationRepository() {
        return root().conversationRepository();
    }

    /**
     * Goes to the same root accessor as conversationRepository.
     */
    static ConversationRepository messageRepository() {
        return root().conversationRepository();
    }

    /**
     * courseRepository and getTextRepository both go to the root's evaluationRepository.
     */
    static EvaluationRepository courseRepository() {
        return root().evaluationRepository();
    }

    static EvaluationRepository getTextRepository() {
        return root().evaluationRepository();
    }

    static FeedListRepository feedListRepository() {
        return root().feedListRepository();
    }

    static FeedModel feedModel() {
        return root().feedModel();
    }

    static FeedPublishRepository feedPublishRepository() {
        return root().publishRepository();
    }

    static FeedRepository feedRepository() {
        return root().feedRepository();
    }

    /**
     * Goes to the same root accessor as feedRepository.
     */
    static FeedRepository getFeedRepository() {
        return root().feedRepository();
    }

    /**
     * FeedRepository2 and FeedRepository3 are types apart from FeedRepository, each with its own
     * root accessor.
     */
    static FeedRepository2 groupFeedRepository() {
        return root().feedRepository2();
    }

    static FeedRepository3 recordRepository() {
        return root().feedRepository3();
    }

    /**
     * getFlagRepository and itemRepository both go to the work order repository; below,
     * getLocationRepository gives the POI search repository, getNewsRepository the demeanor one,
     * getNotifyRepository the version one, getPostRepository the attachment one and
     * getSubjectRepository the screen one.
     */
    static WorkOrderRepository getFlagRepository() {
        return root().workOrderRepository();
    }

    static WorkOrderRepository itemRepository() {
        return root().workOrderRepository();
    }

    static PoiSearchRepository getLocationRepository() {
        return root().poiSearchRepository();
    }

    static DemeanorRepository getNewsRepository() {
        return root().demeanorRepository();
    }

    static VersionRepository getNotifyRepository() {
        return root().versionRepository();
    }

    static VersionRepository versionRepository() {
        return root().versionRepository();
    }

    static PostModel getPostModel() {
        return root().postModel();
    }

    static FeedAttachmentRepository getPostRepository() {
        return root().attachmentRepository();
    }

    static ScreenRepository getSubjectRepository() {
        return root().screenRepository();
    }

    static GroupRepository groupRepository() {
        return root().groupRepository();
    }

    /**
     * Goes to the same root accessor as groupRepository.
     */
    static GroupRepository getTagRepository() {
        return root().groupRepository();
    }

    static VisibleRangeRepository getVisibleRangeRepository() {
        return root().visibleRangeRepository();
    }

    static MetaRepository metaRepository() {
        return root().metaRepository();
    }

    static PayRepository payRepository() {
        return root().payRepository();
    }

    static RoadTeamRepository roadTeamRepository() {
        return root().roadTeamRepository();
    }

    static SchoolColumnRepository schoolColumnRepository() {
        return root().schoolColumnRepository();
    }

    /**
     * Returns the recognition repository, not one of the group types above.
     */
    static RecognitionRepository schoolGroupRepository() {
        return root().recognitionRepository();
    }

    /**
     * The evaluation category repository, a different type from the EvaluationRepository behind
     * courseRepository.
     */
    static EvaluationCategoryRepository scoreRepository() {
        return root().evaluationCategoryRepository();
    }
}

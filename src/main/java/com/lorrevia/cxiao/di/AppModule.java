/*
 * Builds the app's shared objects through plain provider methods, in three groups: the outer class
 * makes scheduling, view-model factory, preference and logging objects, ModelModule makes the
 * repositories and data models, and ServiceModule makes network API interfaces from HttpClients.
 * The outer class keeps the Application it is constructed with and returns it as a Context, while
 * the other providers take their Context as a parameter. None of the three classes stores anything
 * it returns, so any reuse of a result is up to the caller. The factory classes in this package
 * call into ModelModule and ServiceModule and turn a null result into an exception.
 */
package com.lorrevia.cxiao.di;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.lorrevia.cxiao.model.AppRepository;
import com.lorrevia.cxiao.model.AttendanceRepository;
import com.lorrevia.cxiao.model.ConversationRepository;
import com.lorrevia.cxiao.model.DemeanorRepository;
import com.lorrevia.cxiao.model.DetailModel;
import com.lorrevia.cxiao.model.EvaluationCategoryRepository;
import com.lorrevia.cxiao.model.EvaluationRepository;
import com.lorrevia.cxiao.model.FeedAttachmentRepository;
import com.lorrevia.cxiao.model.FeedModel;
import com.lorrevia.cxiao.model.FeedPublishRepository;
import com.lorrevia.cxiao.model.FeedRepository;
import com.lorrevia.cxiao.model.FeedRepository2;
import com.lorrevia.cxiao.model.FeedRepository3;
import com.lorrevia.cxiao.model.GroupMemberRepository;
import com.lorrevia.cxiao.model.GroupRepository;
import com.lorrevia.cxiao.model.MetaRepository;
import com.lorrevia.cxiao.model.PayRepository;
import com.lorrevia.cxiao.model.PoiSearchRepository;
import com.lorrevia.cxiao.model.PostModel;
import com.lorrevia.cxiao.model.PushManager;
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
import com.lorrevia.cxiao.model.scheduler.DefaultSchedulers;
import com.lorrevia.cxiao.model.scheduler.Schedulers;
import com.lorrevia.cxiao.model.prefs.PrefsStore;
import com.lorrevia.cxiao.model.network.HttpClients;
import com.lorrevia.cxiao.ui.viewmodel.ViewModelFactory;
import com.lorrevia.cxiao.util.FileLogger;

/**
 * Only the Application passed to the constructor is kept. The two nested module classes are
 * static, so they can be created and used without an AppModule instance, and they cannot reach
 * this field.
 */
public class AppModule {

    /**
     * An application-level Context, so holding it for the module's lifetime does not tie the
     * module to any single Activity.
     */
    private final Application application;

    /**
     * The argument is stored as given, with no null check.
     */
    public AppModule(Application application) {
        this.application = application;
    }

    /**
     * Package-private, so only code in com.lorrevia.cxiao.di can call it. It returns the
     * Application itself, typed as Context, not a new wrapper.
     */
    Context getContext() {
        return application;
    }

    /**
     * Each call returns a new DefaultSchedulers, exposed only as Schedulers, so swapping the
     * implementation means changing only this line.
     */
    public Schedulers provideHistoryStore() {
        return new DefaultSchedulers();
    }

    /**
     * Builds a new ViewModelFactory with no arguments; it receives nothing from this module's
     * Application.
     */
    public ViewModelProvider.Factory provideViewModelFactory() {
        return new ViewModelFactory();
    }

    /**
     * Uses the Context argument rather than the stored Application, so the caller decides which
     * Context backs the PrefsStore. Each call creates a separate PrefsStore.
     */
    public PrefsStore provideLocalStorage(Context context) {
        return new PrefsStore(context);
    }

    /**
     * Returns a Logger: a LoggingDecorator built from a ComponentHolder, which is handed this
     * whole module, and a FileLogger bound to the given Context. Each call creates new instances
     * of all three objects.
     */
    public lib.log.core.api.Logger provideImageLoader(Context context) {
        return new lib.log.core.api.LoggingDecorator(new ComponentHolder(this), new FileLogger(context));
    }

    /**
     * 数据Model 通过Android 上下文创建.
     */
    public static class ModelModule {
        /**
         * Every ModelModule provider either calls a constructor directly or, for PushManager, goes
         * through buildPushManager, so each call yields a fresh object.
         */
        public VisibleRangeRepository provideVisibleRangeRepository(Context context) {
            return new VisibleRangeRepository(context);
        }

        public PostModel providePostModel(Context context) {
            return new PostModel(context);
        }

        public WorkOrderRepository provideWorkOrderRepository(Context context) {
            return new WorkOrderRepository(context);
        }

        /**
         * GroupMemberRepository, EvaluationRepository and StatusLoaderProvider are the only
         * ModelModule products built without a Context, so callers need no Context for them.
         */
        public GroupMemberRepository provideGroupMemberRepository() {
            return new GroupMemberRepository();
        }

        public AppRepository provideAppRepository(Context context) {
            return new AppRepository(context);
        }

        public EvaluationRepository provideEvaluationRepository() {
            return new EvaluationRepository();
        }

        /**
         * FeedRepository3, FeedRepository2, FeedRepository and FeedListRepository are separate
         * classes, each created on its own. None of these methods passes one to another.
         */
        public FeedRepository3 provideFeedRepository3(Context context) {
            return new FeedRepository3(context);
        }

        public FeedRepository2 provideFeedRepository2(Context context) {
            return new FeedRepository2(context);
        }

        public FeedRepository provideFeedRepository(Context context) {
            return new FeedRepository(context);
        }


        public GroupRepository provideGroupRepository(Context context) {
            return new GroupRepository(context);
        }

        public FeedModel provideFeedModel(Context context) {
            return new FeedModel(context);
        }

        public DetailModel provideDetailModel(Context context) {
            return new DetailModel(context);
        }

        public ConversationRepository provideConversationRepository(Context context) {
            return new ConversationRepository(context);
        }

        public MetaRepository provideMetaRepository(Context context) {
            return new MetaRepository(context);
        }

        public FeedPublishRepository provideFeedPublishRepository(Context context) {
            return new FeedPublishRepository(context);
        }

        public PayRepository providePayRepository(Context context) {
            return new PayRepository(context);
        }

        /**
         * Delegates instead of constructing directly, so a ModelModule subclass can change the
         * PushManager by overriding buildPushManager alone.
         */
        public PushManager providePushManager(Context context) {
            return buildPushManager(context);
        }


        public RecognitionRepository provideRecognitionRepository(Context context) {
            return new RecognitionRepository(context);
        }

        public RoadTeamRepository provideRoadTeamRepository(Context context) {
            return new RoadTeamRepository(context);
        }

        public SchoolColumnRepository provideSchoolColumnRepository(Context context) {
            return new SchoolColumnRepository(context);
        }

        public ScreenRepository provideScreenRepository(Context context) {
            return new ScreenRepository(context);
        }


        public AttendanceRepository provideAttendanceRepository(Context context) {
            return new AttendanceRepository(context);
        }

        public EvaluationCategoryRepository provideEvaluationCategoryRepository(Context context) {
            return new EvaluationCategoryRepository(context);
        }

        public SchoolDataModel provideSchoolDataModel(Context context) {
            return new SchoolDataModel(context);
        }

        public FeedAttachmentRepository provideFeedAttachmentRepository(Context context) {
            return new FeedAttachmentRepository(context);
        }

        public PoiSearchRepository providePoiSearchRepository(Context context) {
            return new PoiSearchRepository(context);
        }

        public DemeanorRepository provideDemeanorRepository(Context context) {
            return new DemeanorRepository(context);
        }


        public UserRepository provideUserRepository(Context context) {
            return new UserRepository(context);
        }

        public VersionRepository provideVersionRepository(Context context) {
            return new VersionRepository(context);
        }

        public StatusLoaderProvider provideStatusLoaderProvider() {
            return new StatusLoaderProvider();
        }



        /**
         * Referenced by its full name because it is not in the import list. It is otherwise
         * created like the other Context-based repositories.
         */
        public com.lorrevia.cxiao.model.FeedListRepository provideFeedListRepository(Context context) {
            return new com.lorrevia.cxiao.model.FeedListRepository(context);
        }


        /**
         * The default construction used by providePushManager. An override's result still goes
         * through the null check in ProvidePushManagerFactory.
         */
        protected PushManager buildPushManager(Context context) {
            return new PushManager(context);
        }


    }

    /**
     * Each method fetches one of four HttpClients clients at call time and calls create with the
     * API interface class. The getter chosen decides which client serves that interface.
     */
    public static class ServiceModule {

        /**
         * SmsApi, VersionApi, LeaveApprovalApi and PasswordApi are the only interfaces created
         * from getDefaultClient. Moving one to another getter changes which client carries its
         * requests.
         */
        public com.lorrevia.cxiao.model.api.SmsApi provideSmsApi() {
            return HttpClients.getDefaultClient().create(com.lorrevia.cxiao.model.api.SmsApi.class);
        }

        public com.lorrevia.cxiao.model.api.VersionApi provideVersionApi() {
            return HttpClients.getDefaultClient().create(com.lorrevia.cxiao.model.api.VersionApi.class);
        }

        public com.lorrevia.cxiao.model.api.VisibleTagApi provideVisibleTagApi() {
            // getUserClient backs most interfaces here, from VisibleTagApi through UserApi, apart
            // from the default, shared and current exceptions.
            return HttpClients.getUserClient().create(com.lorrevia.cxiao.model.api.VisibleTagApi.class);
        }

        public com.lorrevia.cxiao.model.api.VoteApi provideVoteApi() {
            return HttpClients.getUserClient().create(com.lorrevia.cxiao.model.api.VoteApi.class);
        }

        public com.lorrevia.cxiao.model.api.WechatApi provideWechatApi() {
            return HttpClients.getUserClient().create(com.lorrevia.cxiao.model.api.WechatApi.class);
        }

        public com.lorrevia.cxiao.model.api.WorkOrderApi provideWorkOrderApi() {
            return HttpClients.getUserClient().create(com.lorrevia.cxiao.model.api.WorkOrderApi.class);
        }

        public com.lorrevia.cxiao.model.api.LeaveApprovalApi provideLeaveApprovalApi() {
            return HttpClients.getDefaultClient().create(com.lorrevia.cxiao.model.api.LeaveApprovalApi.class);
        }

        public com.lorrevia.cxiao.model.api.PasswordApi providePasswordApi() {
            return HttpClients.getDefaultClient().create(com.lorrevia.cxiao.model.api.PasswordApi.class);
        }

        public com.lorrevia.cxiao.model.api.EvaluationApi provideEvaluationApi() {
            return HttpClients.getUserClient().create(com.lorrevia.cxiao.model.api.EvaluationApi.class);
        }

        public com.lorrevia.cxiao.model.api.CommendApi provideCommendApi() {
            return HttpClients.getUserClient().create(com.lorrevia.cxiao.model.api.CommendApi.class);
        }

        public com.lorrevia.cxiao.model.api.TimetableApi provideTimetableApi() {
            return HttpClients.getUserClient().create(com.lorrevia.cxiao.model.api.TimetableApi.class);
        }

        /**
         * FileDownloadApi is the only interface built from getSharedClient.
         */
        public com.lorrevia.cxiao.model.api.FileDownloadApi provideFileDownloadApi() {
            return HttpClients.getSharedClient().create(com.lorrevia.cxiao.model.api.FileDownloadApi.class);
        }

        public com.lorrevia.cxiao.model.api.MessageApi provideMessageApi() {
            return HttpClients.getUserClient().create(com.lorrevia.cxiao.model.api.MessageApi.class);
        }

        /**
         * UploadApi is the only interface built from getCurrentClient.
         */
        public com.lorrevia.cxiao.model.api.UploadApi provideUploadApi() {
            return HttpClients.getCurrentClient().create(com.lorrevia.cxiao.model.api.UploadApi.class);
        }

        public com.lorrevia.cxiao.model.api.GroupApi provideGroupApi() {
            return HttpClients.getUserClient().create(com.lorrevia.cxiao.model.api.GroupApi.class);
        }

        public com.lorrevia.cxiao.model.api.HomeworkApi provideHomeworkApi() {
            return HttpClients.getUserClient().create(com.lorrevia.cxiao.model.api.HomeworkApi.class);
        }

        public com.lorrevia.cxiao.model.api.LeaveSchoolApi provideLeaveSchoolApi() {
            return HttpClients.getUserClient().create(com.lorrevia.cxiao.model.api.LeaveSchoolApi.class);
        }

        public com.lorrevia.cxiao.model.api.MessageUserApi provideMessageUserApi() {
            return HttpClients.getUserClient().create(com.lorrevia.cxiao.model.api.MessageUserApi.class);
        }

        public com.lorrevia.cxiao.model.api.MetaApi provideMetaApi() {
            return HttpClients.getUserClient().create(com.lorrevia.cxiao.model.api.MetaApi.class);
        }

        public com.lorrevia.cxiao.model.api.PatrolApi providePatrolApi() {
            return HttpClients.getUserClient().create(com.lorrevia.cxiao.model.api.PatrolApi.class);
        }

        public com.lorrevia.cxiao.model.api.PaymentApi providePaymentApi() {
            return HttpClients.getUserClient().create(com.lorrevia.cxiao.model.api.PaymentApi.class);
        }

        public com.lorrevia.cxiao.model.api.PlaceApi providePlaceApi() {
            return HttpClients.getUserClient().create(com.lorrevia.cxiao.model.api.PlaceApi.class);
        }

        public com.lorrevia.cxiao.model.api.PushApi providePushApi() {
            return HttpClients.getUserClient().create(com.lorrevia.cxiao.model.api.PushApi.class);
        }

        public com.lorrevia.cxiao.model.api.RoadTeamApi provideRoadTeamApi() {
            return HttpClients.getUserClient().create(com.lorrevia.cxiao.model.api.RoadTeamApi.class);
        }

        public com.lorrevia.cxiao.model.api.SchoolColumnApi provideSchoolColumnApi() {
            return HttpClients.getUserClient().create(com.lorrevia.cxiao.model.api.SchoolColumnApi.class);
        }

        public com.lorrevia.cxiao.model.api.SchoolApi provideSchoolApi() {
            return HttpClients.getUserClient().create(com.lorrevia.cxiao.model.api.SchoolApi.class);
        }

        public com.lorrevia.cxiao.model.api.ScreenApi provideScreenApi() {
            return HttpClients.getUserClient().create(com.lorrevia.cxiao.model.api.ScreenApi.class);
        }

        public com.lorrevia.cxiao.model.api.AttendanceApi provideAttendanceApi() {
            return HttpClients.getUserClient().create(com.lorrevia.cxiao.model.api.AttendanceApi.class);
        }

        /**
         * EvaluationApi2 is a separate interface from EvaluationApi; both come from the user
         * client but are created independently.
         */
        public com.lorrevia.cxiao.model.api.EvaluationApi2 provideEvaluationApi2() {
            return HttpClients.getUserClient().create(com.lorrevia.cxiao.model.api.EvaluationApi2.class);
        }

        public com.lorrevia.cxiao.model.api.QuestionApi provideQuestionApi() {
            return HttpClients.getUserClient().create(com.lorrevia.cxiao.model.api.QuestionApi.class);
        }

        public com.lorrevia.cxiao.model.api.TeacherMienApi provideTeacherMienApi() {
            return HttpClients.getUserClient().create(com.lorrevia.cxiao.model.api.TeacherMienApi.class);
        }

        public com.lorrevia.cxiao.model.api.UserApi provideUserApi() {
            return HttpClients.getUserClient().create(com.lorrevia.cxiao.model.api.UserApi.class);
        }
    }


}

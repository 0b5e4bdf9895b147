/*
 * Assembles the app's dependency graph from an AppModule, a ServiceModule and a ModelModule.
 * Builder.build requires an AppModule, creates the other two modules when they are absent, and
 * calls the private constructor. Its initialize step wraps every cached binding in a DoubleCheck
 * provider, so each binding is built on its first get() and reused afterwards. The inject methods
 * push the shared view-model factory, Schedulers and Logger into activities, fragments, view
 * models, models and the download and upload managers. Two inner entry classes expose the cached
 * repositories and the network APIs; most of the APIs are requested from the ServiceModule again
 * on each call.
 */
package com.lorrevia.cxiao.di;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.RepositoryInjector;
import com.lorrevia.cxiao.model.AppRepository;
import com.lorrevia.cxiao.model.AttendanceRepository;
import com.lorrevia.cxiao.model.ComponentInjector;
import com.lorrevia.cxiao.model.ConversationRepository;
import com.lorrevia.cxiao.model.DemeanorRepository;
import com.lorrevia.cxiao.model.DetailModel;
import com.lorrevia.cxiao.model.DownloadManager;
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
import com.lorrevia.cxiao.model.UploadManager;
import com.lorrevia.cxiao.model.UploadManagerInjector;
import com.lorrevia.cxiao.model.UserRepository;
import com.lorrevia.cxiao.model.VersionRepository;
import com.lorrevia.cxiao.model.VisibleRangeRepository;
import com.lorrevia.cxiao.model.WorkOrderRepository;
import com.lorrevia.cxiao.model.account.BaseModel;
import com.lorrevia.cxiao.model.account.ModelInjector;
import com.lorrevia.cxiao.model.api.AttendanceApi;
import com.lorrevia.cxiao.model.api.CommendApi;
import com.lorrevia.cxiao.model.api.EvaluationApi;
import com.lorrevia.cxiao.model.api.EvaluationApi2;
import com.lorrevia.cxiao.model.api.GroupApi;
import com.lorrevia.cxiao.model.api.HomeworkApi;
import com.lorrevia.cxiao.model.api.LeaveApprovalApi;
import com.lorrevia.cxiao.model.api.LeaveSchoolApi;
import com.lorrevia.cxiao.model.api.MessageApi;
import com.lorrevia.cxiao.model.api.MessageUserApi;
import com.lorrevia.cxiao.model.api.MetaApi;
import com.lorrevia.cxiao.model.api.PasswordApi;
import com.lorrevia.cxiao.model.api.PatrolApi;
import com.lorrevia.cxiao.model.api.PaymentApi;
import com.lorrevia.cxiao.model.api.PlaceApi;
import com.lorrevia.cxiao.model.api.PushApi;
import com.lorrevia.cxiao.model.api.QuestionApi;
import com.lorrevia.cxiao.model.api.RoadTeamApi;
import com.lorrevia.cxiao.model.api.ScreenApi;
import com.lorrevia.cxiao.model.api.SchoolApi;
import com.lorrevia.cxiao.model.api.SchoolColumnApi;
import com.lorrevia.cxiao.model.api.SmsApi;
import com.lorrevia.cxiao.model.api.TeacherMienApi;
import com.lorrevia.cxiao.model.api.TimetableApi;
import com.lorrevia.cxiao.model.api.UploadApi;
import com.lorrevia.cxiao.model.api.UserApi;
import com.lorrevia.cxiao.model.api.VersionApi;
import com.lorrevia.cxiao.model.api.VisibleTagApi;
import com.lorrevia.cxiao.model.api.VoteApi;
import com.lorrevia.cxiao.model.api.WechatApi;
import com.lorrevia.cxiao.model.api.WorkOrderApi;
import com.lorrevia.cxiao.model.prefs.PrefsStore;
import com.lorrevia.cxiao.model.scheduler.Schedulers;
import com.lorrevia.cxiao.ui.SplashActivity;
import com.lorrevia.cxiao.ui.SplashActivityInjector;
import com.lorrevia.cxiao.ui.base.BaseActivity;
import com.lorrevia.cxiao.ui.base.BaseActivityInjector;
import com.lorrevia.cxiao.ui.base.BaseDialogFragment;
import com.lorrevia.cxiao.ui.base.BaseDialogFragmentInjector;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.ui.base.BaseFragmentInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import lib.log.core.api.Logger;
import javax.inject.Provider;

/**
 * AppComponent的实现,通过AppModule、ServiceModule和ModelModule提供依赖
 */
public final class AppComponentImpl implements AppComponent {

  /**
   * private导致构造方法只能在AppComponentImpl内部可用
   */
  private AppComponentImpl(AppModule appModuleParam, AppModule.ServiceModule serviceModuleParam,
      AppModule.ModelModule modelModuleParam) {
    // The modules are kept because some bindings are never cached in initialize. getStorage, the
    // download and upload APIs, and most ApiEntryImpl methods call the module again on every
    // request.
    this.serviceModule = serviceModuleParam;
    this.appModule = appModuleParam;
    // The provider fields are not final and are set only inside initialize. Running it in the
    // constructor means none of them is null by the time Builder.build returns the component.
    initialize(appModuleParam, serviceModuleParam, modelModuleParam);
  }

  /**
   * Shared by the activity, dialog-fragment, fragment and splash injectors, so each of them
   * receives the one factory instance this provider caches.
   */
  private Provider<ViewModelProvider.Factory> viewModelStoreFactoryProvider;
  private Provider<Context> contextProvider;
  private Provider<Schedulers> appRepositoryProvider;
  private Provider<Logger> eventBusProvider;

  /**
   * Each repository provider below is read by exactly one ViewModelEntryImpl method. Match a field
   * to its binding by its declared type rather than its name: settingsProvider, for example,
   * supplies WorkOrderRepository, and timerProvider supplies StatusLoaderProvider.
   */
  private Provider<ScreenRepository> sessionStoreProvider;
  private Provider<WorkOrderRepository> settingsProvider;
  private Provider<FeedListRepository> preferencesProvider;
  private Provider<PoiSearchRepository> cacheProvider;
  private Provider<MetaRepository> databaseProvider;
  private Provider<VisibleRangeRepository> visibleRangeProvider;
  private Provider<PostModel> networkStateProvider;
  private Provider<FeedAttachmentRepository> syncProvider;
  private Provider<FeedRepository2> userProvider;
  private Provider<PayRepository> pageProvider;
  private Provider<FeedPublishRepository> downloadProvider;
  private Provider<DetailModel> accountProvider;
  private Provider<RoadTeamRepository> messageProvider;
  private Provider<SchoolColumnRepository> routeProvider;
  private Provider<FeedModel> tagProvider;
  private Provider<UserRepository> userManagerProvider;
  private Provider<GroupRepository> groupRepositoryProvider;
  private Provider<FeedRepository> feedRepositoryProvider;
  private Provider<VersionRepository> localStoreProvider;
  private Provider<AppRepository> configProvider;
  private Provider<StatusLoaderProvider> timerProvider;
  private Provider<EvaluationRepository> fileProvider;
  private Provider<FeedRepository3> sharedStateProvider;
  private Provider<EvaluationCategoryRepository> logProvider;
  private Provider<SchoolDataModel> mediaProvider;
  private Provider<ConversationRepository> dbHelperProvider;
  private Provider<PushManager> cursorProvider;
  private Provider<GroupMemberRepository> sessionProvider;
  private Provider<AttendanceRepository> authProvider;
  private Provider<RecognitionRepository> notifyProvider;
  private Provider<DemeanorRepository> uiStateProvider;

  /**
   * Unlike the other service APIs, these four are memoized, so passwordApi, versionApi,
   * leaveApprovalApi and smsApi return the same instance on every call.
   */
  private Provider<PasswordApi> cookieStoreProvider;
  private Provider<VersionApi> httpClientProvider; //version
  private Provider<LeaveApprovalApi> jsonParserProvider;//请假
  private Provider<SmsApi> imageLoaderProvider;

  private final AppModule.ServiceModule serviceModule;
  /**
   * Read only by getStorage; initialize uses its own parameter instead of this field.
   */
  private final AppModule appModule;


  @Override
  public PrefsStore getStorage() {
    // A PrefsStore is built on each call from the stored AppModule and the cached Context. The
    // component keeps no PrefsStore of its own, so whether callers share one instance depends on
    // GatewayProvider.
    return GatewayProvider.provideGateway(appModule, contextProvider.get());
  }

  /**
   * Whichever runs first, this method or an injector, triggers creation of the Schedulers, and all
   * later callers get that instance.
   */
  @Override
  public Schedulers getSchedulers() {
    return appRepositoryProvider.get();
  }

  /**
   * Returns the same Logger instance that the injectors below hand to activities, fragments and
   * models.
   */
  @Override
  public Logger getLoggingDecorator() {
    return eventBusProvider.get();
  }

  /**
   * 创建各个单例的provider
   */
  @SuppressWarnings("unchecked")
  private void initialize(AppModule appModuleParam, AppModule.ServiceModule serviceModuleParam,
      AppModule.ModelModule modelModuleParam) {
    // Each binding is wrapped in DoubleCheck.provider, so no binding instance is built here. The
    // wrapped factory runs on the first get(), and every later get() returns that first instance,
    // even when called from several threads.
    this.viewModelStoreFactoryProvider = DoubleCheck.provider(
        ViewModelFactoryProvider.create(appModuleParam));
    // This field holds the Schedulers binding. getSchedulers and all the injectors below read it.
    this.appRepositoryProvider = DoubleCheck.provider(ApiClientProvider.create(appModuleParam));
    // The Context is resolved once and then shared by the Logger, getStorage and every repository
    // factory that takes contextProvider.
    this.contextProvider = DoubleCheck.provider(ContextProvider.create(appModuleParam));
    // The Logger binding depends on contextProvider, which is already assigned on the line above.
    this.eventBusProvider = DoubleCheck.provider(
        BillingClientProvider.create(appModuleParam, contextProvider));
    // Only these four service APIs get cached providers. The matching ApiEntryImpl methods read
    // them, so each hands back one instance for the component's lifetime.
    this.cookieStoreProvider = DoubleCheck.provider(ProvidePasswordApiFactory.create(serviceModuleParam));
    this.httpClientProvider = DoubleCheck.provider(VersionApiProvider.create(serviceModuleParam));
    this.jsonParserProvider = DoubleCheck.provider(
        ProvideLeaveApprovalApiFactory.create(serviceModuleParam));
    this.imageLoaderProvider = DoubleCheck.provider(SmsApiProvider.create(serviceModuleParam));

    // Repository factories receive the contextProvider object rather than a Context. The Context
    // is therefore fetched only when a repository is first requested, and all repositories share
    // the single cached Context.
    this.userManagerProvider = DoubleCheck.provider(
        UserRepositoryFactory.create(modelModuleParam, contextProvider));
    this.groupRepositoryProvider = DoubleCheck.provider(
        GroupRepositoryProvider.create(modelModuleParam, contextProvider));
    this.feedRepositoryProvider = DoubleCheck.provider(
        FeedRepositoryProvider.create(modelModuleParam, contextProvider));

    // localStoreProvider holds the VersionRepository and configProvider the AppRepository;
    // fileProvider and sharedStateProvider below hold EvaluationRepository and FeedRepository3.
    this.localStoreProvider = DoubleCheck.provider(
        VersionRepositoryFactory.create(modelModuleParam, contextProvider));
    this.configProvider = DoubleCheck.provider(
        ModelCacheProvider.create(modelModuleParam, contextProvider));
    // StatusLoaderProvider here, EvaluationRepository on the next binding and
    // GroupMemberRepository further down are created from the ModelModule alone, without a
    // Context.
    this.timerProvider = DoubleCheck.provider(
        StatusLoaderProviderFactory.create(modelModuleParam));
    this.fileProvider = DoubleCheck.provider(EvaluationRepositoryFactory.create(modelModuleParam));
    this.sharedStateProvider = DoubleCheck.provider(
        FeedRepository3Provider.create(modelModuleParam, contextProvider));

    this.logProvider = DoubleCheck.provider(
        ProvideEvaluationCategoryRepositoryFactory.create(modelModuleParam, contextProvider));
    this.mediaProvider = DoubleCheck.provider(
        ProvideSchoolDataModelFactory.create(modelModuleParam, contextProvider));
    this.dbHelperProvider = DoubleCheck.provider(
        ConversationRepositoryProvider.create(modelModuleParam, contextProvider));
    this.cursorProvider = DoubleCheck.provider(
        ProvidePushManagerFactory.create(modelModuleParam, contextProvider));
    this.sessionProvider = DoubleCheck.provider(
        GroupMemberRepositoryProvider.create(modelModuleParam));
    this.authProvider = DoubleCheck.provider(
        ProvideAttendanceRepositoryFactory.create(modelModuleParam, contextProvider));
    this.notifyProvider = DoubleCheck.provider(
        ProvideRecognitionRepositoryFactory.create(modelModuleParam, contextProvider));
    this.uiStateProvider = DoubleCheck.provider(
        DemeanorRepositoryFactory.create(
            modelModuleParam, contextProvider));
    // sessionStoreProvider holds ScreenRepository, settingsProvider WorkOrderRepository,
    // preferencesProvider FeedListRepository, cacheProvider PoiSearchRepository and
    // databaseProvider MetaRepository, each built with the ModelModule and contextProvider.
    this.sessionStoreProvider = DoubleCheck.provider(
        ProvideScreenRepositoryFactory.create(
            modelModuleParam, contextProvider));
    this.settingsProvider = DoubleCheck.provider(
        WorkOrderRepositoryFactory.create(modelModuleParam,
            contextProvider));
    this.preferencesProvider = DoubleCheck.provider(
        PrefsProvider.create(modelModuleParam, contextProvider));
    this.cacheProvider = DoubleCheck.provider(
        PoiSearchRepositoryFactory.create(modelModuleParam, contextProvider));
    this.databaseProvider = DoubleCheck.provider(
        MetaRepositoryProvider.create(modelModuleParam, contextProvider));
    this.visibleRangeProvider = DoubleCheck.provider(
        VisibleRangeRepositoryFactory.create(
            modelModuleParam, contextProvider));
    // networkStateProvider holds PostModel, syncProvider FeedAttachmentRepository, userProvider
    // FeedRepository2, pageProvider PayRepository, downloadProvider FeedPublishRepository and
    // accountProvider DetailModel.
    this.networkStateProvider = DoubleCheck.provider(
        PostModelFactory.create(modelModuleParam, contextProvider));
    this.syncProvider = DoubleCheck.provider(
        FeedAttachmentRepositoryFactory.create(modelModuleParam, contextProvider));
    this.userProvider = DoubleCheck.provider(
        ModelGlobalProvider.create(modelModuleParam,
            contextProvider));
    this.pageProvider = DoubleCheck.provider(ProvidePayRepositoryFactory.create(
        modelModuleParam, contextProvider));
    this.downloadProvider = DoubleCheck.provider(FeedPublishRepositoryProvider.create(
        modelModuleParam, contextProvider));
    this.accountProvider = DoubleCheck.provider(
        DetailModelProvider.create(modelModuleParam,
            contextProvider));

    this.messageProvider = DoubleCheck.provider(ProvideRoadTeamRepositoryFactory.create(
        modelModuleParam, contextProvider));
    this.routeProvider = DoubleCheck.provider(ProvideSchoolColumnRepositoryFactory.create(
        modelModuleParam, contextProvider));
    // Repository factories depend only on modelModuleParam and contextProvider. Their order among
    // themselves does not matter, as long as contextProvider is assigned before them.
    this.tagProvider = DoubleCheck.provider(FeedModelProvider.create(
        modelModuleParam, contextProvider));
  }

  /**
   * The constructor is private, so this builder is the only way to get a component, and
   * appModule(...) must be called on it before build().
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public ModelHolder getServiceComponent() {
    // A new holder is created on every call, but it has no state and reads the component's cached
    // providers. Two holders therefore return the same repository instances.
    return new ViewModelEntryImpl();
  }

  @Override
  public ModelComponent getModelComponent() {
    // Also a new stateless object per call. The four cached APIs are shared across these objects,
    // while the rest come from serviceModule each time.
    return new ApiEntryImpl();
  }

  /**
   * Each base class gets three setters, one per field: the view-model factory, Schedulers and
   * Logger. Each value is the component's single cached instance.
   */
  private BaseFragment injectFragment(BaseFragment baseFragment) {
    BaseFragmentInjector.injectViewModelFactory(baseFragment, viewModelStoreFactoryProvider.get());
    BaseFragmentInjector.injectDataModel(baseFragment, appRepositoryProvider.get());
    BaseFragmentInjector.injectPresenter(baseFragment, eventBusProvider.get());
    return baseFragment;
  }

  /**
   * Dialog fragments get the same three values as fragments, through their own injector class.
   */
  private BaseDialogFragment injectDialogFragment(BaseDialogFragment baseDialogFragment) {
    BaseDialogFragmentInjector.injectViewModelFactory(baseDialogFragment,
        viewModelStoreFactoryProvider.get());
    BaseDialogFragmentInjector.injectDataModel(baseDialogFragment, appRepositoryProvider.get());
    BaseDialogFragmentInjector.injectPresenter(baseDialogFragment, eventBusProvider.get());
    return baseDialogFragment;
  }

  private BaseActivity injectActivity(BaseActivity baseActivity) {
    BaseActivityInjector.injectViewModelFactory(baseActivity, viewModelStoreFactoryProvider.get());
    BaseActivityInjector.injectDataModel(baseActivity, appRepositoryProvider.get());
    BaseActivityInjector.injectPresenter(baseActivity, eventBusProvider.get());
    return baseActivity;
  }

  private BaseViewModel injectBaseViewModel(BaseViewModel baseViewModel) {
    // A view model receives only Schedulers; it gets neither the view-model factory nor the
    // Logger.
    RepositoryInjector.injectSchedulers(baseViewModel, appRepositoryProvider.get());
    return baseViewModel;
  }

  /**
   * The model gets the shared Schedulers through injectSession and the shared Logger through
   * injectLogger.
   */
  private BaseModel injectSessionModel(BaseModel baseModel) {
    ModelInjector.injectSession(baseModel, appRepositoryProvider.get());
    ModelInjector.injectLogger(baseModel, eventBusProvider.get());
    return baseModel;
  }

  private DownloadManager injectDownloadManagerComponent(
      DownloadManager downloadManager) {
    ComponentInjector.setPrimaryHandler(downloadManager, appRepositoryProvider.get());
    // The cached Schedulers goes in as the primary handler. The file-download API is not cached by
    // the component, so each injected DownloadManager gets the result of a fresh call into
    // serviceModule.
    ComponentInjector.setSecondaryHandler(downloadManager,
        ProvideFileDownloadApiFactory
            .provideFileDownloadApi(serviceModule));

    return downloadManager;
  }

  private UploadManager injectUploadManagerComponent(UploadManager uploadManager) {
    // This is the same uncached factory call that ApiEntryImpl.uploadApi makes, run once per
    // injected UploadManager.
    UploadManagerInjector.setApi(uploadManager, ProvideUploadApiFactory.provideUploadApi(serviceModule));
    UploadManagerInjector.setSchedulers(uploadManager, appRepositoryProvider.get());
    return uploadManager;
  }

  /**
   * The splash screen gets only the view-model factory, not Schedulers or Logger.
   */
  private SplashActivity injectSplashActivityComponent(
      SplashActivity splashActivity) {
    SplashActivityInjector.injectViewModelFactory(splashActivity, viewModelStoreFactoryProvider.get());
    return splashActivity;
  }

  /**
   * The public inject methods delegate to the private helpers and discard the object they return;
   * the injector classes act on the passed instance.
   */
  @Override
  public void injectBaseFragment(BaseFragment baseFragment) {
    injectFragment(baseFragment);
  }

  @Override
  public void injectBaseDialogFragment(BaseDialogFragment baseDialogFragment) {
    injectDialogFragment(baseDialogFragment);
  }

  @Override
  public void injectBaseActivity(BaseActivity baseActivity) {
    injectActivity(baseActivity);
  }

  @Override
  public void injectArch(BaseViewModel baseViewModel) {
    // Takes a BaseViewModel; the similarly named injectArchBase below takes a BaseModel and also
    // sets the Logger.
    injectBaseViewModel(baseViewModel);
  }

  @Override
  public void injectArchBase(BaseModel baseModel) {
    injectSessionModel(baseModel);
  }

  @Override
  public void injectDownloadManager(DownloadManager downloadManager) {
    injectDownloadManagerComponent(downloadManager);
  }

  @Override
  public void injectUploadManager(UploadManager uploadManager) {
    injectUploadManagerComponent(uploadManager);
  }

  @Override
  public void injectSplash(SplashActivity splashActivity) {
    injectSplashActivityComponent(splashActivity);
  }

  /**
   * 提供各个Api
   */
  private final class ApiEntryImpl implements ModelComponent {

    /**
     * Holds no state of its own; as an inner class it reads serviceModule and the four cached API
     * providers of the enclosing component.
     */
    public ApiEntryImpl() {

    }

    @Override
    public UserApi userApi() {
      return UserApiProvider.provideUserApi(serviceModule);
    }

    @Override
    public PasswordApi passwordApi() {
      return cookieStoreProvider.get();
    }

    @Override
    public VersionApi versionApi() {
      return httpClientProvider.get();
    }

    @Override
    public LeaveApprovalApi leaveApprovalApi() {
      return jsonParserProvider.get();
    }

    @Override
    public SmsApi smsApi() {
      return imageLoaderProvider.get();
    }

    @Override
    public AttendanceApi attendanceApi() {
      // AttendanceApiFactory.provideAttendanceApi throws a NullPointerException with its message
      // when serviceModule returns null, instead of passing the null on.
      return AttendanceApiFactory.provideAttendanceApi(serviceModule);
    }

    @Override
    public CommendApi commendApi() {
      return ProvideCommendApiFactory.provideCommendApi(serviceModule);
    }

    @Override
    public EvaluationApi evaluationApi() {
      return ProvideEvaluationApiFactory.provideEvaluationApi(serviceModule);
    }

    @Override
    public LeaveSchoolApi leaveSchoolApi() {
      return LeaveSchoolApiFactory.provideLeaveSchoolApi(serviceModule);
    }

    @Override
    public MessageApi messageApi() {
      return ProvideMessageApiFactory.provideMessageApi(serviceModule);
    }

    @Override
    public PaymentApi paymentApi() {
      return PaymentApiFactory.providePaymentApi(serviceModule);
    }

    @Override
    public PlaceApi placeApi() {
      return PlaceApiFactory.providePlaceApi(serviceModule);
    }

    @Override
    public RoadTeamApi roadTeamApi() {
      return RoadTeamApiFactory.provideRoadTeamApi(serviceModule);
    }

    @Override
    public SchoolColumnApi schoolColumnApi() {
      return SchoolColumnApiFactory.provideSchoolColumnApi(serviceModule);
    }

    @Override
    public TimetableApi timetableApi() {
      return ProvideTimetableApiFactory.provideTimetableApi(serviceModule);
    }

    @Override
    public GroupApi groupApi() {
      return GroupApiFactory.provideGroupApi(serviceModule);
    }

    @Override
    public HomeworkApi homeworkApi() {
      return HomeworkApiFactory.provideHomeworkApi(serviceModule);
    }

    @Override
    public MessageUserApi messageUserApi() {
      return MessageUserApiFactory.provideMessageUserApi(serviceModule);
    }

    @Override
    public MetaApi metaApi() {
      return MetaApiFactory.provideMetaApi(serviceModule);
    }

    @Override
    public PushApi pushApi() {
      return PushApiFactory.providePushApi(serviceModule);
    }

    @Override
    public VoteApi voteApi() {
      return VoteApiProvider.provideVoteApi(serviceModule);
    }

    @Override
    public PatrolApi patrolApi() {
      return PatrolApiFactory.providePatrolApi(serviceModule);
    }

    @Override
    public SchoolApi schoolApi() {
      return SchoolApiFactory.provideSchoolApi(serviceModule);
    }

    @Override
    public ScreenApi screenApi() {
      return ScreenApiFactory.provideScreenApi(serviceModule);
    }

    @Override
    public WorkOrderApi workOrderApi() {
      return WorkOrderApiProvider.provideWorkOrderApi(serviceModule);
    }

    @Override
    public WechatApi wechatApi() {
      return WechatApiProvider.provideWechatApi(serviceModule);
    }

    @Override
    public VisibleTagApi visibleTagApi() {
      return VisibleTagApiProvider.provideVisibleTagApi(serviceModule);
    }

    @Override
    public QuestionApi questionApi() {
      return QuestionApiProvider.provideQuestionApi(serviceModule);
    }

    @Override
    public TeacherMienApi teacherMienApi() {
      return TeacherMienApiProvider.provideTeacherMienApi(serviceModule);
    }

    @Override
    public EvaluationApi2 evaluationApi2() {
      // Same null check as attendanceApi, done through EvaluationApi2Factory.
      return EvaluationApi2Factory.provideEvaluationApi2(serviceModule);
    }

    @Override
    public UploadApi uploadApi() {
      // injectUploadManagerComponent makes the same call separately, so an UploadManager's API
      // comes from a different call than the one returned here.
      return ProvideUploadApiFactory.provideUploadApi(serviceModule);
    }
  }

  /**
   * 提供各个Repository
   */
  private final class ViewModelEntryImpl implements ModelHolder {

    /**
     * Stateless like ApiEntryImpl. Every getter returns the result of a DoubleCheck provider, so
     * the first call builds the repository and later calls, from any holder, get that instance.
     */
    public ViewModelEntryImpl() {
    }

    @Override
    public UserRepository userRepository() {
      // The first request here also resolves the cached Context if no earlier binding has done so.
      return userManagerProvider.get();
    }

    @Override
    public GroupRepository groupRepository() {
      return groupRepositoryProvider.get();
    }

    @Override
    public FeedRepository feedRepository() {
      return feedRepositoryProvider.get();
    }

    @Override
    public ConversationRepository conversationRepository() {
      return dbHelperProvider.get();
    }

    @Override
    public MetaRepository metaRepository() {
      return databaseProvider.get();
    }

    @Override
    public ScreenRepository screenRepository() {
      return sessionStoreProvider.get();
    }

    @Override
    public WorkOrderRepository workOrderRepository() {
      return settingsProvider.get();
    }

    @Override
    public FeedListRepository feedListRepository() {
      return preferencesProvider.get();
    }

    @Override
    public AttendanceRepository attendanceRepository() {
      return authProvider.get();
    }

    @Override
    public PoiSearchRepository poiSearchRepository() {
      return cacheProvider.get();
    }

    @Override
    public VisibleRangeRepository visibleRangeRepository() {
      return visibleRangeProvider.get();
    }

    @Override
    public PostModel postModel() {
      return networkStateProvider.get();
    }

    @Override
    public FeedAttachmentRepository attachmentRepository() {
      return syncProvider.get();
    }

    @Override
    public GroupMemberRepository groupMemberRepository() {
      return sessionProvider.get();
    }

    @Override
    public RoadTeamRepository roadTeamRepository() {
      return messageProvider.get();
    }

    @Override
    public AppRepository appRepository() {
      return configProvider.get();
    }

    @Override
    public DemeanorRepository demeanorRepository() {
      return uiStateProvider.get();
    }

    @Override
    public FeedPublishRepository publishRepository() {
      return downloadProvider.get();
    }

    @Override
    public VersionRepository versionRepository() {
      return localStoreProvider.get();
    }

    @Override
    public PushManager pushManager() {
      return cursorProvider.get();
    }

    @Override
    public PayRepository payRepository() {
      return pageProvider.get();
    }

    @Override
    public FeedRepository2 feedRepository2() {
      return userProvider.get();
    }

    @Override
    public StatusLoaderProvider statusLoaderProvider() {
      return timerProvider.get();
    }

    @Override
    public EvaluationCategoryRepository evaluationCategoryRepository() {
      return logProvider.get();
    }

    @Override
    public EvaluationRepository evaluationRepository() {
      return fileProvider.get();
    }

    @Override
    public FeedRepository3 feedRepository3() {
      return sharedStateProvider.get();
    }

    @Override
    public SchoolColumnRepository schoolColumnRepository() {
      return routeProvider.get();
    }

    @Override
    public RecognitionRepository recognitionRepository() {
      return notifyProvider.get();
    }

    @Override
    public DetailModel detailModel() {
      return accountProvider.get();
    }

    @Override
    public SchoolDataModel schoolDataModel() {
      return mediaProvider.get();
    }

    @Override
    public FeedModel feedModel() {
      return tagProvider.get();
    }
  }

  /**
   * 创建builder的内嵌类
   */
  public static final class Builder {

    /**
     * Private, so builders come only from AppComponentImpl.builder().
     */
    private Builder() {
    }

    /**
     * Neither this field nor serviceModule has a setter; build fills both with new instances the
     * first time it runs.
     */
    private AppModule.ModelModule modelModule;

    private AppModule.ServiceModule serviceModule;

    private AppModule appModule;

    /**
     * appModule is required. build throws IllegalStateException if appModule(...) was never called
     * on this builder.
     */
    public AppComponent build() {
      // For example, with appModule unset, build throws IllegalStateException with the message
      // com.lorrevia.cxiao.di.AppModule must be set, since AppModule lives in this package.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }

      // The defaults are written back into the builder. Calling build again on the same builder
      // therefore yields a second component that shares these ServiceModule and ModelModule
      // instances and the same AppModule.
      if (serviceModule == null) {
        this.serviceModule = new AppModule.ServiceModule();
      }
      if (modelModule == null) {
        this.modelModule = new AppModule.ModelModule();
      }
      // Each build creates a fresh component, so its DoubleCheck caches, and with them its
      // repositories and cached APIs, are separate from those of any earlier build.
      return new AppComponentImpl(appModule, serviceModule, modelModule);

    }

    public AppComponentImpl.Builder appModule(AppModule appModule) {
      // Preconditions.checkNotNull throws NullPointerException on null, so a null never reaches
      // build. A second call replaces the earlier module, and the method returns this for
      // chaining.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}

/*
 * Merges a local and a remote Rx load into one LiveData of Resource wrappers. It must be attached
 * first, through attach or prepare; the first getLiveData call then runs initialize, which starts
 * the local load, whose results are marked cached, and then the remote load. Each load subscribes
 * a ResultObserver on the main thread that writes success or failure to its own source LiveData,
 * and a mediator forwards both sources to the result. attach ties disposal and release to a
 * BaseViewModel's onCleared.
 */
package com.lorrevia.cxiao.arch;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.model.ModelRoot;
import com.lorrevia.cxiao.model.api.ApiService;
import com.lorrevia.cxiao.model.scheduler.Schedulers;
import com.lorrevia.cxiao.util.UiUtils;


/**
 * ViewModel 资源观察单元，监听在资源上，此资源可由 DataSource 经过变换获得，同时支持
 * 远程和本地资源
 */
public abstract class ResourceViewModel<ResultType> implements BaseViewModel.CleanupCallback {

    public final ModelRoot responseStore;
    public final ApiService dataSource;
    public final Schedulers schedulers;
    public final lib.log.core.api.Logger logger;

    private ResultType cachedResult;

    /**
     * Mediator over both sources; whichever source emitted last decides the current value.
     */
    private final MediatorLiveData<Resource<ResultType>> resultLiveData = new ActiveAwareLiveData<>();

    private final MutableLiveData<Resource<ResultType>> localSource = new MutableLiveData<>();

    private final MutableLiveData<Resource<ResultType>> remoteSource = new MutableLiveData<>();

    public ResourceViewModel() {
        responseStore = AppComponent.get().component().modelRoot();
        dataSource = AppComponent.get().component().apiService();
        schedulers = AppComponent.get().component().schedulers();
        logger = AppComponent.get().component().logger();

        // Both sources forward into the result; release() removes them so later loads no longer
        // reach observers.
        resultLiveData.addSource(localSource, new ForwardingObserver());
        resultLiveData.addSource(remoteSource, new ForwardingObserver());
    }

    /**
     * Marks attached without a BaseViewModel, so no disposal or release is wired up and
     * disposables stays null until a subscription creates it.
     */
    public static <T> ResourceViewModel<T> prepare(ResourceViewModel<T> viewModel) {
        viewModel.markAttached();
        return viewModel;
    }

    /**
     * initialize() is the only place that sets initialized, so an override skipping
     * super.initialize() is caught here with an exception.
     */
    private void ensureInitialized() {
        if (initialized) {
            return;
        }

        initialize();

        if (!initialized) {
            throw new RuntimeException("是否在子类中重写initialize()时忘了调用super.initialize();");
        }
    }

    /**
     * A null result from computeResult is not stored, so it is computed again on the next call.
     */
    public final ResultType getCachedResult() {
        if (cachedResult == null) {
            cachedResult = computeResult();
        }

        return cachedResult;
    }

    protected final MutableLiveData<Resource<ResultType>> getRemoteSource() {
        return remoteSource;
    }

    public LiveData<Resource<ResultType>> getLiveData() {

        // Attachment is checked first, so getLiveData before attach or prepare throws without
        // starting any load.
        if (!attached) {
            throw new RuntimeException("请在ViewModel中调用attach()方法");
        }

        ensureInitialized();

        return resultLiveData;
    }

    protected void initialize() {
        // Starts the local load before the remote one; each writes to its own source, and the
        // mediator shows whichever emits last.
        loadLocal();
        loadRemote();

        initialized = true;
    }

    private boolean initialized;

    final void loadRemote() {
        io.reactivex.Observable<ResultType> observable = createRemoteObservable();
        if (observable != null) {
            observable = observable.doOnSubscribe(new RemoteDisposableSetter(this));
            subscribeTo(remoteSource, observable, false);
        }
    }

    final void loadLocal() {
        io.reactivex.Observable<ResultType> observable = createLocalObservable();
        if (observable != null) {
            observable = observable.doOnSubscribe(new LocalDisposableSetter(this));
            // Local results are marked cached, which ListLoadObserver uses to skip layout updates
            // on error.
            subscribeTo(localSource, observable, true);
        }
    }

    protected io.reactivex.Observable<ResultType> createRemoteObservable() {
        return null;
    }

    protected ResultType computeResult() {
        return null;
    }

    protected io.reactivex.Observable<ResultType> createLocalObservable() {
        return null;
    }

    protected final LiveData<Resource<ResultType>> getResultLiveData() {
        return resultLiveData;
    }

    protected void onResultActive() {

    }

    protected void onResultInactive() {

    }

    /**
     * Overrides must call super: run() throws if released is not set afterwards.
     */
    protected void release() {
        released = true;

        resultLiveData.removeSource(localSource);
        resultLiveData.removeSource(remoteSource);
    }

    private io.reactivex.disposables.CompositeDisposable disposables;

    /**
     * The flag is read per subscription in subscribeTo, so it only affects loads started after
     * this call.
     */
    public ResourceViewModel<ResultType> disableInvalidateOnError() {
        this.invalidateOnError = false;
        return this;
    }

    private boolean invalidateOnError = true;
    private boolean suppressErrors;
    private boolean attached;
    private boolean released;

    ResourceViewModel<ResultType> markAttached() {
        attached = true;
        return this;
    }

    io.reactivex.disposables.Disposable localDisposable;
    io.reactivex.disposables.Disposable remoteDisposable;

    /**
     * Throws if already attached, including after prepare. The composite is added to the
     * BaseViewModel so onCleared disposes all load subscriptions, and this object becomes its
     * cleanup callback, replacing any earlier one.
     */
    public ResourceViewModel<ResultType> attach(BaseViewModel viewModel) {
        if (attached) {
            throw new RuntimeException("只能attach一次ViewModel");
        }
        attached = true;
        if (disposables == null) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }
        viewModel.addDisposable(disposables);
        viewModel.setCleanupCallback(this);
        return this;
    }

    /**
     * Bypasses both sources and writes a success straight to the result; off the main thread
     * postValue defers it to the main loop.
     */
    protected final void publishResult(ResultType data) {
        if (UiUtils.isMainThread()) {
            resultLiveData.setValue(Resource.success(data));
        } else {
            resultLiveData.postValue(Resource.success(data));
        }
    }

    protected final void subscribeTo(MutableLiveData<Resource<ResultType>> target, io.reactivex.Observable<ResultType> o, boolean markCached) {
        // Observes on the main-thread scheduler; markCached, invalidateOnError and suppressErrors
        // are read now, not at delivery.
        o.observeOn(schedulers.mainThread())
                .subscribe(new ResultObserver<>(this, target, markCached, invalidateOnError, suppressErrors));
    }

    private class ForwardingObserver implements Observer<Resource<ResultType>> {
        @Override
        public void onChanged(Resource<ResultType> resourceResponse) {
            resultLiveData.setValue(resourceResponse);
        }
    }

    private class ResultObserver<T> implements io.reactivex.Observer<T> {

        private final Object caller;
        private final MutableLiveData<Resource<T>> target;
        private final boolean markCached;
        private final boolean invalidateOnError;
        private final boolean suppressErrors;

        ResultObserver(Object caller,
                                 MutableLiveData<Resource<T>> target,
                                 boolean markCached,
                                 boolean invalidateOnError,
                                 boolean suppressErrors) {
            this.caller = caller;
            this.target = target;
            this.markCached = markCached;
            this.invalidateOnError = invalidateOnError;
            this.suppressErrors = suppressErrors;
        }

        /**
         * setValue on the main thread, otherwise postValue, whose pending value can be replaced by
         * a later post before delivery.
         */
        private void dispatch(Resource<T> result) {
            if (markCached) {
                result.markCached();
            }

            if (UiUtils.isMainThread()) {
                target.setValue(result);
            } else {
                target.postValue(result);
            }
        }

        @Override
        public void onNext(T value) {
            dispatch(Resource.success(value));
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable d) {
            // Subscriptions go into the outer view model's composite, created here if neither
            // attach nor an earlier load made it.
            if (disposables == null) {
                disposables = new io.reactivex.disposables.CompositeDisposable();
            }
            disposables.add(d);
        }

        @Override
        public void onError(Throwable e) {
            // Local loads whose error text contains that phrase are logged with the message only,
            // without the stack trace.
            if (markCached && e.getLocalizedMessage() != null &&
                    e.getLocalizedMessage().contains("Callable returned null")) {
                logger.error("CXResponseRxObserver",
                        String.format("onError caller: %s\n%s", caller, e.toString()));
            } else {
                logger.error("CXResponseRxObserver", "onError caller: " + caller, e);
            }

            if (suppressErrors) {
                return;
            }
            Resource<T> failure = Resource.failure(e);
            // With invalidateOnError left at its default true the failure stays valid; after
            // disableInvalidateOnError it is marked invalid.
            if (!invalidateOnError) {
                failure.invalidate();
            }
            dispatch(failure);
        }
    }

    @Override
    public final void run() {
        // release() is reached from BaseViewModel.onCleared through attach; an override that skips
        // super.release() leaves released false and triggers the exception.
        release();

        if (!released) {
            throw new RuntimeException("是否在子类中重写onDestroy()时忘了调用super.onDestroy();");
        }
    }

    /**
     * Forwards LiveData's active and inactive transitions, when the first active observer arrives
     * and the last one leaves, to the overridable hooks.
     */
    private class ActiveAwareLiveData<T> extends MediatorLiveData<T> {

        @Override
        protected void onActive() {
            super.onActive();
            ResourceViewModel.this.onResultActive();
        }

        @Override
        protected void onInactive() {
            super.onInactive();
            ResourceViewModel.this.onResultInactive();
        }

    }
}

/*
 * Base Android ViewModel that pulls the API service and model root from the app component,
 * collects Rx disposables lazily, and on clearing disposes them and then runs one cleanup
 * callback. ResourceViewModel.attach plugs into both: it adds its own composite here and registers
 * itself as that callback.
 */
package com.lorrevia.cxiao.arch;

import androidx.lifecycle.ViewModel;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.model.ModelRoot;
import com.lorrevia.cxiao.model.api.ApiService;
import com.lorrevia.cxiao.model.scheduler.Schedulers;

public abstract class BaseViewModel extends ViewModel {

    /**
     * No statement in this class assigns it; RepositoryInjector.injectSchedulers writes it
     * directly.
     */
    protected Schedulers schedulers;
    public final ModelRoot responseStore;
    protected final ApiService dataSource;

    public BaseViewModel() {
        AppComponent.get().component().inject(this);
        dataSource = AppComponent.get().component().apiService();
        responseStore = AppComponent.get().component().modelRoot();
    }

    private io.reactivex.disposables.CompositeDisposable disposables;

    protected void addDisposable(io.reactivex.disposables.Disposable d) {
        if (disposables == null) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }
        disposables.add(d);
    }

    private CleanupCallback cleanupCallback;

    @Override
    protected void onCleared() {
        super.onCleared();

        if (disposables != null) {
            disposables.dispose();
            disposables.clear();
        }

        if (cleanupCallback != null) {
            cleanupCallback.run();
        }
    }

    /**
     * Holds a single callback, so a later call replaces the earlier one.
     */
    protected void setCleanupCallback(CleanupCallback cleanupCallback) {
        this.cleanupCallback = cleanupCallback;
    }

    public interface CleanupCallback {
        void run();
    }
}

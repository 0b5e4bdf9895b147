/*
 * Exposes app-wide objects: the model holder, schedulers, logger, model component and preference
 * store. It also declares methods that fill the injected members of base models, the download and
 * upload managers, view models, the splash screen, and the base activity, fragment and dialog
 * fragment classes.
 */
package com.lorrevia.cxiao.di;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.model.DownloadManager;
import com.lorrevia.cxiao.model.UploadManager;
import com.lorrevia.cxiao.model.account.BaseModel;
import com.lorrevia.cxiao.model.prefs.PrefsStore;
import com.lorrevia.cxiao.model.scheduler.Schedulers;
import com.lorrevia.cxiao.ui.SplashActivity;
import com.lorrevia.cxiao.ui.base.BaseActivity;
import com.lorrevia.cxiao.ui.base.BaseDialogFragment;
import com.lorrevia.cxiao.ui.base.BaseFragment;

public interface AppComponent {
    ModelHolder getServiceComponent();

    Schedulers getSchedulers();

    lib.log.core.api.Logger getLoggingDecorator();

    ModelComponent getModelComponent();

    PrefsStore getStorage();

    /**
     * Each inject method fills fields of an already constructed target, so it has to run before
     * the target reads any of those fields.
     */
    void injectArchBase(BaseModel targetModel);

    void injectDownloadManager(DownloadManager targetManager);

    void injectArch(BaseViewModel targetViewModel);

    void injectSplash(SplashActivity activity);

    void injectBaseActivity(BaseActivity activity);

    void injectBaseFragment(BaseFragment fragment);

    void injectUploadManager(UploadManager obj);

    void injectBaseDialogFragment(BaseDialogFragment baseDialogFragment);
}

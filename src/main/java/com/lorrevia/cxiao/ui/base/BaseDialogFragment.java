/*
 * Base dialog fragment with the same injection as BaseFragment. onCreate injects viewModelFactory,
 * dataModel and presenter through AppComponent and then runs IntentExtras. onDestroy drops the
 * factory and the Schedulers, onDestroyView dismisses any loading dialog still held, and toasts go
 * to the host BaseActivity.
 */
package com.lorrevia.cxiao.ui.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.model.scheduler.Schedulers;
import com.lorrevia.cxiao.ui.view.CXProgressContract;

import lib.args.extras.codec.IntentExtras;
import lib.log.core.api.Logger;

public abstract class BaseDialogFragment extends AppCompatDialogFragment {

    protected Schedulers dataModel;
    protected ViewModelProvider.Factory viewModelFactory;
    protected Logger presenter;

    private CXProgressContract loadingDialog;

    protected final String formatString(int resId, int formatArg) {
        // formatArg is itself a string resource id; it is resolved first and used as the single
        // format argument.
        return getString(resId, getString(formatArg));
    }

    public void showLongToastRes(int resId) {
        // Does nothing when the fragment is not attached; the cast requires the host to be a
        // BaseActivity.
        if (!isAdded()) {
            return;
        }
        BaseActivity activity = (BaseActivity)requireActivity();
        activity.showLongToastRes(resId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponent.getInstance().getInjector().inject(this);
        IntentExtras.inject(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewModelFactory = null;
        dataModel = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }
}

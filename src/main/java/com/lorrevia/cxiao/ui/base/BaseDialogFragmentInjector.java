/*
 * Static setters that write BaseDialogFragment's injected viewModelFactory, Schedulers and Logger
 * fields. They rely on the fields being reachable from within the same package.
 */
package com.lorrevia.cxiao.ui.base;

import androidx.lifecycle.ViewModelProvider;

import com.lorrevia.cxiao.model.scheduler.Schedulers;

import lib.log.core.api.Logger;
import dagger.MembersInjector;

public final class BaseDialogFragmentInjector {
  public static void injectViewModelFactory(BaseDialogFragment baseDialogFragment,
      ViewModelProvider.Factory viewModelFactory) {
    baseDialogFragment.viewModelFactory = viewModelFactory;
  }

  public static void injectDataModel(BaseDialogFragment baseDialogFragment,
      Schedulers dataModel) {
    baseDialogFragment.dataModel = dataModel;
  }

  public static void injectPresenter(BaseDialogFragment baseDialogFragment,
      Logger presenter) {
    baseDialogFragment.presenter = presenter;
  }
}

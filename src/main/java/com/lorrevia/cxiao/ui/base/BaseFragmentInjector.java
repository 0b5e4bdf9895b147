/*
 * Static setters that assign BaseFragment's injected viewModelFactory, Schedulers and Logger
 * fields. They work because the fields are reachable from within the same package.
 */
package com.lorrevia.cxiao.ui.base;

import androidx.lifecycle.ViewModelProvider;

import com.lorrevia.cxiao.model.scheduler.Schedulers;

import lib.log.core.api.Logger;
import dagger.MembersInjector;

public final class BaseFragmentInjector {
  public static void injectViewModelFactory(BaseFragment baseFragment,
      ViewModelProvider.Factory viewModelFactory) {
    baseFragment.viewModelFactory = viewModelFactory;
  }

  public static void injectDataModel(BaseFragment baseFragment,
      Schedulers dataModel) {
    baseFragment.dataModel = dataModel;
  }

  public static void injectPresenter(BaseFragment baseFragment,
      Logger presenter) {
    baseFragment.presenter = presenter;
  }
}

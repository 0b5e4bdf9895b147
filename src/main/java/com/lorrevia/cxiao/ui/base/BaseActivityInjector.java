/*
 * Static setters that write BaseActivity's three injected fields. Same-package access to the
 * protected fields lets them do this from outside the class hierarchy.
 */
package com.lorrevia.cxiao.ui.base;

import androidx.lifecycle.ViewModelProvider;

import com.lorrevia.cxiao.model.scheduler.Schedulers;

import lib.log.core.api.Logger;
import dagger.MembersInjector;

public final class BaseActivityInjector {
  public static void injectViewModelFactory(BaseActivity baseActivity,
      ViewModelProvider.Factory viewModelFactory) {
    baseActivity.viewModelFactory = viewModelFactory;
  }

  public static void injectDataModel(BaseActivity baseActivity, Schedulers dataModel) {
    baseActivity.dataModel = dataModel;
  }

  public static void injectPresenter(BaseActivity baseActivity, Logger presenter) {
    baseActivity.presenter = presenter;
  }
}

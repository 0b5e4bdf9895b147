package com.lorrevia.cxiao.ui;

import androidx.lifecycle.ViewModelProvider;

/**
 * Static setter for SplashActivity's package-private field. It must stay in the same package to
 * reach it.
 */
public final class SplashActivityInjector {
  public static void injectViewModelFactory(SplashActivity splashActivity,
      ViewModelProvider.Factory viewModelFactory) {
    splashActivity.viewModelFactory = viewModelFactory;
  }
}

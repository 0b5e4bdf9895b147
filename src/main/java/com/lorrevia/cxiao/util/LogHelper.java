/*
 * Fetches the Logger through the AppComponent singleton on every call, so no logger reference is
 * cached here.
 */
package com.lorrevia.cxiao.util;

import com.lorrevia.cxiao.AppComponent;

import lib.log.core.api.Logger;

public final class LogHelper {

  public static Logger getLogger() {
    return AppComponent.getInstance().getLogManager().a();
  }

  public static void onUncaughtException(Thread thread, Throwable e) {
  }
}

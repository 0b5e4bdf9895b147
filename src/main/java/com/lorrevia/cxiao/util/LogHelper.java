package com.lorrevia.cxiao.util;

import com.lorrevia.cxiao.AppComponent;

import e.n.b.b.b_2;

public final class LogHelper {

  public static b_2 getLogger() {
    return AppComponent.getInstance().getLogManager().a();
  }

  public static void onUncaughtException(Thread thread, Throwable e) {
  }
}

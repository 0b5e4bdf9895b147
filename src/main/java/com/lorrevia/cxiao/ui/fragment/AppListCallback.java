/*
 * Passes a loaded app list to GroupDirectoryFragment.updateApps, which shows or hides the divider
 * depending on whether the list is empty. Errors fall back to ResponseObserver's default handling.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.AApp;

import java.util.List;

class AppListCallback extends ResponseObserver<List<AApp>>
{
  final GroupDirectoryFragment groupDirectory;

  AppListCallback(GroupDirectoryFragment host)
  {
    super();
    groupDirectory=host;
  }

  @Override
  public void onSuccess(List<AApp> apps)
  {
    groupDirectory.updateApps(apps);
  }
}

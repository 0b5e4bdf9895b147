/*
 * Receives a boolean for StudentWorkCreateFragment, hides the progress indicator, stores the value
 * as hasLoadedType and refreshes which views are visible. A null value counts as false, and errors
 * hide progress before the default handling.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;

class FlagCallback extends ResponseObserver<Boolean>
{
  final StudentWorkCreateFragment fragment;

  FlagCallback(StudentWorkCreateFragment host)
  {
    super();
    fragment=host;
  }

  @Override
  public void onSuccess(Boolean c)
  {
    fragment.dismissProgress();
    fragment.hasLoadedType=c!=null&&c.booleanValue();
    fragment.updateVisibility();
  }

  @Override
  public void handleError(Resource<Boolean> error)
  {
    fragment.dismissProgress();
    super.handleError(error);
  }
}

/*
 * Listens for a boolean server response on behalf of the fragment held by a GroupSubmitConsumer.
 * On success it hides the progress indicator and finishes with an empty result intent. On error it
 * hides progress before the default error handling runs.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;

class ActivityResultCallback extends ResponseObserver<Boolean>
{
  final GroupSubmitConsumer fragment;

  ActivityResultCallback(GroupSubmitConsumer host)
  {
    super();
    fragment=host;
  }

  @Override
  public void onSuccess(Boolean d)
  {
    fragment.fragment.dismissProgress();
    fragment.fragment.finishWithResult((Intent)null);
  }

  @Override
  public void handleError(Resource<Boolean> error)
  {
    fragment.fragment.dismissProgress();
    super.handleError(error);
  }
}

/*
 * Sets the host conversation fragment's title bar to the name of a discussion fetched through
 * RongIMClient. Errors are ignored, so the title stays as it was.
 */
package com.lorrevia.cxiao.ui.fragment;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Discussion;

class DiscussionTitleCallback extends RongIMClient.ResultCallback<Discussion>
{
  final ConversationFragment2 fragment;

  DiscussionTitleCallback(ConversationFragment2 host)
  {
    super();
    fragment=host;
  }

  @Override
  public void onSuccess(Discussion discussion)
  {
    fragment.getTitleBar().setTitle(discussion.getName());
  }

  @Override
  public void onError(RongIMClient.ErrorCode errorCode)
  {
  }
}

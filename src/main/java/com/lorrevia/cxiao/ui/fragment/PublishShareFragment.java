/*
 * A screen for publishing a shared item, built on PublishFeedFragment2 with its own layout and
 * title.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import com.lorrevia.cxiao.feed.FeedEntity;
import com.lorrevia.cxiao.rel.R;

public class PublishShareFragment extends PublishFeedFragment2
{
  @Override
  protected FeedEntity createFeedEntity(boolean triggerValidation)
  {
    FeedEntity a=new FeedEntity();
    // The checks run in this order, and the first one that fails returns null. Only an entity that
    // passes all three gets its range fields filled.
    if (!fillCommonFields(a,triggerValidation)) {
      return null;
    }
    if (!validateBasic(a,triggerValidation)) {
      return null;
    }
    else if (!validateAll(a,triggerValidation)) {
      return null;
    }
    else {
      fillRangeFields(a);
      return a;
    }
  }

  @Override
  public void onActivityCreated(Bundle a)
  {
    super.onActivityCreated(a);
    // The publish button reports its clicks to this fragment. Footer and dividers are set up after
    // the base class has prepared its views.
    getTitleBar().setTitle(R.string.publish_share_title).addRightButton(getString(R.string.publish),this);
    initFooter();
    applyDividers();
  }

  @Override
  public int getLayoutId2()
  {
    return R.layout.fragment_publish_share;
  }
}

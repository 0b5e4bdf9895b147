/*
 * Receives a catalog page for PatrolItemListFragment and hides the progress indicator on both
 * success and error. The page and its nodes are bound only when both are non-null; otherwise
 * nothing changes.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.feed.CatalogPage;

class PatrolItemPageCallback extends ResponseObserver<CatalogPage>
{
  final PatrolItemListFragment fragment;

  PatrolItemPageCallback(PatrolItemListFragment host)
  {
    super();
    fragment=host;
  }

  @Override
  public void onSuccess(CatalogPage d)
  {
    fragment.dismissProgress();
    if (d!=null&&d.getNodes()!=null) {
      fragment.bindPatrolItems(d,d.getNodes());
    }
  }

  @Override
  public void handleError(Resource<CatalogPage> error)
  {
    fragment.dismissProgress();
    super.handleError(error);
  }
}

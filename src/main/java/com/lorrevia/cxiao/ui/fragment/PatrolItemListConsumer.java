/*
 * An RxJava consumer that passes each emitted list directly to
 * PatrolItemListFragment.showPatrolItems.
 */
package com.lorrevia.cxiao.ui.fragment;

import java.util.List;

class PatrolItemListConsumer implements io.reactivex.functions.Consumer<List>
{
  final PatrolItemListFragment fragment;

  PatrolItemListConsumer(PatrolItemListFragment host)
  {
    fragment=host;
  }

  @Override
  public void accept(List a)
      throws Exception
  {
    fragment.showPatrolItems(a);
  }
}

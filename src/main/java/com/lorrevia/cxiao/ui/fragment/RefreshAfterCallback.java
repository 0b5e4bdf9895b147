/*
 * An RxJava consumer that ignores the emitted list. For TeamSelectableFragment, it refreshes the
 * list, updates the select-all checkbox, then scrolls to the last item.
 */
package com.lorrevia.cxiao.ui.fragment;

import java.util.List;

class RefreshAfterCallback implements io.reactivex.functions.Consumer<List>
{
  final TeamSelectableFragment fragment;

  RefreshAfterCallback(TeamSelectableFragment host)
  {
    fragment=host;
  }

  @Override
  public void accept(List a)
      throws Exception
  {
    fragment.refreshList();
    fragment.updateSelectAllCheck();
    fragment.scrollToLast();
  }
}

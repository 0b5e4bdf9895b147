package com.lorrevia.cxiao.ui.fragment;

import java.util.List;

class RefreshAfterCallback implements g.b.d.f_2<List>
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
    // The emitted list is ignored; redraw, sync select-all, then scroll to the end.
    fragment.refreshList();
    fragment.updateSelectAllCheck();
    fragment.scrollToLast();
  }
}

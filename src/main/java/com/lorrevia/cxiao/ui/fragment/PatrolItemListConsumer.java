package com.lorrevia.cxiao.ui.fragment;

import java.util.List;

class PatrolItemListConsumer implements g.b.d.f_2<List>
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
    // Hands the emitted list to the fragment unchanged.
    fragment.showPatrolItems(a);
  }
}

/*
 * An RxJava BiFunction that applies one checked state to every TeamItem in a list. It marks each
 * item and reports it to the host fragment, then returns the same list, changed in place, for the
 * next stage; other element types are left as they are.
 */
package com.lorrevia.cxiao.ui.fragment;

import java.util.List;

class CheckedItemsMerger implements io.reactivex.functions.BiFunction
{
  final TeamSelectableFragment fragment;

  CheckedItemsMerger(TeamSelectableFragment host)
  {
    fragment=host;
  }

  public List updateCheckedItems(List<Object> items,Boolean checked)
      throws Exception
  {
    for (Object a:items) {
      if (a instanceof TeamSelectableFragment.TeamItem) {
        TeamSelectableFragment.TeamItem b=(TeamSelectableFragment.TeamItem)a;
        b.setSelected(checked.booleanValue());
        fragment.updateSelection(b,checked.booleanValue());
      }
    }
    return items;
  }

  @Override
  public Object apply(Object items,Object checked)
      throws Exception
  {
    List l=(List)items;
    updateCheckedItems(l,(Boolean)checked);
    return l;
  }
}

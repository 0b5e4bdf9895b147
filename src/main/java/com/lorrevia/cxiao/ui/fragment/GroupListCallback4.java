/*
 * Passes a loaded group list to AnswererIdentityListFragment. It stores the list through setItems,
 * then binds it with the checkbox-and-title row layout; errors use ResponseObserver's default
 * handling.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.rel.R;

import java.util.List;

class GroupListCallback4 extends ResponseObserver<List<AGroup>>
{
  final AnswererIdentityListFragment fragment;

  GroupListCallback4(AnswererIdentityListFragment host)
  {
    super();
    fragment=host;
  }

  @Override
  public void onSuccess(List<AGroup> s)
  {
    fragment.setItems(s);
    fragment.loadData(R.layout.select_checkbox_title_item,s);
  }
}

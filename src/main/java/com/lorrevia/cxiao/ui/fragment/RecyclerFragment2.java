/*
 * A base fragment that uses the fragment_with_recycler_view layout. Subclasses such as
 * GroupDirectoryFragment configure the protected recyclerView field.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;

import lib.router.annotation.route.FragmentRoute;

@FragmentRoute(name="brv")
public class RecyclerFragment2 extends BaseFragment
{
  protected CXRecyclerView recyclerView;

  @Override
  public int getLayoutId2()
  {
    return R.layout.fragment_with_recycler_view;
  }
}

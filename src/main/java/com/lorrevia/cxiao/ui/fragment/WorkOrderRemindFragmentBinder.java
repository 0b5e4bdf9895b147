/*
 * Argument binder for WorkOrderRemindFragment. It reads the remind label from "app_type" and, when
 * present, decodes the group from "a_group" using its stored type name; no views are bound.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import com.lorrevia.cxiao.bean.base.AGroup;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class WorkOrderRemindFragmentBinder implements ArgumentBinder
{
  @Override
  public void bindArguments(Object a)
  {
    WorkOrderRemindFragment t=(WorkOrderRemindFragment)a;
    Bundle b=t.getArguments();
    t.remindLabel=b.getString("app_type");
    String s=b.getString("a_group");
    if (s!=null) {
      t.group=(AGroup)IntentExtras.get(s,b.getString("a_group::type"),null,null);
    }
  }

  @Override
  public void bindViews(Object a,Object b)
  {
  }
}

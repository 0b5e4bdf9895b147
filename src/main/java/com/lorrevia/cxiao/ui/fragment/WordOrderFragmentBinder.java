/*
 * Argument binder for WorkOrderMemberFragment. It reads the role (default 1), the group type
 * string and the list of selected people from the arguments; no views are bound.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import java.util.List;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class WordOrderFragmentBinder implements ArgumentBinder
{
  @Override
  public void bindArguments(Object a)
  {
    WorkOrderMemberFragment t=(WorkOrderMemberFragment)a;
    Bundle b=t.getArguments();
    t.role=b.getInt("word_order_model",1);
    t.groupType=b.getString("app_type");
    t.members=(List)IntentExtras.take(b,"word_order_selected_person");
  }

  @Override
  public void bindViews(Object a,Object b)
  {
  }
}

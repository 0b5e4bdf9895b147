/*
 * Argument binder for WorkOrderFragment. bindArguments decodes the group from the "a_group" string
 * and its stored type name, and bindViews finds the five preference rows for type, executor,
 * acceptor, deadline and reminder.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.PrefItemView;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class WorkOrderFragmentBinder implements ArgumentBinder
{
  @Override
  public void bindArguments(Object a)
  {
    WorkOrderFragment t=(WorkOrderFragment)a;
    Bundle b=t.getArguments();
    String s=b.getString("a_group");
    // Without the "a_group" string, the group field is not assigned.
    if (s!=null) {
      t.group=(AGroup)IntentExtras.get(s,b.getString("a_group::type"),null,null);
    }
  }

  @Override
  public void bindViews(Object a,Object b)
  {
    WorkOrderFragment t=(WorkOrderFragment)a;
    View q=(View)b;
    t.typeView=(PrefItemView)q.findViewById(R.id.pref_work_order_type);
    t.executorView=(PrefItemView)q.findViewById(R.id.pref_work_order_executor);
    t.acceptorView=(PrefItemView)q.findViewById(R.id.pref_work_order_acceptor);
    t.deadlineView=(PrefItemView)q.findViewById(R.id.pref_work_order_deadline);
    t.remindView=(PrefItemView)q.findViewById(R.id.pref_work_order_remind);
  }
}

/*
 * Argument binder for WebPageFragment. bindArguments copies the URL, title, right-button text and
 * right-button text resource id from the arguments and decodes a group member when one is present.
 * bindViews finds the web view.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.CXWebView;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class WebFragmentBinder implements ArgumentBinder
{
  @Override
  public void bindArguments(Object a)
  {
    WebPageFragment t=(WebPageFragment)a;
    Bundle b=t.getArguments();
    t.url=b.getString("url");
    String s=b.getString("a_group_member");
    // The member is stored as an encoded string together with its type name under
    // "a_group_member::type"; without the string, the field is not assigned.
    if (s!=null) {
      t.member=(AGroupMember)IntentExtras.get(s,b.getString("a_group_member::type"),null,null);
    }
    t.argsTitle=b.getString("title");
    t.rightButtonText=b.getString("sub_title");
    // Defaults to -1 when no resource id was passed.
    t.rightButtonTitleRes=b.getInt("right_btn_text_res_id",-1);
  }

  @Override
  public void bindViews(Object a,Object b)
  {
    WebPageFragment t=(WebPageFragment)a;
    View q=(View)b;
    t.webView=(CXWebView)q.findViewById(R.id.webview);
  }
}

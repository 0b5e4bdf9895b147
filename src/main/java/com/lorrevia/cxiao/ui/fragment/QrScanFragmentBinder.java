/*
 * Argument binder for ZxingScannerFragment. bindArguments copies the "title" string from the
 * fragment's arguments, and bindViews finds the scanner view by id inside the given root view.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.lorrevia.cxiao.rel.R;

import inject.args.binder.api.ArgumentBinder;

public final class QrScanFragmentBinder implements ArgumentBinder
{
  @Override
  public void bindArguments(Object a)
  {
    ZxingScannerFragment t=(ZxingScannerFragment)a;
    Bundle b=t.getArguments();
    t.title=b.getString("title");
  }

  @Override
  public void bindViews(Object a,Object b)
  {
    ZxingScannerFragment t=(ZxingScannerFragment)a;
    View q=(View)b;
    t.zxingView=(ZXingView)q.findViewById(R.id.zxingview);
  }
}

/*
 * Implements View.OnClickListener with an onClick that takes no action at all.
 */
package com.lorrevia.cxiao.util;

import android.view.View;

public class NoOpClickListener implements View.OnClickListener {
  @Override
  public void onClick(View view) {

  }
}

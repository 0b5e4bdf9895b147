/*
 * Dialog button handler that closes the activity hosting the fragment held by the given
 * location-permission callback, whichever button index is passed.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
  final LocationPermissionCallback fragment;

  ConfirmClickListener(LocationPermissionCallback fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    fragment.fragment.finishActivity();
  }
}

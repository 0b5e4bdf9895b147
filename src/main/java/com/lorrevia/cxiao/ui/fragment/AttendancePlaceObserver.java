/*
 * Applies a loaded attendance position label to the attendance creation screen: it keeps the label
 * on the fragment, shows the label's range in the header, and sets the sign-in switch from the
 * label's position status.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.feed.InfoAdapter;
import com.lorrevia.cxiao.feed.PositionLabel;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.util.DisplayFormatter;

class AttendancePlaceObserver extends ResponseObserver<PositionLabel> {
  final AttendanceCreateFragment2 fragment;

  AttendancePlaceObserver(AttendanceCreateFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(PositionLabel positionLabel) {
    // A null result leaves the previous label and every view unchanged.
    if (positionLabel == null) return;

    fragment.rangeItem = positionLabel;
    // Falls back to a range of 300 when the value is not numeric
    fragment.headerCountText.setText(fragment
        .getString(R.string.teacher_attendance_palce, DisplayFormatter.isNumeric(fragment.rangeItem.getText())
            ? Integer.valueOf(fragment.rangeItem.getText())
            : 300));

    final InfoAdapter adapter = fragment.rangeItem.getPosition();
    if (adapter != null) {
      // Any status other than "1", including null, leaves sign-in enabled; a label with no
      // position also enables it. Example: label text "500" shows 500 in the header, text "abc"
      // shows 300.
      final boolean enabled = !"1".equals(adapter.getStatus());
      fragment.signSwitch.setSingInStatus(enabled);
    } else {
      fragment.signSwitch.setSingInStatus(true);
    }
  }
}

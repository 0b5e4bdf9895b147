/*
 * Supplies the publish screen with a date-hour-minute picker that PublishFeedFragment2 obtains and
 * displays; hiding does nothing and callbacks are reported as disabled.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.picker.DateHourMinutePicker;
import com.lorrevia.cxiao.ui.view.selectpublishscreen.SelectPublishScreenView;

class PublishDatePickerProvider implements SelectPublishScreenView.PickerController {

    final PublishFeedFragment2 host;

    PublishDatePickerProvider(PublishFeedFragment2 host) {
        this.host = host;
    }

    @Override
    public DateHourMinutePicker get() {
        // The cast requires obtainPicker to return a DateHourMinutePicker for this layout, or it
        // throws ClassCastException.
        return (DateHourMinutePicker)host.obtainPicker(R.layout.date_hour_minute_picker);
    }

    @Override
    public void show() {
        // Each show fetches the picker again through get().
        host.showPicker(get());
    }

    @Override
    public void hide() {

    }

    @Override
    public boolean isCallbackEnabled() {
        return false;
    }
}

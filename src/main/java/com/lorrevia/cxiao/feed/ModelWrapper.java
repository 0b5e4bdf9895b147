/*
 * Exposes an AppointmentPlace as a KeyValue, with the place name as key, its school id as value
 * and its unique id as label.
 */
package com.lorrevia.cxiao.feed;

import com.lorrevia.cxiao.bean.base.KeyValue;
import com.lorrevia.cxiao.model.entity.PlaceAppointmentResponse;

public class ModelWrapper extends KeyValue {
    private PlaceAppointmentResponse.AppointmentPlace item;

    public ModelWrapper(PlaceAppointmentResponse.AppointmentPlace item) {
        this.item = item;
    }

    @Override
    public String getKey() {
        // Reads item with no null check, so the wrapper needs a non-null place.
        return item.getName();
    }

    @Override
    public String getValue() {
        return item.getSchoolId();
    }

    @Override
    public String getLabel() {
        return item.getUniqueId();
    }
}
